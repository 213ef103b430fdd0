package app.wallpapers.viewer;

import androidx.recyclerview.widget.GridLayoutManager;

import vr.development.space.wallpapers.hd.HelperActivity;

/**
 * Wallpaper tiles take one span; ads and state rows take the whole row.
 */
public final class GridSpanLookup extends GridLayoutManager.SpanSizeLookup {
    private final int spanCount;
    private final HelperActivity activity;

    public GridSpanLookup(int spanCount, int kind, HelperActivity activity) {
        this.spanCount = spanCount;
        this.activity = activity;
    }

    @Override
    public int getSpanSize(int position) {
        return activity.items.get(position) instanceof Wallpaper ? 1 : spanCount;
    }
}
