/*
 * Shows a single-choice dialog of R.array.search_words with the stored "DefaultWord" checked. A
 * pick saves that word to "sharedpref", rewrites the hint and closes the dialog.
 * WallpaperGridFragment reads the word when it builds its view.
 */
package app.wallpapers.viewer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import java.util.Arrays;

import vr.development.space.wallpapers.hd.HelperActivity;
import vr.development.space.wallpapers.hd.R;

/**
 * The default search card: picks a word from R.array.search_words and stores it as "DefaultWord".
 */
public final class DefaultSearchClickListener implements View.OnClickListener {
    public final HelperActivity activity;
    public final TextView hint;

    public DefaultSearchClickListener(HelperActivity activity, TextView hint) {
        this.activity = activity;
        this.hint = hint;
    }

    @Override
    public final void onClick(View view) {
        SharedPreferences prefs = activity.getSharedPreferences("sharedpref", Context.MODE_PRIVATE);
        String[] words = activity.getResources().getStringArray(R.array.search_words);
        // indexOf gives -1 when no word is stored or the stored word has left the array, and -1
        // leaves no item checked.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.settings_default)
                .setSingleChoiceItems(words, Arrays.asList(words).indexOf(prefs.getString("DefaultWord", "")), (dialog, which) -> {
                    prefs.edit().putString("DefaultWord", words[which]).apply();
                    // The hint is a fixed English sentence, not a string resource.
                    hint.setText("Choose the default search. (current: " + words[which] + ")");
                    dialog.dismiss();
                })
                .show();
    }
}
