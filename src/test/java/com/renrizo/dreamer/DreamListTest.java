/*
 * Exercises the dream list on the Home tab, both through a running MainActivity and through its
 * adaptor directly. Dreams go into the database before the screen opens, so the list reads them on
 * creation. Rows are reached by child index, so index 0 is the top row. The tests cover order,
 * lucid icons, the full-dream and editor screens, and icon reset on a reused holder. They also
 * cover deletion, which lowers the stored pattern counts and totals in the preferences.
 */
package com.renrizo.dreamer;

import static com.renrizo.dreamer.Helpers.app;
import static com.renrizo.dreamer.Helpers.idle;
import static com.renrizo.dreamer.Helpers.imageOf;
import static com.renrizo.dreamer.Helpers.nextStarted;
import static com.renrizo.dreamer.Helpers.openMain;
import static com.renrizo.dreamer.Helpers.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DreamListTest {

    @Test
    public void listsDreamsNewestFirstAndOpensThemOrTheEditor() {
        // The insert arguments are text, date, lucid flag, space-separated patterns and liked
        // flag, as the later asserts read them back.
        new DataBase(app()).insert("older dream", "01/01/26", "Yes", "fly", "No");
        new DataBase(app()).insert("newer dream", "02/01/26", "No", "sea", "Yes");
        MainActivity main = openMain();
        RecyclerView list = main.findViewById(R.id.recyclerForDream);

        // The dream inserted last sits on top. It is not lucid, so it shows the cancel icon, while
        // the lucid older dream shows the check icon.
        assertEquals("02/01/26", ((TextView) list.getChildAt(0).findViewById(R.id.Date)).getText().toString());
        assertEquals(R.drawable.ic_baseline_cancel_24, imageOf(list.getChildAt(0).findViewById(R.id.LucidOcc)));
        assertEquals("01/01/26", ((TextView) list.getChildAt(1).findViewById(R.id.Date)).getText().toString());
        assertEquals(R.drawable.ic_twotone_check_circle_24, imageOf(list.getChildAt(1).findViewById(R.id.LucidOcc)));

        list.getChildAt(0).performClick();
        // A tap passes the row's text, pattern string and liked flag as extras to the full-dream
        // screen.
        Intent show = shadowOf(main).getNextStartedActivity();
        assertEquals(ToShowFullDream.class.getName(), show.getComponent().getClassName());
        assertEquals("newer dream", show.getStringExtra("DreamText"));
        assertEquals("sea", show.getStringExtra("Pattern"));
        assertEquals("Yes", show.getStringExtra("isLiked"));

        main.findViewById(R.id.toAddDream).performClick();
        assertEquals(".ToAddDream", nextStarted(main));
    }

    @Test
    public void aReboundRowShowsTheIconOfItsOwnDream() {
        ArrayList<DreamData> dreams = new ArrayList<>(Arrays.asList(
                new DreamData("not lucid", "01/01/26", "No", "", "No"),
                new DreamData("lucid", "02/01/26", "Yes", "", "No")));
        RecyclerAdaptorForDreamJounral adaptor = new RecyclerAdaptorForDreamJounral(app(), dreams);
        // One holder bound twice stands for a recycled row.
        RecyclerAdaptorForDreamJounral.ViewHolder holder = adaptor.createViewHolder(new FrameLayout(app()), 0);

        adaptor.bindViewHolder(holder, 0);
        // Binding the lucid dream after the non-lucid one must replace the cancel icon, so the
        // adaptor has to set the icon in both branches.
        adaptor.bindViewHolder(holder, 1);
        assertEquals(R.drawable.ic_twotone_check_circle_24, imageOf((ImageView) holder.itemView.findViewById(R.id.LucidOcc)));
    }

    @Test
    public void deleteRemovesTheRowAndLowersCountsAndTotals() {
        // Starting state: fly counted 3 times, sea once, two dreams written and one lucid.
        ADFSP adfsp = new ADFSP(app());
        adfsp.setArrayListOfPattern(new ArrayList<>(Arrays.asList("fly", "sea")));
        adfsp.setPatternCount("fly", 3);
        adfsp.setPatternCount("sea", 1);
        prefs().edit().putInt("TotalDreamWrite", 2).putInt("TotalLucid", 1).apply();
        new DataBase(app()).insert("blank patterns", "01/01/26", "No", "   ", "No");
        // The patterns "Fly  fly sea" name fly twice, in mixed case and with a double space. The
        // other dream's patterns are only blanks.
        new DataBase(app()).insert("lucid flight", "02/01/26", "Yes", "Fly  fly sea", "No");
        MainActivity main = openMain();
        RecyclerView list = main.findViewById(R.id.recyclerForDream);

        // A long press opens a confirm dialog, and its positive button deletes the top row, the
        // newest dream. idle runs the work the click posted.
        list.getChildAt(0).performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, new DataBase(app()).toGetData().size());
        // fly drops from 3 to 1 for its two mentions, and sea drops from 1 to 0 and leaves the
        // list. Both totals fall because the deleted dream was lucid.
        assertEquals(Arrays.asList("fly"), adfsp.getArrayListOfPattern());
        assertEquals(1, adfsp.getPatternCount("fly"));
        assertEquals(1, adfsp.getTotalDreamWrite());
        assertEquals(0, adfsp.getTotalLucid());

        list.getChildAt(0).performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Deleting the blank-pattern dream leaves the pattern list alone and lowers only the
        // written total. The lucid total stays 0 because that dream was not lucid.
        assertEquals(0, new DataBase(app()).toGetData().size());
        assertEquals(Arrays.asList("fly"), adfsp.getArrayListOfPattern());
        assertEquals(0, adfsp.getTotalDreamWrite());
        assertEquals(0, adfsp.getTotalLucid());
        // With no child at 0, the list view is empty too.
        assertNull(list.getChildAt(0));
    }
}
