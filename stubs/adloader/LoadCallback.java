// Stands in for the Mobile Ads SDK's InterstitialAdLoadCallback.
package adloader;

import com.google.android.gms.ads.interstitial.InterstitialAd;

public abstract class LoadCallback {
    public abstract void onAdLoaded(InterstitialAd ad);

    public abstract void onAdFailedToLoad(int errorCode);
}
