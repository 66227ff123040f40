/*
 * Password screen shown before other screens. onCreate asks ADFSP for the password; unless it is
 * the text "null", it shows an entry field and checks the typed value when Enter is pressed, and
 * otherwise it forwards at once. toOpenMain picks the next screen from the "from" extra and adds
 * "verify" set to "Yes" to that intent.
 */
package com.renrizo.dreamer;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

public class Password extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ADFSP adfsp=new ADFSP(Password.this);
        if(!adfsp.getPassword().equals("null")){
            setContentView(R.layout.activity_password);
            final EditText password=findViewById(R.id.password);
            password.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View view, int i, KeyEvent keyEvent) {
                    // Only the key-down of Enter runs the check, so the matching key-up does not
                    // run it a second time; returning true consumes the Enter key.
                    if(keyEvent.getAction()==KeyEvent.ACTION_DOWN && i==KeyEvent.KEYCODE_ENTER){
                        toCheckPassword(password);
                        return true;
                    }
                    return false;
                }
            });
        }
        else{
            toOpenMain();
        }
    }

    private void toCheckPassword(EditText password){
        String ent_password=password.getText().toString();
        String real_password=new ADFSP(getApplicationContext()).getPassword();
        if(ent_password.equals(real_password)){
            toOpenMain();
        }
    }

    private void toOpenMain(){
        Intent intent;
        String from=getIntent().getStringExtra("from");
        if(from==null){
            from="Main";
        }
        // A missing extra opens MainActivity and "ToAddDream" opens ToAddDream; any other value,
        // such as "realityCheck" sent by RealityCheck, falls into the default case and opens
        // RealityCheck.
        switch (from){
            case "Main":
                intent=new Intent(getApplicationContext(),MainActivity.class);
                break;
            case "ToAddDream":
                intent=new Intent(getApplicationContext(),ToAddDream.class);
                break;
            default:
                intent=new Intent(getApplicationContext(),RealityCheck.class);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("verify","Yes");
        startActivity(intent);
    }
}
