package vr.development.space.wallpapers.hd.ImageViewer;

/** Told when the viewer's dialog closes. */
public interface OnViewerClosed {
    void onClosed();
}
