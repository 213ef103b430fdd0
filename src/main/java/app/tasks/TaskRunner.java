/*
 * Runs one of many small actions chosen by kind, using the two constructor objects as inputs, so a
 * single Runnable type can be posted to executors, handlers and background threads. Cases cover
 * thread setup before running another Runnable, guarded runs that release afterwards, lazy and
 * pending component values, completing a future from a Callable, broadcasting to listeners and
 * batch receivers, and the image viewer's load, wallpaper and share steps. The share flow chains
 * kinds: 10 starts a download with a kind 10 dispatcher. Its bitmap runs kind 14, which moves kind
 * 13 onto a background thread, which posts kind 15 to the main handler.
 */
package app.tasks;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.google.android.gms.internal.ads.iq;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import batches.ResultBatch;
import checks.NullChecks;
import components.ComponentList;
import components.LazyProvider;
import executors.TaskCompletion;
import executors.ThreadConfig;
import fontcallback.FontCallback;
import futures.SettableFuture;
import guards.RunnableGuard;
import host.TaskHost;
import listeners.Listener;
import listeners.ListenerRegistry;
import listeners.Target;
import providers.Provider;
import receivers.BatchReceiver;
import requests.Request;
import runtime.ThreadExecutor;
import scheduling.Scheduler;
import scheduling.TaskHolder;
import suppliers.Deferred;
import viewholders.ViewHolderArgs;
import vr.development.space.wallpapers.hd.ImageViewer.DelayedAction;
import vr.development.space.wallpapers.hd.ImageViewer.DialogHolder;
import vr.development.space.wallpapers.hd.ImageViewer.ShareDownloadTask;
import vr.development.space.wallpapers.hd.ImageViewer.ViewerController;

public final class TaskRunner implements Runnable {

    /**
     * Values 0 to 17 each have their own case in run; any other value falls to the batch-delivery
     * default.
     */
    public final int kind;
    /**
     * Each case casts first and second to its own types, so a pair that does not match the kind
     * throws ClassCastException only when run.
     */
    public final Object first;
    public final Object second;

