/*
 * Robolectric tests for the app's secondary screens: the theme picker, the user's playlists and
 * their video list, history, an artist's videos, an opened playlist and a channel's playlists.
 * Each screen is created the way the app opens it, driven through clicks, dialogs, popup menus and
 * swipe callbacks, and checked through its adapters, the database, preferences, broadcasts and the
 * intents it started. For screens that load through YoutubeScraper, playWebViewUntil takes the
 * WebView's part: it runs each script the scraper evaluates in Nashorn and returns the result as
 * JSON, looping until the screen reports that loading is over.
 */
package com.zenletra.floatingviewer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupMenu;

import com.zenletra.floatingviewer.R;
import com.zenletra.floatingviewer.helper.PlayerService;
import com.zenletra.floatingviewer.model.VideoObject;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.openjdk.nashorn.api.scripting.NashornScriptEngineFactory;

import java.util.List;
import java.util.concurrent.Callable;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import unnamed.AppDatabase;
import unnamed.AppPreferences;
import unnamed.BookmarkDao;
import unnamed.HistoryFragment;
import unnamed.Playlist;
import unnamed.PlaylistDao;
import unnamed.PlaylistActivity;
import unnamed.PlaylistDialogs;
import unnamed.SearchFragment;
import unnamed.YoutubeScraper;
import unnamed.ThemeDefaults;
import stubs.StandIn;

/** The theme, my-playlists and history screens, as the app opens them. */
@RunWith(RobolectricTestRunner.class)
public class SecondaryScreensTest {

    @Before
    public void setUp() {
        // Clears the static database instance, so each test opens the database again instead of
        // reusing one made under an earlier test's application.
        AppDatabase.instance = null;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets only the id and title, which is all these screens need to list and play a video.
     */
    static VideoObject video(String id) {
        VideoObject video = new VideoObject();
        video.setVideoId(id);
        video.setTitle("title " + id);
        return video;
    }

    static RecyclerView list(View root) {
        RecyclerView list = root.findViewById(R.id.recycler_view);
        // Measures and lays out at 480 by 2000 so the list creates and binds holders for the rows
        // that fit, which findViewHolderForAdapterPosition needs; rows outside that space give
        // null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list;
    }

    /**
     * Scans newest first, so the latest broadcast of the action is returned; it throws when there
     * is none, so a bare call works as an assertion.
     */
    static Intent lastBroadcast(String action) {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (action.equals(sent.get(i).getAction())) {
                return sent.get(i);
            }
        }
        throw new AssertionError("no broadcast " + action);
    }

    /**
     * Depth-first search that returns the first EditText in child order, or null if the tree has
     * none.
     */
    static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The stand-in, and the scraper not yet made ready, as when a screen is the first to use it. */
    static void startStandIn() throws Exception {
        StandIn.ensureStarted();
        // Clears both static parsers so the screen under test makes new ones, whose webView fields
        // the test then reads.
        YoutubeScraper.pageParser = null;
        YoutubeScraper.videoPageParser = null;
    }

    /** Plays the WebView's part (runs the parser script it was given in Nashorn) until done holds. */
    static void playWebViewUntil(WebView webView, Callable<Boolean> done) throws Exception {
        // Remembers the callback already there, so a script answered before the loop starts is not
        // run again.
        Object answered = shadowOf(webView).getLastEvaluatedJavascriptCallback();
        long end = System.currentTimeMillis() + 30000;
        while (!done.call() && System.currentTimeMillis() < end) {
            // A callback different from the last one answered means the scraper asked for a new
            // evaluation; its script runs in a fresh Nashorn engine and the result goes back as
            // Gson JSON, the text form evaluateJavascript delivers.
            ValueCallback<String> callback = (ValueCallback<String>) shadowOf(webView).getLastEvaluatedJavascriptCallback();
            if (callback != answered) {
                Object result = new NashornScriptEngineFactory().getScriptEngine().eval(shadowOf(webView).getLastEvaluatedJavascript());
                callback.onReceiveValue(new Gson().toJson(result));
                answered = callback;
            }
            idle();
            Thread.sleep(10);
        }
        // Fails the test if the 30-second deadline ran out before done held.
        assertTrue(done.call());
    }

