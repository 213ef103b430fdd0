// Stands in for androidx.sqlite SQLiteConnection.
package storage;

public interface OpenedFile {
}
