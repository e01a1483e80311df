/*
 * Holds one comment's user name, avatar URL, text, title and publish date as mutable public fields
 * with accessors; toString lists every field except the avatar URL.
 */
package unnamed;

public class CommentObject {
    public String avatarUrl;
    public String comment;
    public String publishedDate;
    public String title;
    public String userName;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getAvatarUrl() {
        return this.avatarUrl;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getComment() {
        return this.comment;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setPublishedDate(String publishedDate) {
        this.publishedDate = publishedDate;
    }

    @Override
    public String toString() {
        // The title has no setter here, so it prints as null unless the public field is assigned.
        return "YoutubeComment [userName=" + this.userName + ", title=" + this.title + ", comment=" + this.comment + ", publishedDate=" + this.publishedDate + "]";
    }
}
