// Stands in for Play Tasks' OnCompleteListener.
package playtasks;

public interface OnCompleteListener {
    void onComplete(PlayTask task);
}
