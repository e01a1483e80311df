package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.zenletra.floatingviewer.model.PlaylistObject;
import com.zenletra.floatingviewer.model.VideoObject;
import com.zenletra.floatingviewer.ui.VideoByPlaylistIdActivity;

public class AppUtils {

    /** A rounded rectangle of the given colour, e.g. a tag's background. */
    public static Drawable createRoundedBackground(Context context, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(16 * context.getResources().getDisplayMetrics().density);
        drawable.setColor(color);
        return drawable;
    }

    /** Opens the playlist's videos. */
    public static void openPlaylist(Context context, PlaylistObject playlist) {
        Intent intent = new Intent(context, VideoByPlaylistIdActivity.class);
        intent.putExtra("playlistObject", playlist);
        context.startActivity(intent);
    }

    /** Offers the video's watch link to the apps that share text. */
    public static void shareVideoLink(Context context, VideoObject video) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, video.getTitle());
        intent.putExtra(Intent.EXTRA_TEXT, "https://www.youtube.com/watch?v=" + video.getVideoId());
        context.startActivity(Intent.createChooser(intent, "Share"));
    }
}