    /** Types into the latest dialog's field (if any) and presses Ok. */
    static void answerDialog(String text) {
        // With text null, as for a confirmation, no field is looked for and Ok is pressed
        // directly.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        if (text != null) {
            editText(dialog.getWindow().getDecorView()).setText(text);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void pickingAThemeColourSavesAnnouncesAndRecoloursTheSearchPage() {
        android.support.v7.app.AppCompatActivity host = Robolectric.setupActivity(android.support.v7.app.AppCompatActivity.class);
        SearchFragment search = new SearchFragment();
        // A bare AppCompatActivity hosts SearchFragment so it is alive to receive the colour
        // broadcast.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, search).commitNow();
        ThemeActivity activity = Robolectric.setupActivity(ThemeActivity.class);
        // Clicks the third theme row, position 2, which the asserts compare with scheme 2 of
        // ThemeDefaults.
        list(activity.getWindow().getDecorView()).findViewHolderForAdapterPosition(2).itemView.performClick();
        idle();
        int chosen = ThemeDefaults.getColorSchemes().get(2).getColor();
        assertEquals(chosen, new AppPreferences(activity).getColors().getColor());
        assertEquals(2, ThemeActivity.getThemeAdapter(activity).selectedPosition);
        // Passes only if the colour-change broadcast was sent.
        lastBroadcast("action.zenletra.floatingviewer.INTENT_CHANGE_COLOR_STYLE");
        // The search page's tab divider took the chosen colour, which shows the fragment acted on
        // the broadcast.
        assertEquals(chosen, ((android.graphics.drawable.ColorDrawable) search.tabDivider.getBackground()).getColor());
    }

    @Test
    public void myPlaylistsNewRenameDeleteOpenRemoveAndPlay() {
        MyPlaylistActivity activity = Robolectric.setupActivity(MyPlaylistActivity.class);
        activity.findViewById(R.id.btn_new_playlist).performClick();
        answerDialog("Road trip");
        activity.findViewById(R.id.btn_new_playlist).performClick();
        answerDialog("Gym");
        assertEquals(2, activity.adapter.getItemCount());

        Playlist trip = activity.adapter.items.get(0);
        activity.adapter.showPopupMenu(activity.findViewById(R.id.recycler_view), trip);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the menu's click listener with the rename item directly instead of clicking the
        // shown menu.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu_rename));
        answerDialog("Long trip");
        assertEquals("Long trip", activity.adapter.items.get(0).getName());

        Playlist gym = activity.adapter.items.get(1);
        activity.adapter.showPopupMenu(activity.findViewById(R.id.recycler_view), gym);
        menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu_delete));
        // The delete confirmation has no text field; Ok confirms it and leaves one playlist.
        answerDialog(null);
        assertEquals(1, activity.adapter.getItemCount());

        trip = activity.adapter.items.get(0);
        PlaylistDialogs.addVideoToPlaylist(activity, video("a1"), trip);
        // The second add uses the playlist read back through PlaylistDao, so it carries the state
        // left by the first add.
        PlaylistDialogs.addVideoToPlaylist(activity, video("b2"), new PlaylistDao(activity).getPlaylist(trip.getPlaylistId()));
        idle();
        assertEquals(2, activity.adapter.items.get(0).getCount());

        list(activity.getWindow().getDecorView()).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        // Builds the details screen from the very intent the row click started.
        VideoDetailsOfMyPlaylistIdActivity details = Robolectric.buildActivity(VideoDetailsOfMyPlaylistIdActivity.class, open).setup().get();
        RecyclerView videos = list(details.getWindow().getDecorView());
        assertEquals(2, details.adapter.getItemCount());
        // Swiping position 0, video a1, removes it from the adapter and from the stored playlist,
        // leaving b2 alone.
        details.swipeCallback.onSwiped(videos.findViewHolderForAdapterPosition(0), 0);
        assertEquals(1, details.adapter.getItemCount());
        assertEquals(1, new PlaylistDao(details).getPlaylist(trip.getPlaylistId()).getCount());

        // Tapping the remaining row starts a service whose intent holds b2 at list index 0 with
        // videoPosition 0.
        list(details.getWindow().getDecorView()).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent play = shadowOf(details).getNextStartedService();
        assertEquals("b2", ((VideoObject) play.getParcelableArrayListExtra("videoLists").get(0)).getVideoId());
        assertEquals(0, play.getIntExtra("videoPosition", -1));

