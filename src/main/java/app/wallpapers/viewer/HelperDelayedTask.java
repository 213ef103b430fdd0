package app.wallpapers.viewer;

import vr.development.space.wallpapers.hd.HelperActivity;

/**
 * Scrolls the favourites grid to the restored position.
 */
public final class HelperDelayedTask implements Runnable {
    private final HelperActivity activity;
    private final int position;

    public HelperDelayedTask(HelperActivity activity, int position, int kind) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        activity.recyclerView.scrollToPosition(position);
    }
}
