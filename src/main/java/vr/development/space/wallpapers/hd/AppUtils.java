package vr.development.space.wallpapers.hd;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Small app utilities: card colours, the connection check, the ad interval and int preferences.
 */
public final class AppUtils {
    private static final int[] CARD_COLORS = {R.color.card_1, R.color.card_2, R.color.card_3, R.color.card_4,
            R.color.card_5, R.color.card_6, R.color.card_7, R.color.card_8, R.color.card_9, R.color.card_10};

    /** The card colour for idx 1..10. */
    public static int cardColor(int idx) {
        return CARD_COLORS[idx - 1];
    }

    /** Whether the active network is connected. */
    public static boolean isConnected(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Grid positions per ad slot: an ad follows every four wallpapers. */
    public static int itemsPerAd(Context context) {
        return 5;
    }

    public static void putInt(String key, int value, Context context, String prefsName) {
        context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }
}
