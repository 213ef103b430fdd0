// Stands in for the Mobile Ads SDK's screen-size helper.
package adutil;

import android.content.Context;
import android.util.DisplayMetrics;

public final class AdUtil {
    public static int getScreenDimension(Context context, int orientation) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return (int) (metrics.heightPixels / metrics.density);
    }
}
