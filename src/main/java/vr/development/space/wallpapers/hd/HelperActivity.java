/*
 * Shows one of two screens, chosen by the "toWhere" extra. One is a settings page of clickable
 * cards. The other is a grid of saved favourites read from FavoritesDbHelper, with banner views
 * inserted into the list every itemsPerAd positions. The screen shares the WALLPAPER_RESTART_PREF
 * preferences with MainActivity: onPause stores the first visible grid position, and onCreate,
 * when the favourites flag is set, uses up the saved image keys once to reopen the full-screen
 * viewer over the favourite URLs and scroll the grid back. Leaving goes through finishWithResult,
 * whose OK result carries the "result" extra that MainActivity checks.
 */
package vr.development.space.wallpapers.hd;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.wallpapers.viewer.DefaultSearchClickListener;
import app.wallpapers.viewer.ErrorItem;
import app.wallpapers.viewer.FavoritesDbHelper;
import app.wallpapers.viewer.GridSpanLookup;
import app.wallpapers.viewer.HelperClickListener;
import app.wallpapers.viewer.HelperDelayedTask;
import app.wallpapers.viewer.NativeAdListener;
import app.wallpapers.viewer.SafeModeClickListener;
import app.wallpapers.viewer.Wallpaper;
import app.wallpapers.viewer.WallpaperAdapter;

import ads.AdRequestData;
import ads.BannerView;

import app.tasks.DisplayMode;

import callbacks.ResultCallback;

import com.google.android.ump.ConsentInformation;
import com.google.android.gms.internal.consent_sdk.c_2;
import com.google.android.gms.internal.consent_sdk.d7_2;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import listeners.ViewerCallback;

import adutil.AdUtil;

import tasks.ScrollToViewTask;

import vr.development.space.wallpapers.hd.ImageViewer.ViewerController;
import vr.development.space.wallpapers.hd.ImageViewer.ViewerBuilder;

public class HelperActivity  extends AppCompatActivity {

    public RecyclerView recyclerView;
    /**
     * Mixed list handed straight to WallpaperAdapter. It holds Wallpaper entries, ad views
     * inserted between them, or a single ErrorItem.
     */
    public final ArrayList<Object> items = new ArrayList<Object>();

    /**
     * Colour counter shared by both favourite-loading loops: it steps 1, 2, … 10 and then wraps
     * back to 1, so the twelfth favourite gets cardColor(2).
     */
    public int mod = 0;
    /**
     * Index of the next ad slot; it starts at itemsPerAd - 1 and grows by itemsPerAd with each
     * banner inserted.
     */
    public int nextAd;

    public static final int INIT_VALUE = 0;
    /**
     * Passed to finishWithResult on back press; while false, the caller receives RESULT_CANCELED.
     */
    public boolean lastSaved = false;



    // use HelperActivity for following tasks:
    // 1- ToFavorite 2- Settings
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The restart preferences are read before super.onCreate so that the open animation can be
        // suppressed when returning to a saved favourite image.
        SharedPreferences prefs = getSharedPreferences("WALLPAPER_RESTART_PREF", MODE_PRIVATE);
        boolean cameFromFav = prefs.getBoolean("from_favorites", false);

        if (cameFromFav && prefs.contains("saved_img_url")) {
            overridePendingTransition(INIT_VALUE, INIT_VALUE);
        }

        DisplayMode.apply(this);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        View decor = getWindow().getDecorView();
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        setContentView(R.layout.activity_helper);
        recyclerView = findViewById(R.id.recycler_view_id);

