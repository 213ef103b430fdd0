/*
 * Feeds a RecyclerView from a shared list of mixed items, choosing a layout per item type and
 * binding wallpapers, banner views and error entries. Construction starts two asynchronous
 * requests: an interstitial load and an in-app review info request. Their results land in fields
 * that ClickHandler reads, along with the click counters, on each tile tap. ClickHandler also
 * fills imageUrls and the viewer fields when a tile opens the viewer. ViewerBridge then reads and
 * updates those fields as pages change, using indexOfUrl to map each page back to an adapter
 * position.
 */
package app.wallpapers.viewer;

import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import vr.development.space.wallpapers.hd.HelperActivity;
import vr.development.space.wallpapers.hd.ImageViewer.ViewerBuilder;
import vr.development.space.wallpapers.hd.ImageViewer.ViewerController;
import vr.development.space.wallpapers.hd.R;

/**
 * Items are mixed: Wallpaper is type 1, BannerView type 2, ErrorItem type 4, and anything else
 * gets the loading layout.
 */
public final class WallpaperAdapter extends RecyclerView.Adapter<ViewHolder> {
    public final Context context;
    /**
     * This is the caller's list itself, not a copy, so its changes are seen here; ClickHandler and
     * ViewerBridge index into it too.
     */
    public final List<Object> items;
    public final RecyclerView recyclerView;
    /**
     * Holds only Wallpaper URLs, in list order. ClickHandler rebuilds it on each tile tap, and
     * viewer page numbers index it rather than items.
     */
    public final ArrayList<String> imageUrls = new ArrayList<>();
    public final boolean fromFavorites;

    public ViewerBuilder imageViewer;
    /**
     * Last viewer page index, set by ViewerBridge.onPageSelected.
     */
    public int position;
    public ViewerController viewerHost;

    public InterstitialAd interstitialAd;
    public final int loadThreshold = 10;
    /**
     * ClickHandler compares the tap counters with loadThreshold and adInterval.
     */
    public int interstitialCounter = 0;
    public review.ReviewData reviewManager;
    public final int adInterval = 7;
    public int reviewCounter = 0;
    public holders.CompositeHelper reviewFlow;

    public WallpaperAdapter(ArrayList<Object> items, Context context, RecyclerView recyclerView) {
        this.items = items;
        this.context = context;
        this.recyclerView = recyclerView;
        this.fromFavorites = false;
        initInterstitialAd();
        initReviewFlow();
    }

    public WallpaperAdapter(ArrayList<Object> items, HelperActivity context, RecyclerView recyclerView) {
        this.items = items;
        this.context = context;
        this.recyclerView = recyclerView;
        // This flag is the only difference from the other constructor; it reaches the viewer
        // through setIsFromFavorites.
        this.fromFavorites = true;
        initInterstitialAd();
        initReviewFlow();
    }

    public void initReviewFlow() {
        Context con = context;
        Context applicationContext = con.getApplicationContext();
        // Prefers the application context, falling back to the given one when
        // getApplicationContext returns null.
        Context context = applicationContext != null ? applicationContext : con;
        review.ReviewClient newClient = new review.ReviewClient(context);
        this.reviewFlow = new holders.CompositeHelper(newClient);
        review.ReviewClient client = (review.ReviewClient) this.reviewFlow.primary;
        Object[] logArgs = new Object[1];
        logArgs[0] = client.packageName;
        playcore.PlayLogger logger = review.ReviewClient.logger;
        logger.info("requestInAppReview (%s)", logArgs);
        playcore.ServiceConnector manager = client.connector;
        playtasks.PlayTask task;
        // Without a service connector, Play Store is unavailable: no request is sent, and a task
        // already failed with a StatusException of code -1 is created in its place.
        if (manager == null) {
            Object[] emptyArgs = new Object[0];
            if (Log.isLoggable("PlayCore", 6)) {
                Log.e("PlayCore", playcore.PlayLogger.format(logger.tag, "Play Store app is either not installed or not the official version", emptyArgs));
            }
            Locale locale = Locale.getDefault();
            Integer errorCode = -1;
            HashMap messages = reviewerrors.ReviewErrorCodes.messages;
            Integer key = -1;
            // If ReviewErrorCodes has no entry for -1, the text after the code is empty; otherwise
            // it is that entry's message followed by a reference naming the error.
            String message = String.format(locale, "Review Error(%d): %s", errorCode,
                    !messages.containsKey(key) ? ""
                    : (String) messages.get(key)
                    + " (https://developer.android.com/reference/com/google/android/play/core/review/model/ReviewErrorCode.html#"
                    + ((String) reviewerrors.ReviewErrorCodes.names.get(key)) + ")");
            Status status = new Status(-1, message, null, null);
            apierrors.StatusException apiException = new apierrors.StatusException(status);

            task = new playtasks.PlayTask();
            task.setException(apiException);
        } else {
            playtasks.PlayTaskSource taskSource = new playtasks.PlayTaskSource();
            review.RequestReviewTask runnable = new review.RequestReviewTask(client, taskSource, taskSource);
            playcore.ServiceTask runnable2 = new playcore.ServiceTask(manager, taskSource, taskSource, runnable);
            // The request runs on the connector's handler thread and completes taskSource, whose
            // task is then used.
            manager.getHandler().post(runnable2);
            task = taskSource.task;
        }
        // Either way, the outcome reaches ReviewFlowListener of kind 0.
        task.addOnCompleteListener(new ReviewFlowListener(this, 0));
    }

