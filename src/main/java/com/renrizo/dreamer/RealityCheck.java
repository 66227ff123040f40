/*
 * Screen with one switch that stores the "RealitySound" preference. onCreate first runs the
 * password step for launches that carry a "fromNotification" extra. It then inflates the layout,
 * sets the title and loads a banner ad unless ADFSP reports isPaid. Last, it wires the switch and
 * the back button.
 */
package com.renrizo.dreamer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class RealityCheck extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toCheckPassword();
        setContentView(R.layout.activity_reality_check);
        TextView MainTitle=findViewById(R.id.MainTitle);
        MainTitle.setText("Reality Check");
        toOpenAds();
        toChangeSound();
        toBack();
    }

    private void toOpenAds(){
        MobileAds.initialize(this,getString(R.string.ads_id));
        Boolean paid=new ADFSP(this).isPaid();
        if(paid==false) {
            AdView adView = findViewById(R.id.banner);
            adView.loadAd(new AdRequest.Builder().build());
        }
    }

    private void toCheckPassword(){
        // Only launches that carry a "fromNotification" extra start the password step; the
        // Password screen gets "from" set to "realityCheck", which its default case sends back
        // here.
        String fromIntent=getIntent().getStringExtra("fromNotification");
        if(fromIntent!=null){
            ADFSP adfsp=new ADFSP(this);
            if(!adfsp.getPassword().equals("null")){
                Intent intent=new Intent(getApplicationContext(),Password.class);
                intent.putExtra("from","realityCheck");
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
            }
        }
    }
    private void toBack(){
        findViewById(R.id.toBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
    private void toChangeSound(){
        Switch aSwitch=findViewById(R.id.Switch);
        ADFSP adfsp=new ADFSP(this);
        // The switch starts from ADFSP.isRealitySound. Each toggle writes the new state under
        // "RealitySound" in the package-named private preferences, and apply saves it in the
        // background.
        aSwitch.setChecked(adfsp.isRealitySound());
        aSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putBoolean("RealitySound",b).apply();
            }
        });
    }
}
