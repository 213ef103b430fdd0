/*
 * Treats both outcomes of one ad load the same way, so a failed ad does not end the chain that
 * HelperActivity.loadNativeAdAt walks through the items list.
 */
package app.wallpapers.viewer;

import com.google.android.gms.ads.AdListener;

import java.util.List;

import vr.development.space.wallpapers.hd.AppUtils;
import vr.development.space.wallpapers.hd.HelperActivity;

/**
 * Once the favourites ad at position has loaded or failed, the next slot is loaded.
 */
public final class NativeAdListener extends AdListener {
    private final HelperActivity activity;
    private final int position;
    private final List<Object> items;

    public NativeAdListener(HelperActivity activity, int position, List<Object> items, int kind) {
        this.activity = activity;
        this.position = position;
        this.items = items;
    }

    @Override
    public void onAdLoaded() {
        loadNext();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        loadNext();
    }

    private void loadNext() {
        // For example, with itemsPerAd 5 and position 4 the next load is at 9. The same items list
        // is passed along to every step.
        activity.loadNativeAdAt(position + AppUtils.itemsPerAd(activity), items);
    }
}
