// Stands in for the Mobile Ads SDK's AdSize.
package ads;

public final class BannerSize {
    public static final BannerSize DEFAULT = new BannerSize(320, 50);
    public static final BannerSize INVALID = new BannerSize(0, 0);

    public final int width;
    public final int height;
    public boolean adaptive;
    public boolean inlineAdaptive;
    public int maxHeight;

    /**
     * No size check here, unlike the SDK's AdSize, which rejects invalid negative sizes.
     */
    public BannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
