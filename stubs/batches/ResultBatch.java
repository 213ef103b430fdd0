// Stands in for a library's batch of events handed to every BatchReceiver.
package batches;

public class ResultBatch {
    public final Object events;

    public ResultBatch(Object events) { this.events = events; }
}
