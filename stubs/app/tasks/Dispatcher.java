// Stands in for a library listener that takes results on its executor.
package app.tasks;

import java.util.concurrent.Executor;

public abstract class Dispatcher {
    public final Executor executor;

    protected Dispatcher(Executor executor) { this.executor = executor; }

    public abstract void onResult(TaskResult result);
}
