package app.wallpapers.viewer;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.ads.AdListener;

/**
 * Listener of the drawer banner: once the ad loads, the banner moves into the header's ad container.
 */
public final class DrawerBannerListener extends AdListener {
    public final ads.BannerView adView;
    public final ConstraintLayout container;

    public DrawerBannerListener(Activity activity, ads.BannerView adView, ConstraintLayout container) {
        this.adView = adView;
        this.container = container;
    }

    @Override
    public void onAdLoaded() {
        ViewGroup parent = (ViewGroup) adView.getParent();
        if (parent != null) {
            parent.removeView(adView);
        }
        container.addView(adView);
    }
}
