package tasks;

import android.content.Context;

import java.io.File;

/**
 * Start-up work off the main thread. Kind 1 deletes the PNGs that earlier shares left in the
 * external cache (TaskRunner case 13 writes a new one for every share).
 */
public final class AppInitTask implements Runnable {
    public final int kind;
    public final Object target;

    public AppInitTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        File dir = ((Context) target).getExternalCacheDir();
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.getName().startsWith("wallpaper_share_")) {
                file.delete();
            }
        }
    }
}
