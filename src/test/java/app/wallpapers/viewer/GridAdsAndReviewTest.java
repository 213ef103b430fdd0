/*
 * Drives WallpaperAdapter through repeated kind-0 ClickHandler taps on a real MainActivity,
 * checking when the interstitial is shown and replaced and when the in-app review flow starts an
 * activity.
 */
package app.wallpapers.viewer;

import static org.junit.Assert.*;

import androidx.recyclerview.widget.RecyclerView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import review.*;
import vr.development.space.wallpapers.hd.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class GridAdsAndReviewTest {
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    // No items: a tap only advances the counters.
    private final WallpaperAdapter adapter = new WallpaperAdapter(null, activity, new RecyclerView(activity));

    private void tap(int times) {
        for (int i = 0; i < times; i++) new ClickHandler(0, adapter, "u").onClick(null);
    }

    @Test
    public void loadedInterstitialShowsOnTheTenthTapAndIsReplaced() {
        InterstitialAd shown = null;
        for (int i = 0; i < 2; i++) { // taps 10 and 20
            // Idling the main looper lets the pending interstitial load finish.
            ShadowLooper.idleMainLooper();
            InterstitialAd fresh = adapter.interstitialAd;
            assertNotNull(fresh);
            assertNotSame(shown, fresh);
            tap(9);
            assertSame(fresh, adapter.interstitialAd);
            tap(1);
            assertEquals(0, adapter.interstitialCounter);
            assertNull(adapter.interstitialAd); // used up; the next one loads
            shown = fresh;
        }
        // The next load is still pending, so the counter passes ten.
        tap(12);
        assertEquals(12, adapter.interstitialCounter); // rises while no ad is held
        ShadowLooper.idleMainLooper();
        // With an ad now held, a counter already past ten shows it on this tap.
        tap(1);
        assertEquals(0, adapter.interstitialCounter);
    }

    @Test
    public void reviewRunsOnEveryTapFromTheSeventhKeepsTheNoOpInfoAndFailsWithoutAStore() {
        // The flag is cleared only while withoutStore is built, so that adapter sees no store and
        // the shared one does.
        ReviewClient.storeAvailable = false;
        WallpaperAdapter withoutStore = new WallpaperAdapter(null, activity, new RecyclerView(activity));
        ReviewClient.storeAvailable = true;
        adapter.reviewManager = new ReviewDataImpl(null, false);
        // Six taps start nothing; the seventh and eighth each launch the Play Core dialog
        // activity.
        tap(6);
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
        for (int i = 0; i < 2; i++) {
            tap(1);
            assertEquals("com.google.android.play.core.common.PlayCoreDialogWrapperActivity",
                    Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        ShadowLooper.idleMainLooper();
        assertNull(withoutStore.reviewManager);
        assertTrue(ShadowLog.getLogsForTag("PlayCore").stream()
                .anyMatch(l -> l.msg.contains("Play Store app is either not installed")));
        // After the flow the adapter holds a no-op review info, and a further tap reuses it
        // without starting an activity.
        ReviewDataImpl info = (ReviewDataImpl) adapter.reviewManager;
        assertTrue(info.isNoOp);
        tap(1);
        assertSame(info, adapter.reviewManager);
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
    }
}
