/*
 * Keeps one boolean flag in the private "discuz_prefs" file. isShow reads false until something is
 * written, and setDiloagShow saves with apply, so the disk write happens in the background.
 */
package com.brasanix.discuz.db;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesDB {

    private final SharedPreferences prefs;

    private SharedPreferencesDB(Context context) {
        prefs = context.getSharedPreferences("discuz_prefs", Context.MODE_PRIVATE);
    }

    /**
     * Builds a new wrapper on each call, so the state lives only in the file.
     */
    public static SharedPreferencesDB getInstance(Context context) {
        return new SharedPreferencesDB(context);
    }

    public boolean isShow() {
        return prefs.getBoolean("dialog_show", false);
    }

    public void setDiloagShow(boolean show) {
        prefs.edit().putBoolean("dialog_show", show).apply();
    }
}
