package unnamed;

import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;

import java.io.IOException;

/**
 * Request initializer bound to a {@link YouTubeClient}; it leaves every request unchanged.
 */
public class YouTubeRequestInitializer implements HttpRequestInitializer {

  public final YouTubeClient client;

  public YouTubeRequestInitializer(YouTubeClient youtubeClient) {
    this.client = youtubeClient;
  }

  /**
   * Requests keep the transport's defaults; no headers, timeouts or parsers are set here.
   */
  @Override
  public void initialize(HttpRequest request) throws IOException {
  }
}
