// Stand-in for the ads service (com.google.android.gms.ads), which is not served here.
// onAdLoaded is never called, since no ad ever loads.
package com.google.android.gms.ads;

public class AdListener {

    public void onAdLoaded() {
    }
}
