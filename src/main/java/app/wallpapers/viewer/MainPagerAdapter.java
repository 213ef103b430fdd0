/*
 * Gives the main screen's pager exactly one page, a WallpaperGridFragment.
 */
package app.wallpapers.viewer;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * The main screen has a single page, the wallpaper grid.
 */
public final class MainPagerAdapter extends FragmentPagerAdapter {
    public MainPagerAdapter(FragmentManager fm) {
        // Only the current page's fragment reaches RESUMED; other pages stop at STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when its manager has no fragment for the position
        // yet.
        return new WallpaperGridFragment();
    }

    @Override
    public int getCount() {
        return 1;
    }
}
