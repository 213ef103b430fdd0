package vr.development.space.wallpapers.hd;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Menu;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DrawerAndBackTest {

    private static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void drawerItemsOpenHelperActivityForResult() {
        MainActivity activity = start();
        Menu menu = activity.navigationView.getMenu();
        int[] ids = {R.id.nav_favorites, R.id.nav_settings, R.id.nav_about};
        String[][] extras = {{"toFavorite", null}, {"ToSettings", "settings"}, {"ToSettings", "scrollToBottom"}};
        for (int i = 0; i < ids.length; i++) {
            assertTrue(menu.performIdentifierAction(ids[i], 0));
            ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(233, started.requestCode);
            assertEquals(HelperActivity.class.getName(), started.intent.getComponent().getClassName());
            assertEquals(extras[i][0], started.intent.getStringExtra("toWhere"));
            assertEquals(extras[i][1], started.intent.getStringExtra("coll_id"));
        }
    }

    @Test
    public void secondBackWithinTwoSecondsExits() {
        MainActivity activity = start();
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.again_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backAfterTwoSecondsOnlyWarnsAgain() {
        MainActivity activity = start();
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
    }
}
