package app.wallpapers.viewer;

/**
 * An empty or error state shown as one full-width cell; title and hint may hold HTML.
 */
public final class ErrorItem {
    public final int iconRes;
    public final int gravity;
    public final String title;
    public final String hint;

    public ErrorItem(int iconRes, int gravity, String title, String hint) {
        this.iconRes = iconRes;
        this.gravity = gravity;
        this.title = title;
        this.hint = hint;
    }
}
