/*
 * Holds one playlist's id, title, thumbnail URL, channel title, published date and video count,
 * and can be passed through a Parcel. The Parcel constructor and writeToParcel must handle the
 * five strings and then the int in exactly the same order. setId, setImage and setUser are
 * alternative names that write playlistId, thumbnailUrl and channelTitle. publishedDate can be set
 * but has no getter here.
 */
package com.zenletra.floatingviewer.model;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.PlaylistObjectCreator;

/**
 * One online playlist: a search or channel result, opened as a Parcelable extra.
 */
public class PlaylistObject implements Parcelable {
    /**
     * Android needs this static field to rebuild the object from a Parcel; PlaylistObjectCreator
     * provides it.
     */
    public static final Parcelable.Creator<PlaylistObject> CREATOR = new PlaylistObjectCreator();
    public String playlistId;
    public String title;
    public String thumbnailUrl;
    public String channelTitle;
    public String publishedDate;
    public int videoCount;

    public PlaylistObject() {
    }

    /**
     * Reads fields in the order writeToParcel writes them; adding a field means adding it at the
     * same place in both methods.
     */
    public PlaylistObject(Parcel in) {
        this.playlistId = in.readString();
        this.title = in.readString();
        this.thumbnailUrl = in.readString();
        this.channelTitle = in.readString();
        this.publishedDate = in.readString();
        this.videoCount = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Five strings then one int, which must stay in step with the Parcel constructor.
        out.writeString(this.playlistId);
        out.writeString(this.title);
        out.writeString(this.thumbnailUrl);
        out.writeString(this.channelTitle);
        out.writeString(this.publishedDate);
        out.writeInt(this.videoCount);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    public String getPlaylistId() {
        return this.playlistId;
    }

    public void setPlaylistId(String playlistId) {
        this.playlistId = playlistId;
    }

    /**
     * Another name for setPlaylistId, writing the same field.
     */
    public void setId(String id) {
        this.playlistId = id;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumbnailUrl() {
        return this.thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    /**
     * Another name for setThumbnailUrl.
     */
    public void setImage(String image) {
        this.thumbnailUrl = image;
    }

    public String getChannelTitle() {
        return this.channelTitle;
    }

    public void setChannelTitle(String channelTitle) {
        this.channelTitle = channelTitle;
    }

    /**
     * Another name for setChannelTitle.
     */
    public void setUser(String user) {
        this.channelTitle = user;
    }

    public void setPublishedDate(String publishedDate) {
        this.publishedDate = publishedDate;
    }

    public int getVideoCount() {
        return this.videoCount;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }
}
