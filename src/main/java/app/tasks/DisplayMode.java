package app.tasks;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;

/**
 * Applies the display mode stored by the settings mode card (HelperClickListener kind 0). Both
 * activities call it before super.onCreate; with nothing stored the system setting is followed.
 */
public final class DisplayMode {
    public static void apply(Activity activity) {
        AppCompatDelegate.setDefaultNightMode(activity.getSharedPreferences("sharedpref", Context.MODE_PRIVATE).getInt("mode", AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM));
    }
}
