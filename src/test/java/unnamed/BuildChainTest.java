/*
 * Checks two small pieces of the app under Robolectric. The first is the time formatters and the
 * parser, which show an hours field only when hours are not zero. The second is the playlist-song
 * join table DAO on an in-memory SQLite database, where storing the same pair twice leaves one
 * row, and contains and delete match on playlist id and video id together.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BuildChainTest {

    @Test
    public void timeFormatsShowHoursOnlyWhenNonZero() {
        // 3725000 ms is 3725 s, which is 1 h 2 min 5 s, so hours appear unpadded and minutes and
        // seconds take two digits each; 65000 ms has zero hours and gives "01:05" with no hours
        // field.
        assertEquals("1:02:05", TimeFormatUtils.formatMillis(3725000));
        assertEquals("01:05", TimeFormatUtils.formatMillis(65000));
        assertEquals("1:02:05", TimeFormatUtils.formatSeconds(3725));
        assertEquals("00:09", TimeFormatUtils.formatSeconds(9));
        assertEquals(3725, TimeFormatUtils.parseTimeToSeconds("1:02:05"));
        assertEquals(65, TimeFormatUtils.parseTimeToSeconds("01:05"));
    }

    @Test
    public void joinTableKeepsOnePairAndDeletesIt() {
        // create(null) opens an in-memory database, so every run starts with no tables, and
        // createTable has to run before the first insert.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        PlaylistSongDao dao = new PlaylistSongDao(db);
        PlaylistSongDao.createTable(db);
        dao.insert(new PlaylistSong(3, "abc"));
        // Second insert of the identical pair; the row count of 1 below shows the duplicate is
        // dropped rather than stored twice.
        dao.insert(new PlaylistSong(3, "abc"));
        Cursor c = db.rawQuery("SELECT * FROM joinTable", null);
        assertEquals(1, c.getCount());
        c.close();
        assertTrue(dao.contains(3, "abc"));
        // Same video id under another playlist id is not found, so contains matches on both
        // columns.
        assertFalse(dao.contains(4, "abc"));
        dao.delete(new PlaylistSong(3, "abc"));
        assertFalse(dao.contains(3, "abc"));
    }
}
