// Stands in for Play in-app review's remote request; with no store it answers a no-op review info.
package review;

import playtasks.PlayTaskSource;

public final class RequestReviewTask implements Runnable {
    private final PlayTaskSource source;

    public RequestReviewTask(ReviewClient client, PlayTaskSource source, PlayTaskSource sourceAgain) {
        this.source = source;
    }

    @Override
    public void run() {
        source.task.setResult(new ReviewDataImpl(null, true));
    }
}
