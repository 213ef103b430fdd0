// Stands in for Play Tasks' OnFailureListener.
package playtasks;

public interface ErrorListener {
    void onError(Exception error);
}
