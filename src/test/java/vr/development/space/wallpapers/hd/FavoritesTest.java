/*
 * Robolectric tests for the favourites screen in HelperActivity, opened with toWhere "toFavorite"
 * over rows put into FavoritesDbHelper. They check tile order and card colours, banner slots with
 * two-column spans and delayed native ad loading, and the empty and offline states. They also
 * check that back restarts MainActivity through onActivityResult, and that restart prefs reopen
 * the image viewer at a saved favourite.
 */
package vr.development.space.wallpapers.hd;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.net.ConnectivityManager;
import androidx.recyclerview.widget.GridLayoutManager;
import ads.BannerView;
import app.wallpapers.viewer.*;
import java.time.Duration;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import vr.development.space.wallpapers.hd.ImageViewer.ViewerController;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    private void store(int count) {
        var db = new FavoritesDbHelper(ctx);
        // Favourites get urls img0, img1, … in insertion order.
        for (int i = 0; i < count; i++) db.addFavorite(new Wallpaper("img" + i, "", "", 0));
    }

    private HelperActivity open() {
        return Robolectric.buildActivity(HelperActivity.class, new Intent().putExtra("toWhere", "toFavorite")).setup().get();
    }

    /**
     * Spans are read from the grid's lookup; full-width cells return 2.
     */
    private static int span(HelperActivity a, int position) {
        return ((GridLayoutManager) a.recyclerView.getLayoutManager()).getSpanSizeLookup().getSpanSize(position);
    }

    private void assertOnlyTheFullWidthState(int iconRes, String title) {
        var a = open();
        assertEquals(1, a.items.size());
        var e = (ErrorItem) a.items.get(0);
        assertEquals(iconRes, e.iconRes);
        assertEquals(title, e.title);
        assertEquals(2, span(a, 0));
    }

    @Test
    public void gridShowsFavouritesInOrderWithTheirColours() {
        store(2);
        var a = open();
        // A layout pass creates view holders so card colours can be read.
        a.recyclerView.layout(0, 0, 320, 470);
        assertEquals(2, a.items.size());
        for (int i = 0; i < 2; i++) {
            var w = (Wallpaper) a.items.get(i);
            assertEquals("img" + i, w.url);
            // Colours are taken by 1-based position, so the first favourite uses cardColor(1).
            assertEquals(AppUtils.cardColor(i + 1), w.colorRes);
            var h = (ImageViewHolder) a.recyclerView.findViewHolderForAdapterPosition(i);
            assertEquals(a.getColor(w.colorRes), h.cardView.getCardBackgroundColor().getDefaultColor());
        }
    }

    @Test
    public void nineFavouritesGetAdsAtFourAndNineLoadedAfterThreeSeconds() {
        store(9);
        var a = open();
        // Nine favourites plus banners at 4 and 9, each after four tiles, make 11 items.
        assertEquals(11, a.items.size());
        for (int i = 0; i < 11; i++) {
            var ad = i == 4 || i == 9;
            assertEquals(ad, a.items.get(i) instanceof BannerView);
            assertEquals(ad ? 2 : 1, span(a, i));
        }
        // At 2.9 s the banner at 4 still has no listener.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(((BannerView) a.items.get(4)).listener);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        // By 3 s the banner at 9 has a NativeAdListener.
        assertTrue(((BannerView) a.items.get(9)).listener instanceof NativeAdListener);
    }

    @Test
    public void adChainWalksPastNonAdsAndStopsAtTheEnd() {
        var a = open();
        int n = AppUtils.itemsPerAd(a);
        var list = new ArrayList<Object>();
        // With n = 5 this list holds 16 entries, with banners at 1, 10 and 15 and tiles elsewhere.
        for (int i = 0; i <= 3 * n; i++) list.add(i == 1 || i >= 2 * n && i % n == 0 ? new BannerView(a) : new Wallpaper("", "", "", 0));
        a.loadNativeAdAt(0, list);
        shadowOf(getMainLooper()).idle();
        // Only banners at multiples of n get a listener when the chain starts at 0, so the one at
        // 1 is left alone.
        assertNull(((BannerView) list.get(1)).listener);
        assertTrue(((BannerView) list.get(2 * n)).listener instanceof NativeAdListener);
        assertTrue(((BannerView) list.get(3 * n)).listener instanceof NativeAdListener);
    }

    @Test
    public void noFavouritesShowsTheEmptyStateAndOfflineOnlyTheNoConnectionState() {
        assertOnlyTheFullWidthState(R.drawable.no_fav, "No favorite photos");
        store(3);
        // With favourites stored but no network, only the no-connection state shows, still across
        // both columns.
        shadowOf(ctx.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertOnlyTheFullWidthState(R.drawable.no_internet, "No internet connection");
    }

    @Test
    public void backRestartsMainOnlyWhenLastSaved() {
        var main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (boolean saved : new boolean[]{false, true}) {
            var helper = open();
            helper.lastSaved = saved;
            // The unsaved pass leaves by back, the saved pass by the back image.
            if (saved) helper.findViewById(R.id.imgBack).performClick(); else helper.onBackPressed();
            // The helper's result is handed to main by hand under request code 233.
            main.onActivityResult(233, shadowOf(helper).getResultCode(), shadowOf(helper).getResultIntent());
            assertEquals(saved, main.isFinishing());
            var next = shadowOf(main).getNextStartedActivity();
            // Main finishes and starts itself again only when the helper had lastSaved set.
            assertEquals(saved, next != null && next.filterEquals(new Intent(main, MainActivity.class)));
        }
    }

    @Test
    public void restoreOpensTheViewerScrollsToTheSavedPositionAndNamesEachFavourite() {
        for (int i = 0; i < 9; i++) new FavoritesDbHelper(ctx).addFavorite(new Wallpaper("img" + i, "u" + i, "p" + i, 0));
        var prefs = ctx.getSharedPreferences("WALLPAPER_RESTART_PREF", 0);
        // apply() is enough because the prefs are read in memory by the same process.
        prefs.edit().putBoolean("from_favorites", true).putString("saved_img_url", "img3").putInt("fav_scroll_pos", 7).apply();
        var a = open();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The saved URL is consumed as soon as the viewer reopens.
        assertFalse(prefs.contains("saved_img_url"));
        // The scroll to the saved position happens after a 200 ms delay.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        a.recyclerView.layout(0, 0, 320, 470);
        assertEquals(7, ((GridLayoutManager) a.recyclerView.getLayoutManager()).findFirstVisibleItemPosition());
        var viewer = ViewerController.current;
        ((androidx.viewpager.widget.ViewPager) ((android.view.ViewGroup) viewer.getParent()).getChildAt(0)).setCurrentItem(5, false);
        // Pager index 5 shows the sixth favourite, so the banner in the grid is not a page.
        assertEquals("u5 p5", viewer.currentItem.userName + " " + viewer.currentItem.pixLink);
    }
}
