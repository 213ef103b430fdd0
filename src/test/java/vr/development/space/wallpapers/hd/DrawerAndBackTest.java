/*
 * Robolectric tests for MainActivity's drawer items and its back button. Each of three drawer
 * items starts HelperActivity for result with request code 233 and its own toWhere and coll_id
 * extras. Back exits only when pressed twice within two seconds.
 */
package vr.development.space.wallpapers.hd;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class DrawerAndBackTest {

    @Test
    public void drawerItemsOpenHelperActivityForResult() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] ids = {R.id.nav_favorites, R.id.nav_settings, R.id.nav_about};
        // Rows follow the order of ids; favourites send no coll_id, so its expected extra is null.
        String[][] extras = {{"toFavorite", null}, {"ToSettings", "settings"}, {"ToSettings", "scrollToBottom"}};
        for (int i = 0; i < ids.length; i++) {
            assertTrue(activity.navigationView.getMenu().performIdentifierAction(ids[i], 0));
            // Each started activity is taken from the queue once, so every loop pass reads the one
            // its own click started.
            var started = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(233, started.requestCode);
            assertEquals(HelperActivity.class.getName(), started.intent.getComponent().getClassName());
            assertEquals(extras[i][0], started.intent.getStringExtra("toWhere"));
            assertEquals(extras[i][1], started.intent.getStringExtra("coll_id"));
        }
    }

    @Test
    public void onlyASecondBackWithinTwoSecondsExits() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.again_exit), ShadowToast.getTextOfLatestToast());
        // Two idle seconds end the first press's window, so the next press only shows the toast
        // again and the third one exits.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
