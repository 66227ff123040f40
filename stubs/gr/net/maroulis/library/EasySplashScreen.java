// Replaces the splash-screen library gr.net.maroulis.library.EasySplashScreen, which is not served
// here; written from its one caller, SplashScreen. create() builds the splash view and, after the
// time-out, starts the target activity and finishes the splash activity.
package gr.net.maroulis.library;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Builder whose setters each store one option; create() optionally makes the window full screen,
 * returns a frame centring the logo on the background colour, then after splashTimeOut
 * milliseconds starts targetActivity and finishes the activity.
 */
public class EasySplashScreen {

    Activity activity;
    int backgroundColor, logo, splashTimeOut;
    boolean fullScreen;
    Class<?> targetActivity;

    public EasySplashScreen(Activity activity) {
        this.activity = activity;
    }

    public EasySplashScreen withBackgroundColor(int color) {
        backgroundColor = color;
        return this;
    }

    public EasySplashScreen withFullScreen() {
        fullScreen = true;
        return this;
    }

    public EasySplashScreen withTargetActivity(Class<?> targetActivity) {
        this.targetActivity = targetActivity;
        return this;
    }

    public EasySplashScreen withLogo(int logo) {
        this.logo = logo;
        return this;
    }

    public EasySplashScreen withSplashTimeOut(int timeOut) {
        splashTimeOut = timeOut;
        return this;
    }

    public View create() {
        if (fullScreen) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        FrameLayout layout = new FrameLayout(activity);
        layout.setBackgroundColor(backgroundColor);
        ImageView image = new ImageView(activity);
        image.setImageResource(logo);
        layout.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.startActivity(new Intent(activity, targetActivity));
                activity.finish();
            }
        }, splashTimeOut);
        return layout;
    }
}
