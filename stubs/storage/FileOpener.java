// Stands in for androidx.sqlite SQLiteDriver.
package storage;

public interface FileOpener {
    OpenedFile openFile(String fileName);
}
