// Stands in for Play Tasks' OnCanceledListener.
package playtasks;

public interface DoneListener {
    void onDone();
}
