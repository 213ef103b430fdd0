package vr.development.space.wallpapers.hd;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.util.HashSet;

import l1.a_2;

import m4.e_2;
import m4.g_2;
import m4.h_2;

import tasks.AppInitTask;

public class MyApplication extends Application {
    public static final int INIT_VALUE = 0;


    @Override
    public void onCreate() {
        super.onCreate();
        g_2 builder = new g_2(this);
        builder.c = e_2.ALWAYS;
        // RGB_565 has no alpha and uses 2 bytes per pixel instead of 4 for ARGB_8888. A 1080×1920
        // bitmap takes 4,147,200 bytes rather than 8,294,400.
        builder.a = Bitmap.Config.RGB_565; 

        h_2 configuration = new h_2(builder);
        // A failed initialization is only printed, and startup continues.
        try {
            x3.a_2.f(this, configuration);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        new Thread(new AppInitTask(1, this)).start();
    }

    @Override
    public void attachBaseContext(Context base) {
        // MultiDex must be installed here, before onCreate, so classes in secondary dex files can
        // load. It is skipped when the flag logged as VM support is set, or when no
        // ApplicationInfo exists. Any other failure aborts startup with a RuntimeException.
        super.attachBaseContext(base);
        // install MultiDex support
        HashSet installedDirs = a_2.a;
        Log.i("MultiDex", "Installing application");
        if (a_2.b) {
            Log.i("MultiDex", "VM has multidex support, MultiDex support library is disabled.");
            return;
        }
        try {
            ApplicationInfo applicationInfo;
            try {
                applicationInfo = getApplicationInfo();
            } catch (RuntimeException e) {
                Log.w("MultiDex",
                        "Failure while trying to obtain ApplicationInfo from Context. Must be running in test mode. Skip patching.",
                        e);
                applicationInfo = null;
            }
            if (applicationInfo == null) {
                Log.i("MultiDex",
                        "No ApplicationInfo available, i.e. running on a test Context: MultiDex support library is disabled.");
                return;
            }
            a_2.b(this, new File(applicationInfo.sourceDir), new File(applicationInfo.dataDir));
        } catch (Exception e) {
            Log.e("MultiDex", "MultiDex installation failure", e);
            throw new RuntimeException("MultiDex installation failed (" + e.getMessage() + ").");
        }
        Log.i("MultiDex", "install done");
    }
}
