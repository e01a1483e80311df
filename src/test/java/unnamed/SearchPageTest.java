package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.zenletra.floatingviewer.R;
import com.zenletra.floatingviewer.model.PlaylistObject;
import com.zenletra.floatingviewer.model.VideoObject;
import com.zenletra.floatingviewer.ui.VideoByArtistsActivity;
import com.zenletra.floatingviewer.ui.VideoByPlaylistIdActivity;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.openjdk.nashorn.api.scripting.NashornScriptEngineFactory;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The search page against the YouTube stand-in: its tabs, paging, taps and the back-from-search ad. */
@RunWith(RobolectricTestRunner.class)
public class SearchPageTest {
    AppCompatActivity activity;
    SearchFragment page;

    @Before
    public void startStandIn() throws Exception {
        stubs.StandIn.ensureStarted();
    }

    /** The search page in an activity, with the source mode set as the remote config sets it. */
    void open(int mode) {
        // setup takes the activity through create, start and resume, so a fragment can be
        // committed into it at once.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The mode is written before the fragment is created and added.
        new AppPreferences(activity).setMode(mode);
        page = new SearchFragment();
        // commitNow attaches the fragment synchronously, so its views exist when the test goes on.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
    }

    static void waitUntil(Callable<Boolean> done) throws Exception {
        // Up to 500 rounds of 20 ms of looper time plus 10 ms of real sleep, about five seconds of
        // real time, after which the condition has to hold or the assert fails.
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertTrue(done.call());
    }

    /** The way the main screen searches: show the tabs, then send the query; waits until all three tabs loaded. */
    void search(String query) throws Exception {
        page.showSearch();
        page.search(query);
        // A tab counts as done once its list view exists and its loading flag is clear, so a query
        // with no results still ends the wait.
        waitUntil(() -> page.videoFragment.listView != null && !page.videoFragment.loading
                && page.playlistFragment.listView != null && !page.playlistFragment.loading
                && page.channelFragment.listView != null && !page.channelFragment.loading);
        // A further 100 ms of looper time lets main-thread work queued after loading run before
        // the views are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static void tap(RecyclerView list, int position) {
        // Only rows the RecyclerView has laid out have a view holder, so the position has to be on
        // screen.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void queryFillsTheThreeTabsAndNoMatchShowsTheEmptyViews() throws Exception {
        open(0);
        search("harbor");
        List<VideoObject> videos = page.videoFragment.videos;
        assertEquals(10, videos.size());
        for (VideoObject v : videos) {
            assertTrue(v.getTitle(), v.getTitle().startsWith("Harbor Lights - "));
        }
        assertEquals(2, page.playlistFragment.playlists.size());
        assertEquals("Harbor Lights - Best Of", page.playlistFragment.playlists.get(0).getTitle());
        assertEquals(1, page.channelFragment.items.size());
        assertEquals("Harbor Lights", page.channelFragment.items.get(0).getTitle());
        assertEquals(10, page.videoFragment.listView.getAdapter().getItemCount());
        assertEquals(View.GONE, page.videoFragment.emptyView.getVisibility());
        assertEquals(View.GONE, page.videoFragment.progressView.getVisibility());

        // A second search on the same page replaces the results; nothing matches, so every tab
        // shows its empty view.
        search("no such words");
        assertEquals(View.VISIBLE, page.videoFragment.emptyView.getVisibility());
        assertEquals(View.VISIBLE, page.playlistFragment.emptyView.getVisibility());
        assertEquals(View.VISIBLE, page.channelFragment.emptyView.getVisibility());
    }

    @Test
    public void theDefaultModeLoadsNothing() throws Exception {
        // Mode 3 leaves every tab empty, with the empty view showing.
        open(3);
        search("harbor");
        assertTrue(page.videoFragment.videos.isEmpty() && page.playlistFragment.playlists.isEmpty() && page.channelFragment.items.isEmpty());
        assertEquals(View.VISIBLE, page.videoFragment.emptyView.getVisibility());
    }

    @Test
    public void scrollingToTheEndAppendsTheNextPage() throws Exception {
        open(0);
        search("official");
        VideoListFragment tab = page.videoFragment;
        assertEquals(20, tab.videos.size());
        // Scrolling to the last of the 20 rows brings in the next page, 20 + 4 = 24 rows, and no
        // null entry may remain in the list afterwards.
        tab.listView.scrollToPosition(19);
        waitUntil(() -> tab.videos.size() == 24 && !tab.loading);
        assertFalse(tab.videos.contains(null));
        assertEquals(24, tab.listView.getAdapter().getItemCount());
    }

    /** Plays the WebView's part: each script the scraper evaluates runs in Nashorn, its result goes back as the WebView would send it. */
    static void answer(WebView webView, Map<WebView, Object> answered) throws Exception {
        ValueCallback<String> callback = (ValueCallback<String>) shadowOf(webView).getLastEvaluatedJavascriptCallback();
        // answered keeps the last callback answered for each WebView; put returns the previous
        // value, so a script is evaluated only when its callback is new.
        if (callback != null && answered.put(webView, callback) != callback) {
            Object json = new NashornScriptEngineFactory().getScriptEngine().eval(shadowOf(webView).getLastEvaluatedJavascript());
            callback.onReceiveValue(new Gson().toJson(json));
        }
    }

