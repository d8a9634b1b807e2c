// Stand-in for the ad service's AdListener: no ad service can be had here; only what MainActivity calls.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
