package stubs;

import static org.junit.Assert.assertEquals;

import com.zenletra.floatingviewer.model.VideoObject;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.SearchItem;
import unnamed.YouTubeClient;

/** The harness: the app's own YouTubeClient reaches the stand-in under its own host names (HTTPS and HTTP). */
@RunWith(RobolectricTestRunner.class)
public class StandInHarnessTest {
  @Test
  public void youTubeClientSearchesAndSuggestsFromTheStandIn() throws Exception {
    StandIn.ensureStarted();
    YouTubeClient client = new YouTubeClient(RuntimeEnvironment.getApplication());
    List<VideoObject> videos = client.searchVideos("official");
    assertEquals(20, videos.size());
    assertEquals(24, client.totalResults);
    assertEquals("Harbor Lights", videos.get(0).getChannelTitle());
    assertEquals(4, client.getNextVideos().size());
    List<SearchItem> suggestions = YouTubeClient.getSuggestions("love &");
    assertEquals(1, suggestions.size());
    assertEquals("love & letters", suggestions.get(0).getTitle());
  }
}
