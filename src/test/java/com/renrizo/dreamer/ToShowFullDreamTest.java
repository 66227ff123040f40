/*
 * Checks the dream detail screen: toOpen stores a row and opens ToShowFullDream with matching
 * extras. The tests read the shown texts and icon resources, then use the star, edit and back
 * controls. A star change is checked in DataBase only after leaving the screen, through toBack or
 * the system back.
 */
package com.renrizo.dreamer;

import static com.renrizo.dreamer.Helpers.app;
import static com.renrizo.dreamer.Helpers.imageOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ToShowFullDreamTest {

    /**
     * The row is inserted first because the like change is later read back from DataBase.
     */
    private ToShowFullDream toOpen(String lucid, String pattern, String liked) {
        new DataBase(app()).insert("the dream", "03/01/26", lucid, pattern, liked);
        Intent intent = new Intent(app(), ToShowFullDream.class).putExtra("Date", "03/01/26").putExtra("DreamText", "the dream")
                .putExtra("LucidOcc", lucid).putExtra("Pattern", pattern).putExtra("isLiked", liked);
        return Robolectric.buildActivity(ToShowFullDream.class, intent).setup().get();
    }

    private String textOf(ToShowFullDream screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheDreamSavesTheLikeOnBackAndOpensTheEditor() {
        ToShowFullDream screen = toOpen("Yes", "fly sea", "No");
        assertEquals("03/01/26", textOf(screen, R.id.MainTitle));
        // The pattern is shown one word per line, so "fly sea" becomes "fly\nsea".
        assertEquals("fly\nsea", textOf(screen, R.id.pattern));
        assertEquals("the dream", textOf(screen, R.id.dreamText));
        // LucidOcc "Yes" shows the check icon, and isLiked "No" shows the empty star.
        assertEquals(R.drawable.ic_twotone_check_circle_24, imageOf(screen.findViewById(R.id.toCheckLucid)));
        assertEquals(R.drawable.ic_baseline_star_border_24, imageOf(screen.findViewById(R.id.toLike)));

        screen.findViewById(R.id.toEdit).performClick();
        Intent edit = shadowOf(screen).getNextStartedActivity();
        assertEquals(ToAddDream.class.getName(), edit.getComponent().getClassName());
        assertEquals("03/01/26", edit.getStringExtra("Date"));
        assertEquals("fly sea", edit.getStringExtra("Pattern"));

        // The star icon flips at once. After toBack finishes the screen, the liked row is found in
        // DataBase by its pattern.
        screen.findViewById(R.id.toLike).performClick();
        assertEquals(R.drawable.ic_baseline_star_24, imageOf(screen.findViewById(R.id.toLike)));
        screen.findViewById(R.id.toBack).performClick();
        assertTrue(screen.isFinishing());
        assertEquals("fly sea", new DataBase(app()).getLiked().get(0).getDreamPattern());
    }

    @Test
    public void blankPatternShowsNotPatternAndSystemBackSavesAnUnlike() {
        // A pattern of one space counts as none and shows "Not Pattern", and LucidOcc "No" gives
        // the cancel icon. Unliking and then leaving by system back must leave no liked row.
        ToShowFullDream screen = toOpen("No", " ", "Yes");
        assertEquals("Not Pattern", textOf(screen, R.id.pattern));
        assertEquals(R.drawable.ic_baseline_cancel_24, imageOf(screen.findViewById(R.id.toCheckLucid)));
        assertEquals(R.drawable.ic_baseline_star_24, imageOf(screen.findViewById(R.id.toLike)));

        screen.findViewById(R.id.toLike).performClick();
        screen.onBackPressed();
        assertTrue(new DataBase(app()).getLiked().isEmpty());
    }
}
