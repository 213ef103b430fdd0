/*
 * Routes clicks from two sources through one listener, with kind choosing the branch. Kind 0 is
 * bound by WallpaperAdapter to each wallpaper tile, with the adapter as target and the tile URL as
 * payload. A tap advances the adapter's interstitial and review counters, and may show the
 * interstitial or launch the in-app review flow. It then rebuilds the adapter's URL list and opens
 * a new ViewerBuilder on it, with a ViewerBridge as page listener. Any other kind takes a
 * ViewerController and a Dialog, and uses the class-wide openCount to decide whether the
 * interstitial replaces the controller's action.
 */
package app.wallpapers.viewer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;

import java.util.ArrayList;
import java.util.List;

import vr.development.space.wallpapers.hd.ImageViewer.DialogHolder;
import vr.development.space.wallpapers.hd.ImageViewer.ViewerBuilder;
import vr.development.space.wallpapers.hd.ImageViewer.ViewerController;

public final class ClickHandler implements View.OnClickListener {
    /**
     * Fixes how target and payload are cast. 0 expects a WallpaperAdapter and a String URL, and
     * every other value expects a ViewerController and a Dialog; a mismatch fails with
     * ClassCastException.
     */
    public final int kind;
    public final Object target;
    public final Object payload;

    public ClickHandler(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                // Wallpaper tile tap — show interstitial every 10 clicks, request review
                // every 7 clicks, then open the full-screen image viewer.
                WallpaperAdapter adapter = (WallpaperAdapter) target;
                String imageUrl = (String) payload;
                Context context = adapter.context;

                // Pre-increments, so the tenth tap reaches loadThreshold (10). The counter resets
                // only when an ad is shown, so while interstitialAd is null it keeps climbing and
                // the first tap after an ad is held shows it.
                int clicks = ++adapter.interstitialCounter;
                InterstitialAd interstitial = adapter.interstitialAd;
                if (interstitial != null && clicks >= adapter.loadThreshold) {
                    interstitial.show((Activity) context);
                    adapter.interstitialCounter = 0;
                }

                // Follows the same pattern against adInterval (7), so the seventh tap starts the
                // review flow; this block does not reset reviewCounter.
                clicks = ++adapter.reviewCounter;
                review.ReviewData reviewManager = adapter.reviewManager;
                if (reviewManager != null && clicks >= adapter.adInterval) {
                    holders.CompositeHelper reviewFlow = adapter.reviewFlow;
                    Activity activity = (Activity) context;
                    reviewFlow.getClass();
                    review.ReviewDataImpl reviewInfo = (review.ReviewDataImpl) reviewManager;
                    playtasks.PlayTask task;
                    if (reviewInfo.isNoOp) {
                        task = playtasks.Tasks.forResult(null);
                    } else {
                        // The Play Core wrapper activity hosts the review dialog. It gets the
                        // confirmation intent, the caller's system UI visibility flags, and a
                        // result receiver that completes taskSource on the handler kept in
                        // reviewFlow.secondary.
                        Intent intent = new Intent(activity, PlayCoreDialogWrapperActivity.class);
                        intent.putExtra("confirmation_intent", reviewInfo.confirmationIntent);
                        intent.putExtra("window_flags", activity.getWindow().getDecorView().getWindowSystemUiVisibility());
                        playtasks.PlayTaskSource taskSource = new playtasks.PlayTaskSource();
                        intent.putExtra("result_receiver", new review.ReviewResultReceiver((Handler) reviewFlow.secondary, taskSource));
                        activity.startActivity(intent);
                        task = taskSource.task;
                    }
                    task.addOnCompleteListener(new ReviewFlowListener(adapter, 1));
                }

                ArrayList<String> imageUrls = adapter.imageUrls;
                List<Object> items = adapter.items;
                // With no items the viewer is not opened, but both counters have already advanced
                // and an ad or review may already be showing.
                if (items == null) {
                    break;
                }
                // The list holds Wallpaper URLs only, so viewer pages do not line up with
                // adapter positions. ViewerBridge maps them back by URL.
                imageUrls.clear();
                // Example: items [Wallpaper a, BannerView, Wallpaper b] give imageUrls [a, b], so
                // tapping b opens page 1 while b sits at adapter position 2.
                for (Object obj : items) {
                    if (obj instanceof Wallpaper) {
                        imageUrls.add(((Wallpaper) obj).url);
                    }
                }
                adapter.viewerHost = new ViewerController(context);
                ViewerBuilder imageViewer = new ViewerBuilder(context, imageUrls);
                adapter.imageViewer = imageViewer;
                imageViewer.autoDismiss = false;
                imageViewer.pageListener = new ViewerBridge(adapter);
                imageViewer.callback = new listeners.ViewerCallback(6, adapter);
                imageViewer.startPosition = imageUrls.indexOf(imageUrl);
                ViewerBuilder viewer = adapter.imageViewer;
                viewer.overlay = adapter.viewerHost;
                viewer.show();
                break;
            }
            default: {
                // Every fifth click (starting with the second) shows the interstitial
                // instead of running the action right away.
                ViewerController controller = (ViewerController) target;
                Dialog dialog = (Dialog) payload;
                Context context = controller.context;
                int opens = ViewerController.openCount;
                if ((ViewerController.openCount = opens + 1) > 1) {
                    opens--;
                    // Example: openCount 1 becomes 2 and opens becomes 0, which passes; openCount
                    // 6 becomes 7 and opens becomes 5, which also passes; counts 2 to 5 fall
                    // through.
                    if (opens % 5 == 0) {
                        InterstitialAd interstitial = ViewerController.interstitialAd;
                        if (interstitial != null && (context instanceof Activity)) {
                            interstitial.setFullScreenContentCallback(new DialogHolder(controller, dialog));
                            ViewerController.interstitialAd.show((Activity) context);
                            break;
                        }
                    }
                }
                // Starts loading an interstitial when none is held and no load is in flight, so a
                // later eligible click has one to show.
                if (ViewerController.interstitialAd == null && !ViewerController.adLoading) {
                    controller.loadInterstitial();
                }
                controller.handleAction(controller.currentItem.url, controller.scrollPosition, dialog);
                break;
            }
        }
    }
}
