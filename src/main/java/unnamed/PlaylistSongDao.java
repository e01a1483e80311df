/*
 * Reads and writes joinTable, which links playlist ids to song ids one row per pair, through a
 * database handle supplied by the caller. Song ids are bound as SQL parameters, while the int
 * playlist ids are concatenated into the SQL text.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class PlaylistSongDao {
    public final SQLiteDatabase db;

    public PlaylistSongDao(SQLiteDatabase database) {
        db = database;
    }

    public static void createTable(SQLiteDatabase database) {
        // The table has no key or unique constraint, so any prevention of duplicate pairs has to
        // happen in insert.
        database.execSQL("Create Table joinTable"
                + "(playlistId integer,songId text)");
    }

    public void insert(PlaylistSong playlistSong) {
        // inserts the pair only if it is not already present
        String sql = "INSERT INTO joinTable SELECT "
                + playlistSong.getPlaylistId()
                + ", ? WHERE NOT EXISTS(SELECT * FROM joinTable WHERE playlistId = "
                + playlistSong.getPlaylistId()
                + " AND songId = ?)";

        // The same song id is bound twice: the first placeholder is the inserted value and the
        // second is the one in the NOT EXISTS check.
        db.execSQL(sql, new Object[]{String.valueOf(playlistSong.getSongId()), String.valueOf(playlistSong.getSongId())});

    }


    public void delete(PlaylistSong playlistSong) {
        try {
            // Exceptions are swallowed, so a failed delete leaves the rows unchanged with no
            // signal to the caller.
            db.delete("joinTable", "playlistId = "
                    + playlistSong.getPlaylistId() + " AND songId = ?", new String[]{String.valueOf(playlistSong.getSongId())});
        } catch (Exception e) {
        }
    }

    public void deleteByPlaylist(int playlistId) {
        try {
            // Removes every row for the playlist, whatever its songs.
            db.delete("joinTable", "playlistId = " + playlistId, null);
        } catch (Exception e) {
        }
    }

    public boolean contains(int playlistId, String songId) {
        Cursor cursor;
        boolean exist;
        PlaylistSong playlistSong = new PlaylistSong();
        String countQuery = "SELECT * FROM joinTable WHERE playlistId = " + playlistId +
                " AND songId = ?";
        cursor = db.rawQuery(countQuery, new String[]{String.valueOf(songId)});
        // Only the first matching row is read, so duplicate rows don't change the result.
        if (cursor.moveToFirst()) {
            playlistSong = new PlaylistSong(cursor.getInt(0), cursor.getString(1));
        }
        cursor.close();
        // The match is confirmed by comparing the row read back against the arguments.
        exist = playlistSong.getPlaylistId() == playlistId && playlistSong.getSongId().equals(songId);
        return exist;
    }
}
