/*
 * Holds one playlist's row id, playlist id, name, image, title and counts. Strings start empty and
 * counts start at zero, so an object from the no-argument constructor has no null fields.
 */
package unnamed;

public class Playlist {
    public int autoId;
    public int count = 0;
    public String image = "";
    public String name = "";
    public int playlistId = 0;
    public String title = "";
    public int totalCount = 0;

    public Playlist() {
    }

    public int getCount() {
        return this.count;
    }

    public void setPlaylistId(int id) {
        this.playlistId = id;
    }

    public int getPlaylistId() {
        return this.playlistId;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImage() {
        return this.image;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTotalCount() {
        return this.totalCount;
    }

    /**
     * This constructor leaves the title empty and the total count at zero; the total count has no
     * setter here, so it stays zero unless the public field is assigned.
     */
    public Playlist(int playlistId, String name, String image, int count) {
        this.playlistId = playlistId;
        this.name = name;
        this.image = image;
        this.count = count;
    }

    @Override
    public String toString() {
        // The text leaves out the title and total count and puts each field on its own line.
        String str = "MyPlayListObject [id_auto=" + this.autoId + ",\n playlistId=" + this.playlistId + ",\n name=" + this.name + ",\n image=" + this.image + ",\n count=" + this.count + "]";
        return str;
    }

    public void setAutoId(int autoId) {
        this.autoId = autoId;
    }
}
