package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.ads.AdListener;

/**
 * Listener of the drawer banner: once the ad loads, the banner moves into the header's ad container.
 */
public final class gf0 extends AdListener {
    public final ads.BannerView adView;
    public final ConstraintLayout container;

    public gf0(Activity activity, ads.BannerView adView, ConstraintLayout container) {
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
