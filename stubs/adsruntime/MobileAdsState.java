// Stands in for the Mobile Ads SDK's internal singleton.
package adsruntime;

public final class MobileAdsState {
    private static final MobileAdsState INSTANCE = new MobileAdsState();

    public static MobileAdsState getInstance() {
        return INSTANCE;
    }
}
