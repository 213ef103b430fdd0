/*
 * A ViewHolder that only wraps the given view, with no binding of its own.
 */
package app.wallpapers.viewer;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class LoadingViewHolder extends RecyclerView.ViewHolder {
    public LoadingViewHolder(View view) {
        super(view);
    }
}
