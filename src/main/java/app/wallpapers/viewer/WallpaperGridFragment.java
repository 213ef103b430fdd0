/*
 * Builds the main page's RecyclerView on a GridLayoutManager whose column count comes from
 * "spanCount", and fills the items list that WallpaperAdapter draws. load builds the API URL and
 * then shows one of three things: an offline ErrorItem, a cached answer, or a placeholder while
 * fetch runs on a new thread. A Handler brings the fetched answer back to the main thread. parse
 * turns the JSON into tiles, and show adds tiles, state rows or banner views. pendingUrl ties each
 * answer to the latest request.
 */
package app.wallpapers.viewer;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import vr.development.space.wallpapers.hd.AppUtils;
import vr.development.space.wallpapers.hd.R;

/**
 * The main screen's page: a grid of the image API's results for the current search word.
 */
public final class WallpaperGridFragment extends Fragment {
    /**
     * Shared by reference with the adapter and the span lookup; every change must be followed by
     * notifyDataSetChanged.
     */
    public final ArrayList<Object> items = new ArrayList<>();
    public RecyclerView recyclerView;
    /** Only the answer to the latest request is shown. */
    private String pendingUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = requireContext();
        SharedPreferences prefs = context.getSharedPreferences("sharedpref", Context.MODE_PRIVATE);
        // Read only here, so a new column setting applies when the view is built again.
        final int spanCount = prefs.getInt("spanCount", 2);
        GridLayoutManager layoutManager = new GridLayoutManager(context, spanCount);
        // Tiles share a row; banners, states and the loading cell take the full width.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return items.get(position) instanceof Wallpaper ? 1 : spanCount;
            }
        });
        recyclerView = (RecyclerView) inflater.inflate(R.layout.page_grid, container, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new WallpaperAdapter(items, context, recyclerView));
        // Runs last, because load needs recyclerView and its adapter set. It uses the stored
        // default word, or the resource word when none is stored.
        load(prefs.getString("DefaultWord", getString(R.string.default_search_word)));
        return recyclerView;
    }

    /**
     * Shows the wallpapers for query. A request answered before comes from "sharedCachePref";
     * otherwise the loading cell shows while the API is asked on a background thread.
     */
    public void load(final String query) {
        final Context context = requireContext();
        boolean safe = context.getSharedPreferences("sharedpref", Context.MODE_PRIVATE).getInt("safeModeId", 0) == 1;
        // For example, "red car" gives base + "?q=red%20car&page=1&per_page=30". The full URL is
        // the cache key, so the safe and unsafe answers are cached apart.
        final String url = context.getString(R.string.api_base_url) + "?q=" + Uri.encode(query) + "&page=1&per_page=30"
                + (safe ? "&safesearch=true" : "");
        final SharedPreferences cache = context.getSharedPreferences("sharedCachePref", Context.MODE_PRIVATE);
        // Set before any branch, so an older fetch still running sees that its URL no longer
        // matches.
        pendingUrl = url;
        items.clear();
        // Checked first: offline shows the error even when the answer is cached.
        if (!AppUtils.isConnected(context)) {
            items.add(new ErrorItem(R.drawable.no_internet, Gravity.CENTER, "No internet connection", "You're offline. Check mobile data or Wi-Fi and try again."));
        } else if (cache.contains(url)) {
            show(context, query, parse(cache.getString(url, null)));
        } else {
            // A bare Object marks the loading cell; it is not a Wallpaper, so it spans the full
            // row.
            items.add(new Object());
            final Handler main = new Handler(Looper.getMainLooper());
            new Thread(() -> {
                String body = fetch(url);
                // A failed request or malformed JSON gives null tiles, shown as "Could not load
                // wallpapers".
                ArrayList<Wallpaper> tiles = body == null ? null : parse(body);
                main.post(() -> {
                    if (tiles != null) {
                        // Only well-formed answers are cached, even a stale one, so a later load
                        // of that URL reuses it.
                        cache.edit().putString(url, body).apply();
                    }
                    // Runs on the main thread, the same thread that writes pendingUrl.
                    if (url.equals(pendingUrl)) {
                        items.clear();
                        show(context, query, tiles);
                        // Needed again, because the list changed after the first notify at the end
                        // of load.
                        recyclerView.getAdapter().notifyDataSetChanged();
                    }
                });
            }).start();
        }
        // Covers all three branches, including the cached answer that show already added.
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    /** Tiles, or an ErrorItem when the request failed (tiles null) or found nothing. */
    private void show(Context context, String query, ArrayList<Wallpaper> tiles) {
        if (tiles == null) {
            items.add(new ErrorItem(R.drawable.no_internet, Gravity.CENTER, "Could not load wallpapers", "The image server did not answer. Try again later."));
        } else if (tiles.isEmpty()) {
            items.add(new ErrorItem(R.drawable.no_results, Gravity.CENTER, "No wallpapers found", "Nothing matches <b>" + TextUtils.htmlEncode(query) + "</b>. Try another word."));
        } else {
            items.addAll(tiles);
            // The favourites rule: a banner at itemsPerAd - 1, then every itemsPerAd positions, the end included.
            int perAd = AppUtils.itemsPerAd(context);
            // itemsPerAd must be positive for i to advance. Each insert lengthens the list, so
            // later indices count earlier banners. For example, with 8 tiles and perAd 5, banners
            // go in at 4 and at 9, the end; 14 then exceeds the size of 10.
            for (int i = perAd - 1; i <= items.size(); i += perAd) {
                ads.BannerView adView = new ads.BannerView(context);
                adView.setAdSize(ads.BannerSize.DEFAULT);
                adView.setAdUnitId(context.getString(R.string.large_banner_fav_id));
                // Each banner starts loading as soon as it is built.
                adView.loadAd(new ads.AdRequestData(new ads.RequestBuilder(0)));
                items.add(i, adView);
            }
        }
    }

    /** The hits as tiles with card colours 1..10 in turn, or null for a malformed answer. */
    static ArrayList<Wallpaper> parse(String body) {
        ArrayList<Wallpaper> tiles = new ArrayList<>();
        try {
            // A missing "hits" or any missing field throws, so the whole answer becomes null
            // rather than a partial list; an empty hits array gives an empty list.
            JSONArray hits = new JSONObject(body).getJSONArray("hits");
            for (int i = 0; i < hits.length(); i++) {
                JSONObject hit = hits.getJSONObject(i);
                // Colour index i % 10 + 1: hit 0 gets 1, hit 9 gets 10 and hit 10 gets 1 again.
                tiles.add(new Wallpaper(hit.getString("imageURL"), hit.getString("user"), hit.getString("pageURL"), AppUtils.cardColor(i % 10 + 1)));
            }
            return tiles;
        } catch (JSONException e) {
            return null;
        }
    }

    /** The response body, or null when the request failed. */
    static String fetch(String url) {
        // For an HTTP URL an error status makes openStream throw IOException, which ends here as
        // null.
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream, which stops the copy.
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            // Decoded as UTF-8 whatever charset the response declares.
            return body.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }
}
