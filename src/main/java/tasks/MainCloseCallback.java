package tasks;

import android.content.Context;

import vr.development.space.wallpapers.hd.ImageViewer.OnViewerClosed;
import vr.development.space.wallpapers.hd.MainActivity;

/**
 * Closing the viewer that MainActivity restored ends the one-shot restore: the restart keys its
 * restore block leaves behind are removed too.
 */
public final class MainCloseCallback implements OnViewerClosed {
    final MainActivity activity;

    public MainCloseCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClosed() {
        activity.getSharedPreferences("WALLPAPER_RESTART_PREF", Context.MODE_PRIVATE).edit()
                .remove("from_favorites").remove("forced_scroll_pos").apply();
    }
}
