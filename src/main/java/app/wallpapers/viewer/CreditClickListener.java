/*
 * Opens the URL in R.string.api_base_url with an ACTION_VIEW intent, using the holder's adapter
 * context.
 */
package app.wallpapers.viewer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import vr.development.space.wallpapers.hd.R;

/** Kind 1: a tap on the credit image opens the image source's site. */
public final class CreditClickListener implements View.OnClickListener {
    final CreditViewHolder holder;

    public CreditClickListener(int kind, Object holder) {
        // The kind argument is not kept; holder must be a CreditViewHolder, or this cast throws.
        this.holder = (CreditViewHolder) holder;
    }

    @Override
    public void onClick(View view) {
        Context context = holder.adapter.context;
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.api_base_url))));
    }
}
