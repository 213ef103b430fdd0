package vr.development.space.wallpapers.hd;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.internal.consent_sdk.a3_2;
import com.google.android.gms.internal.consent_sdk.c_2;
import com.google.android.gms.internal.consent_sdk.d7_2;
import com.google.android.ump.UserMessagingPlatform;

import java.util.List;

import ads.BannerView;
import app.tasks.CallbackDispatcher;
import app.wallpapers.viewer.StartupTask;
import consent.ResultEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ConsentAndAdsTest {

    private static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static BannerView drawerBanner(MainActivity activity) {
        ViewGroup box = activity.navigationView.getHeaderView(0).findViewById(R.id.adlayout);
        return (BannerView) box.getChildAt(box.getChildCount() - 1);
    }

    private static BannerView rebuiltBanner(MainActivity activity) {
        new StartupTask(activity, 0).run();
        shadowOf(Looper.getMainLooper()).idle();
        return drawerBanner(activity);
    }

    private static boolean logged(String tag, int level, String message) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.type == level && l.msg.equals(message));
    }

    @Test
    public void startupGathersConsentStartsAdsAndLoadsTheDrawerBanner() {
        MobileAds.configuration = null;
        MainActivity activity = start();

        assertTrue(logged("MyActivity", Log.DEBUG, "Google Mobile Ads SDK Version: 24.9.0"));
        a3_2 info = (a3_2) ((d7_2) c_2.c(activity).h).c();
        assertSame(info, activity.consentHelper.consentInfo);
        assertSame(activity.consentHelper, start().consentHelper);
        assertEquals(List.of("ABCDEF012345"), info.b.lastRequest.settings.testDeviceIds);
        assertNotNull(MobileAds.configuration);

        BannerView banner = drawerBanner(activity);
        assertEquals(activity.getString(R.string.small_menu_banner_id), banner.adUnitId);
        assertTrue(banner.adSize.adaptive);
        assertEquals(50, banner.adSize.height);
    }

    @Test
    public void initMobileAdsRunsOnceEvenWhenCalledTwice() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
        activity.initMobileAds();
        assertNotNull(MobileAds.configuration);
        MobileAds.configuration = null;
        activity.initMobileAds();
        assertNull(MobileAds.configuration);
    }

    @Test
    public void consentErrorIsLoggedAndTheChecksStillRun() {
        MainActivity activity = start();
        activity.initStarted.set(false);
        new CallbackDispatcher(8, new CallbackDispatcher(9, activity)).onResult(new ResultEvent(2, "offline"));
        assertTrue(logged("MyActivity", Log.WARN, "2: offline"));
        assertTrue(activity.initStarted.get());
    }

    @Test
    public void wideBannerHeightIsCappedAt15PercentOfTheScreenOrAt90() {
        MainActivity activity = start();
        DisplayMetrics system = Resources.getSystem().getDisplayMetrics();
        float density = system.density;
        // Four times the system density makes the banner 1200 wide, which alone would give 148.
        system.density = density * 4;
        try {
            // 15% of the default 470 dp screen.
            assertEquals(71, rebuiltBanner(activity).adSize.height);
            DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
            metrics.heightPixels = (int) (1000 * metrics.density);
            assertEquals(90, rebuiltBanner(activity).adSize.height);
        } finally {
            system.density = density;
        }
    }

    @Test
    public void adSettingsCardShowsOnlyWhenPrivacyOptionsAreRequiredAndOpensTheForm() {
        assertEquals(View.GONE, adSettingsCard().getVisibility());
        a3_2 info = (a3_2) ((d7_2) c_2.c(RuntimeEnvironment.getApplication()).h).c();
        info.privacyOptionsStatus = 3;
        try {
            View card = adSettingsCard();
            assertEquals(View.VISIBLE, card.getVisibility());
            int shown = UserMessagingPlatform.privacyFormsShown;
            card.performClick();
            assertEquals(shown + 1, UserMessagingPlatform.privacyFormsShown);
        } finally {
            info.privacyOptionsStatus = 2;
        }
    }

    private static View adSettingsCard() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HelperActivity.class).putExtra("toWhere", "ToSettings").putExtra("coll_id", "settings");
        return Robolectric.buildActivity(HelperActivity.class, intent).setup().get().findViewById(R.id.id_card_ad_settings);
    }
}
