/*
 * One Robolectric test checking MainActivity's first screen: the custom application class, the
 * title's text, size, font and fullscreen window, the toolbar acting as action bar with a drawer
 * toggle icon, and the ViewPager with its MainPagerAdapter.
 */
package vr.development.space.wallpapers.hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import app.wallpapers.viewer.MainPagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyTypeface;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsTheMainScreen() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals("Space Wallpapers HD", activity.titleView.getText().toString());
        // Pixel size divided by scaledDensity gives 20 sp, within 0.01.
        assertEquals(20f, activity.titleView.getTextSize() / activity.getResources().getDisplayMetrics().scaledDensity, 0.01f);
        // Robolectric's legacy typeface shadow records the font asset's name.
        ShadowLegacyTypeface font = Shadow.extract(activity.titleView.getTypeface());
        assertEquals("ps_regular.ttf", font.getFontDescription().getFamilyName());
        // Tests the fullscreen bit in the window flags.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        Toolbar toolbar = activity.findViewById(R.id.myToolBar);
        assertNotNull(activity.getSupportActionBar());
        assertNotNull(toolbar.getNavigationIcon());
        assertEquals(activity.getString(R.string.navigation_drawer_open), toolbar.getNavigationContentDescription());

        ViewPager pager = activity.viewPager;
        assertTrue(pager.getAdapter() instanceof MainPagerAdapter);
        // One page is kept on each side of the current one.
        assertEquals(1, pager.getOffscreenPageLimit());
    }
}
