/*
 * Lets the user write a new dream entry or edit an existing one. The mode depends on whether the
 * launching intent carries a "Date" extra. onCreate may first start a password screen, then wires
 * the lucid checkbox, the star, the pattern dialog, and the back and save handlers. These handlers
 * share the Patterns, LucidOcc, isLike and isChecked fields, with the flags held as "Yes"/"No"
 * strings. Saving inserts or updates through DataBase, adjusts counters read through ADFSP and
 * written to the package-named SharedPreferences, merges the entered pattern words into the stored
 * word list with per-word counts, and returns to MainActivity.
 */
package com.renrizo.dreamer;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationManagerCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

public class ToAddDream extends AppCompatActivity
{
    /**
     * Words typed in the pattern dialog during this session, space-separated as entered; it stays
     * empty until Okay is pressed with text.
     */
    String Patterns = "";
    /**
     * Lucid flag written to the database as "Yes" or "No"; isChecked mirrors it as a boolean so
     * the checkbox listener can toggle both together.
     */
    String LucidOcc = "No";
    EditText text;
    /**
     * Star flag stored as "Yes" or "No", toggled by toLike and preloaded by toPutValue in edit
     * mode.
     */
    String isLike = "No";
    boolean isChecked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Runs before the layout is set, so the password screen is started on top of this activity
        // when it is needed.
        toCheckPassword();

        setContentView(R.layout.activity_to_add_dream);

        CheckBox checkBox = findViewById(R.id.OccLucid);
        text = findViewById(R.id.DreamText);

        try
        {
            // Clears this app's shown notifications when the entry screen opens; any exception is
            // swallowed so the screen still loads.
            NotificationManagerCompat.from(this).cancelAll();
        } catch (Exception e)
        {
        }

