package app.wallpapers.viewer;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

/**
 * Keeps the grid's loaded interstitial in the adapter until it is shown, or clears it when loading fails.
 */
public final class InterstitialLoadCallback extends adloader.LoadCallback {
    public final WallpaperAdapter adapter;

    public InterstitialLoadCallback(WallpaperAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        adapter.interstitialAd = ad;
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                replace();
            }

            @Override
            public void onAdFailedToShowFullScreenContent() {
                replace();
            }
        });
    }

    /** An interstitial shows once: the used one is dropped and the next one is loaded. */
    void replace() {
        adapter.interstitialAd = null;
        adapter.initInterstitialAd();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        adapter.interstitialAd = null;
    }
}
