/*
 * Caches the card and drawee views of a wallpaper tile, so each bind only sets the colour, the
 * image URI and a kind 0 ClickHandler without looking the views up again.
 */
package app.wallpapers.viewer;

import android.view.View;

import androidx.cardview.widget.CardView;

import com.facebook.drawee.view.SimpleDraweeView;

import androidx.recyclerview.widget.RecyclerView;

import vr.development.space.wallpapers.hd.R;

/**
 * onBindViewHolder sets the card colour and the image URI from a Wallpaper.
 */
public final class ImageViewHolder extends RecyclerView.ViewHolder {
    public final CardView cardView;
    public final SimpleDraweeView imageView;

    public ImageViewHolder(View view) {
        super(view);
        SimpleDraweeView imageView = (SimpleDraweeView) view.findViewById(R.id.image_id);
        this.imageView = imageView;
        this.cardView = (CardView) view.findViewById(R.id.myCard);
    }
}
