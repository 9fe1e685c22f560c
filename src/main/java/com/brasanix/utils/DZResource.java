/*
 * Finds resources by name at run time through getIdentifier in the app's own package. It returns
 * raw ids for layouts and views, and resolved values for strings and colors.
 */
package com.brasanix.utils;

import android.content.Context;

public class DZResource {

    private final Context context;

    private DZResource(Context context) {
        // Holding the application context keeps no activity alive through this object.
        this.context = context.getApplicationContext();
    }

    public static DZResource getInstance(Context context) {
        return new DZResource(context);
    }

    private int getId(String name, String type) {
        // Yields 0 when no such resource exists, and getString and getColor then throw
        // Resources.NotFoundException.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public String getString(String name) {
        return context.getString(getId(name, "string"));
    }

    public int getLayoutId(String name) {
        return getId(name, "layout");
    }

    public int getViewId(String name) {
        return getId(name, "id");
    }

    public int getColor(String name) {
        return context.getResources().getColor(getId(name, "color"));
    }
}
