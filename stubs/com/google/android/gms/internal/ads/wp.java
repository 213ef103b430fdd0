// Stands in for the Mobile Ads SDK's InterstitialAd: showing it ends at once with a dismissal.
package com.google.android.gms.internal.ads;

import android.app.Activity;

import com.google.android.gms.ads.FullScreenContentCallback;

public class wp {
    public FullScreenContentCallback callback;

    public void b(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void c(Activity activity) {
        if (callback != null) {
            callback.onAdDismissedFullScreenContent();
        }
    }
}
