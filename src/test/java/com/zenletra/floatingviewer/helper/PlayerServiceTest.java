/*
 * Drives PlayerService under Robolectric the way its callers do: start commands and broadcasts
 * carry the queue and commands, the page's JavaScript bridge is called reflectively to report
 * player events, and button clicks and hand-made touch events work the floating window. Each test
 * checks the outcome through the last URL the service loaded into its WebView, the preferences it
 * wrote, the broadcasts it sent, its notification, and the activities and services it started or
 * stopped. setUp builds a fresh service per test, created but not yet started. Every helper idles
 * the main looper after acting, so posted work and broadcast delivery have run before the
 * assertions.
 */
package com.zenletra.floatingviewer.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.zenletra.floatingviewer.MainActivity;
import com.zenletra.floatingviewer.R;
import com.zenletra.floatingviewer.model.VideoObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import unnamed.AppPreferences;
import stubs.StandIn;
import unnamed.BookmarkDao;

@RunWith(RobolectricTestRunner.class)
public class PlayerServiceTest {
    /**
     * Prefix shared by the app's action strings used here; names are appended to it, e.g. A +
     * "ACTION_REFRESH_HISTORY".
     */
    static final String A = "action.zenletra.floatingviewer.";
    Application app;
    PlayerService svc;
    AppPreferences prefs;

    @Before
    public void setUp() throws Exception {
        // Runs before the service is created, so that create already finds it in place.
        StandIn.ensureStarted();
        app = RuntimeEnvironment.getApplication();
        prefs = new AppPreferences(app);
        // Only create() runs here; each test starts playback itself through play() or a broadcast.
        svc = Robolectric.buildService(PlayerService.class).create().get();
    }

    /**
     * Makes one VideoObject per id, in the order given and titled "Title <id>", so tests can
     * compare titles and "n/size" counters; with no ids the list is empty.
     */
    static ArrayList<VideoObject> videos(String... ids) {
        ArrayList<VideoObject> list = new ArrayList<>();
        for (String id : ids) {
            VideoObject v = new VideoObject();
            v.setVideoId(id);
            v.setTitle("Title " + id);
            v.setPublishedTime("2020-01-02");
            list.add(v);
        }
        return list;
    }

    /**
     * The paused main looper holds posted runnables and broadcast delivery until it is idled, so
     * each helper calls this before returning.
     */
    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    void send(String action) {
        app.sendBroadcast(new Intent(action));
        idle();
    }

    /** Plays a queue the way the list screens do (a start with the request), then answers as the page: ready. */
    void play(int position, String... ids) throws Exception {
        Intent intent = new Intent(A + "ACTION_ITEM_LISTVIEW_CLICKED");
        intent.putParcelableArrayListExtra("videoLists", videos(ids));
        intent.putExtra("videoPosition", position);
        // Calls onStartCommand directly on the already created service, with flags 0 and start id
        // 1, instead of going through Robolectric's service controller.
        svc.onStartCommand(intent, 0, 1);
        idle();
        // Answers as the page would once its player script is up; the tests then expect the
        // loadVideo call for the selected position.
        page("onPlayerReady");
    }

    /** Calls the bridge as the page's script would. */
    void page(String name, Object... args) throws Exception {
        // Fetches the object the service registered on its WebView under the name
        // "PlayerJavaInterface".
        Object bridge = shadowOf(svc.webView).getJavascriptInterface("PlayerJavaInterface");
        // Calls every declared method with that name, private ones included through setAccessible;
        // a name matching nothing is passed over silently, and overloads would each get the same
        // arguments.
        for (Method m : bridge.getClass().getDeclaredMethods()) {
            if (m.getName().equals(name)) {
                m.setAccessible(true);
                m.invoke(bridge, args);
            }
        }
        idle();
    }

    /**
     * The service drives the page through javascript: URLs, so the last loaded URL is the last
     * command it sent.
     */
    String lastUrl() {
        return shadowOf(svc.webView).getLastLoadedUrl();
    }

