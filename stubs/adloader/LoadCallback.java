// Stands in for the Mobile Ads SDK's InterstitialAdLoadCallback.
package adloader;

import com.google.android.gms.internal.ads.wp;

public abstract class LoadCallback {
    public abstract void onAdLoaded(wp ad);

    public abstract void onAdFailedToLoad(int errorCode);
}
