package callbacks;

import android.content.Context;

import vr.development.space.wallpapers.hd.HelperActivity;
import vr.development.space.wallpapers.hd.ImageViewer.OnViewerClosed;

/**
 * Kind 5: closing the viewer that HelperActivity restored in favourites ends the one-shot
 * restore: "forced_scroll_pos", which its restore block keeps, is removed.
 */
public final class ResultCallback implements OnViewerClosed {
    final HelperActivity activity;

    public ResultCallback(int kind, Object activity) {
        this.activity = (HelperActivity) activity;
    }

    @Override
    public void onClosed() {
        activity.getSharedPreferences("WALLPAPER_RESTART_PREF", Context.MODE_PRIVATE).edit()
                .remove("forced_scroll_pos").apply();
    }
}
