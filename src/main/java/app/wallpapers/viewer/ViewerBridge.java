/*
 * Acts as one callback object for several unrelated interfaces, with each method casting delegate
 * to the type its role needs. Only the methods that match the constructor argument can be used;
 * the others fail with ClassCastException. With the no-argument constructor, the delegate is a
 * one-shot latch released by any task outcome. Wrapping a WallpaperAdapter makes it the image
 * viewer's page listener, which syncs the ViewerController with the current page. Other wrapped
 * objects serve layout bounds queries, database file opening, corner-measure wrapping or
 * RecyclerView child removal.
 */
package app.wallpapers.viewer;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerViewBridge;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

import recycler.BoundsCallback;
import recycler.LayoutManagerBase;
import recycler.RecyclerLayoutParams;

import vr.development.space.wallpapers.hd.R;

public final class ViewerBridge
        implements vr.development.space.wallpapers.hd.ImageViewer.OnPageSelectedListener,
                   BoundsCallback, playtasks.ResultListener, playtasks.DoneListener, playtasks.ErrorListener,
                   storage.FileOpener {
    // Shared callback object: the field holds a latch, the adapter, a layout manager,
    // a recycler view or another target, depending on the role it was built for.

    public ViewerBridge(int kind) { }

    /** Fresh latch for the task callbacks. */
    public ViewerBridge() { this.delegate = new CountDownLatch(1); }

    /**
     * The target depends on the role. It stays null after the int constructor, so any method that
     * uses it fails then.
     */
    public Object delegate;

    public ViewerBridge(Object wrapped) { this.delegate = wrapped; }

    @Override
    public storage.OpenedFile openFile(String fileName) {
        checks.NullChecks.checkParameter(fileName, "fileName");
        return new storageimpl.OpenedFileImpl(((sqlhelper.SupportOpenHelper) delegate).getDatabase());
    }

    @Override
    public int getSpaceAvailable() {
        LayoutManagerBase lm = (LayoutManagerBase) delegate;
        return lm.width - lm.getEndPadding();
    }

    @Override
    public int getViewLeft(View view) {
        RecyclerLayoutParams lp = (RecyclerLayoutParams) view.getLayoutParams();
        // Left edge including the decoration inset and the margin: left 100, inset 8 and margin 4
        // give 88.
        return view.getLeft() - ((RecyclerLayoutParams) view.getLayoutParams()).decorInsets.left - lp.leftMargin;
    }

    /**
     * The latch starts at 1, so whichever of done, result or error arrives first releases waiters;
     * later calls change nothing.
     */
    @Override
    public void onDone() {
        ((CountDownLatch) delegate).countDown();
    }

    @Override
    public void onResult(Object result) {
        ((CountDownLatch) delegate).countDown();
    }

    @Override
    public void onError(Exception error) {
        ((CountDownLatch) delegate).countDown();
    }

    @Override
    public View getViewAt(int position) {
        return ((LayoutManagerBase) delegate).getChildAtIndex(position);
    }

    @Override
    public int getItemCount() {
        return ((LayoutManagerBase) delegate).getStartPadding();
    }

    @Override
    public int getViewRight(View view) {
        RecyclerLayoutParams lp = (RecyclerLayoutParams) view.getLayoutParams();
        return view.getRight() + ((RecyclerLayoutParams) view.getLayoutParams()).decorInsets.right + lp.rightMargin;
    }

    @Override
    public void onPageSelected(int position) {
        WallpaperAdapter owner = (WallpaperAdapter) delegate;
        // position indexes imageUrls, not items.
        owner.position = position;
        FavoritesDbHelper favorites = new FavoritesDbHelper(owner.context);
        ArrayList<String> imageUrls = owner.imageUrls;
        // A new favourites helper is queried on every page change to pick the icon.
        if (favorites.isFavorite(imageUrls.get(position))) {
            owner.viewerHost.setFavIcon(R.drawable.ic_favorited);
        } else {
            owner.viewerHost.setFavIcon(R.drawable.ic_favorite);
        }
        // Maps the page's URL back to its adapter position, which expects the URL to still be a
        // Wallpaper in items.
        int adapterPos = WallpaperAdapter.indexOfUrl(owner, imageUrls.get(position));
        Wallpaper item = (Wallpaper) owner.items.get(adapterPos);
        owner.viewerHost.setUrls(item);
        owner.viewerHost.setFullImageList(imageUrls);
        owner.viewerHost.setCurrentScrollPosition(adapterPos);
        owner.viewerHost.setIsFromFavorites(owner.fromFavorites);
        owner.viewerHost.refresh();
    }

    public shape.CornerMeasure wrapWithNegatedOffset(shape.CornerMeasure paint) {
        // A RelativeCornerMeasure is returned unchanged; any other measure is wrapped with the
        // shape source's offset negated.
        if (paint instanceof shape.RelativeCornerMeasure) return paint;
        return new shape.AdjustedCornerMeasure(-((shape.ShapeSource) delegate).getOffset(), paint);
    }

    public void removeViewAtIndex(int position) {
        ViewGroup host = (RecyclerView) delegate;
        View child = host.getChildAt(position);
        // The detach is reported while the child is still attached. A null child skips it, but
        // removeViewAt still runs.
        if (child != null) {
            RecyclerViewBridge.dispatchChildDetached((RecyclerView) host, child);
            child.clearAnimation();
        }
        host.removeViewAt(position);
    }
}
