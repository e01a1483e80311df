/*
 * Reads and writes the videos table, where one row per video id serves history, favourites and
 * playlist songs at once. insert only adds rows that do not exist yet, and update only overwrites
 * counters that are positive, so together they keep the other feature's counter intact. Every read
 * goes through readVideos, which builds VideoObjects by column name and closes the cursor.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zenletra.floatingviewer.model.VideoObject;

import java.util.ArrayList;

/**
 * One row per video, shared by the watch history (countHistory > 0), the favourites
 * (bookmarkIndex > 0) and the songs of saved playlists (joined through joinTable).
 */
public class BookmarkDao {
    public final SQLiteDatabase db;

    public BookmarkDao(Context context) {
        db = AppDatabase.getDatabase(context);
    }

    /**
     * True for any stored row, whatever its counters.
     */
    public boolean exists(String videoId) {
        Cursor cursor = db.rawQuery("SELECT videoId FROM videos WHERE videoId = ?", new String[]{videoId});
        boolean exist = cursor.moveToFirst();
        cursor.close();
        return exist;
    }

    public boolean containsVideo(String videoId) {
        return exists(videoId);
    }

    public boolean isBookmarked(String videoId) {
        Cursor cursor = db.rawQuery("SELECT videoId FROM videos WHERE videoId = ? AND bookmarkIndex > 0", new String[]{videoId});
        boolean bookmarked = cursor.moveToFirst();
        cursor.close();
        return bookmarked;
    }

    /**
     * Adds the video; a row already stored for it (history, favourite) is kept as it is.
     */
    public void insert(VideoObject video) {
        // Counters are written only when the row is new. On a conflict the existing row, counters
        // included, is left untouched, so changes to it must go through update.
        ContentValues values = toValues(video);
        values.put("videoId", video.getVideoId());
        values.put("countHistory", video.getCountHistory());
        values.put("bookmarkIndex", video.getBookmarkIndex());
        db.insertWithOnConflict("videos", null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    public void addVideo(VideoObject video) {
        insert(video);
    }

    /**
     * Rewrites the stored details. A counter of 0 on the video leaves the stored counter alone, so
     * adding a favourite keeps its history order and playing keeps its favourite order.
     */
    public void update(VideoObject video) {
        ContentValues values = toValues(video);
        // Example: a stored row has countHistory 5 and bookmarkIndex 0. Updating with countHistory
        // 0 and bookmarkIndex 3 sets the favourite to 3 and keeps history at 5.
        if (video.getCountHistory() > 0) {
            values.put("countHistory", video.getCountHistory());
        }
        if (video.getBookmarkIndex() > 0) {
            values.put("bookmarkIndex", video.getBookmarkIndex());
        }
        db.update("videos", values, "videoId = ?", new String[]{video.getVideoId()});
    }

    public void updateVideo(VideoObject video) {
        update(video);
    }

    /**
     * The videos of one saved playlist, in the order they were added, each carrying that playlist id.
     */
    public ArrayList<VideoObject> getVideosByPlaylist(int playlistId) {
        // joinTable.rowid grows with each insert, which gives the order of adding. Only the videos
        // columns are selected, so readVideos finds the names it expects.
        ArrayList<VideoObject> videos = readVideos(db.rawQuery("SELECT videos.* FROM joinTable, videos WHERE joinTable.songId = videos.videoId AND joinTable.playlistId = ? ORDER BY joinTable.rowid", new String[]{String.valueOf(playlistId)}));
        for (VideoObject video : videos) {
            // Set here because the videos table holds no playlist id.
            video.setPlaylistId(playlistId);
        }
        return videos;
    }

    /**
     * The played videos, last played first.
     */
    public ArrayList<VideoObject> getHistory() {
        // Rows with countHistory 0, such as favourites or playlist songs only, are left out.
        return readVideos(db.rawQuery("SELECT * FROM videos WHERE countHistory > 0 ORDER BY countHistory DESC", null));
    }

    /**
     * Only the descriptive columns; callers add the key and counters when those should be written.
     */
    public static ContentValues toValues(VideoObject video) {
        ContentValues values = new ContentValues();
        values.put("title", video.getTitle());
        values.put("channelTitle", video.getChannelTitle());
        values.put("thumbnailUrl", video.getThumbnailUrl());
        values.put("duration", video.getDuration());
        values.put("viewCount", video.getViewCount());
        values.put("publishedTime", video.getPublishedTime());
        values.put("liveBroadcastContent", video.getLiveBroadcastContent());
        return values;
    }

    public static ArrayList<VideoObject> readVideos(Cursor cursor) {
        ArrayList<VideoObject> videos = new ArrayList<VideoObject>();
        // moveToNext from the starting position visits every row; an empty result gives an empty
        // list.
        while (cursor.moveToNext()) {
            VideoObject video = new VideoObject();
            // getColumnIndexOrThrow throws if the query lacks any of these columns.
            video.setVideoId(cursor.getString(cursor.getColumnIndexOrThrow("videoId")));
            video.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("title")));
            video.setChannelTitle(cursor.getString(cursor.getColumnIndexOrThrow("channelTitle")));
            video.setThumbnailUrl(cursor.getString(cursor.getColumnIndexOrThrow("thumbnailUrl")));
            video.setDuration(cursor.getInt(cursor.getColumnIndexOrThrow("duration")));
            video.setViewCount(cursor.getLong(cursor.getColumnIndexOrThrow("viewCount")));
            video.setPublishedTime(cursor.getString(cursor.getColumnIndexOrThrow("publishedTime")));
            video.setLiveBroadcastContent(cursor.getString(cursor.getColumnIndexOrThrow("liveBroadcastContent")));
            video.setCountHistory(cursor.getInt(cursor.getColumnIndexOrThrow("countHistory")));
            video.setBookmarkIndex(cursor.getInt(cursor.getColumnIndexOrThrow("bookmarkIndex")));
            videos.add(video);
        }
        // The cursor is closed here, so each caller passes a fresh query and must not use the
        // cursor afterwards.
        cursor.close();
        return videos;
    }
}
