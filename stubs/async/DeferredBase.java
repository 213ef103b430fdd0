// Stands in for kotlinx.coroutines' Deferred: a result with completion handlers.
package async;

public interface DeferredBase {
    void onCompletion(boolean invokeImmediately, DeferredCallback handler);

    Object getCompleted();
}