        details.findViewById(R.id.btn_back).performClick();
        assertTrue(details.isFinishing());
    }

    @Test
    public void historyShowsTheLatestPlayFirstAndPlaysOnTap() {
        android.support.v7.app.AppCompatActivity host = Robolectric.setupActivity(android.support.v7.app.AppCompatActivity.class);
        HistoryFragment history = new HistoryFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, history).commitNow();
        AppPreferences settings = new AppPreferences(host);
        BookmarkDao historyManager = new BookmarkDao(host);
        // Each video is stamped with the current history counter, which is then raised, so "new"
        // gets the larger count and is listed first.
        for (String id : new String[] {"old", "new"}) {
            VideoObject played = video(id);
            played.setCountHistory(settings.getCountHistory());
            historyManager.addVideo(played);
            settings.setCountHistory(settings.getCountHistory() + 1);
        }
        // The same refresh action that PlayerServiceTest shows the player sending after a play.
        host.sendBroadcast(new Intent("action.zenletra.floatingviewer.ACTION_REFRESH_HISTORY"));
        idle();
        assertEquals("new", history.adapter.getVideos().get(0).getVideoId());
        // Row 1 is "old"; the play intent carries both history videos with position 1.
        list(history.getView()).findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent play = shadowOf(host).getNextStartedService();
        assertEquals(2, play.getParcelableArrayListExtra("videoLists").size());
        assertEquals(1, play.getIntExtra("videoPosition", -1));
        // no player runs yet: the start creates it and hands it the request
        PlayerService player = Robolectric.buildService(PlayerService.class, play).create().startCommand(0, 1).get();
        assertEquals(View.VISIBLE, player.floatingRoot.getVisibility());
        assertEquals("old", player.currentVideo.getVideoId());
    }

    @Test
    public void artistVideosLoadThroughTheScraperAndMoreOnScroll() throws Exception {
        startStandIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoByArtistsActivity.class).putExtra("artists", "harbor lights");
        final VideoByArtistsActivity activity = Robolectric.buildActivity(VideoByArtistsActivity.class, intent).create().get();
        // Answers the page parser's scripts until mAdapterIsRefreshed falls to false, which leaves
        // 5 videos on the first load.
        playWebViewUntil(YoutubeScraper.pageParser.webView, () -> !activity.mAdapterIsRefreshed);
        assertEquals(5, activity.mVideos.size());
        assertEquals("hlSong00001", activity.mVideos.get(0).getVideoId());
        // Asks for the next page, then taps a row while that load is still running.
        activity.onEndReached();
        list(activity.getWindow().getDecorView()).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertFalse(shadowOf(activity).getNextStartedService().getParcelableArrayListExtra("videoLists").contains(null)); // no loading row
        // The next page comes through the video page parser and brings the total to 10.
        playWebViewUntil(YoutubeScraper.videoPageParser.webView, () -> !activity.mAdapterIsRefreshed);
        assertEquals(10, activity.mVideos.size());
        assertEquals("harbor lights", activity.getTitle());
    }

    @Test
    public void openedPlaylistListsItsVideosAndLoadsMore() throws Exception {
        startStandIn();
        com.zenletra.floatingviewer.model.PlaylistObject playlist = new com.zenletra.floatingviewer.model.PlaylistObject();
        playlist.setPlaylistId("PLofficialMix1");
        playlist.setTitle("Official mix");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoByPlaylistIdActivity.class).putExtra("playlistObject", playlist);
        final VideoByPlaylistIdActivity activity = Robolectric.buildActivity(VideoByPlaylistIdActivity.class, intent).create().get();
        // Each load is answered until loading falls to false: 20 videos at first, 25 after the
        // next page, and 26 after the one after that.
        playWebViewUntil(YoutubeScraper.videoPageParser.webView, () -> !activity.loading);
        assertEquals(20, activity.videos.size());
        activity.onEndReached();
        playWebViewUntil(YoutubeScraper.videoPageParser.webView, () -> !activity.loading);
        assertEquals(25, activity.videos.size());
        activity.onEndReached();
        playWebViewUntil(YoutubeScraper.videoPageParser.webView, () -> !activity.loading);
        assertEquals(26, activity.videos.size());
        assertEquals("Official mix", activity.getTitle());
    }

    @Test
    public void channelPlaylistsListAndATapOpensOne() throws Exception {
        startStandIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlaylistActivity.class)
                .putExtra("channelId", "UCharborLights0000000001").putExtra("channelTitle", "Harbor Lights");
        final PlaylistActivity activity = Robolectric.buildActivity(PlaylistActivity.class, intent).setup().get();
        playWebViewUntil(new WebView(activity), () -> !activity.mAdapterIsBeingRefreshed);
        // Two playlists are listed and the progress bar is hidden once loading is over.
        assertEquals(2, activity.mAdapter.getItemCount());
        assertEquals(View.GONE, activity.mProgressBar.getVisibility());
        // Tapping row 1 opens VideoByPlaylistIdActivity with that row's playlist as its
        // "playlistObject" extra.
        list(activity.getWindow().getDecorView()).findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoByPlaylistIdActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(activity.mAdapter.getItems().get(1).getPlaylistId(), ((com.zenletra.floatingviewer.model.PlaylistObject) open.getParcelableExtra("playlistObject")).getPlaylistId());
    }
}
