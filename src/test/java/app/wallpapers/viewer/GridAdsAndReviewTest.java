package app.wallpapers.viewer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import review.ReviewClient;
import review.ReviewDataImpl;
import vr.development.space.wallpapers.hd.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class GridAdsAndReviewTest {
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    // With no items, a tap only advances the counters and never opens the viewer.
    private WallpaperAdapter adapter() {
        return new WallpaperAdapter(null, activity, new RecyclerView(activity));
    }

    private static void tap(WallpaperAdapter adapter, int times) {
        for (int i = 0; i < times; i++) {
            new ClickHandler(0, adapter, "u").onClick(null);
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loadedInterstitialShowsOnTheTenthTapAndResetsTheCounter() {
        WallpaperAdapter adapter = adapter();
        idle();
        assertNotNull(adapter.interstitialAd);
        tap(adapter, 9);
        assertEquals(9, adapter.interstitialCounter);
        tap(adapter, 1);
        assertEquals(0, adapter.interstitialCounter);
    }

    @Test
    public void counterKeepsRisingWhileNoInterstitialIsHeld() {
        WallpaperAdapter adapter = adapter();
        tap(adapter, 12);
        assertEquals(12, adapter.interstitialCounter);
        idle();
        tap(adapter, 1);
        assertEquals(0, adapter.interstitialCounter);
    }

    @Test
    public void reviewInfoIsKeptAndTheNoOpFlowRunsFromTheSeventhTap() {
        WallpaperAdapter adapter = adapter();
        idle();
        ReviewDataImpl info = (ReviewDataImpl) adapter.reviewManager;
        assertTrue(info.isNoOp);
        tap(adapter, 8);
        assertSame(info, adapter.reviewManager);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void reviewLaunchesAgainOnEveryTapFromTheSeventh() {
        WallpaperAdapter adapter = adapter();
        adapter.reviewManager = new ReviewDataImpl(null, false);
        tap(adapter, 6);
        assertNull(shadowOf(activity).getNextStartedActivity());
        for (int i = 0; i < 2; i++) {
            tap(adapter, 1);
            assertEquals(PlayCoreDialogWrapperActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void withoutAStoreConnectionTheReviewRequestFailsAndKeepsNoInfo() {
        ReviewClient.storeAvailable = false;
        try {
            WallpaperAdapter adapter = adapter();
            idle();
            assertNull(adapter.reviewManager);
            assertTrue(ShadowLog.getLogsForTag("PlayCore").stream()
                    .anyMatch(l -> l.msg.contains("Play Store app is either not installed")));
        } finally {
            ReviewClient.storeAvailable = true;
        }
    }
}
