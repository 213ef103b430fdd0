/*
 * Robolectric tests for consent gathering, Mobile Ads start-up, the drawer banner and the
 * ad-settings card. They read and change the ConsentInformation instance the app uses, along with
 * its fields under info.b (c_3, lastRequest, failure) and static fields of MobileAds and
 * UserMessagingPlatform. Each test builds MainActivity or HelperActivity and checks logs, banner
 * sizes or counters. Static state a test changes is put back or cleared inside that test.
 */
package vr.development.space.wallpapers.hd;

import static org.junit.Assert.*;

import ads.BannerView;
import android.content.*;
import android.content.res.*;
import android.util.*;
import android.view.*;
import app.wallpapers.viewer.StartupTask;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.internal.consent_sdk.*;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import consent.ResultEvent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class ConsentAndAdsTest {
    /**
     * The first test checks that the activity's consent helper holds this same object.
     */
    private final ConsentInformation info = (ConsentInformation) ((d7_2) c_2.c(RuntimeEnvironment.getApplication()).h).c();

    @Test
    public void startupGathersConsentStartsAdsAndLoadsTheDrawerBanner() {
        java.util.ArrayList<Runnable> updates = new java.util.ArrayList<>();
        // The original executor is kept so it can be put back before the test ends.
        Object executor = info.b.c_3;
        // Queuing runnables instead of running them lets the test decide when the consent update
        // answers.
        info.b.c_3 = (java.util.concurrent.Executor) updates::add;
        info.b.lastRequest = null; // a first start: ads wait for the update's answer
        MobileAds.configuration = null;
        MainActivity activity = start();
        assertTrue(logged(Log.DEBUG, "Google Mobile Ads SDK Version: 24.9.0"));
        assertSame(info, activity.consentHelper.consentInfo);
        assertNull(MobileAds.configuration);
        // Running the first queued update sets the request's test device ids and only then
        // configures Mobile Ads.
        updates.remove(0).run();
        assertEquals(java.util.List.of("ABCDEF012345"), info.b.lastRequest.settings.testDeviceIds);
        assertNotNull(MobileAds.configuration);
        MobileAds.configuration = null;
        // The same consent helper is reused by a second activity, and with a previous request
        // present ads are configured during start.
        assertSame(activity.consentHelper, start().consentHelper); // a later start: at once
        assertNotNull(MobileAds.configuration);
        MobileAds.configuration = null;
        // Update answers still queued from the second start do not configure Mobile Ads again.
        updates.forEach(Runnable::run);
        // The executor is restored before any assertion can fail and leak the queue into later
        // tests.
        info.b.c_3 = executor;
        assertNull(MobileAds.configuration);
        BannerView banner = drawerBanner(activity);
        assertEquals(activity.getString(R.string.small_menu_banner_id), banner.adUnitId);
        assertTrue(banner.adSize.adaptive);
        // Without a density change the drawer banner is adaptive and 50 high.
        assertEquals(50, banner.adSize.height);
    }

    @Test
    public void aConsentUpdateFailureIsLoggedAndTheChecksStillRun() {
        info.b.lastRequest = null;
        // The injected failure makes the consent update report code 2 with message "offline",
        // which is logged as a warning under "MyActivity".
        info.b.failure = new ResultEvent(2, "offline");
        MainActivity activity = start();
        // It is cleared right after start so later builds succeed.
        info.b.failure = null;
        assertTrue(logged(Log.WARN, "2: offline"));
        // Initialisation starts even though consent could not be updated.
        assertTrue(activity.initStarted.get());
    }

    @Test
    public void wideBannerHeightIsCappedAt15PercentOfTheScreenOrAt90() {
        MainActivity activity = start();
        Resources.getSystem().getDisplayMetrics().density *= 4; // alone, 148 high
        // StartupTask is run again by hand and the main looper idled, so the new banner is
        // attached before it is measured.
        new StartupTask(activity, 0).run();
        ShadowLooper.idleMainLooper();
        // 15% of 470 dp is 70.5, which comes out as 71.
        assertEquals(71, drawerBanner(activity).adSize.height); // 15% of the 470 dp screen
        // Tripling the height gives 1410 dp, whose 15% (211.5) exceeds the 90 cap.
        activity.getResources().getDisplayMetrics().heightPixels *= 3; // 1410 dp: 15% is over 90
        new StartupTask(activity, 0).run();
        ShadowLooper.idleMainLooper();
        assertEquals(90, drawerBanner(activity).adSize.height);
    }

    @Test
    public void adSettingsCardShowsOnlyWhenPrivacyOptionsAreRequiredAndOpensTheForm() {
        assertEquals(View.GONE, adSettingsCard().getVisibility());
        // Status 3 applies only while adSettingsCard() builds the activity, and 2 is restored
        // after, so visibility is settled at creation.
        info.privacyOptionsStatus = 3;
        View card = adSettingsCard();
        info.privacyOptionsStatus = 2;
        assertEquals(View.VISIBLE, card.getVisibility());
        // The static counter is reset so the click alone accounts for the one form shown.
        UserMessagingPlatform.privacyFormsShown = 0;
        card.performClick();
        assertEquals(1, UserMessagingPlatform.privacyFormsShown);
    }

    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private BannerView drawerBanner(MainActivity activity) {
        ViewGroup box = activity.navigationView.getHeaderView(0).findViewById(R.id.adlayout);
        // The newest banner is the last child appended to the header's ad layout.
        return (BannerView) box.getChildAt(box.getChildCount() - 1);
    }

    private boolean logged(int level, String message) {
        // Matches both log level and exact message under the "MyActivity" tag.
        return ShadowLog.getLogsForTag("MyActivity").stream().anyMatch(l -> l.type == level && l.msg.equals(message));
    }

    private View adSettingsCard() {
        return Robolectric.buildActivity(HelperActivity.class, new Intent(RuntimeEnvironment.getApplication(), HelperActivity.class)
                .putExtra("toWhere", "ToSettings").putExtra("coll_id", "settings")).setup().get().findViewById(R.id.id_card_ad_settings);
    }
}
