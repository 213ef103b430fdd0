package app.wallpapers.viewer;

import androidx.recyclerview.widget.GridLayoutManager;

import vr.development.space.wallpapers.hd.HelperActivity;

/**
 * Scrolls the favourites grid so the restored position is the first one shown.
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
        ((GridLayoutManager) activity.recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
    }
}
