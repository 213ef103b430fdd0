package vr.development.space.wallpapers.hd.ImageViewer;

import android.app.Dialog;

import app.tasks.TaskRunner;

import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Holds a set-wallpaper dialog while the interstitial shows. The ad is used up whether it was
 * dismissed or failed to show; the deferred apply then runs as TaskRunner 16.
 */
public final class DialogHolder extends FullScreenContentCallback {
    public final ViewerController viewer;
    final Dialog dialog;

    public DialogHolder(ViewerController viewer, Dialog dialog) {
        this.viewer = viewer;
        this.dialog = dialog;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        resume();
    }

    @Override
    public void onAdFailedToShowFullScreenContent() {
        resume();
    }

    void resume() {
        ViewerController.interstitialAd = null;
        new TaskRunner(16, this, dialog).run();
    }
}