    public TaskRunner(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        int i = kind;
        switch (i) {

            case 0: {
                Dispatcher dispatcher = (TaskHost) first;
                TaskResult taskResult = (TaskResult) second;
                // The result is not handled on the current thread; it is wrapped and re-dispatched
                // onto the dispatcher's own executor.
                dispatcher.executor.execute(new ResultTask(taskResult, dispatcher));
                return;
            }

            case 1: {
                ((FontCallback) first).deliverTypeface((Typeface) second);
                return;
            }

            case 2: {
                RunnableGuard operationRunnable = (RunnableGuard) first;
                Runnable runnable = (Runnable) second;
                operationRunnable.getClass();
                // The finally block releases the guard whether the runnable returns or throws, and
                // any exception still propagates.
                try {
                    runnable.run();
                    return;
                } finally {
                    operationRunnable.release();
                }
            }

            case 3: {
                ThreadExecutor this$0 = (ThreadExecutor) first;
                Runnable $runnable = (Runnable) second;
                NullChecks.checkParameter(this$0, "this$0");
                NullChecks.checkParameter($runnable, "$runnable");
                // Sets the thread to priority 10, the platform's background level; any failure is
                // swallowed so the runnable still runs.
                try { android.os.Process.setThreadPriority(10); } catch (Throwable ignored) { }
                $runnable.run();
                return;
            }

            case 4: {
                LazyProvider lazyProvider = (LazyProvider) first;
                Deferred deferred = (Deferred) second;

                // A second call throws before any state changes, because the first call moved
                // value away from UNSET.
                if (lazyProvider.value != LazyProvider.UNSET) {
                    throw new IllegalStateException("provide() can be called only once.");
                }

                Provider toInit;
                // Under the provider's lock, the deferred replaces the stored provider; clearing
                // the field drops the provider's reference once the value is set.
                synchronized (lazyProvider) {
                    toInit = lazyProvider.provider;
                    lazyProvider.provider = null;
                    lazyProvider.value = deferred;
                }
                toInit.getClass();
                return;
            }

            case 5: {
                ComponentList componentList = (ComponentList) first;
                Deferred deferred = (Deferred) second;
                synchronized (componentList) {
                    // A null value list means the components are not collected yet, so the
                    // deferred waits in pending; otherwise its value is fetched and added at once,
                    // both under the same lock.
                    if (componentList.value == null) {
                        componentList.pending.add(deferred);
                    } else {
                        componentList.value.add(deferred.get());
                    }
                }
                return;
            }

            case 6: {
                ThreadConfig config = (ThreadConfig) first;
                Runnable target = (Runnable) second;
                // Priority and, when present, the StrictMode policy are applied to the current
                // thread first, so target runs under both.
                android.os.Process.setThreadPriority(config.priority);
                StrictMode.ThreadPolicy policy = config.policy;
                if (policy != null) StrictMode.setThreadPolicy(policy);
                target.run();
                return;
            }

            case 7: {
                Callable callable = (Callable) first;
                SettableFuture taskCompletionSource = (TaskCompletion) ((TaskHolder) second).target;
                try {
                    // Any checked or runtime exception from call fails the future instead of
                    // escaping the runnable; an Error is not caught and still propagates.
                    taskCompletionSource.set(callable.call());
                } catch (Exception e) {
                    taskCompletionSource.setException(e);
                }
                return;
            }

            case 8: {
                ListenerRegistry set = (ListenerRegistry) first;
                Request message = (Request) second;
                // The size is read once under the lock, and every listener is called while that
                // lock is still held, in list order.
                synchronized (set.lock) {
                    ArrayList tmp = set.listeners;
                    int n = tmp.size();
                    for (int i2 = 0; i2 < n; i2++) {
                        Listener listener = (Listener) tmp.get(i2);
                        listener.dispatch(message, false);
                    }
                }
                return;
            }

            case 9: {
                iq source = (iq) first;
                Target target = (Target) second;
                Scheduler monitor = (Scheduler) source.c;
                monitor.notifyTarget(target, 3);
                return;
            }

            case 10: {
                ViewerController v = (ViewerController) first;
                String str = (String) second;
                // The dispatcher keeps the viewer as target, so its onBitmap later runs kind 14
                // against this same viewer.
                CallbackDispatcher callbackDispatcher = new CallbackDispatcher(10, v);
                v.runInBackground(new ShareDownloadTask(v, str, callbackDispatcher, 5));
                return;
            }

            case 11: {
                ViewHolderArgs args = (ViewHolderArgs) first;
                Bitmap bitmap = (Bitmap) second;
                ViewerController v = (ViewerController) args.viewer;
                ImageView imageView = (ImageView) args.imageView;
                Dialog dialog = (Dialog) args.dialog;

                // Nothing happens once the viewer is inactive; a null bitmap means the load
                // failed, so the user sees a toast and the dialog closes instead of showing an
                // empty image.
                if (v.isActive()) {
                    if (bitmap != null) {
                        v.currentBitmap = bitmap;
                        imageView.setImageBitmap(bitmap);
                    } else {
                        Toast.makeText(v.activity, "Failed to load image.", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }
                }
                return;
            }

            case 12: {
                ViewerController v = (ViewerController) first;
                Dialog loadingDialog = (Dialog) second;

                // The loading dialog closes only if it is still showing and the viewer is active.
                // The success toast and delayed action 1, two seconds later, also need an active
                // viewer.
                if (loadingDialog.isShowing() && v.isActive()) {
                    loadingDialog.dismiss();
                }
                if (v.isActive()) {
                    Toast.makeText(v.activity, "Wallpaper set successfully!", Toast.LENGTH_SHORT).show();
                    new Handler(Looper.getMainLooper()).postDelayed(new DelayedAction(v, 1), 2000);
                }
                return;
            }

            case 13: {
                ViewerController viewer = (ViewerController) first;
                Bitmap bitmapToShare = (Bitmap) second;
                Handler mainHandler = viewer.mainHandler;

                try {
                    // The timestamp in the file name gives each share its own file in the external
                    // cache directory.
                    File cachePath = new File(viewer.activity.getExternalCacheDir(), "wallpaper_share_" + System.currentTimeMillis() + ".png");
                    // Try-with-resources closes the stream even if compress throws; the quality of
                    // 100 has no effect for lossless PNG.
                    try (FileOutputStream stream = new FileOutputStream(cachePath)) {
                        bitmapToShare.compress(
                                Bitmap.CompressFormat.PNG,
                                100,
                                stream);
                    }

                    // The file is exposed as a content URI through FileProvider, and the
                    // read-grant flag lets the receiving app open it.
                    Uri contentUri =
                            FileProvider.getUriForFile(
                                    viewer.getContext(), "vr.development.space.wallpapers.hd.fileprovider", cachePath);

                    Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND)
                            .setType("image/png")
                            .putExtra(android.content.Intent.EXTRA_STREAM, contentUri)
                            .addFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    // This code runs on a background thread from kind 14, so launching the share
                    // is posted to the main handler as kind 15.
                    mainHandler.post(new TaskRunner(15, viewer, shareIntent));
                } catch (Exception e) {
                    // Any failure while writing the file or building the URI posts delayed action
                    // 4 to the main thread instead.
                    mainHandler.post(new DelayedAction(viewer, 4));
                }
                return;
            }

            case 14: {
                CallbackDispatcher dispatcher = (CallbackDispatcher) first;
                Bitmap bitmap = (Bitmap) second;
                ViewerController viewer = (ViewerController) dispatcher.target;
                Handler mainHandler = viewer.mainHandler;

                // Checks run in order. An inactive viewer posts action 2, and a null bitmap from a
                // failed download posts action 3. Only an active viewer with a bitmap moves on to
                // writing the file in the background.
                if (!viewer.isActive()) {
                    mainHandler.post(new DelayedAction(viewer, 2));
                } else if (bitmap == null) {
                    mainHandler.post(new DelayedAction(viewer, 3));
                } else {
                    viewer.runInBackground(new TaskRunner(13, viewer, bitmap));
                }
                return;
            }

            case 15: {
                ViewerController.launchShare((ViewerController) first, (Intent) second);
                return;
            }

            case 16: {
                DialogHolder holder = (DialogHolder) first;
                Dialog wallpaperDialog = (Dialog) second;
                ViewerController viewer = holder.viewer;

                // The wallpaper is applied only while the viewer is active, but the static current
                // reference is cleared and the viewer closed either way.
                if (viewer.isActive()) {
                    viewer.applyWallpaper(viewer.currentItem.url, viewer.wallpaperTarget, wallpaperDialog);
                }

                ViewerController.current = null;
                viewer.close();
                return;
            }

            case 17: {
                Runnable task = (Runnable) first;
                RunnableGuard operationRunnable = (RunnableGuard) second;
                // Same guard pattern as kind 2 with the inputs swapped: the task comes first and
                // the guard second, and the release still happens if the task throws.
                try {
                    task.run();
                } finally {
                    operationRunnable.release();
                }

                return;
            }

            default: {
                Iterable receivers = (List) first;
                ResultBatch resultBatch = (ResultBatch) second;
                // Every receiver in list order gets the same events object from the batch; an
                // empty list delivers nothing.
                Iterator it = receivers.iterator();
                while (it.hasNext()) {
                    BatchReceiver batchReceiver = (BatchReceiver) it.next();
                    batchReceiver.receive(resultBatch.events);
                }
                return;
            }
        }
    }
}
