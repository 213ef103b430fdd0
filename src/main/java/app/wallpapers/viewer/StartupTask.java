/*
 * Runs startup work for MainActivity, with mode selecting the job: 0 is the full launch sequence,
 * 1 clears exitPressed, and any other value initializes the Mobile Ads SDK. Mode 0 initializes
 * Firebase Analytics, logs the ad SDK version and gets or creates the ConsentManager singleton
 * kept on the activity. It then queues a consent info update and starts ads if consent already
 * allows requests. Next it expires a cache older than a day, applies a pending restore, and
 * finally loads an adaptive banner for the navigation drawer header.
 */
package app.wallpapers.viewer;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.ads.MobileAds;
import com.google.android.ump.ConsentInformation;
import com.google.android.gms.internal.consent_sdk.c_2;
import com.google.android.gms.internal.consent_sdk.d7_2;
import com.google.android.gms.internal.consent_sdk.g7_2;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.tasks.CallbackDispatcher;

import java.util.ArrayList;
import java.util.Queue;
import java.util.concurrent.Executor;

import vr.development.space.wallpapers.hd.AppUtils;
import vr.development.space.wallpapers.hd.MainActivity;
import vr.development.space.wallpapers.hd.R;

public final class StartupTask implements Runnable {
    public final int mode;
    public final MainActivity activity;

