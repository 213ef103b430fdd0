// Stands in for com.google.firebase.inject.Provider.
package suppliers;

public interface Deferred {
    Object get();
}
