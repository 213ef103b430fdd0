// Stands in for Play Core's connect-then-run service task.
package playcore;

import playtasks.PlayTaskSource;

public final class ServiceTask implements Runnable {
    private final Runnable request;

    public ServiceTask(ServiceConnector connector, PlayTaskSource source, PlayTaskSource sourceAgain, Runnable request) {
        this.request = request;
    }

    @Override
    public void run() {
        request.run();
    }
}
