/*
 * Stand-in for the support library's ActivityCompat: support-v4 r7's class of this name lacks the
 * permission calls, so this one replaces it and hands each call on to the platform.
 */
package android.support.v4.app;

import android.app.Activity;

public class ActivityCompat {

    /** Called by r7's FragmentActivity. */
    public static boolean invalidateOptionsMenu(Activity activity) {
        activity.invalidateOptionsMenu();
        // Always true, unlike the support class before API 11.
        return true;
    }

    public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
