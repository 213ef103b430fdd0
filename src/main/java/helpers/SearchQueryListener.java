/*
 * Passes a submitted search to every WallpaperGridFragment in the activity's fragment manager,
 * then clears the search view's focus.
 */
package helpers;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.wallpapers.viewer.WallpaperGridFragment;

/**
 * The main screen's search listener (kind 23): a submitted query reloads the wallpaper grid.
 */
public final class SearchQueryListener implements SearchView.OnQueryTextListener {
    public final Object activity;
    public final Object searchView;

    /**
     * Both are kept untyped and cast on use, so they must be a FragmentActivity and a SearchView;
     * kind and flag are not kept.
     */
    public SearchQueryListener(Object activity, Object searchView, int kind, boolean flag) {
        this.activity = activity;
        this.searchView = searchView;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        for (Fragment page : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (page instanceof WallpaperGridFragment) {
                ((WallpaperGridFragment) page).load(query);
            }
        }
        ((SearchView) searchView).clearFocus();
        // True marks the submit as handled, so SearchView does nothing more with it.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // False leaves text changes to SearchView's own handling.
        return false;
    }
}
