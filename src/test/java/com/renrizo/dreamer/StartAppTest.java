/*
 * Drives a launcher start under Robolectric. It builds the app's own launch intent and brings up
 * SplashScreen, then moves the main looper clock to pin down when the splash hands off to
 * Password. After that it builds each next activity from the intent the previous one started and
 * saves a PNG of each window. Native graphics mode and the fixed 360x640dp xhdpi qualifiers give
 * the screenshots real pixels and a stable size.
 */
package com.renrizo.dreamer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app the way the launcher does: SplashScreen, past its time-out, Password (no password
 * set), then MainActivity, saving a screenshot of each screen under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartAppTest {

    @Test
    public void launcherStartGoesFromSplashThroughPasswordToMain() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = Robolectric.buildActivity(SplashScreen.class, launch).setup().get();
        toSaveScreenshot(splash, "1-splash");

        // Splitting the wait into 900 ms and then 100 ms proves the delayed start fires after more
        // than 900 ms but by 1000 ms. A single longer idle would not catch a start that came too
        // early.
        ShadowLooper.idleMainLooper(900, TimeUnit.MILLISECONDS);
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Intent toPassword = shadowOf(splash).getNextStartedActivity();
        assertEquals(Password.class.getName(), toPassword.getComponent().getClassName());

        Activity password = Robolectric.buildActivity(Password.class, toPassword).setup().get();
        toSaveScreenshot(password, "2-password");
        // No input is given before this check, so Password must forward to MainActivity on its own
        // during setup().
        Intent toMain = shadowOf(password).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());

        Activity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        // Runs tasks that MainActivity posted during setup, so the screenshot shows the settled
        // screen.
        ShadowLooper.idleMainLooper();
        toSaveScreenshot(main, "3-main");
    }

    /**
     * The view must already be laid out, as setup() does; a zero width or height would make
     * createBitmap throw IllegalArgumentException. PNG ignores the quality argument, and mkdirs
     * creates the folder relative to the working directory on first use.
     */
    private void toSaveScreenshot(Activity activity, String name) throws Exception {
        View view = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        new File("target/screenshots").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screenshots/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
