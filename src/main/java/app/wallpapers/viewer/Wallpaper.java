package app.wallpapers.viewer;

/**
 * A grid tile: the image URL, its author and page link, and the card colour resource.
 */
public final class Wallpaper {
    public final String url;
    public final String userName;
    public final String pixLink;
    public final int colorRes;

    public Wallpaper(String url, String userName, String pixLink, int colorRes) {
        this.url = url;
        this.userName = userName;
        this.pixLink = pixLink;
        this.colorRes = colorRes;
    }
}
