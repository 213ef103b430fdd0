package vr.development.space.wallpapers.hd.ImageViewer;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import vr.development.space.wallpapers.hd.MainActivity;
import vr.development.space.wallpapers.hd.R;

/**
 * Kind 1 follows a wallpaper set: MainActivity restarts without animation, and its restore block
 * (or, from favourites, HelperActivity's, which MainActivity hands off to) reopens the viewer from
 * the saved prefs. Kind 2 (the viewer went inactive before a share) has nothing left to do. Kinds
 * 3 (no bitmap to share) and 4 (the share failed) show a toast.
 */
public final class DelayedAction implements Runnable {
    final ViewerController viewer;
    final int kind;

    public DelayedAction(ViewerController viewer, int kind) {
        this.viewer = viewer;
        this.kind = kind;
    }

    @Override
    public void run() {
        Activity activity = viewer.activity;
        if (kind == 1) {
            activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION
                    | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            activity.overridePendingTransition(0, 0);
        } else if (kind != 2) {
            Toast.makeText(activity, kind == 3 ? R.string.share_no_image : R.string.share_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
