// Stands in for Play Core's service connection; its requests run on the main looper.
package playcore;

import android.os.Handler;
import android.os.Looper;

public final class ServiceConnector {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public Handler getHandler() {
        return handler;
    }
}
