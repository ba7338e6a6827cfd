/*
 * Stand-in for the ad network's settings: the ad network is not rebuilt here.
 */
package com.ixlerel.dev361940.app615724;

public final class AdSettings {

    private AdSettings() {
    }

    public enum Placement {
        CONTENT
    }
}
