package vr.development.space.wallpapers.hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import ads.BannerView;
import app.wallpapers.viewer.ErrorItem;
import app.wallpapers.viewer.FavoritesDbHelper;
import app.wallpapers.viewer.ImageViewHolder;
import app.wallpapers.viewer.NativeAdListener;
import app.wallpapers.viewer.Wallpaper;

import com.google.android.gms.internal.measurement.c5_2;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    private void store(int count) {
        FavoritesDbHelper db = new FavoritesDbHelper(ctx);
        for (int i = 0; i < count; i++) db.addFavorite(new Wallpaper("img" + i, "u" + i, "p" + i, 0));
    }

    private HelperActivity open() {
        Intent intent = new Intent(ctx, HelperActivity.class).putExtra("toWhere", "toFavorite");
        return Robolectric.buildActivity(HelperActivity.class, intent).setup().get();
    }

    private static int span(HelperActivity a, int position) {
        return ((GridLayoutManager) a.recyclerView.getLayoutManager()).getSpanSizeLookup().getSpanSize(position);
    }

    private static void lay(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 320, 470);
    }

    @Test
    public void gridShowsFavouritesInOrderWithTheirColours() {
        store(2);
        HelperActivity a = open();
        lay(a.recyclerView);
        // Two tiles do not reach the first ad slot (index 4).
        assertEquals(2, a.items.size());
        for (int i = 0; i < 2; i++) {
            Wallpaper w = (Wallpaper) a.items.get(i);
            assertEquals("img" + i, w.url);
            assertEquals(c5_2.n(i + 1), w.colorRes);
            ImageViewHolder h = (ImageViewHolder) a.recyclerView.findViewHolderForAdapterPosition(i);
            assertEquals(a.getColor(w.colorRes), h.cardView.getCardBackgroundColor().getDefaultColor());
        }
    }

    @Test
    public void nineFavouritesGetAdsAtFourAndNineLoadedAfterThreeSeconds() {
        store(9);
        HelperActivity a = open();
        assertEquals(11, a.items.size());
        for (int i = 0; i < 11; i++) {
            boolean ad = i == 4 || i == 9;
            assertEquals(ad, a.items.get(i) instanceof BannerView);
            assertEquals(ad ? 2 : 1, span(a, i));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(((BannerView) a.items.get(4)).listener);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(((BannerView) a.items.get(9)).listener instanceof NativeAdListener);
    }

    @Test
    public void adChainWalksPastNonAdsAndStopsAtTheEnd() {
        HelperActivity a = open();
        int n = c5_2.a(a);
        List<Object> list = new ArrayList<>();
        for (int i = 0; i <= 3 * n; i++) list.add(i == 1 || i >= 2 * n && i % n == 0 ? new BannerView(a) : new Wallpaper("u" + i, "", "", 0));
        a.loadNativeAdAt(0, list);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(((BannerView) list.get(1)).listener);
        assertTrue(((BannerView) list.get(2 * n)).listener instanceof NativeAdListener);
        assertTrue(((BannerView) list.get(3 * n)).listener instanceof NativeAdListener);
    }

    @Test
    public void noFavouritesShowsTheFullWidthEmptyState() {
        HelperActivity a = open();
        assertEquals(1, a.items.size());
        ErrorItem e = (ErrorItem) a.items.get(0);
        assertEquals(R.drawable.no_fav, e.iconRes);
        assertEquals("No favorite photos", e.title);
        assertEquals(2, span(a, 0));
    }

    @Test
    public void offlineShowsOnlyTheNoConnectionState() {
        store(3);
        shadowOf((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        HelperActivity a = open();
        assertEquals(1, a.items.size());
        ErrorItem e = (ErrorItem) a.items.get(0);
        assertEquals(R.drawable.no_internet, e.iconRes);
        assertEquals("No internet connection", e.title);
    }

    @Test
    public void backRestartsMainOnlyWhenLastSaved() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (boolean saved : new boolean[]{false, true}) {
            main.navigationView.getMenu().performIdentifierAction(R.id.nav_favorites, 0);
            ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
            assertEquals(233, started.requestCode);
            HelperActivity helper = Robolectric.buildActivity(HelperActivity.class, started.intent).setup().get();
            // The viewer's heart sets lastSaved; back key and back arrow both report it.
            helper.lastSaved = saved;
            if (saved) helper.findViewById(R.id.imgBack).performClick(); else helper.onBackPressed();
            shadowOf(main).receiveResult(started.intent, shadowOf(helper).getResultCode(), shadowOf(helper).getResultIntent());
            assertEquals(saved, main.isFinishing());
            assertEquals((saved ? MainActivity.class : HelperActivity.class).getName(), shadowOf(main).peekNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void restoreOpensTheViewerAndScrollsToTheForcedPosition() {
        store(30);
        ctx.getSharedPreferences("WALLPAPER_RESTART_PREF", 0).edit().putBoolean("from_favorites", true)
                .putString("saved_img_url", "img3").putInt("forced_scroll_pos", 30).apply();
        HelperActivity a = open();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(ctx.getSharedPreferences("WALLPAPER_RESTART_PREF", 0).contains("saved_img_url"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        lay(a.recyclerView);
        GridLayoutManager glm = (GridLayoutManager) a.recyclerView.getLayoutManager();
        assertTrue(glm.findFirstVisibleItemPosition() > 0 && glm.findLastVisibleItemPosition() >= 30);
    }
}
