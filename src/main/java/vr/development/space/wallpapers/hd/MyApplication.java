/*
 * Sets up the process at application start: MultiDex is installed when the base context is
 * attached. onCreate then configures Fresco's image pipeline and starts AppInitTask on a
 * background thread.
 */
package vr.development.space.wallpapers.hd;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.util.HashSet;

import androidx.multidex.MultiDex;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.DownsampleMode;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

import tasks.AppInitTask;

public class MyApplication extends Application {
    public static final int INIT_VALUE = 0;


    @Override
    public void onCreate() {
        super.onCreate();
        ImagePipelineConfig.Builder builder = ImagePipelineConfig.newBuilder(this);
        builder.setDownsampleMode(DownsampleMode.ALWAYS);
        // RGB_565 stores 2 bytes per pixel instead of ARGB_8888's 4 and drops alpha; a 1080×1920
        // bitmap takes about 4.1 MB instead of 8.3 MB.
        builder.setBitmapsConfig(Bitmap.Config.RGB_565);

        ImagePipelineConfig configuration = builder.build();
        // A failed Fresco initialisation is only printed, and startup continues.
        try {
            Fresco.initialize(this, configuration);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Runs off the main thread, so application start does not wait for it.
        new Thread(new AppInitTask(1, this)).start();
    }

    @Override
    public void attachBaseContext(Context base) {
        // MultiDex must be installed here, before onCreate, so classes in secondary dex files can
        // load.
        super.attachBaseContext(base);
        MultiDex.install(this);
    }
}
