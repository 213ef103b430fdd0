// Stands in for androidx.sqlite SupportSQLiteOpenHelper.
package sqlhelper;

import android.database.sqlite.SQLiteDatabase;

import dbopen.OpenCallback;

public interface SupportOpenHelper {
    SQLiteDatabase getDatabase();

    /** Stands in for SupportSQLiteOpenHelper.Configuration. */
    final class Configuration {
        /**
         * Unlike androidx's Configuration, holds no context or flags.
         */
        public final String name;
        public final OpenCallback callback;

        public Configuration(String name, OpenCallback callback) {
            this.name = name;
            this.callback = callback;
        }
    }
}
