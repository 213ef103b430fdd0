package vr.development.space.wallpapers.hd;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import app.tasks.p_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {

    private static ActivityController<HelperActivity> settings(String collId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HelperActivity.class)
                .putExtra("toWhere", "ToSettings").putExtra("coll_id", collId);
        ActivityController<HelperActivity> controller = Robolectric.buildActivity(HelperActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static Intent started(HelperActivity activity, int card, String action) {
        activity.findViewById(card).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(action, intent.getAction());
        return intent;
    }

    private static void pick(HelperActivity activity, int card, int item) {
        activity.findViewById(card).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    private static String text(HelperActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void linkCardsStartTheirIntents() {
        HelperActivity activity = settings("settings").get();
        String pkg = activity.getPackageName();
        assertEquals("https://play.google.com/store/apps/details?id=" + pkg,
                started(activity, R.id.id_card_recommend, Intent.ACTION_SEND).getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("market://details?id=" + pkg, started(activity, R.id.id_card_rate, Intent.ACTION_VIEW).getDataString());
        assertEquals("mailto:" + activity.getString(R.string.feedback_email),
                started(activity, R.id.id_card_feedback, Intent.ACTION_SENDTO).getDataString());
        assertEquals(activity.getString(R.string.privacy_url), started(activity, R.id.id_card_privacy, Intent.ACTION_VIEW).getDataString());
    }

    @Test
    public void choiceCardsStoreTheChoiceAndShowIt() {
        HelperActivity activity = settings("settings").get();
        SharedPreferences prefs = activity.getSharedPreferences("sharedpref", 0);
        pick(activity, R.id.ic_card_span, 1);
        assertEquals(3, prefs.getInt("spanCount", 2));
        pick(activity, R.id.ic_card_safe, 1);
        assertEquals(1, prefs.getInt("safeModeId", 0));
        assertEquals("Show only images suitable for all ages.", text(activity, R.id.id_safe_hint));
        pick(activity, R.id.ic_card_default, 1);
        String word = activity.getResources().getStringArray(R.array.search_words)[1];
        assertEquals(word, prefs.getString("DefaultWord", ""));
        assertEquals("Choose the default search. (current: " + word + ")", text(activity, R.id.id_default_hint));
    }

    @Test
    public void modeCardSwitchesTheModeP2Applies() {
        HelperActivity activity = settings("settings").get();
        activity.findViewById(R.id.ic_card_mode).performClick();
        p_2.a(activity);
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void onlyScrollToBottomScrollsToTheVersion() {
        ScrollView about = settings("scrollToBottom").get().findViewById(R.id.id_settingView);
        TextView version = about.findViewById(R.id.id_version_hint);
        assertTrue(about.getScrollY() > 0);
        assertTrue(version.getBottom() <= about.getScrollY() + about.getHeight());
        ScrollView plain = settings("settings").get().findViewById(R.id.id_settingView);
        assertEquals(0, plain.getScrollY());
    }
}
