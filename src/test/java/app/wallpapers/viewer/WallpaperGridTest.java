package app.wallpapers.viewer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import imageapi.ImageApiServer;

import java.time.Duration;
import java.util.*;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import vr.development.space.wallpapers.hd.MainActivity;
import vr.development.space.wallpapers.hd.R;

@RunWith(RobolectricTestRunner.class)
public class WallpaperGridTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final int port = Uri.parse(ctx.getString(R.string.api_base_url)).getPort();
    private HttpServer server;
    private MainActivity activity;

    @Before
    public void startApi() throws Exception {
        server = ImageApiServer.start(port);
    }

    @After
    public void stopApi() {
        server.stop(0);
    }

    @Test
    public void gridShowsTheApiTilesForTheDefaultWordWithBannerSlots() throws Exception {
        List<Object> items = start();
        assertEquals(urls(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12), tiles(items));
        Wallpaper first = (Wallpaper) items.get(0);
        assertEquals("Orbit_Lab", first.userName);
        assertEquals("http://127.0.0.1:" + port + "/photos/1", first.pixLink);
        assertEquals(R.color.card_1, first.colorRes);
        assertEquals(R.color.card_1, ((Wallpaper) items.get(12)).colorRes); // the 11th tile: colours cycle 1..10
        // c5_2.a = 5: a banner after every four tiles, the very end included.
        List<Integer> banners = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof ads.BannerView) banners.add(i);
        }
        assertEquals(List.of(4, 9, 14), banners);
        assertEquals(15, items.size());
        assertEquals(2, grid().recyclerView.getAdapter().getItemViewType(14));
    }

    @Test
    public void submittingASearchShowsOnlyMatchingTiles() throws Exception {
        start();
        SearchView search = activity.findViewById(R.id.search_view);
        search.setQuery("moon", true);
        assertEquals(urls(4, 8), tiles(settle()));
    }

    @Test
    public void secondLoadUsesTheCacheAndAFailedRequestShowsAnError() throws Exception {
        List<String> first = tiles(start());
        server.stop(0);
        grid().load("space");
        assertEquals(first, tiles(grid().items));
        grid().load("galaxy");
        ErrorItem error = (ErrorItem) settle().get(0);
        assertEquals(R.drawable.no_internet, error.iconRes);
        assertEquals("Could not load wallpapers", error.title);
    }

    @Test
    public void safeModeDropsUnsafeEntries() throws Exception {
        ctx.getSharedPreferences("sharedpref", 0).edit().putInt("safeModeId", 1).commit();
        assertEquals(urls(1, 2, 3, 4, 5, 6, 7, 8, 10, 11), tiles(start()));
    }

    @Test
    public void noResultsAndNoConnectionShowTheirErrorItems() throws Exception {
        start();
        grid().load("comet");
        List<Object> items = settle();
        assertEquals(1, items.size());
        assertEquals(R.drawable.no_results, ((ErrorItem) items.get(0)).iconRes);
        assertTrue(((ErrorItem) items.get(0)).hint.contains("<b>comet</b>"));
        assertEquals(4, grid().recyclerView.getAdapter().getItemViewType(0));

        shadowOf(ctx.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        grid().load("space");
        assertEquals(1, items.size());
        assertEquals(R.drawable.no_internet, ((ErrorItem) items.get(0)).iconRes);
        assertEquals("No internet connection", ((ErrorItem) items.get(0)).title);
    }

    @Test
    public void startupKeepsTheDailyCacheRulesAndStoresTheScreenSize() throws Exception {
        start();
        SharedPreferences prefs = activity.getSharedPreferences("sharedpref", 0);
        SharedPreferences cache = activity.getSharedPreferences("sharedCachePref", 0);
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, prefs.getInt("AutoWidth", 0));
        assertEquals(activity.getResources().getDisplayMetrics().heightPixels, prefs.getInt("AutoHeight", 0));

        prefs.edit().putLong("lastCache", 0).commit(); // 0: writes the time, keeps the cache
        new StartupTask(activity, 0).run();
        long now = prefs.getLong("lastCache", 0);
        assertTrue(now > 0);
        assertEquals(1, cache.getAll().size());

        long future = now + 5 * 86400_000L; // counts as age 0
        prefs.edit().putLong("lastCache", future).commit();
        new StartupTask(activity, 0).run();
        assertEquals(future, prefs.getLong("lastCache", 0));
        assertEquals(1, cache.getAll().size());

        prefs.edit().putLong("lastCache", now / 1000 - 86400).commit(); // seconds, a day old: clears
        new StartupTask(activity, 0).run();
        assertTrue(cache.getAll().isEmpty());
        assertTrue(prefs.getLong("lastCache", 0) >= now);
    }

    @Test
    public void indexOfUrlSkipsItemsThatAreNotTiles() {
        ArrayList<Object> items = new ArrayList<>(List.of(new Object(), new ads.BannerView(ctx),
                new ErrorItem(0, 0, "", ""), new Wallpaper("a.png", "u", "p", R.color.card_1)));
        WallpaperAdapter adapter = new WallpaperAdapter(items, ctx, new RecyclerView(ctx));
        assertEquals(3, WallpaperAdapter.indexOfUrl(adapter, "a.png"));
        assertEquals(-1, WallpaperAdapter.indexOfUrl(adapter, "b.png"));
    }

    private List<Object> start() throws InterruptedException {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        return settle();
    }

    private WallpaperGridFragment grid() {
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (page instanceof WallpaperGridFragment) return (WallpaperGridFragment) page;
        }
        return null;
    }

    /** Runs the main looper (and its clock) until the grid has left its loading cell, for at most 10 s. */
    private List<Object> settle() throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            WallpaperGridFragment grid = grid();
            if (grid != null && !grid.items.isEmpty() && grid.items.get(0).getClass() != Object.class) {
                return grid.items;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("the grid did not load");
    }

    private List<String> urls(int... ids) {
        return Arrays.stream(ids).mapToObj(id -> "http://127.0.0.1:" + port + "/img/" + id + ".png").collect(Collectors.toList());
    }

    private static List<String> tiles(List<Object> items) {
        return items.stream().filter(o -> o instanceof Wallpaper).map(o -> ((Wallpaper) o).url).collect(Collectors.toList());
    }
}
