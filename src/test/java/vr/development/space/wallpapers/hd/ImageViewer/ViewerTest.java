package vr.development.space.wallpapers.hd.ImageViewer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.graphics.*;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.wallpapers.viewer.ClickHandler;
import app.wallpapers.viewer.FavoritesDbHelper;
import app.wallpapers.viewer.Wallpaper;
import app.wallpapers.viewer.WallpaperAdapter;

import com.google.android.gms.internal.ads.wp;

import java.io.File;
import java.time.Duration;
import java.util.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

import vr.development.space.wallpapers.hd.HelperActivity;
import vr.development.space.wallpapers.hd.MainActivity;
import vr.development.space.wallpapers.hd.R;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ViewerTest.WallpaperShadow.class)
public class ViewerTest {
    private static final List<String> URLS = List.of(png("no_fav"), png("ic_favorited"), png("ic_favorite"));
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("WALLPAPER_RESTART_PREF", 0);
    private Activity activity;
    private WallpaperAdapter adapter;

    @Before
    public void resetStatics() {
        ViewerController.current = null;
        ViewerController.openCount = 0;
        ViewerController.interstitialAd = null;
        ViewerController.adLoading = false;
        WallpaperShadow.SET.clear();
    }

    /** Taps the second of three tiles, with a banner after the first. */
    private ViewerController open() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<Object> items = new ArrayList<>(List.of(tile(0), new ads.BannerView(activity), tile(1), tile(2)));
        adapter = new WallpaperAdapter(items, activity, new RecyclerView(activity));
        new ClickHandler(0, adapter, URLS.get(1)).onClick(null);
        return ViewerController.current;
    }

    private static String png(String name) {
        return new File("src/main/res/drawable/" + name + ".png").toURI().toString();
    }

    private static Wallpaper tile(int i) {
        return new Wallpaper(URLS.get(i), "user" + i, "page" + i, 0);
    }

    private static ViewPager pager(ViewerController c) {
        return (ViewPager) ((ViewGroup) c.getParent()).getChildAt(0);
    }

    private static int icon(ViewerController c) {
        return shadowOf(c.favButton.getDrawable()).getCreatedFromResId();
    }

    /** Runs the main looper and the viewer's background queue until their chains end. */
    private static void settle() throws Exception {
        for (int i = 0; i < 4; i++) {
            shadowOf(getMainLooper()).idle();
            ViewerController.BACKGROUND.submit(() -> { }).get();
        }
    }

    @Test
    public void tapOpensTheViewerAtTheTappedImageAndCloseClearsIt() {
        ViewerController c = open();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(1, pager(c).getCurrentItem());
        assertEquals("user1", c.userView.getText().toString());
        assertEquals("page1", c.linkView.getText().toString());
        c.findViewById(R.id.viewer_close).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertNull(ViewerController.current);
    }

    @Test
    public void swipeUpdatesTheIconTheItemAndTheGridPosition() {
        ViewerController c = open();
        new FavoritesDbHelper(activity).addFavorite(tile(2));
        pager(c).setCurrentItem(2, false);
        assertEquals(R.drawable.ic_favorited, icon(c));
        assertEquals(URLS.get(2), c.currentItem.url);
        assertEquals(2, adapter.position);
        assertEquals(3, c.scrollPosition); // the adapter index, past the banner
    }

    @Test
    public void heartTogglesTheFavouriteAndMarksFavouritesChanged() {
        FavoritesDbHelper db = new FavoritesDbHelper(app);
        db.addFavorite(tile(0));
        prefs.edit().putBoolean("from_favorites", true).putString("saved_img_url", URLS.get(0)).commit();
        HelperActivity fav = Robolectric.buildActivity(HelperActivity.class,
                new Intent().putExtra("toWhere", "toFavorite")).setup().get();
        ViewerController c = ViewerController.current;
        assertEquals(R.drawable.ic_favorited, icon(c));
        c.favButton.performClick();
        assertFalse(db.isFavorite(URLS.get(0)));
        assertEquals(R.drawable.ic_favorite, icon(c));
        assertTrue(fav.lastSaved);
        c.favButton.performClick();
        assertTrue(db.isFavorite(URLS.get(0)));
        assertEquals(R.drawable.ic_favorited, icon(c));
    }

    /** Robolectric 4.18.1's WallpaperManager shadow fails to load on SDK 35 (it names an SDK 36 class). */
    @Implements(WallpaperManager.class)
    public static class WallpaperShadow {
        static final Map<Integer, Bitmap> SET = new HashMap<>();

        @Implementation
        protected int setBitmap(Bitmap image, Rect crop, boolean backup, int which) {
            SET.put(which, image);
            return 1;
        }
    }

    @Test
    public void setWallpaperWritesRestartPrefsReachesTheChosenTargetAndRestarts() throws Exception {
        ViewerController c = open();
        c.findViewById(R.id.viewer_set).performClick();
        Dialog set = ShadowDialog.getLatestDialog();
        ((RadioButton) set.findViewById(R.id.target_lock)).setChecked(true);
        set.findViewById(R.id.set_apply).performClick();
        assertEquals(URLS.get(1), prefs.getString("saved_img_url", null));
        assertEquals(String.join("###", URLS), prefs.getString("saved_img_list", null));
        assertEquals(2, prefs.getInt("forced_scroll_pos", -1));
        settle();
        assertEquals(Set.of(WallpaperManager.FLAG_LOCK), WallpaperShadow.SET.keySet());
        assertNotNull(WallpaperShadow.SET.get(WallpaperManager.FLAG_LOCK));
        assertEquals("Wallpaper set successfully!", ShadowToast.getTextOfLatestToast());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareStartsAChooserForASendWithAContentUri() throws Exception {
        open().findViewById(R.id.viewer_share).performClick();
        settle();
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("vr.development.space.wallpapers.hd.fileprovider", uri.getAuthority());
    }

    @Test
    public void restoreReopensAtTheSavedIndexOnceOrAtTheFirstImage() {
        new FavoritesDbHelper(app).addFavorite(tile(1));
        prefs.edit().putString("saved_img_url", URLS.get(1)).putString("saved_img_list", String.join("###", URLS))
                .putString("saved_user_name", "user1").commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        ViewerController c = ViewerController.current;
        assertEquals(1, pager(c).getCurrentItem());
        assertEquals(R.drawable.ic_favorited, icon(c));
        assertFalse(prefs.contains("saved_img_url"));

        prefs.edit().putString("saved_img_url", "file:/gone.png").putString("saved_img_list", String.join("###", URLS)).commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(0, pager(ViewerController.current).getCurrentItem());
        assertEquals(URLS.get(0), ViewerController.current.currentItem.url);
    }

    @Test
    public void applyWaitsForAHeldInterstitialOnOpensTwoSevenTwelve() {
        ViewerController c = open();
        List<Integer> deferred = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            prefs.edit().clear().commit();
            ViewerController.interstitialAd = i == 12 ? null : new wp();
            new ClickHandler(1, c, new Dialog(activity)).onClick(null);
            if (!prefs.contains("saved_img_url")) deferred.add(i);
        }
        assertEquals(List.of(2, 7), deferred);
        assertTrue(ViewerController.adLoading);
    }

    @Test
    public void imageResultIsShownToastsWhenNullAndIsDroppedWhenInactive() throws Exception {
        ViewerController c = open();
        c.findViewById(R.id.viewer_set).performClick();
        Dialog set = ShadowDialog.getLatestDialog();
        settle();
        assertNotNull(((ImageView) set.findViewById(R.id.set_preview)).getDrawable());

        c.setUrls(new Wallpaper("file:/gone.png", "", "", 0));
        c.findViewById(R.id.viewer_set).performClick();
        set = ShadowDialog.getLatestDialog();
        settle();
        assertEquals("Failed to load image.", ShadowToast.getTextOfLatestToast());
        assertFalse(set.isShowing());

        c.currentBitmap = null;
        c.setUrls(tile(1));
        c.findViewById(R.id.viewer_set).performClick();
        activity.finish();
        settle();
        assertNull(c.currentBitmap);
    }
}
