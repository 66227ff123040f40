/*
 * Shows one dream entry passed in through intent extras and lets the user star it, open it for
 * editing, or leave. toSetData copies the extras into the string fields, which the star, edit and
 * back handlers then read and change, so onCreate calls it first. Edit forwards every field to
 * ToAddDream, where the "Date" extra selects edit mode. Leaving by the back button or system back
 * writes the current liked flag through DataBase.toLike before closing. Ads load only when the
 * stored paid flag is false.
 */
package com.renrizo.dreamer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.Random;

public class ToShowFullDream extends AppCompatActivity
{
    /**
     * These fields hold the values and "Yes"/"No" flags from the launching intent; only isLiked
     * changes while the screen is open.
     */
    String isLiked = "";
    String Date = "";
    String DreamText = "";
    String Pattern = "";
    String isLucid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_to_show_full_dream);

        toSetData();
        toBack();
        toEdit();
        toLike();
        toOpenAds();
    }

    private void toOpenAds()
    {
        MobileAds.initialize(this, getString(R.string.ads_id));
        ADFSP getPrefs = new ADFSP(ToShowFullDream.this);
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
        // Yields 0 or 1, so an interstitial is requested on about half of the openings.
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
                    if (ad.isLoaded())
                    {
                        ad.show();
                    }
                }
            });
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
                // Anything other than "No" counts as liked, so a click turns it off.
                if (isLiked.equals("No"))
                {
                    like.setImageResource(R.drawable.ic_baseline_star_24);
                    isLiked = "Yes";
                }
                else
                {
                    like.setImageResource(R.drawable.ic_baseline_star_border_24);
                    isLiked = "No";
                }

            }
        });
    }

    private void toEdit()
    {
        View view = findViewById(R.id.toEdit);
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The "Date" extra being set puts ToAddDream into edit mode. Pattern is passed in
                // its stored form.
                Intent intent = new Intent(getApplicationContext(), ToAddDream.class);
                intent.putExtra("Date", Date);
                intent.putExtra("DreamText", DreamText);
                intent.putExtra("LucidOcc", isLucid);
                intent.putExtra("Pattern", Pattern);
                intent.putExtra("isLiked", isLiked);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
            }
        });
    }

    public void toSetData()
    {
        Intent intent = getIntent();

        Date = intent.getStringExtra("Date");
        // Kept in its stored form, which toLike matches and the edit extra carries.
        Pattern = intent.getStringExtra("Pattern");
        DreamText = intent.getStringExtra("DreamText");
        isLiked = intent.getStringExtra("isLiked");

        TextView textView = findViewById(R.id.MainTitle);
        textView.setText(Date);

        TextView pattern = findViewById(R.id.pattern);

        // Whitespace-only patterns show a placeholder; otherwise each space-separated word goes on
        // its own line, so "fly sea" shows as two lines.
        if (Pattern.trim().length() == 0)
            pattern.setText("Not Pattern");
        else
            pattern.setText(Pattern.replace(" ", "\n"));

        TextView dreamText = findViewById(R.id.dreamText);
        dreamText.setText(DreamText);

        // "LucidOcc" must be present, since equals is called on it; any value but "No" keeps the
        // layout's default lucid icon.
        isLucid = intent.getStringExtra("LucidOcc");

        if (isLucid.equals("No"))
        {
            ImageView image = findViewById(R.id.toCheckLucid);
            image.setImageResource(R.drawable.ic_baseline_cancel_24);

        }

        // isLiked must also be present; only "Yes" switches to the filled star.
        if (isLiked.equals("Yes"))
        {
            ImageView like = findViewById(R.id.toLike);
            like.setImageResource(R.drawable.ic_baseline_star_24);
        }

    }

    public void toBack()
    {
        View view = findViewById(R.id.toBack);
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Writes on every exit, whether or not anything changed, passing all current field
                // values.
                DataBase dataBase = new DataBase(getApplicationContext());
                long row = dataBase.toLike(DreamText, Date, isLucid, Pattern, isLiked);

                // A -1 from toLike shows a toast, but the screen still closes.
                if (row == -1)
                    Toast.makeText(getApplicationContext(), "Not Liked", Toast.LENGTH_SHORT).show();

                finish();
            }
        });
    }

    @Override
    public void onBackPressed()
    {
        // Same write as the back button, after which the default back handling closes the screen.
        DataBase dataBase = new DataBase(getApplicationContext());
        long row = dataBase.toLike(DreamText, Date, isLucid, Pattern, isLiked);

        if (row == -1)
            Toast.makeText(getApplicationContext(), "Not Liked", Toast.LENGTH_SHORT).show();

        super.onBackPressed();
    }
}