    public void initInterstitialAd() {
        ads.RequestBuilder requestBuilder = new ads.RequestBuilder(0);
        ads.AdRequestData adRequest = new ads.AdRequestData(requestBuilder);
        String adUnitId = context.getString(R.string.interstitial_id);
        // Loading is asynchronous; InterstitialLoadCallback receives this adapter.
        adloader.InterstitialLoader.load(context, adUnitId, adRequest, new InterstitialLoadCallback(this));
    }

    @Override
    public long getItemId(int position) {
        return -1;
    }

    @Override
    public int getItemViewType(int position) {
        // Anything unmatched, including null, gets type 0 and therefore the loading layout.
        Object obj = items.get(position);
        if (obj instanceof Wallpaper) {
            return 1;
        } else if (obj instanceof ads.BannerView) {
            return 2;
        } else if (obj instanceof ErrorItem) {
            return 4;
        }
        return 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(parent.getContext());
        View mItemView;
        if (viewType == 1) {
            mItemView = mInflater.inflate(R.layout.item_layout, parent, false);
            return new ImageViewHolder(mItemView);
        }
        if (viewType == 2) {
            mItemView = mInflater.inflate(R.layout.item_ad, parent, false);
            return new AdViewHolder(mItemView);
        }
        if (viewType == 3) {
            mItemView = mInflater.inflate(R.layout.credit_layout, parent, false);
            return new CreditViewHolder(this, mItemView);
        }
        if (viewType == 4) {
            mItemView = mInflater.inflate(R.layout.error_item, parent, false);
            return new ErrorViewHolder(mItemView);
        }
        mItemView = mInflater.inflate(R.layout.loading_layout, parent, false);
        return new LoadingViewHolder(mItemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int index) {
        int type = holder.getItemViewType();
        final List<Object> list = items;
        if (type == 1) {
            ImageViewHolder vh = (ImageViewHolder) holder;
            SimpleDraweeView iv = vh.imageView;
            Wallpaper item = (Wallpaper) list.get(index);
            String url = item.url;
            // colorRes is a resource id that is resolved to a colour on every bind.
            vh.cardView.setCardBackgroundColor(context.getResources().getColor(item.colorRes));
            iv.setImageURI(android.net.Uri.parse(url));
            // A new listener on each bind carries this tile's URL, so a recycled holder opens the
            // right image.
            iv.setOnClickListener(new ClickHandler(0, this, url));
        } else if (type == 2) {
            AdViewHolder adHolder = (AdViewHolder) holder;
            View adView = (ads.BannerView) list.get(index);
            final ViewGroup vg = (ViewGroup) adHolder.itemView;
            // A recycled holder may still contain the banner it showed before, so it is emptied
            // first.
            if (vg.getChildCount() > 0) {
                vg.removeAllViews();
            }
            final View finalAdView = adView;
            // A View can have only one parent, and addView throws if the view already has one; the
            // banner may still sit in another holder.
            if (finalAdView.getParent() != null) {
                ((ViewGroup) finalAdView.getParent()).removeView(finalAdView);
            }
            vg.addView(finalAdView);
        } else if (type == 4) {
            ErrorViewHolder errorHolder = (ErrorViewHolder) holder;
            TextView tv = errorHolder.hintView;
            ErrorItem error = (ErrorItem) list.get(index);
            errorHolder.iconView.setImageResource(error.iconRes);
            // Title and hint are parsed as HTML, so items can carry markup.
            errorHolder.titleView.setText(Html.fromHtml(error.title, 63));
            tv.setText(Html.fromHtml(error.hint, 63));
            tv.setGravity(error.gravity);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onViewRecycled(ViewHolder holder) {
        View itemView = holder.itemView;
        itemView.clearFocus();
    }

    /**
     * This scans linearly and returns the first Wallpaper whose URL matches, or -1 when none
     * does.
     */
    public static int indexOfUrl(WallpaperAdapter owner, String url) {
        // Scans linearly on each call, and ViewerBridge calls it on every page change.
        List<Object> items = owner.items;
        for (int i = 0; i < items.size(); i++) {
            // Non-wallpaper entries are skipped but still counted, so the returned index includes
            // banners and error rows before it, unlike positions in imageUrls.
            if (items.get(i) instanceof Wallpaper && ((Wallpaper) items.get(i)).url.equals(url)) {
                return i;
            }
        }
        return -1;
    }
}
