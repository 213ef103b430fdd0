// Stands in for an ads SDK internal whose field c holds its Scheduler.
package com.google.android.gms.internal.ads;

public class iq {
    public final Object c;

    public iq(Object c) { this.c = c; }
}
