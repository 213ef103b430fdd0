/*
 * Builds and shows the full-screen image viewer as a dialog: a ViewPager whose adapter makes one
 * SimpleDraweeView per URL, with the chosen ViewerController laid over it. show picks the
 * controller, the favourite click handler and the page listener from whichever fields were filled,
 * and reports the start page once. It registers the controller as ViewerController.current until
 * the dialog is dismissed, when closeCallback, if set, runs.
 */
package vr.development.space.wallpapers.hd.ImageViewer;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

import listeners.ViewerCallback;

/**
 * Opens the full-screen viewer: a pager over the URLs with the controller's overlay on top. The
 * grid fills overlay, callback and pageListener; the restore paths fill viewer, favoriteCallback
 * and closeCallback. A restored viewer has no page listener, so its favourite callback follows
 * the pages.
 */
public final class ViewerBuilder {
    final Context context;
    final ArrayList<String> urls;
    public boolean autoDismiss;
    public boolean autoInit;
    public int startPosition;
    public OnPageSelectedListener pageListener;
    public ViewerCallback callback;
    public ViewerCallback favoriteCallback;
    public OnViewerClosed closeCallback;
    public ViewerController overlay;
    public ViewerController viewer;

    public ViewerBuilder(Context context, ArrayList<String> urls) {
        this.context = context;
        this.urls = urls;
    }

    public void show() {
        // overlay wins over viewer; one of the two must be set, because controller.favButton is
        // used below.
        ViewerController controller = overlay != null ? overlay : viewer;
        ViewerCallback favorite = callback != null ? callback : favoriteCallback;
        // With no page listener the favourite callback takes page events too, so a ViewerCallback
        // serves both as an OnPageSelectedListener and as the button's click listener.
        OnPageSelectedListener pages = pageListener != null ? pageListener : favorite;
        ViewPager pager = new ViewPager(context);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object page) {
                return view == page;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                SimpleDraweeView page = new SimpleDraweeView(context);
                page.setImageURI(Uri.parse(urls.get(position)));
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object page) {
                container.removeView((View) page);
            }
        });
        // The jump to startPosition happens before the change listener is attached, so the pager
        // does not report it; the explicit call below reports the start page once.
        pager.setCurrentItem(startPosition, false);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                pages.onPageSelected(position);
            }
        });
        pages.onPageSelected(startPosition);
        controller.favButton.setOnClickListener(favorite);

        FrameLayout root = new FrameLayout(context);
        root.addView(pager);
        // Added after the pager so the overlay draws on top of the images.
        root.addView(controller);
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(root);
        // closeCallback is read when the dialog is dismissed, not when show runs.
        dialog.setOnDismissListener(d -> {
            ViewerController.current = null;
            if (closeCallback != null) {
                closeCallback.onClosed();
            }
        });
        // close() dismisses through this field.
        controller.dialog = dialog;
        ViewerController.current = controller;
        dialog.show();
    }
}
