/*
 * Stand-in for the ad network's banner loader: the ad network is not rebuilt here, so it shows no
 * ad and leaves the ad layout empty.
 */
package com.ixlerel.dev361940.app615724;

import android.app.Activity;
import android.widget.LinearLayout;

public final class AdBannerLoader {

    private AdBannerLoader() {
    }

    public static void load(Activity activity, LinearLayout adLayout, AdSettings.Placement placement) {
    }
}
