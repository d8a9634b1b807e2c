// Stand-in for the ad service's AdSize: no ad service can be had here; only what MainActivity calls.
package com.google.android.gms.ads;

public final class AdSize {
    /** Full width, 50dp high. */
    public static final AdSize SMART_BANNER = new AdSize(50);

    final int heightDp;

    private AdSize(int heightDp) {
        this.heightDp = heightDp;
    }
}
