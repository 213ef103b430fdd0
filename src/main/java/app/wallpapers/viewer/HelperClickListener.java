/*
 * One listener class serves every settings entry and switches on the kind fixed at construction.
 * Most kinds start an outside intent. Kinds 0 and 7 write to "sharedpref", which DisplayMode and
 * the grids read later. Kind 2 closes the screen and hands back lastSaved.
 */
package app.wallpapers.viewer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.android.ump.UserMessagingPlatform;

import vr.development.space.wallpapers.hd.HelperActivity;
import vr.development.space.wallpapers.hd.R;

/**
 * The settings screen's clicks: 0 display mode, 1 ad settings, 2 back arrow, 3 recommend, 4 rate,
 * 5 feedback, 6 privacy policy, 7 grid columns.
 */
public final class HelperClickListener implements View.OnClickListener {
    public final HelperActivity activity;
    public final int kind;

    public HelperClickListener(HelperActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        HelperActivity activity = this.activity;
        SharedPreferences prefs = activity.getSharedPreferences("sharedpref", Context.MODE_PRIVATE);
        String packageName = activity.getPackageName();
        switch (kind) {
            case 0: {
                // Stores the opposite of what is shown now; DisplayMode.apply sets it as the screen is rebuilt.
                boolean night = (activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
                // For example, when the night bit is set now, MODE_NIGHT_NO is stored.
                prefs.edit().putInt("mode", night ? AppCompatDelegate.MODE_NIGHT_NO : AppCompatDelegate.MODE_NIGHT_YES).apply();
                activity.recreate();
                return;
            }
            case 1:
                // The error callback is empty, so a form error is dropped.
                UserMessagingPlatform.showPrivacyOptionsForm(activity, formError -> {});
                return;
            case 2:
                // lastSaved is set by ViewerCallback when a favourite changes inside this
                // activity.
                activity.finishWithResult(activity.lastSaved);
                return;
            case 3: {
                Intent send = new Intent(Intent.ACTION_SEND);
                send.setType("text/plain");
                // The share text is the store page link for this app's package name.
                send.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + packageName);
                activity.startActivity(send);
                return;
            }
            case 4:
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                return;
            case 5:
                // SENDTO with a mailto URI offers only mail apps, addressed to
                // R.string.feedback_email.
                activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + activity.getString(R.string.feedback_email))));
                return;
            case 6:
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.privacy_url))));
                return;
            // Handles kind 7 and every kind value not matched above.
            default: {
                // Offers 2, 3 or 4 columns; the favourites grid reads "spanCount" when it opens.
                String[] counts = {"2", "3", "4"};
                new AlertDialog.Builder(activity)
                        .setTitle(R.string.settings_span)
                        .setSingleChoiceItems(counts, prefs.getInt("spanCount", 2) - 2, (dialog, which) -> {
                            // Maps the index back to a count: index 2 stores 4 columns. It takes
                            // effect when a grid next builds its view.
                            prefs.edit().putInt("spanCount", which + 2).apply();
                            dialog.dismiss();
                        })
                        .show();
            }
        }
    }
}
