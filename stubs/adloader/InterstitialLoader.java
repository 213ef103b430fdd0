// Stands in for the Mobile Ads SDK's InterstitialAd.load: hands the callback an interstitial on the main looper.
package adloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.interstitial.InterstitialAd;

public final class InterstitialLoader {
    public static void load(Context context, String adUnitId, ads.AdRequestData request, LoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdLoaded(new InterstitialAd()));
    }
}
