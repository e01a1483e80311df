/*
 * Holds one channel's id, title, thumbnail and banner URLs, video count and subscriber count, with
 * plain getters and setters. bannerUrl can be set but has no getter here, and the class is not
 * Parcelable, unlike the playlist and video holders.
 */
package com.zenletra.floatingviewer.model;

/**
 * One channel: a search result or the channel screen's header.
 */
public class ChannelObject {
    public String channelId;
    public String title;
    public String thumbnailUrl;
    public String bannerUrl;
    public int videoCount;
    /**
     * A long, while videoCount is an int, so large subscriber totals fit.
     */
    public long subscriberCount;

    public String getChannelId() {
        return this.channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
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

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public int getVideoCount() {
        return this.videoCount;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }

    public long getSubscriberCount() {
        return this.subscriberCount;
    }

    public void setSubscriberCount(long subscriberCount) {
        this.subscriberCount = subscriberCount;
    }
}
