// Stands in for the Mobile Ads SDK entry point: keeps the request configuration and initialises at once.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    public static RequestConfiguration configuration;

    public static void initialize(Context context, adsinit.InitCompleteListener listener) {
        listener.onInitializationComplete();
    }

    public static void setRequestConfiguration(RequestConfiguration requestConfiguration) {
        configuration = requestConfiguration;
    }
}
