/*
 * Stores the time of the last ad in a private preferences file whose name the caller picks, and
 * reads it back; recordAdTime writes the current wall-clock time in milliseconds.
 */
package com.allador.video.clip.content;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Time of the last ad shown, kept in shared preferences.
 */
public class AdPrefs {
    private final SharedPreferences prefs;

    public AdPrefs(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public long getLastAdTime() {
        // Returns 0 when nothing has been recorded yet.
        return prefs.getLong("lastAdTime", 0);
    }

    public void recordAdTime() {
        prefs.edit().putLong("lastAdTime", System.currentTimeMillis()).apply();
    }
}
