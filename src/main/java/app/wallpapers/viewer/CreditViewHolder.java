/*
 * Keeps the adapter that created it and, at construction, attaches a CreditClickListener of kind 1
 * holding this holder to the credit image.
 */
package app.wallpapers.viewer;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import vr.development.space.wallpapers.hd.R;

public final class CreditViewHolder extends RecyclerView.ViewHolder {
    public final WallpaperAdapter adapter;

    public CreditViewHolder(final WallpaperAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        ((ImageView) view.findViewById(R.id.credit_img))
                .setOnClickListener(new CreditClickListener(1, this));
    }
}
