/*
 * Hosts the main screen: a toolbar with a drawer, and a view pager of wallpaper pages. Each drawer
 * item opens HelperActivity for a result. On launch it reads WALLPAPER_RESTART_PREF. When the
 * favourites flag is set, it hands off to HelperActivity's favourites screen. Otherwise, if a
 * saved image URL is present, it uses up the saved keys to reopen the full-screen viewer over the
 * saved URL list. Startup work and ad initialisation are passed to StartupTask, one of them on a
 * new background thread.
 */
package vr.development.space.wallpapers.hd;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import app.wallpapers.viewer.FavoritesDbHelper;
import app.wallpapers.viewer.MainPagerAdapter;
import app.wallpapers.viewer.StartupTask;
import app.wallpapers.viewer.Wallpaper;

import app.tasks.DisplayMode;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import listeners.ViewerCallback;

import tasks.MainCloseCallback;

import vr.development.space.wallpapers.hd.ImageViewer.ViewerController;
import vr.development.space.wallpapers.hd.ImageViewer.ViewerBuilder;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    public static final int INIT_VALUE = 0;
    public TextView titleView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The restart preferences are read before super.onCreate so that the open animation can be
        // suppressed whenever a saved image is waiting to be restored.
        SharedPreferences prefs = getSharedPreferences("WALLPAPER_RESTART_PREF", MODE_PRIVATE);
        boolean cameFromFav2 = prefs.getBoolean("from_favorites", false);
        if (prefs.contains("saved_img_url")) {
            overridePendingTransition(INIT_VALUE, INIT_VALUE);
        }

        DisplayMode.apply(this);

        getWindow().setFlags( // make fullscreen
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        View decor = getWindow().getDecorView();
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        super.onCreate(savedInstanceState);

        // Started without a request code, so this launch never reaches onActivityResult; the flag
        // also stops the local restore below from running.
        if(cameFromFav2){
            Intent intent123 = new Intent(MainActivity.this, HelperActivity.class);
            intent123.putExtra("toWhere", "toFavorite");
            startActivity(intent123);
        }

        try {
             // A WebView is created and destroyed at once, as a warm-up; a failure is only logged.
             new android.webkit.WebView(this).destroy();
         } catch (Exception e) {
             Log.w("MyActivity", "WebView warmup failed", e);
         }

        setContentView(R.layout.activity_main_drawer);  // define the layout for this activity

        Toolbar myToolBar = findViewById(R.id.myToolBar);
        navigationView = findViewById(R.id.nav_view);
        titleView = findViewById(R.id.mytitle_id);



        try {
            // The title typeface comes from the assets folder; if it fails to load, the title
            // keeps the default font.
            Typeface myTypeFacePRAGMATICA = Typeface.createFromAsset(getAssets(), "ps_regular.ttf");
            titleView.setTypeface(myTypeFacePRAGMATICA);
        } catch (Exception e) {
            android.util.Log.e("MyActivity", "Could not load typeface from assets", e);
        }

        titleView.setText(getString(R.string.app_name));
        titleView.setTextSize(20);

        drawerLayout = findViewById(R.id.drawer_layout);  // define the drawerLayout

        // connect toolbar to the support action bar
        setSupportActionBar(myToolBar);

        ActionBarDrawerToggle myToggle = new ActionBarDrawerToggle(this, drawerLayout, myToolBar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);   // define the myToggle
        drawerLayout.addDrawerListener(myToggle);  // set myToggle listener

        // sync myToggle's state with drawerLayout's state
        myToggle.syncState();

        navigationView.setNavigationItemSelectedListener(this);  // setNavigationItemSelectedListener


        viewPager = findViewById(R.id.myViewPager);
        // Keeps one page on each side of the current page alive.
        viewPager.setOffscreenPageLimit(1);
        MainPagerAdapter pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());

        viewPager.setAdapter(pagerAdapter);

        if (!isFinishing() && !cameFromFav2) {
            SharedPreferences uniquePrefs = getSharedPreferences("WALLPAPER_RESTART_PREF", MODE_PRIVATE);
            String savedImgUrl = uniquePrefs.getString("saved_img_url", null);
            String savedImgList = uniquePrefs.getString("saved_img_list", null);

            // The keys are removed before the viewer is built, so a restore that throws is logged
            // and not retried on the next launch.
            if (savedImgUrl != null) {
                String savedUserName = uniquePrefs.getString("saved_user_name", "Unknown");
                String savedPixLink = uniquePrefs.getString("saved_pix_link", "");

                uniquePrefs.edit()
                        .remove("saved_img_url")
                        .remove("saved_img_list")
                        .remove("saved_user_name")
                        .remove("saved_pix_link")
                        .apply();

                // Reconstruct URL Wallpaper object
                Wallpaper wallpaper = new Wallpaper(savedImgUrl, savedUserName, savedPixLink, 0);
                try {
                    // Use saved list if available, otherwise fallback to single item
                    ArrayList<String> fullImageList = new ArrayList<>();
                    // The saved list is one string joined with "###", and splitting it restores
                    // the URLs in order; when it is missing or empty, the viewer gets only the
                    // saved image.
                    if (savedImgList != null && !savedImgList.isEmpty()) {
                        String[] parts = savedImgList.split("###");
                        java.util.Collections.addAll(fullImageList, parts);
                    } else {
                        fullImageList.add(savedImgUrl);
                    }

                    ViewerController newImageViewer = new ViewerController(MainActivity.this);

                    newImageViewer.setUrls(wallpaper);

                    newImageViewer.setFullImageList(fullImageList);

                    // Set favorite icon
                    FavoritesDbHelper dtb = new FavoritesDbHelper(MainActivity.this);
                    if (dtb.isFavorite(savedImgUrl)) {
                        newImageViewer.setFavIcon(R.drawable.ic_favorited);
                    } else {
                        newImageViewer.setFavIcon(R.drawable.ic_favorite);
                    }

                    newImageViewer.prepareViews();

                    // Restore index
                    int restoredIndex = fullImageList.indexOf(savedImgUrl);
                    // Falls back to the first image when the saved URL is not in the list.
                    if (restoredIndex == -1) restoredIndex = 0;
                    newImageViewer.setCurrentScrollPosition(restoredIndex);

                    ViewerBuilder viewerHelper = new ViewerBuilder(MainActivity.this, fullImageList);
                    viewerHelper.viewer = newImageViewer;
                    viewerHelper.startPosition = restoredIndex;
                    viewerHelper.favoriteCallback = new ViewerCallback(MainActivity.this, fullImageList, newImageViewer, dtb, 23);
                    viewerHelper.closeCallback = new MainCloseCallback(MainActivity.this);
                    viewerHelper.autoInit = false;
                    viewerHelper.show();

                } catch (Exception e) {
                    android.util.Log.e("MyActivity", "Failed to restore wallpaper image view", e);
                }
            }
        }

        // Posted to the main looper, so this startup task runs after onCreate returns rather than
        // inside it.
        new Handler(Looper.getMainLooper()).post(new StartupTask(this, 0));
    }

    public final AtomicBoolean initStarted = new AtomicBoolean(false);

    public final void initMobileAds() {
        // getAndSet makes only the first caller go on, even when calls come from different
        // threads; later calls return at once.
        if (initStarted.getAndSet(true)) return;

        ArrayList<String> testDeviceIds = new ArrayList<String>();
        // The test-device list is empty, so the configuration registers no test devices.
        RequestConfiguration requestConfiguration = new RequestConfiguration(testDeviceIds);
        MobileAds.setRequestConfiguration(requestConfiguration);

        new Thread(new StartupTask(this, 2)).start();
    }

    public ViewPager viewPager;
    public NavigationView navigationView;
    public DrawerLayout drawerLayout;
    public consent.ConsentManager consentHelper;
    public boolean pendingRestore = true;

    public boolean exitPressed = false;

    @Override
    public void onBackPressed() {
        // A second press while exitPressed is still true closes the whole task with
        // finishAffinity; the first press only shows the toast and posts a task for 2000 ms later.
        if(exitPressed)
            finishAffinity();
        else{
            this.exitPressed = true;

            Toast.makeText(this, getString(R.string.again_exit), Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new StartupTask(this, 1), 2000);
        }
    }

    /**
     * Must match the code passed to startActivityForResult in onNavigationItemSelected.
     */
    private static final int REQUEST_CODE = 233;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                String result = data.getStringExtra("result");
                if(result!=null){
                    // HelperActivity's finishWithResult sends "true" here. The activity then
                    // restarts itself as a fresh instance and closes every activity below it in
                    // the task.
                    if(result.equalsIgnoreCase("true")){
                        Intent i = new Intent(MainActivity.this,MainActivity.class);
                        startActivity(i);
                        finishAffinity();
                    }
                }
            }
        }
    }

    /**
     * Each drawer item opens HelperActivity for a result: favourites shows the grid; settings and
     * about show the settings screen, about scrolled down to the version line.
     */
    @Override
    public boolean onNavigationItemSelected(android.view.MenuItem item) {
        Intent intent = new Intent(MainActivity.this, HelperActivity.class);
        int id = item.getItemId();
        if (id == R.id.nav_favorites) {
            intent.putExtra("toWhere", "toFavorite");
        } else {
            intent.putExtra("toWhere", "ToSettings");
            // Any drawer item other than favourites leads to settings; HelperActivity compares
            // "scrollToBottom" without regard to case.
            intent.putExtra("coll_id", id == R.id.nav_about ? "scrollToBottom" : "settings");
        }
        startActivityForResult(intent, REQUEST_CODE);
        drawerLayout.closeDrawer(androidx.core.view.GravityCompat.START);
        return true;
    }

}
