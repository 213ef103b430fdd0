// Stands in for a library's receiver of a batch's events.
package receivers;

public interface BatchReceiver {
    void receive(Object events);
}
