package viewholders;

/** What TaskRunner 11 needs to show a loaded image in a set-wallpaper dialog. */
public final class ViewHolderArgs {
    public final Object viewer;
    public final Object imageView;
    public final Object dialog;

    public ViewHolderArgs(Object viewer, Object imageView, Object dialog) {
        this.viewer = viewer;
        this.imageView = imageView;
        this.dialog = dialog;
    }
}
