// Stands in for Play in-app review's result receiver handed to the review dialog.
package review;

import android.os.Handler;
import android.os.ResultReceiver;

public final class ReviewResultReceiver extends ResultReceiver {
    public ReviewResultReceiver(Handler handler, playtasks.PlayTaskSource source) {
        super(handler);
    }
}
