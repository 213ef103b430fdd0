// Stands in for RecyclerView.LayoutManager: the width (kept as its view is laid out), padding and children of its view.
package recycler;

import android.view.View;
import android.view.ViewGroup;

public class LayoutManagerBase {
    public int width;
    private final ViewGroup view;

    public LayoutManagerBase(ViewGroup view) {
        this.view = view;
        width = view.getWidth();
        view.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> width = right - left);
    }

    public int getStartPadding() { return view.getPaddingLeft(); }

    public int getEndPadding() { return view.getPaddingRight(); }

    public View getChildAtIndex(int index) { return view.getChildAt(index); }
}
