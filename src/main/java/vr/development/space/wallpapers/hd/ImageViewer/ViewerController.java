/*
 * Runs the viewer's overlay and its actions. Close dismisses the dialog that ViewerBuilder stored,
 * and share posts TaskRunner 10 with the current item's URL. Set opens a dialog whose radio group
 * picks home, lock or both, loads the preview on the background thread, posts it as TaskRunner 11
 * and hands the apply click to ClickHandler 1. handleAction saves restart prefs, then
 * applyWallpaper downloads and sets the image off the main thread, posting TaskRunner 12 on
 * success or a toast on failure. Static fields share the open controller, the interstitial, its
 * loading flag and one background thread across instances.
 */
package vr.development.space.wallpapers.hd.ImageViewer;

import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import app.tasks.TaskRunner;
import app.wallpapers.viewer.ClickHandler;
import app.wallpapers.viewer.Wallpaper;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import viewholders.ViewHolderArgs;

import vr.development.space.wallpapers.hd.R;

/**
 * The overlay over the viewer's pager (user name, page link, and the close, favourite,
 * set-wallpaper and share buttons), with the state of the image shown and its actions.
 */
public final class ViewerController extends FrameLayout {
    /** The controller of the open viewer, or null. */
    public static ViewerController current;
    /** Set-wallpaper clicks, counted by ClickHandler for the interstitial. */
    public static int openCount;
    /**
     * The loaded interstitial, shared by every controller; loadInterstitial fills it and
     * DialogHolder clears it once the ad is dismissed or fails to show.
     */
    public static InterstitialAd interstitialAd;
    /**
     * True from the start of a load until either load callback runs.
     */
    public static boolean adLoading;
    /**
     * A single thread, so preview fetches, wallpaper sets and share downloads run one at a time in
     * the order submitted.
     */
    static final ExecutorService BACKGROUND = Executors.newSingleThreadExecutor();

    public final Context context;
    public final Activity activity;
    /**
     * Background results come back to the UI thread through this handler.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public Bitmap currentBitmap;
    public Wallpaper currentItem;
    public int scrollPosition;
    /** WallpaperManager.FLAG_SYSTEM, FLAG_LOCK or both. */
    public int wallpaperTarget;
    /**
     * Must be set through setFullImageList before handleAction, which joins it into the saved
     * prefs.
     */
    ArrayList<String> urls;
    boolean fromFavorites;
    /**
     * Filled by ViewerBuilder.show; close() needs it.
     */
    Dialog dialog;
    final TextView userView;
    final TextView linkView;
    final ImageButton favButton;

    public ViewerController(Context context) {
        super(context);
        this.context = context;
        // The context must be an Activity; otherwise this cast throws.
        activity = (Activity) context;
        // Inflated with attachToRoot true, so the overlay's views become children of this
        // FrameLayout and the lookups below find them.
        LayoutInflater.from(context).inflate(R.layout.viewer_overlay, this, true);
        userView = findViewById(R.id.viewer_user);
        linkView = findViewById(R.id.viewer_link);
        favButton = findViewById(R.id.viewer_fav);
        findViewById(R.id.viewer_close).setOnClickListener(v -> close());
        findViewById(R.id.viewer_set).setOnClickListener(v -> showSetDialog());
        // currentItem is read at click time, so the share uses whichever item setUrls stored last.
        findViewById(R.id.viewer_share).setOnClickListener(v -> mainHandler.post(new TaskRunner(10, this, currentItem.url)));
    }

    /**
     * Only stores the item; prepareViews, share and set read its fields.
     */
    public void setUrls(Wallpaper item) {
        currentItem = item;
    }

    public void setFullImageList(ArrayList<String> urls) {
        this.urls = urls;
    }

    public void setFavIcon(int drawableRes) {
        favButton.setImageResource(drawableRes);
    }

    /**
     * Needs currentItem, so setUrls must come first.
     */
    public void prepareViews() {
        userView.setText(currentItem.userName);
        linkView.setText(currentItem.pixLink);
    }

    public void refresh() {
        prepareViews();
    }

    public void setCurrentScrollPosition(int position) {
        scrollPosition = position;
    }

    public void setIsFromFavorites(boolean fromFavorites) {
        this.fromFavorites = fromFavorites;
    }

    public void runInBackground(Runnable task) {
        BACKGROUND.execute(task);
    }

