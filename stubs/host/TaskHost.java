// Stands in for a library listener host that delivers results on its own executor.
package host;

import java.util.concurrent.Executor;

public abstract class TaskHost extends app.tasks.Dispatcher {
    protected TaskHost(Executor executor) { super(executor); }
}