        ScrollView settingView = findViewById(R.id.id_settingView);
        TextView titleView = findViewById(R.id.mytitle_id);
        if(getIntent()!=null){

            Intent intent = getIntent();
            String where = intent.getStringExtra("toWhere");
            // Values are matched case-sensitively ("ToSettings" but "toFavorite"); any other value
            // matches no case, and only the back button below is wired up.
            switch (where){
                case "ToSettings":
                    titleView.setText("Settings");
                    recyclerView.setVisibility(View.GONE);
                    settingView.setVisibility(View.VISIBLE);

                    ScrollView mscrollView = findViewById(R.id.id_settingView);
                    CardView recommendCard = findViewById(R.id.id_card_recommend);
                    CardView rateCard = findViewById(R.id.id_card_rate);
                    CardView feedbackCard = findViewById(R.id.id_card_feedback);
                    CardView privacyCard = findViewById(R.id.id_card_privacy);

                    // Fills items with recoloured favourites in the same way as the favourites
                    // branch, although this branch keeps the grid hidden.
                    FavoritesDbHelper myDataB_2 = new FavoritesDbHelper(HelperActivity.this);
                    ArrayList<Wallpaper> fav = myDataB_2.getFavorites();
                    for (int i=0; i<fav.size(); i++) {
                        Wallpaper item = fav.get(i);
                        if (mod < 10) {
                            mod++;
                        } else {
                            mod = 1;
                        }
                        items.add(new Wallpaper(item.url, item.userName, item.pixLink, AppUtils.cardColor(mod)));
                    }


                    recommendCard.setOnClickListener(new HelperClickListener(this, 3));
                    rateCard.setOnClickListener(new HelperClickListener(this, 4));
                    feedbackCard.setOnClickListener(new HelperClickListener(this, 5));
                    privacyCard.setOnClickListener(new HelperClickListener(this, 6));

                    TextView verText = findViewById(R.id.id_version_hint);
                    verText.setText("1.0.6");
                    String flag = getIntent().getStringExtra("coll_id");
                    // MainActivity sends "scrollToBottom" for the about item; the scroll is posted
                    // so it runs after the settings views have been laid out.
                    if(flag.equalsIgnoreCase("scrollToBottom")) {
                        mscrollView.post(new ScrollToViewTask(mscrollView,verText, 9, false));
                    }

                    CardView changeSpanIconCard = findViewById(R.id.ic_card_span);
                    changeSpanIconCard.setOnClickListener(new HelperClickListener(this, 7));

                    CardView modeIconCard = findViewById(R.id.ic_card_mode);
                    modeIconCard.setOnClickListener(new HelperClickListener(this, 0));

                    CardView defaultIconCard = findViewById(R.id.ic_card_default);

                    defaultIconCard.setVisibility(View.GONE);

                    TextView defaultHintText = findViewById(R.id.id_default_hint);
                    String defaultWord = getSharedPreferences("sharedpref", 0).getString("DefaultWord", "");
                    defaultHintText.setText("Choose the default search. (current: " + defaultWord + ")");

                    defaultIconCard.setOnClickListener(new DefaultSearchClickListener(this, defaultHintText));

                    CardView safeIconCard = findViewById(R.id.ic_card_safe);

                    TextView safeHintText = findViewById(R.id.id_safe_hint);
                    // The stored index must be 0 or 1, because it indexes the two-entry safeModes
                    // array; the default 0 shows "Show all images."
                    int safeModeIndex = getSharedPreferences("sharedpref", 0).getInt("safeModeId", 0);
                    final String[] safeModes = {"Show all images.", "Show only images suitable for all ages."};
                    safeHintText.setText(safeModes[safeModeIndex]);

                    safeIconCard.setOnClickListener(new SafeModeClickListener(this, safeModes, safeModeIndex, safeHintText));

                    CardView adSettingsCard = findViewById(R.id.id_card_ad_settings);
                    // The ad-settings card stays hidden unless the consent information reports a
                    // privacy-options requirement status of 3.
                    adSettingsCard.setVisibility(View.GONE);

                    if (((ConsentInformation) ((d7_2) c_2.c(this).h).c()).getPrivacyOptionsRequirementStatus() == 3) {
                        adSettingsCard.setVisibility(View.VISIBLE);
                        adSettingsCard.setOnClickListener(new HelperClickListener(this, 1));
                    }
                    break;
                case "toFavorite":
                    titleView.setText("Favorites");
                    recyclerView.setVisibility(View.VISIBLE);
                    settingView.setVisibility(View.GONE);
                    recyclerView.setHasFixedSize(false);
                    SharedPreferences sharedPref = getSharedPreferences("sharedpref", 0);
                    // The column count comes from the "spanCount" preference, or 2 when it is
                    // unset; the span lookup is given the same count so it can size the ad rows.
                    final int initSpanCount = sharedPref.getInt("spanCount", 2);
                    final GridLayoutManager GLM = new GridLayoutManager(this, initSpanCount);
                    GLM.setSpanSizeLookup(new GridSpanLookup(initSpanCount, 0, this));
                    recyclerView.setLayoutManager(GLM);

                    FavoritesDbHelper myDataBaseHelper = new FavoritesDbHelper(HelperActivity.this);
                    ArrayList<Wallpaper> favList = myDataBaseHelper.getFavorites();
                    for (int i=0; i<favList.size(); i++) {
                        Wallpaper item = favList.get(i);
                        if (mod < 10) {
                            mod++;
                        } else {
                            mod = 1;
                        }
                        items.add(new Wallpaper(item.url, item.userName, item.pixLink, AppUtils.cardColor(mod)));
                    }
                    // Favourites are shown only when online; offline, the branch below replaces
                    // the list with a single error item.
                    if(AppUtils.isConnected(HelperActivity.this)) {
                        if (items.size() > 0) {
                            // The first banner goes after itemsPerAd - 1 wallpapers; with 5 per
                            // ad, the first slot is index 4.
                            nextAd = AppUtils.itemsPerAd(HelperActivity.this) - 1;
                            final int ITEMS_PER_AD = AppUtils.itemsPerAd(HelperActivity.this);
                            // Because each insertion grows the list, the bound moves too. With 5
                            // per ad and 9 favourites: i=4 inserts (size 10), i=9 inserts (size 10
                            // → 11), and i=14 stops. With exactly 4 favourites, i=4 equals the
                            // size, so a banner is appended at the end.
                            for (int i = nextAd; i <= items.size(); i += ITEMS_PER_AD) {
                                Display display = getWindowManager().getDefaultDisplay();
                                DisplayMetrics outMetrics = new DisplayMetrics();
                                display.getMetrics(outMetrics);
                                float widthPixels = outMetrics.widthPixels;
                                float density = outMetrics.density;
                                // Converts the screen width from pixels to dp: 1080 px at density
                                // 2.625 gives 411 dp for the inline adaptive banner width.
                                int adWidth = (int) (widthPixels / density);
                                ads.BannerSize adSize = ads.BannerSize.DEFAULT;
                                int maxHeight = AdUtil.getScreenDimension(HelperActivity.this, 0);
                                // A height of -1 from getScreenDimension yields the INVALID banner
                                // size; otherwise the banner is inline adaptive, capped at that
                                // height.
                                if (maxHeight == -1) {
                                    adSize = ads.BannerSize.INVALID;
                                } else {
                                    adSize = new ads.BannerSize(adWidth, 0);
                                    adSize.maxHeight = maxHeight;
                                    adSize.inlineAdaptive = true;
                                }

                                BannerView adView = new BannerView(HelperActivity.this);
                                adView.setAdSize(adSize);
                                adView.setAdUnitId(getString(R.string.large_banner_fav_id));

                                nextAd += ITEMS_PER_AD;
                                // The banner is inserted at i, so it shifts later wallpapers one
                                // place down; indexes after this point are adapter positions, not
                                // favourite positions.
                                items.add(i, adView);
                            }

                            final int finalChosen = ITEMS_PER_AD;
                            // The delay is three seconds, so the adapter set just below is
                            // attached before the first banner at index itemsPerAd - 1 is asked to
                            // load.
                            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                loadNativeAdAt(finalChosen - 1, items);
                            }, 3000);

                            WallpaperAdapter wallpaperAdapter = new WallpaperAdapter(items, this, recyclerView);
                            recyclerView.setAdapter(wallpaperAdapter);
                        } else {
                            // No favourites and online: the adapter gets a single ErrorItem
                            // telling the user how to add favourites.
                            items.add(new ErrorItem(R.drawable.no_fav, 0x11, "No favorite photos", "When you find photo you like, click Add to favorite (by click the heart icon) to see it here."));
                            WallpaperAdapter wallpaperAdapter = new WallpaperAdapter(items, this, recyclerView);
                            recyclerView.setAdapter(wallpaperAdapter);
                        }
                    }else{
                        // The list is cleared first, so any favourites loaded above are dropped
                        // and only the offline error item is shown.
                        items.clear();
                        items.add(new ErrorItem(R.drawable.no_internet,0x11,"No internet connection","You're offline. Check mobile data or Wi-Fi and try again."));
                        WallpaperAdapter wallpaperAdapter = new WallpaperAdapter(items, this, recyclerView);
                        recyclerView.setAdapter(wallpaperAdapter);
                    }
                    // Runs whether online or not; the viewer is rebuilt from whatever Wallpaper
                    // entries are now in items.
                    SharedPreferences uniqueRestartPrefs = getSharedPreferences("WALLPAPER_RESTART_PREF", MODE_PRIVATE);
                    if (uniqueRestartPrefs.getBoolean("from_favorites", false)) {
                        String savedImgUrl = uniqueRestartPrefs.getString("saved_img_url", null);
                        // Get forced scroll position if available
                        int forcedScrollPos = uniqueRestartPrefs.getInt("forced_scroll_pos", -1);
                        int savedScrollPosFav = uniqueRestartPrefs.getInt("fav_scroll_pos", 0);

                        if (savedImgUrl != null) {
                            String savedUserNamefav = uniqueRestartPrefs.getString("saved_user_name", "Unknown");
                            String savedPixLinkfav = uniqueRestartPrefs.getString("saved_pix_link", "");

                            // The saved keys are removed before the viewer is built, so a restore
                            // that throws is logged and not tried again on the next launch.
                            uniqueRestartPrefs.edit()
                                    .remove("saved_img_url")
                                    .remove("saved_img_list")
                                    .remove("saved_user_name")
                                    .remove("saved_pix_link")
                                    .remove("from_favorites")
                                    .remove("fav_scroll_pos")
                                    .apply();

                            Wallpaper wallpaper = new Wallpaper(savedImgUrl, savedUserNamefav, savedPixLinkfav, 0);
                            ArrayList<String> urljustList = new ArrayList<>();

                            // Extract URLs from current items in HelperActivity
                            for (Object item : items) {
                                if (item instanceof Wallpaper) {
                                    Wallpaper imgurownerList = (Wallpaper) item;
                                    urljustList.add(imgurownerList.url);
                                }
                            }

                            try {
                                ViewerController newImageViewer = new ViewerController(HelperActivity.this);
                                newImageViewer.setUrls(wallpaper);
                                newImageViewer.setFullImageList(urljustList);
                                newImageViewer.setIsFromFavorites(true);

                                FavoritesDbHelper dtb = new FavoritesDbHelper(HelperActivity.this);
                                if (dtb.isFavorite(savedImgUrl)) {
                                    newImageViewer.setFavIcon(R.drawable.ic_favorited);
                                } else {
                                    newImageViewer.setFavIcon(R.drawable.ic_favorite);
                                }

                                newImageViewer.prepareViews();

                                // If the saved URL is no longer among the favourites, the viewer
                                // opens at the first image.
                                int indexToUse = urljustList.indexOf(savedImgUrl);
                                if (indexToUse == -1) indexToUse = 0;
                                newImageViewer.setCurrentScrollPosition(indexToUse);

                                ViewerBuilder viewerHelper = new ViewerBuilder(HelperActivity.this, urljustList);
                                viewerHelper.viewer = newImageViewer;
                                viewerHelper.startPosition = indexToUse;
                                viewerHelper.favoriteCallback = new ViewerCallback(HelperActivity.this, urljustList, newImageViewer, dtb, 22);
                                viewerHelper.closeCallback = new ResultCallback(5, this);
                                viewerHelper.autoInit = false;
                                viewerHelper.show();

                                // A stored forced position wins over the position saved by
                                // onPause; with forced -1 and saved 12, the grid returns to 12.
                                final int targetScrollPos = (forcedScrollPos != -1) ? forcedScrollPos : savedScrollPosFav;

                                // The scroll runs 200 ms later on the main thread rather than
                                // straight away, after the viewer has been shown.
                                new Handler(Looper.getMainLooper()).postDelayed(new HelperDelayedTask(this, targetScrollPos, 0), 200);

                            } catch (Exception e) {
                                Log.e("HelperActivity", "Failed to restore", e);
                            }
                        }
                    }
                    break;
            }
        }else{
            Toast.makeText(HelperActivity.this,"Null extra",Toast.LENGTH_SHORT).show();
        }

        ImageView imgView = findViewById(R.id.imgBack);
        // Wired after the switch, so the back arrow works on either screen.
        imgView.setOnClickListener(new HelperClickListener(this, 2));


    }

    /**
     * On true, the result is RESULT_OK with "result" = "true", which MainActivity's
     * onActivityResult treats as a reason to restart itself; otherwise it is RESULT_CANCELED with
     * an empty intent. Either way the activity finishes.
     */
    public final void finishWithResult(boolean cameFromFav) {
        if (cameFromFav) {
            Intent intent = new Intent();
            intent.putExtra("result","true");

            setResult(RESULT_OK, intent);
            finish();
        } else {
            setResult(RESULT_CANCELED, new Intent());
            finish();
        }
    }


    /**
     * Walks forward from position in steps of itemsPerAd until it finds an ad view, and loads only
     * that one. It returns once position passes the end. The step must be positive, or the
     * recursion never ends.
     */
    public final void loadNativeAdAt(int position, final List<Object> items) {
        // Ends the recursion: once the position passes the end of the list, nothing is loaded.
        if (position >= items.size()) {
            return;
        }

        Object wallpaperItem = items.get(position);
        if (wallpaperItem instanceof BannerView) {
            BannerView nativeAd = (BannerView) wallpaperItem;

            // The listener is given the position and the shared list, so the ad's callbacks refer
            // to the same mixed list the adapter shows.
            nativeAd.setAdListener(new NativeAdListener(HelperActivity.this, position, items,0));
            ads.RequestBuilder adRequest = new ads.RequestBuilder(0);
            AdRequestData adManagerAdRequest = new AdRequestData(adRequest);
            nativeAd.loadAd(adManagerAdRequest);
        } else {
            // Steps by the current itemsPerAd, which matches the insertion spacing used in
            // onCreate; for 5 per ad it checks 4, 9, 14 and so on.
            loadNativeAdAt(position + AppUtils.itemsPerAd(HelperActivity.this), items);
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }




    @Override
    public void onBackPressed() {
        finishWithResult(lastSaved);
    }




    @Override
    public void onPause() {
        super.onPause();
        try {
            if (recyclerView != null && recyclerView.getLayoutManager() != null) {
                // The cast assumes the grid layout manager set in the favourites branch; any
                // exception is swallowed, leaving the previous saved position in place.
                int currentPos = ((GridLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                getSharedPreferences("WALLPAPER_RESTART_PREF", MODE_PRIVATE)
                        .edit().putInt("fav_scroll_pos", currentPos).apply();
            }
        } catch (Exception e) {}
    }


}
