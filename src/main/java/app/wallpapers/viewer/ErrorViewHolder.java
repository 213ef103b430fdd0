/*
 * Caches the title, hint and icon views of an error row. WallpaperAdapter fills them from an
 * ErrorItem, parsing title and hint as HTML and applying the item's gravity to the hint.
 */
package app.wallpapers.viewer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import vr.development.space.wallpapers.hd.R;

public final class ErrorViewHolder extends RecyclerView.ViewHolder {
    public final TextView hintView;
    public final ImageView iconView;
    public final TextView titleView;

    public ErrorViewHolder(View view) {
        super(view);
        this.titleView = (TextView) view.findViewById(R.id.id_error_title);
        this.hintView = (TextView) view.findViewById(R.id.id_error_hint);
        this.iconView = (ImageView) view.findViewById(R.id.img_error);
    }
}
