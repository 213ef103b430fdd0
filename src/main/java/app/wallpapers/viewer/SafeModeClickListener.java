/*
 * Opens a single-choice dialog over modes with currentIndex checked. A pick updates currentIndex,
 * saves it to "sharedpref", puts the mode's text in the hint and closes the dialog.
 * WallpaperGridFragment adds safesearch to its next request when the stored value is 1.
 */
package app.wallpapers.viewer;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import vr.development.space.wallpapers.hd.HelperActivity;
import vr.development.space.wallpapers.hd.R;

/**
 * The safe mode card: picks one of the two modes and stores its index as "safeModeId".
 */
public final class SafeModeClickListener implements View.OnClickListener {
    public final HelperActivity activity;
    public final String[] modes;
    public int currentIndex;
    public final TextView hint;

    public SafeModeClickListener(HelperActivity activity, String[] modes, int currentIndex, TextView hint) {
        this.activity = activity;
        this.modes = modes;
        this.currentIndex = currentIndex;
        this.hint = hint;
    }

    @Override
    public final void onClick(View view) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.settings_safe)
                .setSingleChoiceItems(modes, currentIndex, (dialog, which) -> {
                    // Kept in the field so that reopening the dialog checks the last pick without
                    // reading preferences again.
                    currentIndex = which;
                    activity.getSharedPreferences("sharedpref", Context.MODE_PRIVATE).edit().putInt("safeModeId", which).apply();
                    hint.setText(modes[which]);
                    dialog.dismiss();
                })
                .show();
    }
}
