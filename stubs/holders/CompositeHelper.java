// Stands in for two merged library classes: the consent SDK's ConsentDebugSettings.Builder and Play review's ReviewManager.
package holders;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public final class CompositeHelper {
    public Object primary;
    public Object secondary;

    public CompositeHelper(Context context, int kind) {
        primary = new ArrayList<String>();
    }

    public CompositeHelper(Object reviewClient) {
        primary = reviewClient;
        secondary = new Handler(Looper.getMainLooper());
    }

    public consentdebug.DebugSettings build() {
        return new consentdebug.DebugSettings((ArrayList<?>) primary);
    }
}
