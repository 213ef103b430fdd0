package app.wallpapers.viewer;

import com.google.android.gms.internal.ads.wp;

/**
 * Keeps the grid's loaded interstitial in the adapter, or clears it when loading fails.
 */
public final class InterstitialLoadCallback extends adloader.LoadCallback {
    public final WallpaperAdapter adapter;

    public InterstitialLoadCallback(WallpaperAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onAdLoaded(wp ad) {
        adapter.interstitialAd = ad;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        adapter.interstitialAd = null;
    }
}
