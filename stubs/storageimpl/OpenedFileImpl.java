// Stands in for Room's SupportSQLiteConnection over an open database.
package storageimpl;

import android.database.sqlite.SQLiteDatabase;

import storage.OpenedFile;

public class OpenedFileImpl implements OpenedFile {
    public final SQLiteDatabase database;

    public OpenedFileImpl(SQLiteDatabase database) { this.database = database; }
}