    /** False once the host activity is finishing or destroyed: late results are dropped then. */
    public boolean isActive() {
        return !activity.isFinishing() && !activity.isDestroyed();
    }

    public void close() {
        dialog.dismiss();
    }

    /** The decoded image at url, or null when it cannot be read. */
    public Bitmap fetch(String url) {
        // Opens a network stream on the calling thread, so callers here run it on BACKGROUND; the
        // stream closes on every path, and any exception, such as a malformed URL or a lost
        // connection, gives null, as does data BitmapFactory cannot decode.
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    void showSetDialog() {
        Dialog setDialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        setDialog.setContentView(R.layout.dialog_set_wallpaper);
        // Reset to both targets each time the dialog opens; the radio listener narrows it, for
        // example choosing target_home leaves FLAG_SYSTEM only.
        wallpaperTarget = WallpaperManager.FLAG_SYSTEM | WallpaperManager.FLAG_LOCK;
        ((RadioGroup) setDialog.findViewById(R.id.set_target)).setOnCheckedChangeListener((group, id) ->
                wallpaperTarget = id == R.id.target_home ? WallpaperManager.FLAG_SYSTEM
                        : id == R.id.target_lock ? WallpaperManager.FLAG_LOCK
                        : WallpaperManager.FLAG_SYSTEM | WallpaperManager.FLAG_LOCK);
        setDialog.findViewById(R.id.set_apply).setOnClickListener(new ClickHandler(1, this, setDialog));
        setDialog.show();
        ViewHolderArgs args = new ViewHolderArgs(this, setDialog.findViewById(R.id.set_preview), setDialog);
        // The URL is taken now, so a page change during the download cannot swap the preview.
        String url = currentItem.url;
        // The fetch runs on the background thread and its result, null on failure, reaches
        // TaskRunner 11 on the main thread.
        runInBackground(() -> mainHandler.post(new TaskRunner(11, args, fetch(url))));
    }

    /** Saves what the restore blocks need to reopen the viewer after the restart, then applies. */
    public void handleAction(String url, int position, Dialog setDialog) {
        // Written before the apply starts; the list is joined with ###, so [a, b] is saved as
        // a###b, and from_favorites and forced_scroll_pos are the keys MainCloseCallback later
        // removes.
        activity.getSharedPreferences("WALLPAPER_RESTART_PREF", Context.MODE_PRIVATE).edit()
                .putString("saved_img_url", url)
                .putString("saved_img_list", TextUtils.join("###", urls))
                .putString("saved_user_name", currentItem.userName)
                .putString("saved_pix_link", currentItem.pixLink)
                .putBoolean("from_favorites", fromFavorites)
                .putInt("forced_scroll_pos", position)
                .apply();
        // The target comes from the set dialog's radio group, not from a parameter.
        applyWallpaper(url, wallpaperTarget, setDialog);
    }

    public void applyWallpaper(String url, int target, Dialog setDialog) {
        setDialog.dismiss();
        Dialog loading = new Dialog(activity);
        loading.setContentView(new ProgressBar(activity));
        // The progress dialog cannot be cancelled while the set runs; the failure path dismisses
        // it, and on success it is passed to TaskRunner 12.
        loading.setCancelable(false);
        loading.show();
        runInBackground(() -> {
            try {
                // 0 means the wallpaper service refused the image; it throws nothing then.
                if (WallpaperManager.getInstance(activity).setBitmap(fetch(url), null, true, target) == 0) {
                    throw new IOException("Wallpaper not set");
                }
                mainHandler.post(new TaskRunner(12, this, loading));
            } catch (Exception e) {
                mainHandler.post(() -> {
                    loading.dismiss();
                    Toast.makeText(activity, R.string.set_failed, Toast.LENGTH_SHORT).show();
                });
            }
        });
    }

    public void loadInterstitial() {
        // Set before the request so callers can see that a load is under way.
        adLoading = true;
        adloader.InterstitialLoader.load(context, context.getString(R.string.interstitial_id),
                new ads.AdRequestData(new ads.RequestBuilder(0)), new adloader.LoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                        adLoading = false;
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        adLoading = false;
                    }
                });
    }

    public static void launchShare(ViewerController controller, Intent intent) {
        controller.activity.startActivity(Intent.createChooser(intent, controller.context.getString(R.string.share_title)));
    }
}
