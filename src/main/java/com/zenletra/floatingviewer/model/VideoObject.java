/*
 * Holds one video's text fields, counters and local indexes, and can be passed through a Parcel.
 * The Parcel constructor and writeToParcel handle eleven strings, then duration, then four longs,
 * then three ints, in one fixed order that both must share. Several methods are alternative names
 * for the same field: getAuthor and setChannelName use channelTitle, getPublishedAt and
 * getPublishedDate use publishedTime, getStatus uses liveBroadcastContent, and getThumbnail uses
 * thumbnailUrl. largeThumbnailUrl can be set but has no getter here.
 */
package com.zenletra.floatingviewer.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One video: a search result, a history or favourite row, or a song of a saved playlist.
 * The live-status text starts as "" since every reader calls contains("live") on it.
 */
public class VideoObject implements Parcelable {
    public String videoId;
    public String title;
    public String channelTitle;
    public String channelId;
    public String channelThumbnailUrl;
    public String publishedTime;
    /**
     * After a parcel round trip this holds whatever was written, so a null passed to
     * setLiveBroadcastContent comes back as null rather than "".
     */
    public String liveBroadcastContent = "";
    public String thumbnailUrl;
    public String largeThumbnailUrl;
    public String description;
    public String category;
    public int duration;
    /**
     * The view, like, dislike and subscriber counts are longs and travel as longs in the parcel.
     */
    public long viewCount;
    public long likeCount;
    public long dislikeCount;
    public long subscriberCount;
    public int countHistory;
    public int bookmarkIndex;
    /**
     * An int here, unlike the string playlistId of PlaylistObject.
     */
    public int playlistId;

    /**
     * Rebuilds instances through the Parcel constructor; newArray only sizes an empty array for
     * the framework.
     */
    public static final Parcelable.Creator<VideoObject> CREATOR = new Parcelable.Creator<VideoObject>() {
        @Override
        public VideoObject createFromParcel(Parcel parcel) {
            return new VideoObject(parcel);
        }

        @Override
        public VideoObject[] newArray(int n) {
            return new VideoObject[n];
        }
    };

    public VideoObject() {
    }

    /**
     * Order: eleven strings from videoId to category, then duration, the four counts,
     * countHistory, bookmarkIndex and playlistId; it must match writeToParcel field for field.
     */
    public VideoObject(Parcel in) {
        this.videoId = in.readString();
        this.title = in.readString();
        this.channelTitle = in.readString();
        this.channelId = in.readString();
        this.channelThumbnailUrl = in.readString();
        this.publishedTime = in.readString();
        this.liveBroadcastContent = in.readString();
        this.thumbnailUrl = in.readString();
        this.largeThumbnailUrl = in.readString();
        this.description = in.readString();
        this.category = in.readString();
        this.duration = in.readInt();
        this.viewCount = in.readLong();
        this.likeCount = in.readLong();
        this.dislikeCount = in.readLong();
        this.subscriberCount = in.readLong();
        this.countHistory = in.readInt();
        this.bookmarkIndex = in.readInt();
        this.playlistId = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Same order as the Parcel constructor; a field moved here without moving it there shifts
        // every later value.
        out.writeString(this.videoId);
        out.writeString(this.title);
        out.writeString(this.channelTitle);
        out.writeString(this.channelId);
        out.writeString(this.channelThumbnailUrl);
        out.writeString(this.publishedTime);
        out.writeString(this.liveBroadcastContent);
        out.writeString(this.thumbnailUrl);
        out.writeString(this.largeThumbnailUrl);
        out.writeString(this.description);
        out.writeString(this.category);
        out.writeInt(this.duration);
        out.writeLong(this.viewCount);
        out.writeLong(this.likeCount);
        out.writeLong(this.dislikeCount);
        out.writeLong(this.subscriberCount);
        out.writeInt(this.countHistory);
        out.writeInt(this.bookmarkIndex);
        out.writeInt(this.playlistId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getVideoId() {
        return this.videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getChannelTitle() {
        return this.channelTitle;
    }

    public void setChannelTitle(String channelTitle) {
        this.channelTitle = channelTitle;
    }

    /**
     * Another name for getChannelTitle.
     */
    public String getAuthor() {
        return this.channelTitle;
    }

    /**
     * Another name for setChannelTitle.
     */
    public void setChannelName(String channelName) {
        this.channelTitle = channelName;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelThumbnailUrl() {
        return this.channelThumbnailUrl;
    }

    public void setChannelThumbnailUrl(String channelThumbnailUrl) {
        this.channelThumbnailUrl = channelThumbnailUrl;
    }

    public String getPublishedTime() {
        return this.publishedTime;
    }

    /**
     * getPublishedAt and getPublishedDate below both return publishedTime, like getPublishedTime.
     */
    public String getPublishedAt() {
        return this.publishedTime;
    }

    public String getPublishedDate() {
        return this.publishedTime;
    }

    public void setPublishedTime(String publishedTime) {
        this.publishedTime = publishedTime;
    }

    public String getLiveBroadcastContent() {
        return this.liveBroadcastContent;
    }

    /**
     * Another name for getLiveBroadcastContent.
     */
    public String getStatus() {
        return this.liveBroadcastContent;
    }

    public void setLiveBroadcastContent(String liveBroadcastContent) {
        this.liveBroadcastContent = liveBroadcastContent;
    }

    public String getThumbnailUrl() {
        return this.thumbnailUrl;
    }

    /**
     * Another name for getThumbnailUrl.
     */
    public String getThumbnail() {
        return this.thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setLargeThumbnailUrl(String largeThumbnailUrl) {
        this.largeThumbnailUrl = largeThumbnailUrl;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCategory() {
        return this.category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getDuration() {
        return this.duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public long getViewCount() {
        return this.viewCount;
    }

    public void setViewCount(long viewCount) {
        this.viewCount = viewCount;
    }

    public long getLikeCount() {
        return this.likeCount;
    }

    public void setLikeCount(long likeCount) {
        this.likeCount = likeCount;
    }

    public long getDislikeCount() {
        return this.dislikeCount;
    }

    public void setDislikeCount(long dislikeCount) {
        this.dislikeCount = dislikeCount;
    }

    public long getSubscriberCount() {
        return this.subscriberCount;
    }

    public void setSubscriberCount(long subscriberCount) {
        this.subscriberCount = subscriberCount;
    }

    public int getCountHistory() {
        return this.countHistory;
    }

    public void setCountHistory(int countHistory) {
        this.countHistory = countHistory;
    }

    public int getBookmarkIndex() {
        return this.bookmarkIndex;
    }

    public void setBookmarkIndex(int bookmarkIndex) {
        this.bookmarkIndex = bookmarkIndex;
    }

    public int getPlaylistId() {
        return this.playlistId;
    }

    public void setPlaylistId(int playlistId) {
        this.playlistId = playlistId;
    }
}
