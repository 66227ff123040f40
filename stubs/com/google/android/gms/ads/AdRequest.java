// Stand-in for the ads service (com.google.android.gms.ads), which is not served here.
// No network is used and no ad ever loads.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
