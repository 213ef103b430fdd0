package vr.development.space.wallpapers.hd.ImageViewer;

/** Told the index, in the viewer's URL list, of each page the viewer shows. */
public interface OnPageSelectedListener {
    void onPageSelected(int position);
}
