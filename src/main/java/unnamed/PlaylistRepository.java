/*
 * Reads the saved playlists: getAll runs one raw query over myPlaylist sorted by id_auto and turns
 * each cursor row into a Playlist through PlaylistDao.readPlaylist.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the user's saved playlists in the order they were created.
 */
public class PlaylistRepository {
    public final SQLiteDatabase db;

    public PlaylistRepository(SQLiteDatabase database) {
        db = database;
    }

    public List<Playlist> getAll() {
        List<Playlist> list = new ArrayList<Playlist>();
        Cursor cursor = db.rawQuery("SELECT * FROM myPlaylist ORDER BY id_auto", null);
        while (cursor.moveToNext()) {
            list.add(PlaylistDao.readPlaylist(cursor));
        }
        // An empty table gives an empty list, not null.
        cursor.close();
        return list;
    }
}
