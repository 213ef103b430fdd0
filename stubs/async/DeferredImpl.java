// Stands in for kotlinx.coroutines' CompletableDeferred: completes once and runs its handlers.
package async;

import java.util.ArrayList;
import java.util.List;

public class DeferredImpl implements DeferredBase {
    private final List<DeferredCallback> handlers = new ArrayList<>();
    private boolean done;
    private Object value;
    private Throwable cause;

    @Override
    public synchronized void onCompletion(boolean invokeImmediately, DeferredCallback handler) {
        if (!done) handlers.add(handler);
        else if (invokeImmediately) handler.invoke(cause);
    }

    public void complete(Object value, Throwable cause) {
        synchronized (this) {
            if (done) return;
            done = true;
            this.value = value;
            this.cause = cause;
        }
        for (DeferredCallback handler : handlers) handler.invoke(cause);
    }

    /**
     * Gives null before completion or on failure, where kotlinx.coroutines throws.
     */
    @Override
    public Object getCompleted() { return value; }
}