    /**
     * Searches every broadcast sent during the test, so it holds if the action was sent at any
     * point, not only most recently.
     */
    boolean sent(String action) {
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(i.getAction())) return true;
        }
        return false;
    }

    /**
     * Polls up to 600 times with 50 ms sleeps, about 30 seconds, idling each round so results
     * posted back from background work are delivered; fails the test if done still does not hold.
     */
    void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    void touch(int action, float x, float y) {
        // Hands the event straight to the service's onTouch for its touch view, skipping view
        // dispatch; down time and event time are both 0.
        svc.onTouch(svc.touchView, MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void playsListFromBroadcast() throws Exception {
        // a time report before any video is ignored; a bind keeps the one window
        page("onCurrentTimeChanged", 30L, 200L);
        // Kept so the assertion below can show that onBind reuses the existing window instead of
        // building a new one.
        View root = svc.floatingRoot;
        svc.onBind(new Intent());
        assertSame(root, svc.floatingRoot);
        play(1, "vid00000001", "vid00000002", "vid00000003");
        assertEquals(View.VISIBLE, svc.floatingRoot.getVisibility());
        assertEquals("https://www.youtube.com", shadowOf(svc.webView).getLastLoadDataWithBaseURL().baseUrl);
        assertEquals("javascript:loadVideo(\"vid00000002\");", lastUrl());
        assertTrue(new BookmarkDao(app).containsVideo("vid00000002"));
        assertTrue(sent(A + "ACTION_REFRESH_HISTORY"));
        // Position 1 of three videos: the adapter highlights index 1, and the counter shows index
        // + 1 over the size, "2/3".
        assertEquals(3, svc.relatedAdapter.getCount());
        assertEquals(1, svc.relatedAdapter.selectedPosition);
        assertEquals("Title vid00000002", svc.titleLandscapeText.getText().toString());
        assertEquals("2/3", svc.numberLandscapeText.getText().toString());
    }

    @Test
    public void controlsDriveThePageAndQueue() throws Exception {
        play(0, "vid00000001", "vid00000002", "vid00000003");
        svc.playPauseButton.performClick();
        assertEquals("javascript:playVideo();", lastUrl());
        page("onPlayerStateChanged", 1);
        assertTrue(svc.isPlaying);
        svc.playPauseButton.performClick();
        assertEquals("javascript:pauseVideo();", lastUrl());
        svc.nextButton.performClick();
        assertEquals("javascript:loadVideo(\"vid00000002\");", lastUrl());
        // From index 1, two steps back end on 0: with the repeat setting the test starts with,
        // previous at the head of the queue does not wrap.
        svc.prevButton2.performClick();
        svc.prevButton.performClick();
        assertEquals(0, svc.currentIndex);
        // Two presses leave repeat at 2, which queueRules shows wrapping from the last video to
        // the first.
        svc.repeatButton.performClick();
        svc.repeatButton.performClick();
        assertEquals(2, prefs.getIsRepeat());
        // With repeat 2, previous from index 0 wraps to the last item, index 2, the third video.
        svc.prevButton.performClick();
        assertEquals("javascript:loadVideo(\"vid00000003\");", lastUrl());
        // The second repeat button cycles the same preference; two more presses leave 1, which
        // queueRules shows replaying the same video.
        svc.repeatButton2.performClick();
        svc.repeatButton2.performClick();
        assertEquals(1, prefs.getIsRepeat());
        // With repeat 1, next stays on index 2.
        svc.nextButton2.performClick();
        assertEquals(2, svc.currentIndex);
        svc.shuffleButton.performClick();
        assertTrue(prefs.isRandom());
        // Progress is turned into whole seconds by dividing by 1000 and truncating: 90500 becomes
        // seekTo(90).
        svc.seekBar.setMax(300000);
        svc.seekBar.setProgress(90500);
        svc.onStopTrackingTouch(svc.seekBar);
        assertEquals("javascript:seekTo(90)", lastUrl());
        svc.qualityButton.performClick();
        assertEquals("HD", svc.qualityButton.getText().toString());
        // Only the form of the setQuality call is checked, not which quality it names.
        assertTrue(lastUrl().startsWith("javascript:setQuality(\"") && lastUrl().endsWith("\", true);"));
        svc.lockButton.performClick();
        assertTrue(svc.isScreenLocked);
        assertTrue(sent(A + "INTENT_LOCK_SCREEN"));
        // the notification's actions reach the receiver
        NotificationManager nm = (NotificationManager) app.getSystemService(NotificationManager.class);
        // The playing notification has four actions; the broadcasts below stand for pressing them.
        assertEquals(4, shadowOf(nm).getAllNotifications().get(0).actions.length);
        // Repeat and shuffle are turned off so the notification's previous and next step plainly:
        // from index 2 back to 1, then forward to the third video.
        prefs.setIsRepeat(0);
        prefs.setIsRandom(false);
        send(A + "ACTION_PLAY_BACK_VIDEO");
        assertEquals(1, svc.currentIndex);
        send(A + "ACTION_PLAY_NEXT_VIDEO");
        assertEquals("javascript:loadVideo(\"vid00000003\");", lastUrl());
        send(A + "notification.play.pause");
        assertEquals("javascript:pauseVideo();", lastUrl());
        send(A + "ACTION_NOTIFICATION_CLOSE");
        assertNull(svc.currentVideo);
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
    }

    @Test
    public void panelShowsInfoAndComments() throws Exception {
        // the stand-in's catalog has 27 comments on this video: a page of 25, then 2 more
        play(0, "hlSong00001");
        // Details load in the background, so the test waits for the scroll view to show rather
        // than asserting at once.
        svc.infoTab.performClick();
        assertEquals(View.VISIBLE, svc.infoContainer.getVisibility());
        waitFor(() -> svc.infoScrollView.getVisibility() == View.VISIBLE);
        // The like count is shown with grouping separators.
        assertEquals("63,520", svc.likesText.getText().toString());
        svc.commentTab.performClick();
        assertEquals(View.VISIBLE, svc.commentContainer.getVisibility());
        waitFor(() -> svc.isCommentsLoaded);
        assertEquals(25, svc.commentAdapter.getCount());
        // First visible row 20 plus 6 visible rows reaches the total of 26, meaning the list is
        // scrolled to its end, which asks for the next page.
        new unnamed.CommentScrollListener(svc).onScroll(svc.commentListView, 20, 6, 26);
        waitFor(() -> svc.commentAdapter.getCount() == 27);
        // that short page was the last: no more loads, footer gone
        assertFalse(svc.isCommentsLoaded);
        assertFalse(svc.isLoadingFooterShown);
    }

    @Test
    public void windowDragsTapsAndDrops() throws Exception {
        play(0, "vid00000001");
        // Moving from (100,100) to (130,120) shifts the window by the finger's delta, 30 and 20.
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        touch(MotionEvent.ACTION_MOVE, 130, 120);
        assertEquals(30, svc.floatingParams.x);
        assertEquals(20, svc.floatingParams.y);
        svc.lastTouchTime -= 1000; // held longer than a tap
        touch(MotionEvent.ACTION_UP, 130, 120);
        assertFalse(svc.isFullScreen);
        // a tap goes full screen and opens the main screen
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        touch(MotionEvent.ACTION_UP, 100, 100);
        assertTrue(svc.isFullScreen);
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // the home key leaves full screen
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        idle();
        assertFalse(svc.isFullScreen);
        // a drop in the top zone goes full screen
        touch(MotionEvent.ACTION_DOWN, 100, 1000);
        touch(MotionEvent.ACTION_MOVE, 100, 0);
        svc.lastTouchTime -= 1000; // held longer than a tap
        touch(MotionEvent.ACTION_UP, 100, 0);
        assertTrue(svc.isFullScreen);
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Leaves full screen again so the next drag starts from the floating window.
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        idle();
        // a drop in the bottom zone closes the player
        touch(MotionEvent.ACTION_DOWN, 100, 0);
        touch(MotionEvent.ACTION_MOVE, 100, 1000);
        svc.lastTouchTime -= 1000; // held longer than a tap
        touch(MotionEvent.ACTION_UP, 100, 1000);
        // The bottom-zone drop ends the service through stopSelf.
        assertTrue(shadowOf(svc).isStoppedBySelf());
    }

    @Test
    public void withTheMainScreenShownADropOnlyHidesAndATapDoesNotReopenIt() throws Exception {
        // With MainActivity created and resumed, a bottom drop only hides the window, and a tap
        // goes full screen without starting the activity again.
        Robolectric.buildActivity(MainActivity.class).setup();
        play(0, "vid00000001");
        touch(MotionEvent.ACTION_DOWN, 100, 0);
        touch(MotionEvent.ACTION_MOVE, 100, 1000);
        svc.lastTouchTime -= 1000; // held longer than a tap
        touch(MotionEvent.ACTION_UP, 100, 1000);
        assertEquals(View.GONE, svc.floatingRoot.getVisibility());
        assertFalse(shadowOf(svc).isStoppedBySelf());
        // Playing again brings the hidden window back before the tap.
        play(0, "vid00000001");
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        touch(MotionEvent.ACTION_UP, 100, 100);
        assertTrue(svc.isFullScreen);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void dragShowsDropZones() throws Exception {
        // the player's start starts the zones' service, the player's destroy stops it
        assertEquals(ServiceFloating.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // A separate ServiceFloating instance whose zones the test watches while the player's
        // touches show, mark and hide them.
        ServiceFloating zones = Robolectric.buildService(ServiceFloating.class).create().get();
        play(0, "vid00000001");
        touch(MotionEvent.ACTION_DOWN, 100, 0);
        idle();
        assertEquals(View.VISIBLE, zones.topZone.getVisibility());
        assertEquals(View.VISIBLE, zones.bottomZone.getVisibility());
        touch(MotionEvent.ACTION_MOVE, 100, 1000);
        idle();
        // y = 1000 falls in the bottom zone, which takes the marked colour; moving back to y = 50
        // leaves it and restores the plain colour.
        assertEquals(app.getColor(R.color.floating_zone_marked), ((ColorDrawable) zones.bottomZone.getBackground()).getColor());
        touch(MotionEvent.ACTION_MOVE, 100, 50);
        idle();
        assertEquals(app.getColor(R.color.floating_zone), ((ColorDrawable) zones.bottomZone.getBackground()).getColor());
        touch(MotionEvent.ACTION_UP, 100, 50);
        idle();
        assertEquals(View.GONE, zones.topZone.getVisibility());
        assertEquals(View.GONE, zones.bottomZone.getVisibility());
        // Destroying the player stops ServiceFloating.
        svc.onDestroy();
        assertEquals(ServiceFloating.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void addsToPlaylistAndRowOptions() throws Exception {
        play(0, "vid00000001", "vid00000002");
        svc.addPlaylistButton.performClick();
        assertTrue(sent(A + "INTENT_SHOW_DIALOG_ADD_PLAYLIST"));
        // Builds row 1's view fresh from the adapter; its option button opens a PopupWindow
        // listing three options.
        View row = svc.relatedAdapter.getView(1, null, svc.relatedListView);
        row.findViewById(R.id.btn_option).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        ListView options = (ListView) popup.getContentView();
        assertEquals(3, options.getAdapter().getCount());
        // Option 0 bookmarks the row's video, the second one, and dismisses the popup; option 2
        // below starts a chooser.
        options.performItemClick(null, 0, 0);
        assertFalse(popup.isShowing());
        assertTrue(new BookmarkDao(app).isBookmarked("vid00000002"));
        svc.relatedAdapter.getView(1, null, svc.relatedListView).findViewById(R.id.btn_option).performClick();
        ((ListView) shadowOf(app).getLatestPopupWindow().getContentView()).performItemClick(null, 2, 2);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void lockNoticeShowsOnceAndSleepTimerCloses() throws Exception {
        play(0, "vid00000001");
        // State 1 marks the video as playing, so the screen turning off pauses it and shows the
        // notice dialog.
        page("onPlayerStateChanged", 1);
        send(Intent.ACTION_SCREEN_OFF);
        assertEquals("javascript:pauseVideo();", lastUrl());
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The negative button stores isScreenOff as true, after which a second screen-off shows no
        // dialog.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(prefs.isScreenOff());
        // Clears the latest dialog, so a null result below proves that no new dialog was shown.
        ShadowDialog.reset();
        page("onPlayerStateChanged", 1);
        send(Intent.ACTION_SCREEN_OFF);
        assertNull(ShadowDialog.getLatestDialog());

        prefs.setTimeSleep(1200);
        prefs.setEnableSleep(true);
        send(A + "INTENT_SLEEP_TIMER_START");
        // END stops the timer before it fires: once the sleep thread has finished, the service is
        // still running.
        send(A + "INTENT_SLEEP_TIMER_END");
        assertFalse(svc.isSleepTimerRunning);
        svc.sleepThread.join();
        idle();
        assertFalse(shadowOf(svc).isStoppedBySelf());
        // Started again and left to run to its end, the timer thread stops the service.
        send(A + "INTENT_SLEEP_TIMER_START");
        svc.sleepThread.join();
        idle();
        assertTrue(shadowOf(svc).isStoppedBySelf());
    }

    @Test
    public void queueRules() throws Exception {
        // end of the last video without repeat: nothing more plays
        play(1, "vid00000001", "vid00000002");
        // State 0 is the end of a video, per the comment above.
        page("onPlayerStateChanged", 0);
        assertEquals(1, svc.currentIndex);
        assertEquals("javascript:loadVideo(\"vid00000002\");", lastUrl());
        // with repeat all it wraps to the first
        prefs.setIsRepeat(2);
        page("onPlayerStateChanged", 0);
        assertEquals("javascript:loadVideo(\"vid00000001\");", lastUrl());
        // with repeat one it plays the same again
        prefs.setIsRepeat(1);
        // The blank URL makes a repeated loadVideo of the same id visible as a fresh load.
        svc.webView.loadUrl("about:blank");
        page("onPlayerStateChanged", 0);
        assertEquals("javascript:loadVideo(\"vid00000001\");", lastUrl());
        // an empty queue does nothing
        svc.videoQueue = new ArrayList<>();
        svc.webView.loadUrl("about:blank");
        svc.nextButton.performClick();
        svc.prevButton.performClick();
        page("onPlayerStateChanged", 0);
        assertEquals("about:blank", lastUrl());
    }
}
