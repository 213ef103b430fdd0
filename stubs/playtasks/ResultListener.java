// Stands in for Play Tasks' OnSuccessListener.
package playtasks;

public interface ResultListener {
    void onResult(Object result);
}
