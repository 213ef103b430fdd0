/*
 * Robolectric tests for the full-screen image viewer: opening from a tile, swiping, favouriting,
 * setting and sharing a wallpaper, restoring after a restart and interstitial pacing. The viewer
 * keeps static state in ViewerController (current, openCount, interstitialAd, adLoading,
 * BACKGROUND), which is reset before each test. Images are local project drawables reached by
 * file: URLs, so nothing needs the network. WallpaperShadow stands in for
 * WallpaperManager.setBitmap, recording each bitmap per target flag and returning a settable id,
 * and settle() lets work hop between the background executor and the main looper.
 */
package vr.development.space.wallpapers.hd.ImageViewer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static vr.development.space.wallpapers.hd.ImageViewer.ViewerController.*;

import android.app.*;
import android.content.*;
import android.graphics.*;
import android.view.*;
import android.widget.*;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import app.wallpapers.viewer.*;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import java.time.Duration;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;
import vr.development.space.wallpapers.hd.*;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ViewerTest.WallpaperShadow.class)
public class ViewerTest {
    /**
     * Paths are relative to the module directory the tests run from.
     */
    private static final List<String> URLS = List.of("file:src/main/res/drawable/no_fav.png",
            "file:src/main/res/drawable/ic_favorited.png", "file:src/main/res/drawable/ic_favorite.png");
    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("WALLPAPER_RESTART_PREF", 0);
    private Activity activity;

    @Before
    public void resetStatics() {
        // Statics outlive a test, so each one starts with no viewer, no opens and no interstitial.
        current = null;
        openCount = 0;
        interstitialAd = null;
        adLoading = false;
    }

