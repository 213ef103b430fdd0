// Stands in for the Mobile Ads SDK entry point: keeps the request configuration and initialises at once.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    public static b5.p_2 configuration;

    public static void a(Context context, adsinit.InitCompleteListener listener) {
        listener.onInitializationComplete();
    }

    public static void b(b5.p_2 requestConfiguration) {
        configuration = requestConfiguration;
    }
}
