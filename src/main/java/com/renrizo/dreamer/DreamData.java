/*
 * Holds one dream row as read by DataBase: text, date, lucid flag, patterns and liked flag, all as
 * strings. The constructor's argument order matches the column order DataBase passes, and the
 * getters only return the stored values.
 */
package com.renrizo.dreamer;

public class DreamData {

    public DreamData(String dreamText, String dreamDate, String lucidOcc, String dreamPattern, String Liked) {
        this.dreamText = dreamText;
        this.dreamDate = dreamDate;
        this.dreamPattern = dreamPattern;
        LucidOcc = lucidOcc;
        this.Liked = Liked;
    }

    String dreamText, dreamDate, dreamPattern, LucidOcc, Liked;

    public String getLiked() {
        return Liked;
    }

    public String getDreamText() {
        return dreamText;
    }

    public String getDreamDate() {
        return dreamDate;
    }

    public String getLucidOcc() {
        return LucidOcc;
    }

    public String getDreamPattern() {
        return dreamPattern;
    }
}
