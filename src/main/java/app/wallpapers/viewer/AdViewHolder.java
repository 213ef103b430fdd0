package app.wallpapers.viewer;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * itemView is the item_ad FrameLayout that the bound banner is added to.
 */
public final class AdViewHolder extends RecyclerView.ViewHolder {
    public AdViewHolder(View view) {
        super(view);
    }
}
