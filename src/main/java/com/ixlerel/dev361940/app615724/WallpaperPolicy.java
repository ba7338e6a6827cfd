/*
 * Reports whether wallpaper is disabled, from one constant that is false.
 */
package com.ixlerel.dev361940.app615724;

/** The app's wallpaper setting. */
public final class WallpaperPolicy {

    private static final boolean WALLPAPER_DISABLED = false;

    private WallpaperPolicy() {
    }

    public static boolean isDisabled() {
        return WALLPAPER_DISABLED;
    }
}
