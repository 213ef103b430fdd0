/*
 * Completion callback handed to MobileAds.initialize by StartupTask; the completion event is
 * ignored.
 */
package app.wallpapers.viewer;

public final class AdsInitListener implements adsinit.InitCompleteListener {
    @Override
    public final void onInitializationComplete() {
    }
}
