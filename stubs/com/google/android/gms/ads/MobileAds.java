// Stand-in for the ads service (com.google.android.gms.ads), which is not served here.
// No network is used and no ad ever loads.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String appId) {
    }
}
