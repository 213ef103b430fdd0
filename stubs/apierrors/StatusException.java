// Stands in for the Play services ApiException.
package apierrors;

import com.google.android.gms.common.api.Status;

public class StatusException extends Exception {
    public StatusException(Status status) {
        super(status.code + ": " + status.message);
    }
}
