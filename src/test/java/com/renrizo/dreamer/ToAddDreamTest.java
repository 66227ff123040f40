/*
 * Drives the dream editor against the real DataBase and ADFSP stores. Each test opens ToAddDream
 * with an empty intent for a new dream, or with Date, DreamText, LucidOcc, Pattern and isLiked
 * extras for an edit. It fills the text, the lucid box and the pattern dialog, presses toAdd, then
 * reads back the rows and the pattern and lucid counters. A save is expected to start
 * MainActivity, while a rejected save starts nothing.
 */
package com.renrizo.dreamer;

import static com.renrizo.dreamer.Helpers.app;
import static com.renrizo.dreamer.Helpers.find;
import static com.renrizo.dreamer.Helpers.idle;
import static com.renrizo.dreamer.Helpers.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ToAddDreamTest {

    private ToAddDream toOpen(Intent intent) {
        return Robolectric.buildActivity(ToAddDream.class, intent).setup().get();
    }

    /**
     * Opens the pattern dialog, types into its EditText and confirms, then idle() runs the work
     * the click posted. Call it before pressing toAdd, so the screen holds the patterns when it
     * saves.
     */
    private void toEnterPatterns(ToAddDream screen, String patterns) {
        screen.findViewById(R.id.toEnterDreamPattern).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        find(dialog, EditText.class).setText(patterns);
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private DreamData toGetOnlyDream() {
        ArrayList<DreamData> dreams = new DataBase(app()).toGetData();
        // Exactly one row is required, so an edit that inserted a new row instead of updating the
        // old one fails here.
        assertEquals(1, dreams.size());
        return dreams.get(0);
    }

    @Test
    public void saveInsertsTheDreamAndRaisesCountsAndTotals() {
        ToAddDream screen = toOpen(new Intent());
        ((EditText) screen.findViewById(R.id.DreamText)).setText("I could fly");
        screen.findViewById(R.id.OccLucid).performClick();
        screen.findViewById(R.id.toLike).performClick();
        toEnterPatterns(screen, "Fly fly sea");
        screen.findViewById(R.id.toAdd).performClick();

        DreamData dream = toGetOnlyDream();
        assertEquals("I could fly", dream.getDreamText());
        assertEquals("Yes", dream.getLucidOcc());
        // Patterns are stored lower-cased ("Fly fly sea" becomes "fly fly sea") and counted per
        // occurrence, so fly reaches 2 and sea 1.
        assertEquals("fly fly sea", dream.getDreamPattern());
        assertEquals("Yes", dream.getLiked());
        ADFSP adfsp = new ADFSP(app());
        assertEquals(1, adfsp.getTotalDreamWrite());
        assertEquals(1, adfsp.getTotalLucid());
        assertEquals(2, adfsp.getPatternCount("fly"));
        assertEquals(1, adfsp.getPatternCount("sea"));
        assertEquals(".MainActivity", nextStarted(screen));
    }

    @Test
    public void emptyTextSavesNothing() {
        ToAddDream screen = toOpen(new Intent());
        toEnterPatterns(screen, "fly");
        screen.findViewById(R.id.toAdd).performClick();

        // Patterns were entered but the text is empty, so the expectation is a toast and no row,
        // total or pattern word; patterns count only on a save that goes through.
        assertEquals("Enter Dream", ShadowToast.getTextOfLatestToast());
        assertTrue(new DataBase(app()).toGetData().isEmpty());
        assertEquals(0, new ADFSP(app()).getTotalDreamWrite());
        assertTrue(new ADFSP(app()).getArrayListOfPattern().isEmpty());
        assertNull(nextStarted(screen));
    }

    @Test
    public void editUpdatesTheRowTheLucidTotalAndNewPatternWords() {
        // Seeds the state one earlier save of "fly sea" would leave: one row, both words listed,
        // each counted once. The intent extras mirror that row.
        new DataBase(app()).insert("old text", "01/01/26", "No", "fly sea", "No");
        ADFSP adfsp = new ADFSP(app());
        adfsp.setArrayListOfPattern(new ArrayList<>(Arrays.asList("fly", "sea")));
        adfsp.setPatternCount("fly", 1);
        adfsp.setPatternCount("sea", 1);
        Intent edit = new Intent().putExtra("Date", "01/01/26").putExtra("DreamText", "old text")
                .putExtra("LucidOcc", "No").putExtra("Pattern", "fly sea").putExtra("isLiked", "No");

        ToAddDream screen = toOpen(edit);
        EditText text = screen.findViewById(R.id.DreamText);
        assertEquals("old text", text.getText().toString());
        text.setText("new text");
        screen.findViewById(R.id.OccLucid).performClick();
        // The run of three spaces checks that repeated spaces do not yield an empty pattern word,
        // which the last assertion of the test confirms.
        toEnterPatterns(screen, "fly   sky");
        screen.findViewById(R.id.toAdd).performClick();

        DreamData dream = toGetOnlyDream();
        assertEquals("new text", dream.getDreamText());
        assertEquals("01/01/26", dream.getDreamDate());
        assertEquals("Yes", dream.getLucidOcc());
        // An edit appends the new entry, as typed, to the old pattern after one space, and counts
        // only the new entry's words: fly goes from 1 to 2, sky is new at 1, and sea is unchanged.
        // The lucid total rises from 0 to 1 because the row changed from No to Yes.
        assertEquals("fly sea fly   sky", dream.getDreamPattern());
        assertEquals(1, adfsp.getTotalLucid());
        assertEquals(2, adfsp.getPatternCount("fly"));
        assertEquals(1, adfsp.getPatternCount("sea"));
        assertEquals(1, adfsp.getPatternCount("sky"));
        assertEquals(".MainActivity", nextStarted(screen));

        // putExtra on the same intent replaces these keys and keeps Date, so the extras match the
        // updated row. Unchecking lucid must then take the total back from 1 to 0.
        screen = toOpen(edit.putExtra("DreamText", "new text").putExtra("LucidOcc", "Yes").putExtra("Pattern", dream.getDreamPattern()));
        CheckBox lucid = screen.findViewById(R.id.OccLucid);
        assertTrue(lucid.isChecked());
        lucid.performClick();
        screen.findViewById(R.id.toAdd).performClick();
        assertEquals("No", toGetOnlyDream().getLucidOcc());
        assertEquals(0, adfsp.getTotalLucid());
        assertFalse(adfsp.getArrayListOfPattern().contains(""));
    }
}
