/*
 * Robolectric tests for the wallpaper grid in MainActivity, backed by a local image API from
 * ImageApiServer on the port of the app's api_base_url. Each test calls start(), which launches
 * the server, builds the activity and runs settle() until the grid's first item is no longer the
 * plain-Object loading cell. The tests then read the fragment's items list of Wallpaper tiles,
 * banner slots and ErrorItem states, and the "sharedpref" values it reads or writes. A test that
 * stops the server early goes on using the cached or failed results.
 */
package app.wallpapers.viewer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.net.*;
import androidx.appcompat.widget.SearchView;
import com.sun.net.httpserver.HttpServer;
import imageapi.ImageApiServer;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import vr.development.space.wallpapers.hd.*;

@RunWith(RobolectricTestRunner.class)
public class WallpaperGridTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = ctx.getSharedPreferences("sharedpref", 0);
    /**
     * The port comes from the app's configured base URL, so the local server listens where the app
     * sends its requests.
     */
    private final int port = Uri.parse(ctx.getString(R.string.api_base_url)).getPort();
    /**
     * Expected tile URLs and photo links are built on this prefix.
     */
    private final String api = "http://127.0.0.1:" + port;
    private HttpServer server;
    private MainActivity activity;

    @After
    public void stopApi() {
        server.stop(0);
    }

    @Test
    public void gridShowsTheApiTilesForTheDefaultWordWithBannerSlots() throws Exception {
        List<Object> items = start();
        // The default search word yields twelve tiles, ids 1 to 12, in API order.
        assertEquals(urls(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12), tiles(items));
        assertEquals("Orbit_Lab", ((Wallpaper) items.get(0)).userName);
        assertEquals(api + "/photos/1", ((Wallpaper) items.get(0)).pixLink);
        // Position 12 is the 11th tile because banners fill positions 4 and 9.
        assertEquals(R.color.card_1, ((Wallpaper) items.get(12)).colorRes); // 11th tile: colours cycle
        // AppUtils.itemsPerAd = 5: a banner (2) after every four tiles (1).
        WallpaperAdapter adapter = (WallpaperAdapter) grid().recyclerView.getAdapter();
        String types = "";
        for (int i = 0; i < adapter.getItemCount(); i++) types += adapter.getItemViewType(i);
        // Fifteen positions: tiles are type 1 and banners type 2 at 4, 9 and 14, so a banner also
        // follows the twelfth tile.
        assertEquals("111121111211112", types);
        // indexOfUrl counts banner slots, so tile 5 is found at adapter position 5 rather than 4.
        assertEquals(5, WallpaperAdapter.indexOfUrl(adapter, api + "/img/5.png")); // past the banner at 4
        assertEquals(-1, WallpaperAdapter.indexOfUrl(adapter, "b.png"));
    }

    @Test
    public void submittingASearchShowsOnlyMatchingTiles() throws Exception {
        start();
        ((SearchView) activity.findViewById(R.id.search_view)).setQuery("moon", true);
        // Only tiles 4 and 8 match "moon"; settle() waits for the grid to leave its loading cell
        // again.
        assertEquals(urls(4, 8), tiles(settle()));
    }

    @Test
    public void safeModeDropsUnsafeEntriesAndCacheAndFailuresShowTheirStates() throws Exception {
        // commit() writes synchronously, so safe mode is already on when the activity starts.
        prefs.edit().putInt("safeModeId", 1).commit();
        List<String> first = tiles(start());
        // Safe mode removes entries 9 and 12 from the twelve default tiles.
        assertEquals(urls(1, 2, 3, 4, 5, 6, 7, 8, 10, 11), first);
        grid().load("comet");
        // An empty result names the searched word in bold inside the error hint.
        assertTrue(errorShown(R.drawable.no_results, "No wallpapers found").hint.contains("<b>comet</b>"));
        // The error cell has its own view type, 4, apart from tiles (1) and banners (2).
        assertEquals(4, grid().recyclerView.getAdapter().getItemViewType(0));
        server.stop(0);
        grid().load("space");
        // With the server stopped, "space" still returns the startup tiles, and they are read
        // right after load() without settling.
        assertEquals(first, tiles(grid().items));
        grid().load("galaxy");
        // "galaxy" was never cached, so the dead server gives the load-failure state.
        errorShown(R.drawable.no_internet, "Could not load wallpapers");
        shadowOf(ctx.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        grid().load("space");
        // With no active network, even the cached "space" word shows the no-connection state, so
        // connectivity is checked before the cache.
        errorShown(R.drawable.no_internet, "No internet connection");
    }

    @Test
    public void startupKeepsTheDailyCacheRulesAndStoresTheScreenSize() throws Exception {
        start();
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, prefs.getInt("AutoWidth", 0));
        assertEquals(1, cacheSizeAfterStartupWith(0)); // 0: writes now, keeps the cache
        long now = prefs.getLong("lastCache", 0);
        assertTrue(now > 0);
        // 86400_000 ms is one day, so this timestamp is five days ahead.
        assertEquals(1, cacheSizeAfterStartupWith(now + 5 * 86400_000L)); // the future: age 0
        assertEquals(0, cacheSizeAfterStartupWith(now / 1000 - 86400)); // seconds, a day old: clears
        // A cleared cache still leaves a fresh timestamp, at least the one written before.
        assertTrue(prefs.getLong("lastCache", 0) >= now);
    }

    private List<Object> start() throws Exception {
        // The server starts before the activity so the first grid request reaches it.
        server = ImageApiServer.start(port);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        return settle();
    }

    private int cacheSizeAfterStartupWith(long lastCache) {
        prefs.edit().putLong("lastCache", lastCache).commit();
        // StartupTask runs synchronously on the test thread, and its cache rules apply to
        // "sharedCachePref", where each entry counts toward the size.
        new StartupTask(activity, 0).run();
        return ctx.getSharedPreferences("sharedCachePref", 0).getAll().size();
    }

    private WallpaperGridFragment grid() {
        // The grid fragment is the first fragment the activity's manager holds.
        return (WallpaperGridFragment) activity.getSupportFragmentManager().getFragments().get(0);
    }

    // Runs the main looper until the grid leaves its loading cell, for at most 10 s.
    private List<Object> settle() throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(getMainLooper()).idle();
            List<Object> items = grid().items;
            // Every item is an Object, so the loading placeholder is told apart by its exact
            // class, not by instanceof.
            if (!items.isEmpty() && items.get(0).getClass() != Object.class) return items;
            // The sleep gives background network threads time to post their results.
            Thread.sleep(20);
        }
        throw new AssertionError("the grid did not load");
    }

    private ErrorItem errorShown(int iconRes, String title) throws Exception {
        List<Object> items = settle();
        // An error state replaces the whole list with one item.
        assertEquals(1, items.size());
        ErrorItem error = (ErrorItem) items.get(0);
        assertEquals(iconRes, error.iconRes);
        assertEquals(title, error.title);
        return error;
    }

    private List<String> urls(int... ids) {
        // For example urls(4, 8) gives api + "/img/4.png" and api + "/img/8.png".
        return Arrays.stream(ids).mapToObj(id -> api + "/img/" + id + ".png").toList();
    }

    private static List<String> tiles(List<Object> items) {
        // Banners and placeholders are dropped, and tile URLs keep their order.
        return items.stream().filter(o -> o instanceof Wallpaper).map(o -> ((Wallpaper) o).url).toList();
    }
}
