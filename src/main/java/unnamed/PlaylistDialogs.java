/*
 * Static helpers that build playlist dialogs (new, add-to, create-and-add, rename, delete) and
 * apply direct playlist and favorites edits. Each dialog is laid out in code, tinted with the
 * stored primary color, given the window type from AppUtils.getOverlayWindowType() and shown,
 * while its button listeners do the actual saving. The direct edits go through PlaylistDao,
 * PlaylistSongRepository and BookmarkDao, and each successful change sends a refresh broadcast.
 * Every helper builds its own DAOs and AppPreferences from the passed Context, so no state is
 * shared between calls.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.zenletra.floatingviewer.R;
import com.zenletra.floatingviewer.model.VideoObject;

import java.util.List;

public class PlaylistDialogs {

    /**
     * Opens a name prompt for a new playlist; Ok hands the field, DAO, preferences and input
     * manager to CreatePlaylistClickListener, and Cancel goes to HideKeyboardListener.
     */
    public static void showNewPlaylistDialog(final Context ctx) {
        final PlaylistDao playlistDao = new PlaylistDao(ctx);
        final AppPreferences appPreferences = new AppPreferences(ctx);
        final InputMethodManager inputManager = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        // A forced show keeps the keyboard up until it is hidden explicitly, which is why both
        // button listeners receive the input manager.
        inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        ColorScheme colors = appPreferences.getColors();
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ctx);
        alertDialogBuilder.setTitle("New Playlist");
        LinearLayout linearLayout = new LinearLayout(ctx);
        linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Padding is in raw pixels: 50 on left, top and right, none at the bottom.
        linearLayout.setPadding(50, 50, 50, 0);
        final EditText editText = new EditText(ctx);
        AppUtils.setCursorColor(editText, colors.getPrimaryColor());
        editText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // mutate() gives this field its own background drawable, so the color filter does not tint
        // other EditTexts sharing the same drawable state.
        editText.getBackground().mutate().setColorFilter(colors.getPrimaryColor(), PorterDuff.Mode.SRC_ATOP);
        editText.setHint("Playlist name");
        editText.setTextColor(Color.BLACK);
        editText.setHintTextColor(Color.GRAY);
        linearLayout.addView(editText);
        alertDialogBuilder.setView(linearLayout);
        alertDialogBuilder.setPositiveButton("Ok", new CreatePlaylistClickListener(editText,ctx,playlistDao,appPreferences,inputManager));
        alertDialogBuilder.setNegativeButton("Cancel", new HideKeyboardListener(inputManager,editText));
        AlertDialog alert11 = alertDialogBuilder.create();
        // On phones the dialog is centered and lifted 150 px; the attributes are changed in place
        // before show(), when the window is added with them.
        if (!AppUtils.isTablet(ctx)) {
            WindowManager.LayoutParams layoutParams = alert11.getWindow().getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.y = -150;
        }
        // Set before show(), since a window's type cannot be changed once the window has been
        // added.
        alert11.getWindow().setType(AppUtils.getOverlayWindowType());
        alert11.show();
        // getButton returns the buttons only after show() has built the dialog, so the text colors
        // are applied here.
        alert11.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(appPreferences.getColors().getPrimaryColor());
        alert11.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(appPreferences.getColors().getPrimaryColor());
    }

    /**
     * Lists every saved playlist by name for a single choice; Add hands the adapter, the playlist
     * list and the video to AddToPlaylistOkListener, Create opens the create path for this video,
     * and Cancel just dismisses.
     */
    public static void showAddToPlaylistDialog(final Context ctx, final VideoObject video) {
        final AppPreferences appPreferences = new AppPreferences(ctx);
        PlaylistRepository playlistRepository = new PlaylistRepository(AppDatabase.getInstance(ctx));
        final List<Playlist> list = playlistRepository.getAll();
        new AppPreferences(ctx);
        // names[i] matches list.get(i), so a chosen row index refers to the playlist at the same
        // index of the list given to the Add listener.
        String[] names = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            names[i] = list.get(i).getName();
        }
        ListView listView = new ListView(ctx);
        final ChoiceAdapter choiceAdapter = new ChoiceAdapter(ctx, names);
        listView.setAdapter(choiceAdapter);
        listView.setItemsCanFocus(true);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // The item-select listener and the Add listener receive the same ChoiceAdapter instance.
        listView.setOnItemClickListener(new PlaylistItemSelectListener(choiceAdapter));
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ctx, R.style.AppCompatAlertDialogStyle);
        alertDialogBuilder.setTitle("Add to Playlist");
        alertDialogBuilder.setView(listView);
        alertDialogBuilder.setNeutralButton("Create", new CreatePlaylistNeutralListener(ctx,video));
        // A null listener still dismisses the dialog, since AlertDialog buttons dismiss on click.
        alertDialogBuilder.setNegativeButton("Cancel", null);
        alertDialogBuilder.setPositiveButton("Add", new AddToPlaylistOkListener(choiceAdapter, list, ctx,video));
        AlertDialog alert = alertDialogBuilder.create();
        alert.getWindow().setType(AppUtils.getOverlayWindowType());
        alert.show();
        alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(appPreferences.getColors().getPrimaryColor());
        alert.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(appPreferences.getColors().getPrimaryColor());
        alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(appPreferences.getColors().getPrimaryColor());
    }

    /**
     * Same prompt as showNewPlaylistDialog, but Ok goes to AddToPlaylistClickListener with the
     * video, song repository and bookmark DAO as well as the playlist DAO.
     */
    public static void showCreatePlaylistDialog(Context ctx, final VideoObject video) {
        final PlaylistSongRepository playlistSongRepository = new PlaylistSongRepository(ctx);
        final PlaylistDao playlistDao = new PlaylistDao(ctx);
        final BookmarkDao bookmarkDao = new BookmarkDao(ctx);
        final AppPreferences appPreferences = new AppPreferences(ctx);
        final ColorScheme colors = appPreferences.getColors();
        final InputMethodManager inputMethodManager = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ctx);
        alertDialogBuilder.setTitle("New Playlist");
        LinearLayout linearLayout = new LinearLayout(ctx);
        linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        linearLayout.setPadding(50, 50, 50, 0);
        final EditText editText = new EditText(ctx);
        editText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        AppUtils.setCursorColor(editText, colors.getPrimaryColor());
        editText.getBackground().mutate().setColorFilter(colors.getPrimaryColor(), PorterDuff.Mode.SRC_ATOP);
        editText.setHint("Playlist name");
        editText.setTextColor(Color.BLACK);
        editText.setHintTextColor(Color.GRAY);
        linearLayout.addView(editText);
        alertDialogBuilder.setView(linearLayout);
        alertDialogBuilder.setPositiveButton("Ok", new AddToPlaylistClickListener(editText,ctx,video,playlistDao,appPreferences,inputMethodManager,playlistSongRepository,bookmarkDao));
        alertDialogBuilder.setNegativeButton("Cancel", new HideKeyboardListener(inputMethodManager,editText));
        AlertDialog alert11 = alertDialogBuilder.create();
        if (!AppUtils.isTablet(ctx)) {
            WindowManager.LayoutParams layoutParams = alert11.getWindow().getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.y = -150;
        }
        alert11.getWindow().setType(AppUtils.getOverlayWindowType());
        alert11.show();
        alert11.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(appPreferences.getColors().getPrimaryColor());
        alert11.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(appPreferences.getColors().getPrimaryColor());
    }

    /**
     * Adds the video to favorites unless BookmarkDao already reports it bookmarked, in which case
     * only a toast is shown.
     */
    public static void addToFavorites(Context ctx, VideoObject video) {
        BookmarkDao bookmarkDao = new BookmarkDao(ctx);
        AppPreferences appPreferences = new AppPreferences(ctx);
        if (!bookmarkDao.isBookmarked(video.getVideoId())) {
            // The index is the current counter: with the counter at 4, the video gets index 4 and
            // the counter becomes 5 after the save.
            video.setBookmarkIndex(appPreferences.getCountBookmark());
            // exists and isBookmarked are separate checks. A row may already be stored without
            // counting as bookmarked (addVideoToPlaylist also inserts through BookmarkDao), so
            // such a row is updated rather than inserted again.
            if (bookmarkDao.exists(video.getVideoId())) {
                bookmarkDao.update(video);
            } else {
                bookmarkDao.insert(video);
            }
            appPreferences.setCountBookmark(appPreferences.getCountBookmark() + 1);
            ctx.sendBroadcast(new Intent("action.zenletra.floatingviewer.ACTION_REFESH_BOOKMARKS"));
            AppUtils.showToast(ctx, "Video added to favorites successfully");
            return;
        }
        AppUtils.showToast(ctx, "This video already exists in the favorites");
    }

    /**
     * Prompts with the playlist's current name prefilled and the cursor after it; Ok passes the
     * field, repository, playlist, DAO and input manager to RenamePlaylistOkListener.
     */
    public static void showRenamePlaylistDialog(Context ctx, final Playlist playlist) {
        PlaylistRepository playlistRepository = new PlaylistRepository(AppDatabase.getInstance(ctx));
        final PlaylistDao playlistDao = new PlaylistDao(ctx);
        final InputMethodManager inputMethodManager = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        // Colors are read once here and reused for the field tint and both buttons.
        ColorScheme colors = new AppPreferences(ctx).getColors();
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ctx);
        alertDialogBuilder.setTitle("Rename playlist");
        LinearLayout linearLayout = new LinearLayout(ctx);
        linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        linearLayout.setPadding(50, 50, 50, 0);
        final EditText editText = new EditText(ctx);
        AppUtils.setCursorColor(editText, colors.getPrimaryColor());
        editText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        editText.getBackground().mutate().setColorFilter(colors.getPrimaryColor(), PorterDuff.Mode.SRC_ATOP);
        editText.setText("" + playlist.getName());
        editText.setTextColor(Color.BLACK);
        editText.setHintTextColor(Color.GRAY);
        editText.setSelection(editText.getText().length());
        linearLayout.addView(editText);
        alertDialogBuilder.setView(linearLayout);
        alertDialogBuilder.setPositiveButton("Ok", new RenamePlaylistOkListener( editText, ctx,  playlistRepository,  playlist, playlistDao, inputMethodManager));
        alertDialogBuilder.setNegativeButton("Cancel", new HideKeyboardClickListener(inputMethodManager,editText));
        AlertDialog alert11 = alertDialogBuilder.create();
        if (!AppUtils.isTablet(ctx)) {
            WindowManager.LayoutParams layoutParams = alert11.getWindow().getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.y = -150;
        }
        alert11.getWindow().setType(AppUtils.getOverlayWindowType());
        alert11.show();
        alert11.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(colors.getPrimaryColor());
        alert11.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(colors.getPrimaryColor());
    }

    /**
     * Adds a video to a playlist unless PlaylistSongRepository already links them; a duplicate
     * only shows a toast.
     */
    public static void addVideoToPlaylist(Context ctx, VideoObject video, Playlist playlist) {
        PlaylistSongRepository playlistSongRepository = new PlaylistSongRepository(ctx);
        PlaylistDao playlistDao = new PlaylistDao(ctx);
        BookmarkDao bookmarkDao = new BookmarkDao(ctx);
        if (!playlistSongRepository.containsSong(playlist.getPlaylistId(), video.getVideoId())) {
            // The newly added video's thumbnail becomes the playlist image and the count rises by
            // one, e.g. 3 to 4, saved before the song link is written.
            playlist.setImage(video.getThumbnail());
            playlist.setCount(playlist.getCount() + 1);
            playlistDao.update(playlist);
            playlistSongRepository.addSong(new PlaylistSong(playlist.getPlaylistId(), video.getVideoId()));
            // The video itself is also stored through BookmarkDao, which is where
            // removeVideoFromPlaylist later reads the playlist's remaining videos.
            bookmarkDao.insert(video);
            Toast.makeText(ctx, "Add " + video.getTitle() + " to Playlist " + playlist.getName() + " successed", Toast.LENGTH_SHORT).show();
            ctx.sendBroadcast(new Intent("action.zenletra.floatingviewer.ACTION_REFRESH_MYPLAYLIST"));
            return;
        }
        Toast.makeText(ctx, "Video already exists in Playlist " + playlist.getName(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Asks for confirmation before deleting the given playlist.
     */
    public static void showDeletePlaylistDialog(Context ctx, final Playlist playlist) {
        AppPreferences appPreferences = new AppPreferences(ctx);
        final PlaylistDao playlistDao = new PlaylistDao(ctx);
        ColorScheme colors = appPreferences.getColors();

        AlertDialog.Builder builder1 = new AlertDialog.Builder(ctx);
        // setCancelable(false) means back presses and outside taps do nothing, so the dialog
        // closes only through Ok (DeletePlaylistOkListener) or Cancel.
        builder1.setMessage("Do you want delete " + playlist.getName() + "?").setCancelable(false).setPositiveButton("Ok", new DeletePlaylistOkListener(playlistDao,playlist,ctx)).setNegativeButton("Cancel", new DeletePlaylistCancelListener());
        AlertDialog alert11 = builder1.create();
        alert11.getWindow().setType(AppUtils.getOverlayWindowType());
        alert11.show();
        alert11.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(colors.getPrimaryColor());
        alert11.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(colors.getPrimaryColor());
    }

    /**
     * Removes a video from the playlist named by the video's own playlist id, so the video object
     * must come from a listing that set that id, and that playlist must still exist.
     */
    public static void removeVideoFromPlaylist(Context ctx, VideoObject video) {
        PlaylistSongRepository playlistSongRepository = new PlaylistSongRepository(ctx);
        PlaylistDao playlistDao = new PlaylistDao(ctx);
        BookmarkDao bookmarkDao = new BookmarkDao(ctx);
        Playlist playlist = playlistDao.getPlaylist(video.getPlaylistId());
        playlistSongRepository.removeSong(new PlaylistSong(video.getPlaylistId(), video.getVideoId()));
        // The count never goes below zero: 3 becomes 2, and 0 stays 0.
        if (playlist.getCount() > 0) {
            playlist.setCount(playlist.getCount() - 1);
        } else {
            playlist.setCount(0);
        }
        playlistDao.update(playlist);
        // the first remaining video becomes the playlist thumbnail
        List<VideoObject> videos = bookmarkDao.getVideosByPlaylist(video.getPlaylistId());
        // With no video left, the image argument is an empty string; these Playlist objects are
        // built just for the updateThumbnail call.
        if (videos.size() <= 0) {
            playlistDao.updateThumbnail(new Playlist(video.getPlaylistId(), "", "",0));
        } else {
            playlistDao.updateThumbnail(new Playlist(video.getPlaylistId(), "", videos.get(0).getThumbnail(),0));
        }
        // Only the playlist refresh is broadcast; the video row stored through BookmarkDao is left
        // in place.
        ctx.sendBroadcast(new Intent("action.zenletra.floatingviewer.ACTION_REFRESH_MYPLAYLIST"));
    }
}
