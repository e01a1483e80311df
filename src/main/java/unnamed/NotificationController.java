/*
 * Builds and shows the player's media notification and removes it. showNotification sets the
 * title, the ongoing flag and four actions. Each action is a PendingIntent broadcast limited to
 * this app's package. The notification is posted and cancelled under one fixed id.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.zenletra.floatingviewer.model.VideoObject;

/**
 * The playback notification of a player service: the video's title and the actions previous,
 * play/pause, next and close, sent as the broadcasts the player's receiver handles.
 */
public class NotificationController {
    /**
     * showNotification and release use the same id, so each new show replaces the previous
     * notification.
     */
    public static final int NOTIFICATION_ID = 7001;
    public static final String CHANNEL_ID = "player";
    public final Service service;
    public final NotificationManager manager;

    public NotificationController(Service service) {
        this.service = service;
        this.manager = (NotificationManager) service.getSystemService(Service.NOTIFICATION_SERVICE);
        // From Android 8.0 a notification needs a channel. This one uses low importance, and
        // "Player" is the name users see in settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Player", NotificationManager.IMPORTANCE_LOW));
        }
    }

    /**
     * playing picks the pause or play action; ongoing keeps the notification from being swiped
     * away.
     */
    public void showNotification(VideoObject video, boolean playing, boolean ongoing) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(service, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_media_play)
                .setContentTitle(video.getTitle())
                .setOngoing(ongoing)
                .addAction(android.R.drawable.ic_media_previous, "Previous", broadcast("action.zenletra.floatingviewer.ACTION_PLAY_BACK_VIDEO"))
                .addAction(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play, playing ? "Pause" : "Play", broadcast("action.zenletra.floatingviewer.notification.play.pause"))
                .addAction(android.R.drawable.ic_media_next, "Next", broadcast("action.zenletra.floatingviewer.ACTION_PLAY_NEXT_VIDEO"))
                .addAction(android.R.drawable.ic_menu_close_clear_cancel, "Close", broadcast("action.zenletra.floatingviewer.ACTION_NOTIFICATION_CLOSE"));
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    public void release() {
        manager.cancel(NOTIFICATION_ID);
    }

    public PendingIntent broadcast(String action) {
        // setPackage limits delivery to receivers in this app.
        Intent intent = new Intent(action).setPackage(service.getPackageName());
        // The request code comes from the action's hash, so each action keeps its own
        // PendingIntent. FLAG_UPDATE_CURRENT reuses it on later shows.
        return PendingIntent.getBroadcast(service, action.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
