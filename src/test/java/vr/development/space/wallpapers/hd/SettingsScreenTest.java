/*
 * Robolectric tests for the settings screen of HelperActivity, opened with toWhere "ToSettings"
 * and a coll_id. Cards either start an external intent, checked by action and data, or open a
 * choice dialog whose second item is stored in "sharedpref" with a hint update. The night-mode
 * card recreates the activity, so the controller is kept to reach the new instance. Only coll_id
 * "scrollToBottom" scrolls the page down to the version line.
 */
package vr.development.space.wallpapers.hd;

import static androidx.appcompat.app.AppCompatDelegate.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.widget.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {

    private HelperActivity activity;
    private org.robolectric.android.controller.ActivityController<HelperActivity> controller;

    private HelperActivity settings(String collId) {
        Intent intent = new Intent().putExtra("toWhere", "ToSettings").putExtra("coll_id", collId);
        // The controller is kept so the recreated activity can be reached after a mode change.
        return activity = (controller = Robolectric.buildActivity(HelperActivity.class, intent)).setup().get();
    }

    private Intent started(int card, String action) {
        activity.findViewById(card).performClick();
        // Takes the intent the card click just started.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(action, intent.getAction());
        return intent;
    }

    private SharedPreferences pick(int card) {
        activity.findViewById(card).performClick();
        // Item 1 is the second choice in the dialog the card opened.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        return activity.getSharedPreferences("sharedpref", 0);
    }

    @Test
    public void cardsStartTheirIntentsOrStoreTheChoice() throws Exception {
        settings("settings");
        String pkg = activity.getPackageName();
        assertEquals("https://play.google.com/store/apps/details?id=" + pkg,
                started(R.id.id_card_recommend, Intent.ACTION_SEND).getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("market://details?id=" + pkg, started(R.id.id_card_rate, Intent.ACTION_VIEW).getDataString());
        assertEquals("mailto:" + activity.getString(R.string.feedback_email),
                started(R.id.id_card_feedback, Intent.ACTION_SENDTO).getDataString());
        assertEquals(activity.getString(R.string.privacy_url), started(R.id.id_card_privacy, Intent.ACTION_VIEW).getDataString());
        // The span dialog's second choice stores 3 (2 is the default when unset).
        assertEquals(3, pick(R.id.ic_card_span).getInt("spanCount", 2));
        assertEquals(1, pick(R.id.ic_card_safe).getInt("safeModeId", 0));
        assertEquals("Show only images suitable for all ages.", ((TextView) activity.findViewById(R.id.id_safe_hint)).getText());
        String word = activity.getResources().getStringArray(R.array.search_words)[1];
        // The default-word dialog stores search_words[1] and shows it in the hint.
        assertEquals(word, pick(R.id.ic_card_default).getString("DefaultWord", ""));
        assertEquals("Choose the default search. (current: " + word + ")", ((TextView) activity.findViewById(R.id.id_default_hint)).getText());
        // Earlier tests' activities are never destroyed; AppCompat would recreate them on a mode change.
        java.lang.reflect.Field delegates = androidx.appcompat.app.AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
        delegates.setAccessible(true);
        ((java.util.Collection<?>) delegates.get(null)).clear();
        activity.findViewById(R.id.ic_card_mode).performClick();
        // Idling lets AppCompat carry out the recreation.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(MODE_NIGHT_YES, getDefaultNightMode());
        // The controller now holds a new activity in night mode.
        assertNotSame(activity, controller.get());
        assertEquals(android.content.res.Configuration.UI_MODE_NIGHT_YES,
                controller.get().getResources().getConfiguration().uiMode & android.content.res.Configuration.UI_MODE_NIGHT_MASK);
    }

    @Test
    public void onlyScrollToBottomScrollsToTheVersion() {
        ScrollView about = settings("scrollToBottom").findViewById(R.id.id_settingView);
        // The page is scrolled down far enough that the version hint's bottom is visible.
        assertTrue(about.getScrollY() > 0);
        assertTrue(about.findViewById(R.id.id_version_hint).getBottom() <= about.getScrollY() + about.getHeight());
        // Plain settings keep the scroll at the top.
        assertEquals(0, settings("settings").findViewById(R.id.id_settingView).getScrollY());
    }
}
