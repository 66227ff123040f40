/*
 * Shows a full-screen black splash with the app logo for 1000 ms through EasySplashScreen, then
 * opens the Password activity.
 */
package com.renrizo.dreamer;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import gr.net.maroulis.library.EasySplashScreen;

public class SplashScreen extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EasySplashScreen splashScreen = new EasySplashScreen(this)
                .withBackgroundColor(Color.BLACK)
                .withFullScreen()
                .withTargetActivity(Password.class)
                .withLogo(R.drawable.for_splash)
                .withSplashTimeOut(1000);
        // create builds the splash view from the options above, and that view becomes this
        // activity's whole content.
        View view = splashScreen.create();
        setContentView(view);
    }
}
