/*
 * Wraps the app's single private preferences file, giving a typed getter with a fallback default
 * for each stored setting or counter. Every call opens the file again by name, so readers always
 * see the latest applied write. The alarm receivers read the time, gap and sound settings here,
 * and take their request codes from an instance's fields. Pattern names are kept as one string
 * set, and each pattern's count is stored under the pattern text itself as an int key.
 */
package com.renrizo.dreamer;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class ADFSP {
    Context context;
    /**
     * Name of the preferences file every method here opens; ForRealityCheckNotification writes the
     * same file by the literal name.
     */
    String pn = "com.renrizo.dreamer";
    /**
     * PendingIntent request codes. The dream alarm uses DreamAlarmCode, the reality-check
     * alarm uses RealityCheckAlarmPendingCode, and the notification button uses
     * RealityCheckNotificationButtonCode.
     */
    int totalReality, DreamAlarmCode = 123, RealityCheckNotificationButtonCode = 1234, RealityCheckAlarmPendingCode = 111;

    public ADFSP(Context context) {
        this.context = context;
    }

    /**
     * When nothing is stored, the fallback is the four-letter string "null", not a null reference.
     */
    public String getPassword() {
        SharedPreferences sp = context.getSharedPreferences(pn, Context.MODE_PRIVATE);
        return sp.getString("Password", "null");
    }

    public boolean isPaid() {
        SharedPreferences sp = context.getSharedPreferences(pn, Context.MODE_PRIVATE);
        return sp.getBoolean("isPaid", false);
    }

    public String getName() {
        SharedPreferences sp = context.getSharedPreferences(pn, Context.MODE_PRIVATE);
        return sp.getString("Name", "User");
    }

    public int getTotalReality() {
        SharedPreferences sp = context.getSharedPreferences(pn, Context.MODE_PRIVATE);
        return sp.getInt("TotalReality", 0);
    }

    public int getTotalDreamWrite() {
        SharedPreferences sp = context.getSharedPreferences(pn, Context.MODE_PRIVATE);
        return sp.getInt("TotalDreamWrite", 0);
    }

    public int getTotalLucid() {
        SharedPreferences sp = context.getSharedPreferences(pn, Context.MODE_PRIVATE);
        return sp.getInt("TotalLucid", 0);
    }

    /**
     * With getMinute, gives the daily dream reminder time, 08:00 when unset, which
     * BroadCastingForDream reads to set the next day's alarm.
     */
    public int getHour() {
        SharedPreferences sp = context.getSharedPreferences(pn, Context.MODE_PRIVATE);
        return sp.getInt("hour", 8);
    }

    public int getMinute() {
        SharedPreferences sp = context.getSharedPreferences(pn, Context.MODE_PRIVATE);
        return sp.getInt("minute", 0);
    }

    /**
     * Hours between reality checks, 1 when unset; BroadCastingForRealityCheck multiplies it by
     * 3,600,000 to get milliseconds.
     */
    public int getGapTime() {
        SharedPreferences sp = context.getSharedPreferences(pn, Context.MODE_PRIVATE);
        return sp.getInt("GapTime", 1);
    }

    /**
     * The stored value is a drawable resource id, despite the key name, and falls back to image1.
     */
    public int getUserAvatar() {
        SharedPreferences sp = context.getSharedPreferences(pn, Context.MODE_PRIVATE);
        return sp.getInt("ImagePath", R.drawable.image1);
    }

    public boolean isForOneTime() {
        SharedPreferences sp = context.getSharedPreferences(pn, Context.MODE_PRIVATE);
        return sp.getBoolean("ForOneTime", true);
    }

    public boolean isRealitySound() {
        SharedPreferences sp = context.getSharedPreferences(pn, Context.MODE_PRIVATE);
        return sp.getBoolean("RealitySound", false);
    }


    /**
     * A string set has no order and holds no duplicates, so the returned list's order is arbitrary
     * and can change between calls.
     */
    public ArrayList<String> getArrayListOfPattern() {
        SharedPreferences sp = context.getSharedPreferences(pn, Context.MODE_PRIVATE);
        Set<String> set = sp.getStringSet("PatternKey", new HashSet<String>());
        return new ArrayList<>(set);
    }

    /**
     * Copying into a HashSet drops repeated entries, so ["a", "a", "b"] is saved as two patterns.
     */
    public void setArrayListOfPattern(ArrayList<String> ArraylistOfPattern) {
        Set<String> set;
        set = new HashSet<String>(ArraylistOfPattern);
        context.getSharedPreferences(pn, Context.MODE_PRIVATE).edit().putStringSet("PatternKey", set).apply();
    }

    /**
     * The key is used directly as a preference key in the same file as the fixed settings, and 0
     * is returned when it is absent.
     */
    public int getPatternCount(String key) {
        SharedPreferences sp = context.getSharedPreferences(pn, Context.MODE_PRIVATE);
        return sp.getInt(key, 0);
    }

    public void setPatternCount(String key, int value) {
        context.getSharedPreferences(pn, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }
}
