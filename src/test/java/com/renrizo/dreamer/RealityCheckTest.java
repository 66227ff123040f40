/*
 * Covers the RealityCheck screen: its title, the sound switch saved to preferences, and the back
 * button that finishes the screen. A second test shows that opening it from a notification sends
 * the user to Password first, but only once a password is set.
 */
package com.renrizo.dreamer;

import static com.renrizo.dreamer.Helpers.nextStarted;
import static com.renrizo.dreamer.Helpers.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RealityCheckTest {

    private RealityCheck toOpen(Intent intent) {
        return Robolectric.buildActivity(RealityCheck.class, intent).setup().get();
    }

    @Test
    public void showsTheTitleSavesTheSoundSwitchAndGoesBack() {
        // A plain intent, without the notification extra.
        RealityCheck screen = toOpen(new Intent());
        assertEquals("Reality Check", ((TextView) screen.findViewById(R.id.MainTitle)).getText().toString());
        // One click turns the sound switch on and stores it at once.
        screen.findViewById(R.id.Switch).performClick();
        assertTrue(new ADFSP(screen).isRealitySound());
        screen.findViewById(R.id.toBack).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void fromANotificationAsksForTheSetPasswordFirst() {
        Intent fromNotification = new Intent().putExtra("fromNotification", "Yes");
        // With no password stored, even a notification open starts no other screen.
        assertNull(nextStarted(toOpen(fromNotification)));

        prefs().edit().putString("Password", "1234").apply();
        Intent password = shadowOf(toOpen(fromNotification)).getNextStartedActivity();
        assertEquals(Password.class.getName(), password.getComponent().getClassName());
        // Password gets "realityCheck" as "from", so it can route back to this screen.
        assertEquals("realityCheck", password.getStringExtra("from"));
    }
}
