package com.ixlerel.dev361940.app615724;

import android.app.Activity;
import android.content.Intent;

/** How a photo is handed on to be set as wallpaper. */
public final class WallpaperCompat {

    /** The app's setting: no fallback picker, so WallpaperManager sets the photo itself. */
    private static final boolean FALLBACK_PICKER = false;

    private WallpaperCompat() {
    }

    /** The platform's "Set as" chooser for ACTION_ATTACH_DATA is there. */
    public static boolean supportsSetAsChooser() {
        return true;
    }

    public static boolean hasFallbackPicker() {
        return FALLBACK_PICKER;
    }

    /** Opens the system's wallpaper picker. */
    public static void openFallbackPicker(Activity activity) {
        // ACTION_SET_WALLPAPER carries no photo, so the user picks the image in the system's
        // picker. With no handler, startActivity throws.
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