        checkBox.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Toggles from the field rather than from the checkbox state, so isChecked must
                // stay in step with the box; toPutValue sets both when editing a lucid dream.
                if (isChecked)
                {
                    LucidOcc = "No";
                    isChecked = false;
                }
                else
                {
                    LucidOcc = "Yes";
                    isChecked = true;
                }
            }
        });


        toOpenAds();
        // toPutValue relies on text having been looked up above, and the save handlers wired after
        // it read the fields it fills.
        toPutValue();
        toBack();
        toAdd();
        toLike();
        toHandlePatterns();
    }

    private void toOpenAds()
    {
        MobileAds.initialize(this, getString(R.string.ads_id));
        ADFSP getPrefs = new ADFSP(ToAddDream.this);
        // Banner and interstitial are only requested when the stored paid flag is false.
        if (!getPrefs.isPaid())
        {
            toOpenBigAds();
            AdView adView = findViewById(R.id.banner);
            adView.loadAd(new AdRequest.Builder().build());
        }

    }

    private void toOpenBigAds()
    {
        Random rand = new Random();
        // nextInt(2) yields 0 or 1, so an interstitial is requested on roughly half of the times
        // this screen opens.
        int number = rand.nextInt(2);

        if (number == 0)
        {
            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd ad = new InterstitialAd(this);
            ad.setAdUnitId(getString(R.string.bigAds));
            ad.loadAd(adRequest);
            ad.setAdListener(new AdListener()
            {
                @Override
                public void onAdLoaded()
                {
                    // Shown from the load callback rather than right after loadAd, because loading
                    // completes asynchronously.
                    if (ad.isLoaded())
                    {
                        ad.show();
                    }
                }
            });
        }
    }

    private void toCheckPassword()
    {
        // Only launches that carry this extra are checked; the lock screen is skipped when the
        // saved password is the literal string "null".
        if (getIntent().getStringExtra("fromNotification") != null)
        {
            ADFSP getPrefs = new ADFSP(ToAddDream.this);

            if (!getPrefs.getPassword().equals("null"))
            {
                Intent intent1 = new Intent(getApplicationContext(), Password.class);
                intent1.putExtra("from", "ToAddDream");
                intent1.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent1);
            }
        }
    }

    private void toPutValue()
    {
        Intent intent = getIntent();

        // A "Date" extra marks edit mode; in that mode the "LucidOcc" and "isLiked" extras must
        // also be present, since equals is called on them.
        if (intent.getStringExtra("Date") != null)
        {
            CheckBox checkBox = findViewById(R.id.OccLucid);
            ImageView imageView = findViewById(R.id.toLike);
            text.setText(intent.getStringExtra("DreamText"));

            if (intent.getStringExtra("LucidOcc").equals("Yes"))
            {
                checkBox.setChecked(true);
                LucidOcc = "Yes";
                isChecked = true;
            }

            if (intent.getStringExtra("isLiked").equals("Yes"))
            {
                // Filled star; toLike swaps between this icon and the border icon.
                imageView.setImageResource(R.drawable.ic_baseline_star_24);
                isLike = "Yes";
            }
        }
    }


    private void toLike()
    {
        ImageView like = findViewById(R.id.toLike);
        like.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Any value other than "No" is treated as liked, so the next click clears it.
                if (isLike.equals("No"))
                {
                    isLike = "Yes";
                    like.setImageResource(R.drawable.ic_baseline_star_24);
                }
                else
                {
                    isLike = "No";
                    like.setImageResource(R.drawable.ic_baseline_star_border_24);
                }
            }
        });

    }

    public void toAdd()
    {
        View view = findViewById(R.id.toAdd);
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                toCheckEdit();
            }
        });
    }

    private void toCheckEdit()
    {
        // Same edit-mode test as toPutValue: no "Date" extra means a new entry.
        if (getIntent().getStringExtra("Date") == null)
        {
            toAddData();
        }
        else
            toEditData();
    }

    private void toEditData()
    {
        // The stored pattern is kept, and the words typed in this session are appended after a
        // space. The "Pattern" extra from ToShowFullDream is the stored form.
        String TotalText = getIntent().getStringExtra("Pattern") + " " +Patterns;
        Log.i("Text",TotalText);
        DataBase dataBase = new DataBase(ToAddDream.this);
        // Passes the new text, the original date, the current flags and the merged patterns,
        // followed by the original text and date taken from the extras.
        dataBase.update(text.getText().toString(), getIntent().getStringExtra("Date"), LucidOcc, TotalText, isLike, getIntent().getStringExtra("DreamText"), getIntent().getStringExtra("Date"));

        // The lucid counter only moves when the flag changed during the edit. "No" to "Yes" adds
        // one, "Yes" to "No" subtracts one, and an unchanged flag leaves it as is.
        if (!LucidOcc.equals(getIntent().getStringExtra("LucidOcc")))
        {
            SharedPreferences getPrefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
            ADFSP adfsp = new ADFSP(this);

            if (LucidOcc.equals("Yes"))
            {
                getPrefs.edit().putInt("TotalLucid", adfsp.getTotalLucid() + 1).apply();
            }
            else
                getPrefs.edit().putInt("TotalLucid", adfsp.getTotalLucid() - 1).apply();
        }

        // Only this session's Patterns are counted here, so words already in the stored pattern
        // are not counted a second time.
        toChangePattern();

        Intent intent = new Intent(ToAddDream.this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);

        Toast.makeText(ToAddDream.this, "Successfully Updated !", Toast.LENGTH_SHORT).show();
    }

    private void toChangePattern()
    {
        ADFSP adfsp = new ADFSP(ToAddDream.this);
        // Splitting on single spaces yields empty tokens for repeated spaces, which the length
        // check below skips. For example, "Fly  fly Sea" gives fly, empty, fly and sea, so a new
        // fly ends with count 2 and sea with count 1.
        String[] words = Patterns.toLowerCase().split(" ");
        ArrayList<String> arrayList = adfsp.getArrayListOfPattern();

        for (int i = 0; i < words.length; i++)
        {
            String newWord = words[i].toLowerCase().trim();
            if (newWord.length() > 0)
            {
                if (!arrayList.contains(newWord))
                { //check pattern is not repeated
                    arrayList.add(newWord);
                    adfsp.setPatternCount(newWord, 1);
                }
                else
                {
                    adfsp.setPatternCount(newWord, adfsp.getPatternCount(newWord) + 1);
                }
            }
        }

        // The list is written back once after the loop, while counts are saved word by word as
        // they change.
        adfsp.setArrayListOfPattern(arrayList);
    }

    public void toAddData()
    {
        // Entries are dated with today's date as day/month/two-digit year.
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yy");
        String date = format.format(new Date());
        String Text = text.getText().toString();

        long row;

        // Empty text saves nothing and only shows a prompt; whitespace-only text still counts as
        // non-empty.
        if (Text.length() > 0)
        {
            // Counters and pattern counts are written before the insert, so they change whatever
            // the insert returns.
            toSavePatterns();
            toSaveTotalDreamWrite();

            DataBase dataBase = new DataBase(ToAddDream.this);
            // Patterns are stored lowercased, matching the lowercased words counted in
            // toSavePatterns.
            row = dataBase.insert(Text, date, LucidOcc, Patterns.toLowerCase(), isLike);
            // insert returns -1 when the row is not written; the screen still goes back to
            // MainActivity after the toast.
            if (row == -1)
                Toast.makeText(this, "Dream Not Saved!", Toast.LENGTH_SHORT).show();

            Intent intent = new Intent(ToAddDream.this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);

        }
        else
            Toast.makeText(this, "Enter Dream", Toast.LENGTH_LONG).show();

    }

    private void toSaveTotalDreamWrite()
    {
        ADFSP adfsp = new ADFSP(ToAddDream.this);
        SharedPreferences pref = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        // Each save adds one to TotalDreamWrite, and adds one to TotalLucid only when the dream is
        // marked lucid; both new values are the ADFSP reading plus one.
        pref.edit().putInt("TotalDreamWrite", adfsp.getTotalDreamWrite() + 1).apply();

        if (LucidOcc.equals("Yes"))
        {
            pref.edit().putInt("TotalLucid", adfsp.getTotalLucid() + 1).apply();
        }

    }

    public void toSavePatterns()
    {

        // Same counting as toChangePattern, used for new entries: each non-empty lowercased word
        // is added with count 1 or has its count raised by one.
        String[] words = Patterns.toLowerCase().split(" ");
        ADFSP adfsp = new ADFSP(ToAddDream.this);
        ArrayList<String> arrayList = adfsp.getArrayListOfPattern();

        for (int i = 0; i < words.length; i++)
        {
            String newWord = words[i].toLowerCase().trim();
            if (newWord.length() > 0)
            {
                if (!arrayList.contains(newWord))
                { //check pattern is not repeated
                    arrayList.add(newWord);
                    adfsp.setPatternCount(newWord, 1);
                }
                else
                {
                    adfsp.setPatternCount(newWord, adfsp.getPatternCount(newWord) + 1);
                }
            }
        }
        adfsp.setArrayListOfPattern(arrayList);
    }

    public void toHandlePatterns()
    {
        View toEnterDreamPattern = findViewById(R.id.toEnterDreamPattern);
        toEnterDreamPattern.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                toOpenDialog();
            }
        });
    }

    public void toOpenDialog()
    {
        EditText pattern = new EditText(ToAddDream.this);
        pattern.setHint("Enter Patterns With Space..");
        pattern.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE);

        // For a new entry, reopening the dialog shows the words already entered this session.
        if (Patterns.trim().length() > 0)
        {
            pattern.setText(Patterns);
        }

        // In edit mode the box always starts empty, so typed words are extra words rather than a
        // replacement for the stored pattern.
        if (getIntent().getStringExtra("Date") != null)
        {
            pattern.setText("");
        }

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(ToAddDream.this);

        alertDialog.setTitle("Enter Dream Patterns").setView(pattern)
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                    }
                }).setPositiveButton("Okay", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                String pat = pattern.getText().toString();
                // Empty input leaves Patterns unchanged.
                if (pat.length() > 0)
                {
                    Patterns = pattern.getText().toString();
                    dialog.dismiss();
                }
                else
                    Toast.makeText(getApplicationContext(), "Enter Text", Toast.LENGTH_LONG).show();
            }
        }).show();

    }

    public void toBack()
    {
        View view = findViewById(R.id.toBack);
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                toOpenDialogBox();
            }
        });
    }

    @Override
    public void onBackPressed()
    {
        // System back goes through the same confirm dialog as the back button instead of closing
        // at once.
        toOpenDialogBox();
    }

    private void toOpenDialogBox()
    {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(ToAddDream.this);
        alertDialog.setTitle("Are You Sure !").setPositiveButton("Exit", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
                // Exit finishes without saving anything typed.
                finish();
            }
        }).setNegativeButton("Back", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
            }
        }).show();
    }
}
