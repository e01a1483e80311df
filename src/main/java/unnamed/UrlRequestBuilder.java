/*
 * Creates one okhttp Request and hands it to a FailureCallback, together with any exception raised
 * while building it.
 */
package unnamed;

import java.net.URLEncoder;

import okhttp3.Request;

/**
 * Builds a request for a YouTube channel search, or for the given direct URL if one is set.
 */
public class UrlRequestBuilder implements HttpRequester.RequestSource {

    public String searchQuery;
    public String directUrl;

    public UrlRequestBuilder(String searchQuery, String directUrl) {
        this.searchQuery = searchQuery;
        this.directUrl = directUrl;
    }

    @Override
    public void subscribe(HttpRequester.RequestSource.FailureCallback callback) {
        Exception error = null;
        Request request = null;
        try {
            // A non-null directUrl takes precedence. Otherwise the query is URL-encoded and an
            // encoded ", channel" is appended, so lo fi becomes lo+fi%2C+channel. A null query or
            // a malformed URL throws and is caught below.
            request = directUrl != null ? new Request.Builder()
                    .url(directUrl).build() :
                    new Request.Builder()
                            .url("https://www.youtube.com/results?search_query="
                                    + URLEncoder.encode(searchQuery, "UTF-8")
                                    + "%2C+channel").build();
        } catch (Exception e) {
            error = e;
        }
        // The callback runs exactly once. On success it gets (null, request); on failure it gets
        // (exception, null).
        callback.onFailure(error, request);
    }
}
