/*
 * Stores favourite wallpapers in the favorites table of favorites.db, keyed by image URL, with
 * author name and page link. Reads return Wallpaper objects in rowid order with colour 0. Adding a
 * URL that is already stored does nothing, and removing deletes by URL.
 */
package app.wallpapers.viewer;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The favourite wallpapers. The implicit rowid keeps them in the order they were added.
 */
public final class FavoritesDbHelper extends SQLiteOpenHelper {

    public FavoritesDbHelper(Context context) {
        // Version 1; a null factory gives the default cursors.
        super(context, "favorites.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The url primary key makes a repeated URL conflict, and CONFLICT_IGNORE in addFavorite
        // then keeps the first row and its place.
        db.execSQL("CREATE TABLE favorites (url TEXT PRIMARY KEY, user_name TEXT, pix_link TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public boolean isFavorite(String url) {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT 1 FROM favorites WHERE url = ?", new String[]{url})) {
            // True when at least one row matched.
            return c.moveToFirst();
        }
    }

    public ArrayList<Wallpaper> getFavorites() {
        ArrayList<Wallpaper> list = new ArrayList<>();
        try (Cursor c = getReadableDatabase().rawQuery("SELECT url, user_name, pix_link FROM favorites ORDER BY rowid", null)) {
            while (c.moveToNext()) {
                // Colours are not stored, so every favourite comes back with colorRes 0.
                list.add(new Wallpaper(c.getString(0), c.getString(1), c.getString(2), 0));
            }
        }
        return list;
    }

    public void addFavorite(Wallpaper w) {
        ContentValues values = new ContentValues();
        values.put("url", w.url);
        values.put("user_name", w.userName);
        values.put("pix_link", w.pixLink);
        // Returns -1 when the row is ignored; that result is discarded.
        getWritableDatabase().insertWithOnConflict("favorites", null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    public void removeFavorite(String url) {
        // A URL that is not stored deletes no rows and changes nothing.
        getWritableDatabase().delete("favorites", "url = ?", new String[]{url});
    }
}
