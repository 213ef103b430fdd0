// Stands in for androidx.sqlite SupportSQLiteOpenHelper.
package sqlhelper;

import android.database.sqlite.SQLiteDatabase;

public interface SupportOpenHelper {
    SQLiteDatabase getDatabase();
}
