// Stands in for androidx.core ResourcesCompat.FontCallback.
package fontcallback;

import android.graphics.Typeface;

public interface FontCallback {
    void deliverTypeface(Typeface typeface);
}
