// Stands in for the consent SDK's component root (c, h) and its info updater (c_3, the request executor).
package com.google.android.gms.internal.consent_sdk;

import com.google.android.ump.ConsentInformation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class c_2 {
    private static c_2 root;

    public Object h;
    public Object c_3 = (Executor) command -> new Handler(Looper.getMainLooper()).post(command);
    public helpers.TaskHolder lastRequest;
    /** The error the next update answers with; only a test sets it. */
    public consent.ResultEvent failure;

    public static synchronized c_2 c(Context context) {
        if (root == null) {
            root = new c_2();
            root.h = new d7_2(new ConsentInformation());
        }
        return root;
    }
}
