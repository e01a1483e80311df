/*
 * Reads and writes rows of the myPlaylist table in the database from AppDatabase. Updates, deletes
 * and single lookups match on playlistId, while exists matches on name. readPlaylist turns the
 * current cursor row into a Playlist and is used by getPlaylist.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * The user's saved playlists, looked up by their app-given playlistId.
 */
public class PlaylistDao {
    public final SQLiteDatabase db;

    public PlaylistDao(Context context) {
        db = AppDatabase.getDatabase(context);
    }

    public boolean exists(String name) {
        Cursor cursor = db.rawQuery("SELECT playlistId FROM myPlaylist WHERE name = ?", new String[]{name});
        // True when at least one row has that name; the cursor is closed before returning.
        boolean exist = cursor.moveToFirst();
        cursor.close();
        return exist;
    }

    public void insert(Playlist playlist) {
        ContentValues values = new ContentValues();
        // id_auto is not written here; readPlaylist reads it back from the row.
        values.put("playlistId", playlist.getPlaylistId());
        values.put("name", playlist.getName());
        values.put("image", playlist.getImage());
        values.put("count", playlist.getCount());
        db.insert("myPlaylist", null, values);
    }

    public void update(Playlist playlist) {
        ContentValues values = new ContentValues();
        values.put("name", playlist.getName());
        values.put("image", playlist.getImage());
        values.put("count", playlist.getCount());
        // Changes every row whose playlistId matches, and none if no row matches; the id is passed
        // as text in the bind argument.
        db.update("myPlaylist", values, "playlistId = ?", new String[]{String.valueOf(playlist.getPlaylistId())});
    }

    /**
     * Writes only the image; the other fields of the given playlist are not stored.
     */
    public void updateThumbnail(Playlist playlist) {
        ContentValues values = new ContentValues();
        values.put("image", playlist.getImage());
        db.update("myPlaylist", values, "playlistId = ?", new String[]{String.valueOf(playlist.getPlaylistId())});
    }

    public void delete(Playlist playlist) {
        db.delete("myPlaylist", "playlistId = ?", new String[]{String.valueOf(playlist.getPlaylistId())});
    }

    /**
     * The playlist with that id, or null if there is none.
     */
    public Playlist getPlaylist(int playlistId) {
        Cursor cursor = db.rawQuery("SELECT * FROM myPlaylist WHERE playlistId = ?", new String[]{String.valueOf(playlistId)});
        // Only the first matching row is read.
        Playlist playlist = cursor.moveToFirst() ? readPlaylist(cursor) : null;
        cursor.close();
        return playlist;
    }

    public static Playlist readPlaylist(Cursor cursor) {
        // getColumnIndexOrThrow throws IllegalArgumentException if a column is missing from the
        // cursor; title and totalCount keep their defaults.
        Playlist playlist = new Playlist(cursor.getInt(cursor.getColumnIndexOrThrow("playlistId")), cursor.getString(cursor.getColumnIndexOrThrow("name")), cursor.getString(cursor.getColumnIndexOrThrow("image")), cursor.getInt(cursor.getColumnIndexOrThrow("count")));
        playlist.setAutoId(cursor.getInt(cursor.getColumnIndexOrThrow("id_auto")));
        return playlist;
    }
}
