/*
 * Opens a new PlaylistSongDao over the app database on each call and forwards the call to it. Only
 * addSong is wrapped between AppDatabase.beginWrite and endWrite.
 */
package unnamed;

import android.content.Context;

public class PlaylistSongRepository {
    public Context context;

    public PlaylistSongRepository(Context context) {
        this.context = context;
    }

    public void deleteByPlaylist(int playlistId) {
        PlaylistSongDao playlistSongDao = new PlaylistSongDao(AppDatabase.getDatabase(context));
        playlistSongDao.deleteByPlaylist(playlistId);
    }


    public void addSong(PlaylistSong label) {
        PlaylistSongDao playlistSongDao = new PlaylistSongDao(AppDatabase.getDatabase(context));
        AppDatabase.beginWrite();
        // The DAO's insert skips a pair that is already stored, so adding the same song twice
        // leaves one row.
        playlistSongDao.insert(label);
        AppDatabase.endWrite();
    }


    public void removeSong(PlaylistSong label) {
        PlaylistSongDao playlistSongDao = new PlaylistSongDao(AppDatabase.getDatabase(context));
        playlistSongDao.delete(label);
    }

    public boolean containsSong(int playlistId, String songId) {
        PlaylistSongDao playlistSongDao = new PlaylistSongDao(AppDatabase.getDatabase(context));
        return playlistSongDao.contains(playlistId, songId);
    }


}
