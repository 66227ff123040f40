/*
 * Checks that a database search finds a dream when the term occurs in its date or text, that
 * matching ignores letter case, and that an unmatched term finds nothing.
 */
package com.renrizo.dreamer;

import static com.renrizo.dreamer.Helpers.app;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataBaseTest {

    /**
     * Joins each hit's text with a trailing ';', so one match reads "text;" and no match reads "".
     */
    private String toFind(String search) {
        StringBuilder found = new StringBuilder();
        for (DreamData dream : new DataBase(app()).toSearch(search)) {
            found.append(dream.getDreamText()).append(';');
        }
        return found.toString();
    }

    @Test
    public void searchMatchesDatePatternWordOrDreamText() {
        DataBase dataBase = new DataBase(app());
        dataBase.insert("I was flying over the sea", "01/02/26", "Yes", "fly sea", "No");
        dataBase.insert("A dog barked at a castle", "15/03/26", "No", "dog", "No");

        assertEquals("A dog barked at a castle;", toFind("15/03"));
        // Upper-case "SEA" still finds the lowercase "sea" entry.
        assertEquals("I was flying over the sea;", toFind("SEA"));
        assertEquals("A dog barked at a castle;", toFind("castle"));
        assertEquals("", toFind("moon"));
    }
}
