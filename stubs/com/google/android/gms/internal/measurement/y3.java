// Stands in for Play Tasks' Tasks.forResult.
package com.google.android.gms.internal.measurement;

import playtasks.PlayTask;

public final class y3 {
    public static PlayTask l(Object result) {
        PlayTask task = new PlayTask();
        task.setResult(result);
        return task;
    }
}
