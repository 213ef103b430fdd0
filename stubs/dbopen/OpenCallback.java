// Stands in for androidx.sqlite SupportSQLiteOpenHelper.Callback.
package dbopen;

import android.database.sqlite.SQLiteDatabase;

public interface OpenCallback {
    void onCreate(SQLiteDatabase db);
}
