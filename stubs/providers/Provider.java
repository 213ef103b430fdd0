// Stands in for Firebase's Deferred.DeferredHandler.
package providers;

public interface Provider {
}
