package com.ixlerel.dev361940.app615724;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

public final class ThemeHelper {

    private ThemeHelper() {
    }

    /** The theme the activity runs with: its manifest entry's, else the application's. */
    public static int getThemeId(Context context) {
        try {
            // The cast needs an Activity context. getThemeResource returns the application's theme
            // when the activity's entry sets none.
            return context.getPackageManager().getActivityInfo(((Activity) context).getComponentName(), 0).getThemeResource();
        } catch (PackageManager.NameNotFoundException e) {
            return context.getApplicationInfo().theme;
        }
    }
}
