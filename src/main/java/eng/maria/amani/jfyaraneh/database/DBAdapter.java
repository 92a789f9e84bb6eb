/*
 * Reads and writes the Content table of book.db. The database is built once, from a SQL asset, the
 * first time it is opened on a device. open() must run before any query, because db stays null
 * until then. Every read goes through query(), which appends a WHERE tail to one fixed SELECT and
 * turns each row into a new DroidContent. setFav is the only write.
 */
package eng.maria.amani.jfyaraneh.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * The book's database. It is made on first use from assets/book.sql, one statement a line.
 */
public class DBAdapter {
    /**
     * The column order here fixes the cursor indexes used in query().
     */
    private static final String SELECT = "SELECT _id, Chapter, Title, Text, Fav FROM Content WHERE ";
    private final Helper helper;
    private SQLiteDatabase db;

    public DBAdapter(Context context) {
        helper = new Helper(context);
    }

    public void open() {
        db = helper.getWritableDatabase();
    }

    public void close() {
        helper.close();
    }

    public List<DroidContent> getSubChapter(int chapter) {
        return query("Chapter = ? ORDER BY _id", String.valueOf(chapter));
    }

    /** column is "Title" or "Text"; an item is found when that column contains text. */
    public List<DroidContent> findContents(String text, String column) {
        // The column name is pasted into the SQL, so it must be one of the two names. The text is
        // a bound argument, so quotes in it need no escaping, but % and _ typed in it still act as
        // LIKE wildcards. SQLite's LIKE ignores ASCII case, so "river" matches "The River".
        return query(column + " LIKE ? ORDER BY _id", "%" + text + "%");
    }

    public List<DroidContent> getFavorites() {
        // Rows count as favourites only when Fav equals 1, the same value that setFav writes.
        return query("Fav = ? ORDER BY _id", "1");
    }

    public void setFav(DroidContent item, boolean fav) {
        ContentValues values = new ContentValues();
        values.put("Fav", fav ? 1 : 0);
        db.update("Content", values, "_id = ?", new String[]{String.valueOf(item.id)});
        // Only the object passed in is updated; other DroidContent lists keep their old flag until
        // they are queried again.
        item.fav = fav;
    }

    private List<DroidContent> query(String where, String arg) {
        List<DroidContent> items = new ArrayList<DroidContent>();
        Cursor cursor = db.rawQuery(SELECT + where, new String[]{arg});
        while (cursor.moveToNext()) {
            DroidContent item = new DroidContent();
            item.id = cursor.getInt(0);
            item.chapter = cursor.getInt(1);
            item.title = cursor.getString(2);
            item.text = cursor.getString(3);
            // Any stored value other than 1 reads as not favourite.
            item.fav = cursor.getInt(4) == 1;
            items.add(item);
        }
        cursor.close();
        return items;
    }

    private static class Helper extends SQLiteOpenHelper {
        private final Context context;

        Helper(Context context) {
            // Version 1 means onCreate runs only when book.db does not yet exist, so a changed
            // book.sql is not loaded on a device that already has the database.
            super(context, "book.db", null, 1);
            this.context = context;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            try {
                BufferedReader in = new BufferedReader(new InputStreamReader(
                        context.getAssets().open("book.sql"), "UTF-8"));
                for (String line; (line = in.readLine()) != null; ) {
                    // Each non-blank line runs as one whole statement, so a statement split over
                    // two lines fails.
                    if (line.trim().length() > 0) {
                        db.execSQL(line);
                    }
                }
                in.close();
            } catch (IOException e) {
                // A missing or unreadable asset fails the getWritableDatabase call in open().
                throw new RuntimeException(e);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
