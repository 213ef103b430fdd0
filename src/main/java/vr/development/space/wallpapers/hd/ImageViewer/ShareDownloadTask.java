package vr.development.space.wallpapers.hd.ImageViewer;

import app.tasks.CallbackDispatcher;

/**
 * Kind 5, run in the viewer's background: downloads the bitmap to share and hands it (null on
 * failure) to the kind-10 CallbackDispatcher.
 */
public final class ShareDownloadTask implements Runnable {
    final Object viewer;
    final Object url;
    final Object dispatcher;

    public ShareDownloadTask(Object viewer, Object url, Object dispatcher, int kind) {
        this.viewer = viewer;
        this.url = url;
        this.dispatcher = dispatcher;
    }

    @Override
    public void run() {
        ((CallbackDispatcher) dispatcher).onBitmap(((ViewerController) viewer).fetch((String) url));
    }
}
