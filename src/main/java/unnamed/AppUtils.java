package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.text.format.DateUtils;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Toast;

import com.google.api.client.util.DateTime;
import com.zenletra.floatingviewer.model.PlaylistObject;
import com.zenletra.floatingviewer.model.VideoObject;
import com.zenletra.floatingviewer.ui.VideoByPlaylistIdActivity;
import com.zenletra.floatingviewer.R;

import java.net.URLEncoder;
import java.util.Random;

public class AppUtils {

    /** One of the comma-separated parts, picked at random, e.g. one key of a key list. */
    public static String pickRandomPart(String text) {
        String[] parts = text.split(",");
        return parts[new Random().nextInt(parts.length)].trim();
    }

    /** An RFC 3339 time as text relative to now, e.g. "3 days ago". */
    public static String formatTimeAgo(String date) {
        return DateUtils.getRelativeTimeSpanString(DateTime.parseRfc3339(date).getValue()).toString();
    }

    /** Asks the image host for a larger size of an avatar ("s28-" or "=s48-" become "s240-"). */
    public static String toLargeThumbnail(String url) {
        return url.replaceAll("([/=])s\\d+-", "$1s240-");
    }

    /** UTF-8 URL encoding; null stays null. */
    public static String encodeUrl(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    /** No decoder is kept in this build: hidden texts decode to "", so their requests fail safely. */
    public static String decodeBase64Text(String text) {
        return "";
    }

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

    /** Offers the video's watch link to the apps that share text; a new task, so a service can share too. */
    public static void shareVideoLink(Context context, VideoObject video) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, video.getTitle());
        intent.putExtra(Intent.EXTRA_TEXT, "https://www.youtube.com/watch?v=" + video.getVideoId());
        context.startActivity(Intent.createChooser(intent, "Share").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** True when the system auto-rotate setting is on. */
    public static boolean isAutoRotateEnabled(Context context) {
        return Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
    }

    /** True on large and extra-large screens. */
    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** The status bar height in pixels, 0 if the system does not name one. */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** The 16:9 height for a width, e.g. 1280 gives 720. */
    public static int scaleTo720p(int width) {
        return width * 720 / 1280;
    }

    /** Tints the progress of a seek bar. */
    public static void setSeekBarColor(SeekBar seekBar, int color) {
        seekBar.getProgressDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    /** The window type that lets a dialog show over other apps (from the floating player). */
    public static int getOverlayWindowType() {
        return Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
    }

    /** Tints the text cursor of an input field (the system has a cursor drawable from API 29). */
    public static void setCursorColor(EditText editText, int color) {
        Drawable cursor = Build.VERSION.SDK_INT >= 29 ? editText.getTextCursorDrawable() : null;
        if (cursor != null) {
            cursor.setTint(color);
        }
    }

    /** A short toast. */
    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /** Opens an address in the app that handles it (browser, store). */
    public static void openUrl(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** Offers a text to the apps that share text. */
    public static void shareText(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.share)));
    }

    /** Opens a mail app with a feedback subject; the user fills in the address. */
    public static void sendFeedbackEmail(Context context) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.feedback_subject));
        context.startActivity(intent);
    }

    /** Player size choice 0-3; PlayerSizeListener saves it and tells the player. */
    public static void showPlayerSizeDialog(Context context) {
        new AlertDialog.Builder(context).setTitle(R.string.player_size)
                .setSingleChoiceItems(R.array.player_sizes, new AppPreferences(context).getFloatingSize(), new PlayerSizeListener(context)).show();
    }
}
