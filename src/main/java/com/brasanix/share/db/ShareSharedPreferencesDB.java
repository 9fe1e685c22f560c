/*
 * Keeps the last platform type as an int in the private "share_prefs" file and reads 0 when none
 * was written. Each getInstance call wraps the same file anew, and setPlatType saves with apply.
 */
package com.brasanix.share.db;

import android.content.Context;
import android.content.SharedPreferences;

public class ShareSharedPreferencesDB {

    private final SharedPreferences prefs;

    private ShareSharedPreferencesDB(Context context) {
        prefs = context.getSharedPreferences("share_prefs", Context.MODE_PRIVATE);
    }

    public static ShareSharedPreferencesDB getInstance(Context context) {
        return new ShareSharedPreferencesDB(context);
    }

    public int getPlatType() {
        return prefs.getInt("plat_type", 0);
    }

    public void setPlatType(int platType) {
        prefs.edit().putInt("plat_type", platType).apply();
    }
}
