// Stands in for the asListenableFuture lambda that moves a deferred's outcome to its completer.
package adapters;

import async.DeferredBase;
import futures.CompleterCallback;

public class DeferredMapper {
    private final CompleterCallback completer;
    private final DeferredBase deferred;

    public DeferredMapper(int kind, CompleterCallback completer, DeferredBase deferred) {
        this.completer = completer;
        this.deferred = deferred;
    }

    public void invoke(Throwable cause) {
        if (cause == null) completer.set(deferred.getCompleted());
        else completer.setException(cause);
    }
}
