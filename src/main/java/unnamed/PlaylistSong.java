package unnamed;

public class PlaylistSong {

	public PlaylistSong() {
	}

	public PlaylistSong(int playlistId, String songId) {
		this.playlistId = playlistId;
		this.songId = songId;
	}

    /**
     * The no-argument constructor leaves playlistId at zero and songId as a non-null empty string.
     */
    public int playlistId = 0;


    public int getPlaylistId() {
        return playlistId;
    }

    public String getSongId() {
        return songId;
    }

    public String songId = "";

}