    /** Runs the main thread until done holds, playing the scraper's WebViews. */
    static void scrapeUntil(Map<WebView, Object> answered, Callable<Boolean> done) throws Exception {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // A sixty-second real-time limit; done is not asserted here, so a caller's own assertions
        // fail if the condition was never reached.
        long deadline = System.currentTimeMillis() + 60000;
        // one main-thread task at a time, so that no evaluation is overwritten before it is answered
        while (!done.call() && System.currentTimeMillis() < deadline) {
            // A zero next-task time means nothing is scheduled, so the loop sleeps briefly and
            // lets worker threads move on.
            if (main.getNextScheduledTaskTime().isZero()) {
                Thread.sleep(5);
            } else {
                main.runOneTask();
            }
            // Both WebViews are answered only once the scraper's parsers exist.
            if (YoutubeScraper.pageParser != null) {
                answer(YoutubeScraper.pageParser.webView, answered);
                answer(YoutubeScraper.videoPageParser.webView, answered);
            }
        }
    }

    @Test
    public void modeOneSearchesThroughTheScraper() throws Exception {
        // Cleared so the scraper sets up its parsers again within this test.
        YoutubeScraper.pageParser = null;
        open(1);
        page.showSearch();
        page.search("harbor");
        Map<WebView, Object> answered = new HashMap<>();
        scrapeUntil(answered, () -> page.videoFragment.videos.size() == 10 && !page.videoFragment.loading
                && !page.playlistFragment.loading && !page.channelFragment.loading);
        // the first result page held 5 videos; the scroll listener loaded the next 5 through the next-page url
        assertEquals(10, page.videoFragment.videos.size());
        assertEquals("Harbor Lights - Summer Love (Official Video)", page.videoFragment.videos.get(0).getTitle());
        assertEquals(2, page.playlistFragment.playlists.size());
        assertEquals("Harbor Lights - Acoustic Sessions", page.playlistFragment.playlists.get(1).getTitle());
        assertEquals(1, page.channelFragment.items.size());
        assertEquals("Harbor Lights", page.channelFragment.items.get(0).getTitle());

        // six radio channels: a result page of 5, then the sixth through the next-page url on scroll
        page.search("radio");
        // The same answered map is reused, so callbacks already answered during the first search
        // are not answered again.
        scrapeUntil(answered, () -> page.channelFragment.items.size() == 6 && !page.channelFragment.loading
                && !page.videoFragment.loading && !page.playlistFragment.loading);
        assertEquals("Radio Zenith", page.channelFragment.items.get(5).getTitle());
    }

    @Test
    public void tapsOpenTheArtistPlayTheVideoAndOpenThePlaylistAndTheChannel() throws Exception {
        open(0);
        ((ViewGroup) activity.findViewById(R.id.tag_flow_layout)).getChildAt(2).performClick();
        // Clicking the third tag chip opens VideoByArtistsActivity with that artist's name in the
        // "artists" extra.
        Intent artist = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoByArtistsActivity.class.getName(), artist.getComponent().getClassName());
        assertEquals("Adele", artist.getStringExtra("artists"));

        search("harbor");
        tap(page.videoFragment.listView, 1);
        // A tapped video starts a service, not an activity, with the tapped position and the whole
        // list of 10 as parcelable extras.
        Intent play = shadowOf(activity).getNextStartedService();
        assertEquals("action.zenletra.floatingviewer.ACTION_ITEM_LISTVIEW_CLICKED", play.getAction());
        assertEquals(1, play.getIntExtra("videoPosition", -1));
        assertEquals(10, play.<VideoObject>getParcelableArrayListExtra("videoLists").size());

        tap(page.playlistFragment.listView, 0);
        // Tapping the first playlist row opens VideoByPlaylistIdActivity with the whole
        // PlaylistObject as a parcelable extra.
        Intent playlist = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoByPlaylistIdActivity.class.getName(), playlist.getComponent().getClassName());
        assertEquals("Harbor Lights - Best Of", playlist.<PlaylistObject>getParcelableExtra("playlistObject").getTitle());

        tap(page.channelFragment.listView, 0);
        Intent channel = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlaylistActivity.class.getName(), channel.getComponent().getClassName());
        assertEquals("UCharborLights0000000001", channel.getStringExtra("channelId"));
    }

    @Test
    public void backFromSearchLoadsTheInterstitialOnceAndClosesTheLoadingDialog() throws Exception {
        open(0);
        AppPreferences prefs = new AppPreferences(activity);
        // With setShowIntersBackSearch set to 2, one showSearch then showCountry round leaves the
        // back-search count at 1.
        prefs.setShowIntersBackSearch(2);
        page.showSearch();
        page.showCountry();
        // The loading dialog is the latest dialog created and is already closed when showCountry
        // returns.
        assertSame(page.loadingDialog, ShadowDialog.getLatestDialog());
        assertFalse(page.loadingDialog.isShowing());
        assertEquals(1, prefs.getCountAdsBackSearch());
        com.google.android.gms.ads.InterstitialAd first = page.adMobInterstitial;
        assertNotNull(first);
        // A second round keeps the very same interstitial instance, so it is created only once.
        page.showSearch();
        page.showCountry();
        assertSame(first, page.adMobInterstitial);
    }
}
