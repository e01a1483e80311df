/*
 * Drives the playlist, favourites and history code through PlaylistDialogs as a user would. Each
 * dialog is taken as the latest dialog shown, its EditText or ListView is found by walking the
 * view tree, and a button is clicked with the main looper idled afterwards. Results are read back
 * from SQLite through the DAOs and repositories, and from toast texts. setUp clears
 * AppDatabase.instance so every test starts on an empty database, which is why ids 1 and 2 can be
 * asserted.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.zenletra.floatingviewer.R;
import com.zenletra.floatingviewer.model.VideoObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The playlist, favourites and history jobs, through PlaylistDialogs and the DAOs on real SQLite. */
@RunWith(RobolectricTestRunner.class)
public class PlaylistJobsTest {
    Context ctx;

    @Before
    public void setUp() {
        AppDatabase.instance = null;
        // Wrapped in R.style.AppTheme so the support AlertDialogs built from ctx get the app's
        // theme.
        ctx = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
    }

    static VideoObject video(String id) {
        VideoObject v = new VideoObject();
        v.setVideoId(id);
        v.setTitle("title " + id);
        v.setThumbnailUrl("http://img/" + id + ".jpg");
        return v;
    }

    /**
     * Depth-first search that checks the view itself before its children, in child order, and
     * returns the first match or null when there is none.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * ShadowDialog tracks the most recently shown dialog; the cast holds for the support
     * AlertDialogs that PlaylistDialogs shows.
     */
    static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Types the name into the latest dialog and presses its Ok button. */
    static void enterName(String name) {
        find(dialog().getWindow().getDecorView(), EditText.class).setText(name);
        press(DialogInterface.BUTTON_POSITIVE);
    }

    static void press(int button) {
        dialog().getButton(button).performClick();
        // Idling after the click runs pending main-looper work, so database changes and toasts are
        // in place before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    Playlist newPlaylist(String name) {
        PlaylistDialogs.showNewPlaylistDialog(ctx);
        enterName(name);
        // On an empty database the new playlist is the only row, so index 0 of getAll is it.
        return new PlaylistRepository(AppDatabase.getInstance(ctx)).getAll().get(0);
    }

    @Test
    public void addToFavoritesStoresOnce() {
        PlaylistDialogs.addToFavorites(ctx, video("v1"));
        assertEquals("Video added to favorites successfully", ShadowToast.getTextOfLatestToast());
        PlaylistDialogs.addToFavorites(ctx, video("v1"));
        assertEquals("This video already exists in the favorites", ShadowToast.getTextOfLatestToast());
        assertTrue(new BookmarkDao(ctx).isBookmarked("v1"));
        // The preference counter reads 2 after the two calls, including the one refused as a
        // duplicate.
        assertEquals(2, new AppPreferences(ctx).getCountBookmark());
    }

    @Test
    public void newPlaylistRefusesBlankAndDuplicateNames() {
        PlaylistDialogs.showNewPlaylistDialog(ctx);
        Dialog first = dialog();
        // A name of spaces only is refused; assertNotSame then shows that a new dialog took the
        // place of the first one.
        enterName("   ");
        assertEquals("Invalid playlist name", ShadowToast.getTextOfLatestToast());
        assertNotSame(first, dialog());
        enterName("Rock");
        PlaylistDialogs.showNewPlaylistDialog(ctx);
        enterName("Rock");
        assertEquals("Playlist Rock already existed. Please try again", ShadowToast.getTextOfLatestToast());
        // After the duplicate toast, the latest dialog still takes a name, so "Jazz" is entered
        // there.
        enterName("Jazz");
        List<Playlist> all = new PlaylistRepository(AppDatabase.getInstance(ctx)).getAll();
        assertEquals(2, all.size());
        // Ids count up from 1 in creation order, Rock 1 and Jazz 2; the refused names use no id.
        assertEquals(1, all.get(0).getPlaylistId());
        assertEquals("Jazz", all.get(1).getName());
        assertEquals(2, all.get(1).getPlaylistId());
    }

