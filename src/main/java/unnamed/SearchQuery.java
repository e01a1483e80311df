/*
 * Builds a request for the search URL with the query appended unencoded, or for the given URL when
 * one is set, and passes it to the callback's onFailure.
 */
package unnamed;

import okhttp3.Request;

public class SearchQuery implements HttpRequester.RequestSource {
    public String query;
    public String url;

    public SearchQuery(String query, String url) {
        this.query = query;
        this.url = url;
    }

    @Override
    public void subscribe(FailureCallback callback) {
        Request request;
        try {
            request = this.url == null ? new Request.Builder().url("https://www.youtube.com/results?search_query=" + this.query).build()
                    : new Request.Builder().url(this.url).build();
        } catch (Exception e) {
            e.printStackTrace();
            request = null;
        }
        callback.onFailure(null, request);
    }
}