    public StartupTask(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                MainActivity activity = this.activity;
                // All startup work is skipped once the activity is finishing.
                if (activity.isFinishing()) {
                    return;
                }
                FirebaseAnalytics.getInstance(activity);
                StringBuilder sb = new StringBuilder("Google Mobile Ads SDK Version: ");
                adsruntime.MobileAdsState.getInstance();
                // TextUtils.split takes a regex, hence the escaped dot. Anything other than three
                // dot-separated integers is logged as 0.0.0 instead of throwing.
                String[] split = TextUtils.split("24.9.0", "\\.");
                ads.SdkVersion updateSettings;
                if (split.length != 3) {
                    updateSettings = new ads.SdkVersion(0, 0, 0);
                } else {
                    try {
                        updateSettings = new ads.SdkVersion(Integer.parseInt(split[0]), Integer.parseInt(split[1]), Integer.parseInt(split[2]));
                    } catch (NumberFormatException e) {
                        updateSettings = new ads.SdkVersion(0, 0, 0);
                    }
                }
                sb.append(updateSettings);
                Log.d("MyActivity", sb.toString());
                Context applicationContext = activity.getApplicationContext();
                // The ConsentManager is created lazily. Only the first run builds it and pulls
                // ConsentInformation from the consent runtime; later runs reuse the same instance.
                if (consent.ConsentManager.instance == null) {
                    consent.ConsentManager manager = new consent.ConsentManager();
                    c_2 consentRuntime = c_2.c(applicationContext);
                    manager.consentInfo = (ConsentInformation) ((d7_2) consentRuntime.h).c();
                    consent.ConsentManager.instance = manager;
                }
                consent.ConsentManager consentManager = consent.ConsentManager.instance;
                activity.consentHelper = consentManager;
                consentManager.getClass();
                CallbackDispatcher callbackDispatcher = new CallbackDispatcher(9, activity);
                holders.CompositeHelper debugBuilder = new holders.CompositeHelper(activity, 23);
                ((ArrayList) debugBuilder.primary).add("ABCDEF012345");
                // The debug settings carry the listed identifier and go into the request
                // parameters held by taskHolder, which consentInfo keeps and the update request
                // receives.
                consentdebug.DebugSettings debugSettings = debugBuilder.build();
                builders.ParamsBuilder paramsBuilder = new builders.ParamsBuilder(9);
                paramsBuilder.settings = debugSettings;
                helpers.TaskHolder taskHolder = new helpers.TaskHolder(paramsBuilder);
                ConsentInformation consentInfo = (ConsentInformation) consentManager.consentInfo;
                consentflow.ConsentUpdateListener updateListener = new consentflow.ConsentUpdateListener(consentManager, activity, callbackDispatcher, 2);
                CallbackDispatcher callbackDispatcher2 = new CallbackDispatcher(8, callbackDispatcher);
                synchronized (consentInfo.d) {
                    consentInfo.g = true;
                }
                consentInfo.i = taskHolder;
                ((Queue) consentInfo.f.f.get()).add(Long.valueOf(System.currentTimeMillis()));
                c_2 consentClient = consentInfo.b;
                consentClient.getClass();
                // The update request runs on the consent client's executor, and its outcome
                // arrives later through updateListener and callbackDispatcher2.
                g7_2 requestTask = new g7_2(consentClient, activity, taskHolder, updateListener, callbackDispatcher2, 0);
                ((Executor) consentClient.c_3).execute(requestTask);
                // This check runs right after the update is queued, so it reads the consent state
                // already held; ads start here only if that state already allows requests.
                if (((ConsentInformation) activity.consentHelper.consentInfo).canRequestAds()) {
                    activity.initMobileAds();
                }
                long lastCache = activity.getSharedPreferences("sharedpref", 0).getLong("lastCache", 0L);
                if (lastCache != 0) {
                    // Stored values below 1e12 are read as seconds; for example 1,700,000,000
                    // becomes 1,700,000,000,000 ms.
                    long lastCacheMillis = lastCache < 1000000000000L ? lastCache * 1000 : lastCache;
                    long currentTimeMillis = System.currentTimeMillis();
                    // Gives the elapsed whole seconds. A timestamp in the future, or one that is
                    // not positive, counts as 0 elapsed.
                    int parseInt = (lastCacheMillis <= currentTimeMillis && lastCacheMillis > 0) ? Integer.parseInt(String.valueOf((currentTimeMillis - lastCacheMillis) / 1000)) : 0;
                    // After at least 86400 s the cache preferences are wiped and the timestamp
                    // restarts from now. A missing timestamp (0) is simply set to now in the else
                    // branch.
                    if (parseInt >= 86400) {
                        activity.getSharedPreferences("sharedCachePref", 0).edit().clear().apply();
                        long currentTimeMillis2 = System.currentTimeMillis();
                        SharedPreferences.Editor edit = activity.getSharedPreferences("sharedpref", 0).edit();
                        edit.putLong("lastCache", currentTimeMillis2);
                        edit.apply();
                    }
                } else {
                    long currentTimeMillis3 = System.currentTimeMillis();
                    SharedPreferences.Editor edit2 = activity.getSharedPreferences("sharedpref", 0).edit();
                    edit2.putLong("lastCache", currentTimeMillis3);
                    edit2.apply();
                }
                // pendingRestore is consumed once: the screen pixel size is saved under AutoWidth
                // and AutoHeight, and the search view, if present, gets its query listener.
                if (activity.pendingRestore) {
                    activity.pendingRestore = false;
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                    int widthPixels = displayMetrics.widthPixels;
                    int heightPixels = displayMetrics.heightPixels;
                    AppUtils.putInt("AutoWidth", widthPixels, activity.getApplicationContext(), "sharedpref");
                    AppUtils.putInt("AutoHeight", heightPixels, activity.getApplicationContext(), "sharedpref");
                    SearchView searchView = (SearchView) activity.findViewById(R.id.search_view);
                    if (searchView != null) {
                        searchView.setOnQueryTextListener(new helpers.SearchQueryListener(activity, searchView, 23, false));
                    }
                }
                ConstraintLayout constraintLayout = (ConstraintLayout) activity.navigationView.getHeaderView(0).findViewById(R.id.adlayout);
                ads.BannerView adView = new ads.BannerView(activity);
                Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
                DisplayMetrics displayMetrics2 = new DisplayMetrics();
                defaultDisplay.getMetrics(displayMetrics2);
                float density = Resources.getSystem().getDisplayMetrics().density;
                // Rescales 300 from the system density to this display's density; when the two
                // densities match, width stays 300.
                int width = (int) (300 * density / displayMetrics2.density);
                ads.BannerSize defaultSize = ads.BannerSize.DEFAULT;
                int n = adutil.AdUtil.getScreenDimension(activity, 2);
                ads.BannerSize adSize;
                // A result of -1 from getScreenDimension yields the INVALID size, which is still
                // marked adaptive below.
                if (n == -1) {
                    adSize = ads.BannerSize.INVALID;
                } else {
                    int min = Math.min(90, Math.round(n * 0.15f));
                    // Height is picked by width band, then capped by min and floored at 50.
                    // Example: width 300 and n 700 give round(300/320*50)=47, then min(47, 90)=47
                    // and max(47, 50)=50, so the banner is 300x50.
                    int round = Math.max(Math.min(width > 655 ? Math.round(width / 728.0f * 90.0f) : width > 632 ? 81 : width > 526 ? Math.round(width / 468.0f * 60.0f) : width > 432 ? 68 : Math.round(width / 320.0f * 50.0f), min), 50);
                    adSize = new ads.BannerSize(width, round);
                }
                adSize.adaptive = true;
                adView.setAdSize(adSize);
                adView.setAdUnitId(activity.getString(R.string.small_menu_banner_id));
                ads.RequestBuilder requestBuilder = new ads.RequestBuilder(0);
                ads.AdRequestData adRequest = new ads.AdRequestData(requestBuilder);
                adView.loadAd(adRequest);
                adView.setAdListener(new DrawerBannerListener(activity, adView, constraintLayout));
                return;
            }
            case 1:
                activity.exitPressed = false;
                return;
            default: {
                MainActivity activity = this.activity;
                activity.getClass();
                // Initialize ad SDK
                MobileAds.initialize(activity, new AdsInitListener());
                return;
            }
        }
    }
}
