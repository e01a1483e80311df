/*
 * Opens the app's single database through one lazily built helper and creates its tables when the
 * database file is first created. getDatabase and getInstance return the same writable handle.
 * beginWrite and endWrite wrap a transaction around it, and they need getDatabase to have run
 * first because they use the stored instance.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's one SQLite database: saved playlists, the videos of history, favourites and
 * playlists, and the join table between playlists and videos.
 */
public class AppDatabase extends SQLiteOpenHelper {
    public static AppDatabase instance;

    public AppDatabase(Context context) {
        super(context, "floatingviewer.db", null, 1);
    }

    public static SQLiteDatabase getDatabase(Context context) {
        if (instance == null) {
            // Built on the application context, so the static helper keeps no activity alive.
            instance = new AppDatabase(context.getApplicationContext());
        }
        return instance.getWritableDatabase();
    }

    public static SQLiteDatabase getInstance(Context context) {
        return getDatabase(context);
    }

    public static void beginWrite() {
        instance.getWritableDatabase().beginTransaction();
    }

    public static void endWrite() {
        SQLiteDatabase db = instance.getWritableDatabase();
        // Marks success unconditionally, so everything since beginWrite is committed; each
        // beginWrite must be paired with one endWrite.
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // PlaylistSongDao creates its own table here, alongside the two below.
        PlaylistSongDao.createTable(db);
        db.execSQL("CREATE TABLE myPlaylist(id_auto INTEGER PRIMARY KEY AUTOINCREMENT, playlistId INTEGER, name TEXT, image TEXT, count INTEGER)");
        // videoId is the key, so each video has one row shared by history, favourites and
        // playlists.
        db.execSQL("CREATE TABLE videos(videoId TEXT PRIMARY KEY, title TEXT, channelTitle TEXT, thumbnailUrl TEXT, duration INTEGER, viewCount INTEGER, publishedTime TEXT, liveBroadcastContent TEXT, countHistory INTEGER DEFAULT 0, bookmarkIndex INTEGER DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