    @Test
    public void addVideoToExistingOrCreatedPlaylist() {
        newPlaylist("Rock");
        // The same video is added twice through the first list row; the second pass produces the
        // already-exists toast, and the count stays 1.
        for (int i = 0; i < 2; i++) {
            PlaylistDialogs.showAddToPlaylistDialog(ctx, video("v1"));
            ListView list = find(dialog().getWindow().getDecorView(), ListView.class);
            // Clicking position 0 picks the first playlist, Rock, before Ok is pressed.
            list.performItemClick(null, 0, 0);
            press(DialogInterface.BUTTON_POSITIVE);
        }
        assertEquals("Video already exists in Playlist Rock", ShadowToast.getTextOfLatestToast());
        Playlist rock = new PlaylistDao(ctx).getPlaylist(1);
        assertEquals(1, rock.getCount());
        assertEquals("http://img/v1.jpg", rock.getImage());
        assertEquals(1, new BookmarkDao(ctx).getVideosByPlaylist(1).size());

        PlaylistDialogs.showAddToPlaylistDialog(ctx, video("v2"));
        // The neutral button leads to a name dialog; once "Pop" is entered, the video goes
        // straight into the new playlist, id 2.
        press(DialogInterface.BUTTON_NEUTRAL);
        enterName("Pop");
        Playlist pop = new PlaylistDao(ctx).getPlaylist(2);
        assertEquals("Pop", pop.getName());
        assertEquals(1, pop.getCount());
        assertEquals("v2", new BookmarkDao(ctx).getVideosByPlaylist(2).get(0).getVideoId());
    }

    @Test
    public void renameAndDeletePlaylist() {
        Playlist playlist = newPlaylist("Rock");
        PlaylistDialogs.addVideoToPlaylist(ctx, video("v1"), playlist);
        PlaylistDialogs.showRenamePlaylistDialog(ctx, playlist);
        enterName("Chill");
        assertEquals("Chill", new PlaylistDao(ctx).getPlaylist(1).getName());

        PlaylistDialogs.showDeletePlaylistDialog(ctx, playlist);
        press(DialogInterface.BUTTON_POSITIVE);
        assertNull(new PlaylistDao(ctx).getPlaylist(1));
        // Deleting the playlist also removes its entries from the song join table.
        assertFalse(new PlaylistSongRepository(ctx).containsSong(1, "v1"));
    }

    @Test
    public void removeVideoFromPlaylist() {
        Playlist playlist = newPlaylist("Rock");
        PlaylistDialogs.addVideoToPlaylist(ctx, video("v1"), playlist);
        PlaylistDialogs.addVideoToPlaylist(ctx, video("v2"), playlist);
        // The playlist image follows the latest video added; after the second entry of
        // getVideosByPlaylist is removed, it is back to v1's thumbnail.
        assertEquals("http://img/v2.jpg", new PlaylistDao(ctx).getPlaylist(1).getImage());
        PlaylistDialogs.removeVideoFromPlaylist(ctx, new BookmarkDao(ctx).getVideosByPlaylist(1).get(1));
        Playlist rock = new PlaylistDao(ctx).getPlaylist(1);
        assertEquals(1, rock.getCount());
        assertEquals("http://img/v1.jpg", rock.getImage());
    }

    /** The players' recordPlayedVideo steps. */
    static void play(BookmarkDao historyManager, AppPreferences settings, VideoObject video) {
        // Each play stores the current counter value on the video before the counter is raised by
        // one, so successive plays carry rising numbers.
        video.setCountHistory(settings.getCountHistory());
        // A known id is updated rather than added, so history keeps one row per video id.
        if (historyManager.containsVideo(video.getVideoId())) {
            historyManager.updateVideo(video);
        } else {
            historyManager.addVideo(video);
        }
        settings.setCountHistory(settings.getCountHistory() + 1);
    }

    @Test
    public void historyRecordsPlaysWithRunningCounter() {
        BookmarkDao historyManager = new BookmarkDao(ctx);
        AppPreferences settings = new AppPreferences(ctx);
        // In a fresh test the counter starts at 1, so v1, v2, v1 store 1, 2, 3; v1's row is
        // updated to 3, giving two rows with v1 listed first.
        play(historyManager, settings, video("v1"));
        play(historyManager, settings, video("v2"));
        play(historyManager, settings, video("v1"));
        List<VideoObject> history = historyManager.getHistory();
        assertEquals(2, history.size());
        assertEquals("v1", history.get(0).getVideoId());
        assertEquals(3, history.get(0).getCountHistory());
        assertEquals(2, history.get(1).getCountHistory());
    }
}
