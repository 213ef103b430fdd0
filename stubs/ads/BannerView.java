// Stands in for the Mobile Ads SDK's AdView: a plain view showing "Ad" that reports loaded.
package ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;

public class BannerView extends TextView {
    public BannerSize adSize;
    public String adUnitId;
    public AdListener listener;

    public BannerView(Context context) {
        super(context);
        setText("Ad");
    }

    public void setAdSize(BannerSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Always reports loaded, unlike the SDK, which fetches an ad and can fail.
     */
    public void loadAd(AdRequestData request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onAdLoaded();
        });
    }
}
