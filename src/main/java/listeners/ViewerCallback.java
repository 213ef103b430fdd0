package listeners;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import app.wallpapers.viewer.FavoritesDbHelper;
import app.wallpapers.viewer.Wallpaper;
import app.wallpapers.viewer.WallpaperAdapter;

import java.util.ArrayList;

import vr.development.space.wallpapers.hd.HelperActivity;
import vr.development.space.wallpapers.hd.ImageViewer.OnPageSelectedListener;
import vr.development.space.wallpapers.hd.ImageViewer.ViewerController;
import vr.development.space.wallpapers.hd.R;

/**
 * The viewer's heart: adds or removes the image shown in the favourites and flips the icon.
 * Kind 6 is the grid's (built from the adapter), 23 the main screen's restored viewer and 22 the
 * favourites screen's. Inside favourites every change sets HelperActivity.lastSaved, so leaving
 * the screen tells MainActivity the favourites changed. A restored viewer has no page listener,
 * so this callback also follows its pages.
 */
public final class ViewerCallback implements View.OnClickListener, OnPageSelectedListener {
    final Context context;
    final ArrayList<String> urls;
    final ViewerController viewer;
    final FavoritesDbHelper db;
    final Wallpaper opened;

    public ViewerCallback(Activity activity, ArrayList<String> urls, ViewerController viewer, FavoritesDbHelper db, int kind) {
        context = activity;
        this.urls = urls;
        this.viewer = viewer;
        this.db = db;
        opened = viewer.currentItem;
    }

    public ViewerCallback(int kind, Object adapter) {
        WallpaperAdapter owner = (WallpaperAdapter) adapter;
        context = owner.context;
        urls = owner.imageUrls;
        viewer = owner.viewerHost;
        db = new FavoritesDbHelper(owner.context);
        opened = null;
    }

    @Override
    public void onClick(View view) {
        Wallpaper item = viewer.currentItem;
        if (db.isFavorite(item.url)) {
            db.removeFavorite(item.url);
            viewer.setFavIcon(R.drawable.ic_favorite);
        } else {
            db.addFavorite(item);
            viewer.setFavIcon(R.drawable.ic_favorited);
        }
        if (context instanceof HelperActivity) {
            ((HelperActivity) context).lastSaved = true;
        }
    }

    /** The restored image and the favourites have their user name and page link saved; others have none. */
    @Override
    public void onPageSelected(int position) {
        String url = urls.get(position);
        Wallpaper item = new Wallpaper(url, "", "", 0);
        for (Wallpaper favorite : db.getFavorites()) {
            if (favorite.url.equals(url)) {
                item = favorite;
            }
        }
        viewer.setUrls(url.equals(opened.url) ? opened : item);
        viewer.setFavIcon(db.isFavorite(url) ? R.drawable.ic_favorited : R.drawable.ic_favorite);
        viewer.setCurrentScrollPosition(position);
        viewer.refresh();
    }
}