    private ViewerController open() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A banner at index 1 puts URL 1 at adapter position 2, while the viewer opens on it at
        // pager index 1.
        var adapter = new WallpaperAdapter(new ArrayList<>(List.of(tile(0), new ads.BannerView(activity), tile(1), tile(2))),
                activity, new RecyclerView(activity));
        new ClickHandler(0, adapter, URLS.get(1)).onClick(null);
        return current;
    }

    private void restart(String savedUrl) {
        // The image list is stored as one string joined with "###".
        prefs.edit().putString("saved_img_url", savedUrl).putString("saved_img_list", String.join("###", URLS)).commit();
        // Building MainActivity performs the restore that reads these prefs.
        Robolectric.buildActivity(MainActivity.class).setup();
    }

    private static Wallpaper tile(int i) {
        return new Wallpaper(URLS.get(i), "user" + i, "page" + i, 0);
    }

    private static ViewPager pager(ViewerController c) {
        // The pager is the first child of the viewer's parent.
        return (ViewPager) ((ViewGroup) c.getParent()).getChildAt(0);
    }

    private static int icon(ViewerController c) {
        // Reports which drawable resource the heart icon was created from.
        return shadowOf(c.favButton.getDrawable()).getCreatedFromResId();
    }

    private static void click(View parent, int id) {
        parent.findViewById(id).performClick();
    }

    private static void settle() throws Exception {
        for (int i = 0; i < 4; i++) {
            shadowOf(getMainLooper()).idle();
            // Waiting on an empty background task lets queued image work finish; four rounds allow
            // several background-to-main hops.
            BACKGROUND.submit(() -> { }).get();
        }
    }

    @Test
    public void tapOpensAtTheTappedImageSwipeUpdatesAndCloseClears() {
        var c = open();
        var dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(1, pager(c).getCurrentItem());
        assertEquals("user1 page1", c.userView.getText() + " " + c.linkView.getText());
        new FavoritesDbHelper(app).addFavorite(tile(2));
        pager(c).setCurrentItem(2, false);
        // Tile 2 was added to the favourites before the swipe, so the heart shows filled.
        assertEquals(R.drawable.ic_favorited, icon(c));
        assertEquals(URLS.get(2), c.currentItem.url);
        // The scroll position is the adapter index 3, counting the banner.
        assertEquals(3, c.scrollPosition);
        click(c, R.id.viewer_close);
        shadowOf(getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // Closing clears the static current viewer.
        assertNull(current);
    }

    @Test
    public void heartTogglesTheFavouriteAndMarksFavouritesChanged() {
        var db = new FavoritesDbHelper(app);
        db.addFavorite(tile(0));
        // These prefs make the favourites screen reopen the viewer on URL 0 at start.
        prefs.edit().putBoolean("from_favorites", true).putString("saved_img_url", URLS.get(0)).commit();
        var fav = Robolectric.buildActivity(HelperActivity.class, new Intent().putExtra("toWhere", "toFavorite")).setup().get();
        var c = current;
        c.favButton.performClick();
        assertFalse(db.isFavorite(URLS.get(0)));
        assertEquals(R.drawable.ic_favorite, icon(c));
        // Removing a favourite marks the favourites screen as changed.
        assertTrue(fav.lastSaved);
        c.favButton.performClick();
        assertTrue(db.isFavorite(URLS.get(0)));
        assertEquals(R.drawable.ic_favorited, icon(c));
    }

    /** Robolectric's own WallpaperManager shadow fails to load on SDK 35. */
    @Implements(WallpaperManager.class)
    public static class WallpaperShadow {
        /**
         * Bitmaps set, keyed by the target flag (system or lock).
         */
        static final Map<Integer, Bitmap> SET = new HashMap<>();
        /**
         * Returned from setBitmap; the test sets 0 to make setting fail.
         */
        static int id = 1;

        @Implementation
        protected int setBitmap(Bitmap image, Rect crop, boolean backup, int which) {
            SET.put(which, image);
            return id;
        }
    }

    @Test
    public void setWallpaperWritesRestartPrefsReachesTheChosenTargetAndRestarts() throws Exception {
        var c = open();
        click(c, R.id.viewer_set);
        var set = ShadowDialog.getLatestDialog();
        settle();
        // The preview is filled once the image has loaded.
        assertNotNull(((ImageView) set.findViewById(R.id.set_preview)).getDrawable());
        ((RadioButton) set.findViewById(R.id.target_lock)).setChecked(true);
        set.findViewById(R.id.set_apply).performClick();
        assertEquals(URLS.get(1), prefs.getString("saved_img_url", null));
        assertEquals(String.join("###", URLS), prefs.getString("saved_img_list", null));
        // The forced scroll position is 2, URL 1's adapter index past the banner.
        assertEquals(2, prefs.getInt("forced_scroll_pos", -1));
        settle();
        assertNotNull(WallpaperShadow.SET.get(WallpaperManager.FLAG_LOCK));
        assertEquals("Wallpaper set successfully!", ShadowToast.getTextOfLatestToast());
        // MainActivity restarts two seconds after the success toast.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(shadowOf(activity).getNextStartedActivity().filterEquals(new Intent(activity, MainActivity.class)));
        WallpaperShadow.id = 0;
        // With id 0 the same apply path reports failure.
        c.applyWallpaper(URLS.get(1), WallpaperManager.FLAG_SYSTEM, new Dialog(activity));
        settle();
        WallpaperShadow.id = 1;
        assertEquals(app.getString(R.string.set_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareStartsAChooserForASendWithAContentUri() throws Exception {
        click(open(), R.id.viewer_share);
        settle();
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared image goes through the app's fileprovider authority.
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString()
                .startsWith("content://vr.development.space.wallpapers.hd.fileprovider/"));
    }

    @Test
    public void restoreReopensAtTheSavedIndexOnceOrAtTheFirstImage() {
        new FavoritesDbHelper(app).addFavorite(tile(1));
        restart(URLS.get(1));
        // The restored pager opens at the saved URL's index, and its heart reflects the favourites
        // database.
        assertEquals(1, pager(current).getCurrentItem());
        assertEquals(R.drawable.ic_favorited, icon(current));
        assertFalse(prefs.contains("saved_img_url"));

        restart("file:/gone.png");
        // A saved URL missing from the list opens at the first image.
        assertEquals(0, pager(current).getCurrentItem());
    }

    @Test
    public void applyWaitsForAHeldInterstitialOnOpensTwoSevenTwelve() {
        var c = open();
        var deferred = new ArrayList<Integer>();
        for (int i = 1; i <= 12; i++) {
            prefs.edit().clear().commit();
            // Every click but the twelfth has an interstitial held.
            interstitialAd = i == 12 ? null : new InterstitialAd();
            new ClickHandler(1, c, new Dialog(activity)).onClick(null);
            // A click that writes no restart prefs was held back for the ad.
            if (!prefs.contains("saved_img_url")) deferred.add(i);
        }
        // With an ad held, clicks 2 and 7 wait for it; click 12 has no ad and applies at once.
        assertEquals(List.of(2, 7), deferred);
        // The missing ad on click 12 leaves a load in progress.
        assertTrue(adLoading);
    }

    @Test
    public void nullImageToastsAndDismissesAndALateResultIsDropped() throws Exception {
        var c = open();
        c.setUrls(new Wallpaper("file:/gone.png", "", "", 0));
        click(c, R.id.viewer_set);
        var set = ShadowDialog.getLatestDialog();
        settle();
        // An image that cannot be loaded gives a toast and closes the set dialog.
        assertEquals("Failed to load image.", ShadowToast.getTextOfLatestToast());
        assertFalse(set.isShowing());

        c.setUrls(tile(1));
        click(c, R.id.viewer_set);
        // The activity finishes while the load is still queued, so its late bitmap is not kept.
        activity.finish();
        settle();
        assertNull(c.currentBitmap);
    }
}
