// Stands in for a library runnable that delivers one result to its Dispatcher.
package app.tasks;

public class ResultTask implements Runnable {
    private final TaskResult result;
    private final Dispatcher dispatcher;

    public ResultTask(TaskResult result, Dispatcher dispatcher) {
        this.result = result;
        this.dispatcher = dispatcher;
    }

    @Override
    public void run() { dispatcher.onResult(result); }
}
