/*
 * Checks how the Password screen routes, with the "from" extra choosing the next screen. With no
 * password stored it goes there at once. With a password stored it waits for Enter and continues
 * only on a match.
 */
package com.renrizo.dreamer;

import static com.renrizo.dreamer.Helpers.nextStarted;
import static com.renrizo.dreamer.Helpers.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

    private Password toOpen(String from) {
        // Builds the screen with the given "from" extra, where null leaves the extra absent.
        return Robolectric.buildActivity(Password.class, new Intent().putExtra("from", from)).setup().get();
    }

    @Test
    public void withoutPasswordFromPicksTheDestinationAtOnce() {
        // null goes to MainActivity, "ToAddDream" to ToAddDream and "realityCheck" to
        // RealityCheck.
        assertEquals(".MainActivity", nextStarted(toOpen(null)));
        assertEquals(".ToAddDream", nextStarted(toOpen("ToAddDream")));
        assertEquals(".RealityCheck", nextStarted(toOpen("realityCheck")));
    }

    @Test
    public void enterOpensTheDestinationOnlyWithTheRightPassword() {
        prefs().edit().putString("Password", "1234").apply();
        Password password = toOpen("ToAddDream");
        EditText field = password.findViewById(R.id.password);

        field.setText("4321");
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // A wrong password starts no screen.
        assertNull(nextStarted(password));

        field.setText("1234");
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals(".ToAddDream", nextStarted(password));
    }
}
