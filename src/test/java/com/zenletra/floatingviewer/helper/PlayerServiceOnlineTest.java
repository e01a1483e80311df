/*
 * Drives PlayerServiceOnline under Robolectric the way the app and its page script would. The
 * service is started in setUp, app intents go out through send, page calls the WebView's
 * PlayerJavaInterface bridge by reflection, and touch feeds motion events to the touch view.
 * Checks read the service's fields, the last URL loaded into its WebView, the broadcasts sent, the
 * preferences and the bookmark store. tapTimeout is a static that is left at 0 between actions;
 * tap raises it for a single down-up pair only.
 */
package com.zenletra.floatingviewer.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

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
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppPreferences;
import unnamed.BookmarkDao;

@RunWith(RobolectricTestRunner.class)
public class PlayerServiceOnlineTest {
    /**
     * Prefix of the app's broadcast actions; lastSent callers pass it plus the action name.
     */
    static final String A = "action.zenletra.floatingviewer.";
    Application app;
    AppPreferences prefs;
    /**
     * A fresh service per test, created and started in setUp.
     */
    PlayerServiceOnline svc;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = new AppPreferences(app);
        // Started the way the host starts it: an explicit intent.
        PlayerServiceOnline.tapTimeout = 0; // a drag is never taken for a tap
        // startCommand(0, 1) means no flags and start id 1.
        svc = Robolectric.buildService(PlayerServiceOnline.class, new Intent(app, PlayerServiceOnline.class))
                .create().startCommand(0, 1).get();
    }

    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Advances the paused main looper's clock by ms and runs everything that falls due in that
     * span; the sleep timer's countdown is stepped this way.
     */
    void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    void send(Intent intent) {
        app.sendBroadcast(intent);
        idle();
    }

    /** Plays a list the way a list screen does, then answers as the page: ready. */
    void play(int position, String... ids) throws Exception {
        // Each video gets only an id and the title "Title " plus the id, which the up-next row
        // check relies on.
        ArrayList<VideoObject> list = new ArrayList<>();
        for (String id : ids) {
            VideoObject v = new VideoObject();
            v.setVideoId(id);
            v.setTitle("Title " + id);
            list.add(v);
        }
        // position indexes into ids, so play(1, a, b, c) starts b.
        send(new Intent(A + "ACTION_ITEM_LISTVIEW_CLICKED").putParcelableArrayListExtra("videoLists", list)
                .putExtra("videoPosition", position));
        page("onPlayerReady");
    }

    /** Calls the bridge as the page's script would. */
    void page(String name, Object... args) throws Exception {
        // Calls every declared method of the bridge with that name, after making it accessible.
        // args must fit its parameters, such as 30L and 200L for the time report, and a name with
        // no match does nothing.
        Object bridge = shadowOf(svc.webView).getJavascriptInterface("PlayerJavaInterface");
        for (Method m : bridge.getClass().getDeclaredMethods()) {
            if (m.getName().equals(name)) {
                m.setAccessible(true);
                m.invoke(bridge, args);
            }
        }
        idle();
    }

    String lastUrl() {
        return shadowOf(svc.webView).getLastLoadedUrl();
    }

    /**
     * Scans from the newest broadcast back, so the most recent intent with that action is
     * returned, or null if none was sent.
     */
    Intent lastSent(String action) {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (action.equals(sent.get(i).getAction())) return sent.get(i);
        }
        return null;
    }

    void touch(int action, float x, float y) {
        // Every event has down and event time 0, and x and y are passed as given.
        svc.onTouch(svc.touchView, MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /** A tap: down and up within the tap time (which the clock of a busy machine may not keep). */
    void tap() {
        // A 60 s timeout makes this down-up pair count as a tap; the reset to 0 after it makes
        // later moves drags again.
        PlayerServiceOnline.tapTimeout = 60000;
        touch(MotionEvent.ACTION_DOWN, 130, 120);
        touch(MotionEvent.ACTION_UP, 130, 120);
        PlayerServiceOnline.tapTimeout = 0;
    }

    @Test
    public void playsListAndMarksItInUpNext() throws Exception {
        // root is taken before onBind, and assertSame shows that binding keeps the same floating
        // layout.
        View root = svc.floatingLayout;
        svc.onBind(new Intent());
        assertSame(root, svc.floatingLayout);
        play(1, "vid00000001", "vid00000002", "vid00000003");
        assertEquals(View.VISIBLE, svc.floatingLayout.getVisibility());
        assertEquals("https://www.youtube.com", shadowOf(svc.webView).getLastLoadDataWithBaseURL().baseUrl);
        // Position 1 of three ids plays vid00000002 through a javascript: URL.
        assertEquals("javascript:loadVideo(\"vid00000002\");", lastUrl());
        // Playing also records the video in BookmarkDao and broadcasts ACTION_REFRESH_HISTORY.
        assertTrue(new BookmarkDao(app).exists("vid00000002"));
        assertTrue(lastSent(A + "ACTION_REFRESH_HISTORY") != null);
        assertEquals(3, svc.upNextList.getAdapter().getCount());
        assertEquals(1, svc.queueAdapter.highlightedIndex);
        View row = svc.queueAdapter.getView(1, null, svc.upNextList);
        assertEquals("Title vid00000002", ((TextView) row.findViewById(R.id.txt_name)).getText().toString());
    }

    @Test
    public void upNextTapAndControlsActOnQueue() throws Exception {
        play(0, "vid00000001", "vid00000002", "vid00000003");
        svc.upNextList.performItemClick(null, 2, 2);
        assertEquals("javascript:loadVideo(\"vid00000003\");", lastUrl());
        assertEquals(2, svc.queueAdapter.highlightedIndex);
        // Trace from index 2: prev goes to 1 and next2 to 2. With repeat one, next stays at 2;
        // with repeat all, next wraps to 0, which is vid00000001.
        svc.btnPrev.performClick();
        assertEquals("javascript:loadVideo(\"vid00000002\");", lastUrl());
        svc.btnNext2.performClick();
        svc.btnRepeat.performClick(); // repeat one: next plays the same again
        svc.btnNext.performClick();
        assertEquals(2, svc.queueIndex);
        svc.btnRepeat2.performClick(); // repeat all: next wraps to the first
        svc.btnNext.performClick();
        assertEquals("javascript:loadVideo(\"vid00000001\");", lastUrl());
        svc.btnShuffle.performClick();
        assertTrue(prefs.isRandom());
        // State 1 is treated as playing, so the first button pauses; state 2 as paused, so the
        // second button plays.
        page("onPlayerStateChanged", 1);
        svc.btnPlayPause.performClick();
        assertEquals("javascript:pauseVideo();", lastUrl());
        page("onPlayerStateChanged", 2);
        svc.btnPlayPause2.performClick();
        assertEquals("javascript:playVideo();", lastUrl());
    }

    @Test
    public void windowSleepTimerAndLockNotice() throws Exception {
        play(0, "vid00000001", "vid00000002");
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        // A move of (+30, +20) from the down point puts the window at x 30 and y 20.
        touch(MotionEvent.ACTION_MOVE, 130, 120);
        assertEquals(30, svc.windowParams.x);
        assertEquals(20, svc.windowParams.y);
        // With tapTimeout at 0, this drag ends without expanding the window.
        touch(MotionEvent.ACTION_UP, 130, 120);
        assertFalse(svc.isExpanded);
        // The tap expands the window and starts MainActivity; back collapses it again.
        tap();
        assertTrue(svc.isExpanded);
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        svc.btnBack.performClick();
        assertFalse(svc.isExpanded);

        // The lock notice: "Ok" only closes it, "Don't show again" turns it off.
        page("onPlayerStateChanged", 1);
        // With the player in state 1, screen off pauses the video and shows the notice.
        send(new Intent(Intent.ACTION_SCREEN_OFF));
        assertEquals("javascript:pauseVideo();", lastUrl());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(prefs.isScreenOff());
        // reset clears the latest dialog, so the null check after the third screen off proves no
        // new notice appears.
        ShadowDialog.reset();
        send(new Intent(Intent.ACTION_SCREEN_OFF));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(prefs.isScreenOff());
        ShadowDialog.reset();
        send(new Intent(Intent.ACTION_SCREEN_OFF));
        assertNull(ShadowDialog.getLatestDialog());

        // A drop in the bottom zone closes the window (the main screen stays).
        prefs.setActivityRunning(true);
        // A drag from y 0 to y 2000 ends in the bottom zone.
        touch(MotionEvent.ACTION_DOWN, 100, 0);
        touch(MotionEvent.ACTION_MOVE, 100, 2000);
        touch(MotionEvent.ACTION_UP, 100, 2000);
        assertEquals(View.GONE, svc.floatingLayout.getVisibility());
        assertNull(svc.currentVideo);
        // The page can still report time after the close; this call passes only if the service
        // handles it with currentVideo null.
        page("onCurrentTimeChanged", 30L, 200L);

        // Sleep timer: start, a second of countdown, then the app closes.
        prefs.setTimeSleep(1500);
        prefs.setEnableSleep(true);
        send(new Intent(A + "INTENT_SLEEP_TIMER_START"));
        // After 1000 ms of the 1500 ms timer, the last INTENT_TIMER_SENDER reports 1500 - 1000 =
        // 500 left.
        idleFor(1000);
        assertEquals(500, lastSent(A + "INTENT_TIMER_SENDER").getIntExtra("timer", 0));
        assertFalse(shadowOf(svc).isStoppedBySelf());
        // join waits for sleepThread to end, and the idle after it runs what the thread posted;
        // only then has the service stopped itself.
        svc.sleepThread.join();
        idle();
        assertTrue(shadowOf(svc).isStoppedBySelf());
    }

    @Test
    public void receiverRules() throws Exception {
        play(0, "vid00000001");
        // The page's time report sizes the seek bars; buffering fills the secondary progress.
        page("onCurrentTimeChanged", 30L, 200L);
        assertEquals(200000, svc.seekBar.getMax());
        assertEquals(30000, svc.seekBar2.getProgress());
        // 50 percent of the 200000 max gives a secondary progress of 100000; the extra's key is
        // "percen".
        send(new Intent(A + "ACTION_MEDIA_BUFFERING_UPDATED").putExtra("percen", 50));
        assertEquals(100000, svc.seekBar.getSecondaryProgress());
        // The ads hide the window and pause; after them it shows and plays again.
        send(new Intent(A + "INTENT_HIDE_FLOATING_FOR_SHOW_ADS"));
        assertEquals(View.GONE, svc.floatingLayout.getVisibility());
        assertEquals("javascript:pauseVideo();", lastUrl());
        send(new Intent(A + "INTENT_SHOW_FLOATING_AFTER_ADS_CLOSE"));
        assertEquals(View.VISIBLE, svc.floatingLayout.getVisibility());
        assertEquals("javascript:playVideo();", lastUrl());
        // In full screen (portrait), a float-show request brings back the floating window.
        tap();
        assertTrue(svc.isExpanded);
        // Float-show collapses the expanded player and broadcasts INTENT_SHOW_ADS_BACK_PLAYER.
        send(new Intent(A + "INTENT_FLOAT_SHOW"));
        assertFalse(svc.isExpanded);
        assertTrue(lastSent(A + "INTENT_SHOW_ADS_BACK_PLAYER") != null);
    }

    @Test
    public void upNextRowOptions() throws Exception {
        play(0, "vid00000001", "vid00000002");
        // Row 1's option button opens a popup of three options; item 0 bookmarks vid00000002 and
        // closes the popup.
        svc.queueAdapter.getView(1, null, svc.upNextList).findViewById(R.id.btn_option).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        ListView options = (ListView) popup.getContentView();
        assertEquals(3, options.getAdapter().getCount());
        options.performItemClick(null, 0, 0);
        assertFalse(popup.isShowing());
        assertTrue(new BookmarkDao(app).isBookmarked("vid00000002"));
    }
}
