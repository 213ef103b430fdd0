// Stands in for androidx.sqlite FrameworkSQLiteOpenHelper over the platform SQLiteOpenHelper.
package sqlframework;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

import dbopen.OpenCallback;
import sqlhelper.SupportOpenHelper;

public class FrameworkOpenHelper extends SQLiteOpenHelper implements SupportOpenHelper {
    private final OpenCallback callback;

    public FrameworkOpenHelper(Context context, String name, OpenCallback callback,
                               boolean useNoBackupDirectory, boolean allowDataLossOnRecovery) {
        // Fixed version 1, where androidx uses the callback's version.
        super(context, useNoBackupDirectory ? new File(context.getNoBackupFilesDir(), name).getPath() : name, null, 1);
        this.callback = callback;
    }

    @Override
    public void onCreate(SQLiteDatabase db) { callback.onCreate(db); }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) { }

    @Override
    public SQLiteDatabase getDatabase() { return getWritableDatabase(); }
}
