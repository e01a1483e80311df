package stubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The harness: tests reach the stand-in under the app's own host names, over HTTPS and HTTP. */
@RunWith(RobolectricTestRunner.class)
public class StandInHarnessTest {
  static String get(String url) throws Exception {
    HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
    assertEquals(200, c.getResponseCode());
    try (InputStream in = c.getInputStream()) {
      return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
  }

  @Test
  public void appHostNamesReachTheStandIn() throws Exception {
    StandIn.ensureStarted();
    String search = get("https://www.googleapis.com/youtube/v3/search?key=K&maxResults=20&part=id,snippet&q=official&type=video&videoCategoryId=10");
    assertTrue(search, search.contains("\"nextPageToken\":\"P20\"") && search.contains("\"totalResults\":24"));
    String suggest = get("http://suggestqueries.google.com/complete/search?hl=en&ds=yt&client=youtube&hjson=t&cp=1&q=harbor&format=5&alt=json");
    assertTrue(suggest, suggest.startsWith("[\"harbor\",[[\"harbor lights"));
  }
}
