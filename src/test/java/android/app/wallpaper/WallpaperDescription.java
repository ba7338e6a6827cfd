/*
 * Test-only: Robolectric 4.18.1's WallpaperManager shadow names this Android 16 class in its
 * methods, and fails to load on SDK 35, where the class is missing. This empty one lets it load.
 */
package android.app.wallpaper;

/**
 * Needs no members; the shadow only has to resolve the class name.
 */
public final class WallpaperDescription {
}
