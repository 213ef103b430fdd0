package app.wallpapers.viewer;

/**
 * kind 0 completes the review-info request and keeps the info in the adapter. kind 1 completes a
 * launched review flow; the info and counter stay, so the next tap launches it again.
 */
public final class ReviewFlowListener implements playtasks.OnCompleteListener {
    public final WallpaperAdapter adapter;
    public final int kind;

    public ReviewFlowListener(WallpaperAdapter adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public void onComplete(playtasks.PlayTask task) {
        if (kind == 0 && task.isSuccessful()) {
            adapter.reviewManager = (review.ReviewData) task.getResult();
        }
    }
}
