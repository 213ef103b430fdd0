package androidx.recyclerview.widget;

import android.view.View;

/**
 * Reaches RecyclerView's package-private child-detach dispatch: the recycler's own hook, the
 * adapter's onViewDetachedFromWindow and every OnChildAttachStateChangeListener.
 */
public final class RecyclerViewBridge {
    public static void dispatchChildDetached(RecyclerView recyclerView, View child) {
        recyclerView.dispatchChildDetached(child);
    }
}
