// Stands in for androidx.sqlite SupportSQLiteOpenHelper.Configuration: x is the name, y the callback.
package com.google.android.gms.internal.ads;

public class nr0 {
    public final Object x;
    public final Object y;

    public nr0(Object x, Object y) {
        this.x = x;
        this.y = y;
    }
}
