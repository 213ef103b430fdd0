package tasks;

import android.view.View;
import android.widget.ScrollView;

/**
 * Kind 9 (the only one): scrolls the ScrollView until the target, a direct child of its content,
 * shows at the bottom. ScrollView clamps the offset to its content.
 */
public final class ScrollToViewTask implements Runnable {
    public final Object scrollView;
    public final View target;
    public final boolean smooth;

    public ScrollToViewTask(Object scrollView, View target, int kind, boolean smooth) {
        this.scrollView = scrollView;
        this.target = target;
        this.smooth = smooth;
    }

    @Override
    public final void run() {
        ScrollView view = (ScrollView) scrollView;
        int y = target.getBottom() - view.getHeight();
        if (smooth) {
            view.smoothScrollTo(0, y);
        } else {
            view.scrollTo(0, y);
        }
    }
}
