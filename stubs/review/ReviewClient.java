// Stands in for Play in-app review's service client; its connector answers without a store.
package review;

import android.content.Context;

public final class ReviewClient {
    public static final playcore.PlayLogger logger = new playcore.PlayLogger("ReviewService");
    /** A test sets this false to get a client with no connector, as when the store is missing. */
    public static boolean storeAvailable = true;

    public final String packageName;
    public final playcore.ServiceConnector connector;

    public ReviewClient(Context context) {
        packageName = context.getPackageName();
        connector = storeAvailable ? new playcore.ServiceConnector() : null;
    }
}
