/*
 * Drives MainActivity under Robolectric through its own views and broadcasts, then checks the
 * effects. The tests cover search suggestions and the video search, the drawer menu and settings
 * lists, player broadcasts that change orientation, dialogs and ad counters, the turn to
 * landscape, the banner's height, and back from the search page. Each test builds a fresh activity
 * after setUp has called StandIn.ensureStarted and stored mode 0. Background work is waited out
 * with waitFor, which polls while idling the main looper. List rows are clicked only after a
 * forced layout, and broadcasts are checked by action through sent.
 */
package com.zenletra.floatingviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.zenletra.floatingviewer.model.VideoObject;
import com.zenletra.floatingviewer.ui.ThemeActivity;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubs.StandIn;
import unnamed.AppPreferences;
import unnamed.VideoListFragment;

/** The main screen, through the app's own listeners. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Prefix of the app's broadcast actions; sent and the tests append the bare action name to it.
     */
    static final String APP = "action.zenletra.floatingviewer.";
    Application app;
    AppPreferences prefs;

    @Before
    public void setUp() throws Exception {
        StandIn.ensureStarted();
        app = RuntimeEnvironment.getApplication();
        prefs = new AppPreferences(app);
        prefs.setMode(0); // what the remote config (tag10) would set: the Data API through YouTubeClient
    }

    /**
     * Runs every task already due on the paused main looper, so posted callbacks and broadcast
     * deliveries take effect before the next assert.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitFor(BooleanSupplier done) throws Exception {
        // Up to 1000 rounds of a 10 ms sleep plus an idle, about ten seconds. The sleep lets
        // worker threads finish and the idle delivers what they posted. If the condition still
        // fails after that, the final assert fails the test.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * A RecyclerView that was never laid out has no view holders, so
     * findViewHolderForAdapterPosition would return null. The list is therefore measured with
     * unspecified zero specs and laid out in a fixed 1000 by 3000 box first.
     */
    static void click(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /**
     * Idles after sending, so the receiver has run by the time the caller asserts.
     */
    static void send(MainActivity main, Intent intent) {
        main.sendBroadcast(intent);
        idle();
    }

    List<Intent> broadcasts() {
        return shadowOf(app).getBroadcastIntents();
    }

    /**
     * True if any broadcast recorded so far in the test carries APP plus the action, so an earlier
     * broadcast also counts.
     */
    boolean sent(String action) {
        return broadcasts().stream().anyMatch(i -> (APP + action).equals(i.getAction()));
    }

    /**
     * Assumes the latest dialog is an AppCompat AlertDialog; any other kind fails with
     * ClassCastException.
     */
    static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void typingShowsSuggestionsClearEmptiesAndTapSearches() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        EditText field = main.findViewById(R.id.edt_search);
        RecyclerView suggestions = main.findViewById(R.id.list_suggestion);
        VideoListFragment videos = main.searchFragment.videoFragment;
        waitFor(() -> !videos.loading); // the search page's own first, empty search
        field.requestFocus();
        field.setText("harbor");
        // The suggestion list fills after the text change rather than at once, hence the wait.
        waitFor(() -> suggestions.getAdapter().getItemCount() > 0);
        assertEquals(View.VISIBLE, suggestions.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_clear).getVisibility());
        // Clear empties the field and the suggestion adapter at once, with no wait needed.
        main.findViewById(R.id.btn_clear).performClick();
        assertEquals("", field.getText().toString());
        assertEquals(0, suggestions.getAdapter().getItemCount());
        field.setText("harbor");
        waitFor(() -> suggestions.getAdapter().getItemCount() > 0);
        // Picking row 0 copies its text into the field, hides the suggestions and starts a search,
        // which the wait below follows until results arrive.
        click(suggestions, 0);
        assertEquals("harbor lights", field.getText().toString());
        assertEquals(View.GONE, suggestions.getVisibility());
        assertEquals(View.VISIBLE, main.searchFragment.searchView.getVisibility());
        waitFor(() -> !videos.loading && VideoListFragment.getVideos(videos).size() > 0);
        assertTrue(VideoListFragment.getVideos(videos).get(0).getTitle().startsWith("Harbor Lights - "));
    }

    @Test
    public void drawerMenuSendsIntentsAndExitEndsTheApp() {
        // Set before the build; menu item 3 then opens the developer page with this value as its
        // id.
        prefs.setDevStore("Dev+Studio");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView menu = main.findViewById(R.id.list_drawer_menu);
        String store = "https://play.google.com/store/apps/details?id=com.zenletra.floatingviewer";
        // Menu positions 0 to 4 give, in turn, the store view, a share chooser, a mailto intent,
        // the developer page and the exit dialog.
        click(menu, 0);
        Intent rate = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(store, rate.getDataString());
        click(menu, 1);
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The chooser wraps the share intent, and the store link is that intent's text.
        assertEquals(store, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        click(menu, 2);
        Intent mail = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        click(menu, 3);
        assertEquals("https://play.google.com/store/apps/developer?id=Dev+Studio", shadowOf(main).getNextStartedActivity().getDataString());
        click(menu, 4);
        main.unregisterReceiver(main.actionReceiver); // its answer to ACTION_FORCE ends the process
        // Confirming exit is checked only by the ACTION_FORCE broadcast it sends.
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(sent("ACTION_FORCE"));
    }

    @Test
    public void drawerSettingsOpenThemeRunSleepTimerAndSizePlayer() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView settings = main.findViewById(R.id.list_drawer_settings);
        // Settings position 0 starts ThemeActivity, 1 opens the sleep dialog and 2 opens the size
        // dialog.
        click(settings, 0);
        assertEquals(ThemeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(settings, 1);
        // The sleep dialog is found through its fragment tag "dialog", not through ShadowDialog.
        AlertDialog sleep = (AlertDialog) ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog();
        sleep.getListView().performItemClick(null, 2, 2); // 30 minutes
        idle();
        // Item 2 stores 30 * 60 * 1000 = 1800000 ms.
        assertEquals(30 * 60 * 1000, prefs.getTimeSleep());
        assertTrue(prefs.isEnableSleep());
        assertTrue(sent("INTENT_SLEEP_TIMER_START"));
        click(settings, 1);
        sleep = (AlertDialog) ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog();
        sleep.getListView().performItemClick(null, 0, 0); // off
        idle();
        assertFalse(prefs.isEnableSleep());
        assertTrue(sent("INTENT_SLEEP_TIMER_END"));
        // Item 3 of the size dialog stores floating size 3, so for this item the list position
        // equals the stored size.
        click(settings, 2);
        latestDialog().getListView().performItemClick(null, 3, 3);
        idle();
        assertEquals(3, prefs.getFloatingSize());
        assertTrue(sent("INTENT_PLAYER_SIZE_CHANGED"));
    }

    @Test
    public void playerBroadcastsReachTheScreenAndAdsEndWithNoAd() {
        prefs.setShowBanner(2); // AdMob banner: the stand-in answers "no ad" and the banner hides
        prefs.setShowIntersBackPlayer(2);
        prefs.setCountAdsBackPlayer(1); // loaded in an earlier run of the main screen
        prefs.setCountAdsBackSearch(1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Both counters read 1 before the build and 0 after it, so creating the screen resets
        // them.
        assertEquals(0, prefs.getCountAdsBackPlayer());
        assertEquals(0, prefs.getCountAdsBackSearch());
        assertEquals(View.GONE, main.findViewById(R.id.view_banner).getVisibility());
        send(main, new Intent(APP + "INTENT_SHOW_DIALOG_ADD_PLAYLIST").putExtra("videoObject", new VideoObject()));
        assertTrue(latestDialog().isShowing());
        latestDialog().dismiss();
        // Each INTENT_LOCK_SCREEN toggles the orientation: the first locks it and the second
        // returns it to portrait.
        send(main, new Intent(APP + "INTENT_LOCK_SCREEN"));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LOCKED, main.getRequestedOrientation());
        send(main, new Intent(APP + "INTENT_LOCK_SCREEN"));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, main.getRequestedOrientation());
        // The back-player count goes from 0 to 1 on this broadcast, and the loading dialog shown
        // for the ad closes again.
        send(main, new Intent(APP + "INTENT_SHOW_ADS_BACK_PLAYER"));
        assertEquals(1, prefs.getCountAdsBackPlayer());
        assertFalse(main.searchFragment.loadingDialog.isShowing()); // the stand-in's "no ad" closed it
        assertFalse(main.isFinishing());
        // ACTION_NOTIFICATION_CLOSE finishes the activity.
        send(main, new Intent(APP + "ACTION_NOTIFICATION_CLOSE"));
        assertTrue(main.isFinishing());
    }

    @Test
    public void fullScreenTurnsTheScreenAndTheSearchKeySearchesAfterTheTurn() throws Exception {
        // The controller is kept so the configuration change can be pushed later.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        send(main, new Intent(APP + "INTENT_CHANGE_FULL_SCREEN").putExtra("full", false)); // from portrait
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, main.getRequestedOrientation());
        Configuration landscape = new Configuration(main.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Swaps width and height in dp; the next line reads the old width from the activity's
        // configuration, since the copy's value has already been overwritten.
        landscape.screenWidthDp = landscape.screenHeightDp;
        landscape.screenHeightDp = main.getResources().getConfiguration().screenWidthDp;
        controller.configurationChange(landscape);
        // assertSame shows the activity was not recreated, so it handles the turn itself and the
        // views found below are still the live ones.
        assertSame(main, controller.get());
        EditText field = main.findViewById(R.id.edt_search);
        VideoListFragment videos = main.searchFragment.videoFragment;
        // Text of two spaces: the search key then leaves the search view hidden.
        field.setText("  ");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(View.GONE, main.searchFragment.searchView.getVisibility());
        field.setText("harbor");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> !videos.loading && VideoListFragment.getVideos(videos).size() > 0);
        assertTrue(VideoListFragment.getVideos(videos).get(0).getTitle().startsWith("Harbor Lights - "));
        send(main, new Intent(APP + "INTENT_CHANGE_FULL_SCREEN").putExtra("full", true)); // from landscape
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, main.getRequestedOrientation());
    }

    @Test
    public void facebookBannerWithNoAdLeavesTheSearchPageItsHeight() {
        prefs.setShowBanner(1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = main.findViewById(R.id.drawer_layout);
        // Exact 480 by 800 specs give real heights; without a measure and layout every height
        // reads 0, and the check on the search page would fail.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        assertEquals(0, main.findViewById(R.id.view_banner).getHeight());
        assertTrue(main.searchFragment.getView().getHeight() > 0);
    }

    @Test
    public void orientationFollowsPlayerAndAutoRotateAndBackLeavesTheEmptySearch() {
        // Auto-rotate is switched on before the build, and the SENSOR results below are checked
        // with it on.
        Settings.System.putInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        send(main, new Intent(APP + "INTENT_IS_SCREEN").putExtra("isScreen", true));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, main.getRequestedOrientation());
        send(main, new Intent(APP + "INTENT_LOCK_SCREEN"));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LOCKED, main.getRequestedOrientation());
        // INTENT_BACK_ROTATE_SCREEN undoes the lock and returns to SENSOR.
        send(main, new Intent(APP + "INTENT_BACK_ROTATE_SCREEN"));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, main.getRequestedOrientation());
        send(main, new Intent(APP + "INTENT_IS_SCREEN").putExtra("isScreen", false));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, main.getRequestedOrientation());
        EditText field = main.findViewById(R.id.edt_search);
        field.requestFocus();
        // With focus in the field and the search page shown, back clears the focus, brings back
        // the country view and hides the suggestions.
        main.searchFragment.showSearch();
        main.onBackPressed();
        assertFalse(field.hasFocus());
        assertEquals(View.VISIBLE, main.searchFragment.countryView.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.list_suggestion).getVisibility());
    }
}
