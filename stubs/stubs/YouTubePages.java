// Stand-in (stubs/): www.youtube.com for the YouTube stand-in server: the pages the app's scraper (mode 1) reads.
// /results?search_query=Q is an HTML result page ("Q, channel" lists channels, "Q, playlist" playlists, else
// videos) of yt-lockup tiles and a load-more button; /browse_ajax?continuation=T is the next page as JSON with
// HTML-escaped content_html and load_more_widget_html; T "N.list:ID" continues playlist ID's videos from N (the
// Data API's playlistItems page token). An unknown continuation answers 404 (not JSON).
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class YouTubePages implements HttpHandler {
  public static final int PAGE = 5;
  public final Catalog catalog;

  public YouTubePages(Catalog catalog) {
    this.catalog = catalog;
  }

  @Override
  public void handle(HttpExchange ex) throws IOException {
    Map<String, String> q = YouTubeServer.query(ex);
    String path = ex.getRequestURI().getPath();
    String html = null;
    if (path.equals("/results") && q.containsKey("search_query")) {
      String[] tiles = tiles(q.get("search_query"), 0);
      html = "<!DOCTYPE html><html><head><title>" + Suggestions.escapeHtml(q.get("search_query"))
              + " - YouTube</title></head><body><ol class=\"item-section\">" + tiles[0] + "</ol>" + tiles[1]
              + "</body></html>";
    } else if (path.equals("/browse_ajax") && q.getOrDefault("continuation", "").matches("\\d+\\..*")) {
      String token = q.get("continuation");
      int dot = token.indexOf('.');
      String[] tiles = tiles(token.substring(dot + 1), Integer.parseInt(token.substring(0, dot)));
      YouTubeServer.sendJson(ex, 200, YouTubeServer.obj("content_html", Suggestions.escapeHtml(tiles[0]),
              "load_more_widget_html", tiles[1].isEmpty() ? null : Suggestions.escapeHtml(tiles[1])));
      return;
    }
    if (html == null) {
      YouTubeServer.send(ex, 404, "text/html; charset=UTF-8", "<html><body>Not Found</body></html>".getBytes(StandardCharsets.UTF_8));
    } else {
      YouTubeServer.send(ex, 200, "text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }
  }

  /** The tiles of one page of the search from start, and the load-more button ("" on the last page). */
  public String[] tiles(String search, int start) {
    List<String> all = new ArrayList<>();
    if (search.endsWith(", channel")) {
      String query = search.substring(0, search.length() - ", channel".length());
      for (Catalog.Channel ch : catalog.channels) {
        if (DataApi.matches(ch.title, query)) {
          long count = catalog.videos.stream().filter(v -> v.channelId.equals(ch.id)).count();
          all.add(tile("channel", ch.id, "//yt3.ggpht.com/" + ch.id + "/s240.jpg", ch.title, "/channel/" + ch.id, null,
                  "<span class=\"formatted-video-count-label\"><b>" + count + "</b> videos</span>"));
        }
      }
    } else if (search.endsWith(", playlist")) {
      String query = search.substring(0, search.length() - ", playlist".length());
      for (Catalog.Playlist p : catalog.playlists) {
        if (DataApi.matches(p.title, query)) {
          String image = p.videoIds.isEmpty() ? "//i.ytimg.com/img/no_thumbnail.jpg" : "//i.ytimg.com/vi/" + p.videoIds.get(0) + "/mqdefault.jpg";
          all.add(tile("playlist", p.id, image, p.title, "/playlist?list=" + p.id, catalog.channel(p.channelId),
                  "<span class=\"formatted-video-count-label\"><b>" + p.videoIds.size() + "</b> videos</span>"));
        }
      }
    } else if (search.startsWith("list:") && catalog.playlist(search.substring(5)) != null) {
      for (String id : catalog.playlist(search.substring(5)).videoIds) {
        Catalog.Video v = catalog.video(id);
        all.add(tile("video", v.id, "//i.ytimg.com/vi/" + v.id + "/mqdefault.jpg", v.title, "/watch?v=" + v.id,
                catalog.channel(v.channelId), "<span class=\"video-time\">" + clock(v.duration) + "</span>"));
      }
    } else {
      for (Catalog.Video v : catalog.videos) {
        if (DataApi.matches(v.title, search)) {
          all.add(tile("video", v.id, "//i.ytimg.com/vi/" + v.id + "/mqdefault.jpg", v.title, "/watch?v=" + v.id,
                  catalog.channel(v.channelId), "<span class=\"video-time\">" + clock(v.duration) + "</span>"));
        }
      }
    }
    int end = Math.min(start + PAGE, all.size());
    String more = end < all.size() ? "<button class=\"load-more-button\" data-uix-load-more-href=\""
            + Suggestions.escapeHtml("/browse_ajax?action_continuation=1&continuation="
            + URLEncoder.encode(end + "." + search, StandardCharsets.UTF_8)) + "\">Load more</button>" : "";
    return new String[] {String.join("", all.subList(Math.min(start, end), end)), more};
  }

  public static String tile(String kind, String id, String image, String title, String href, Catalog.Channel by, String extra) {
    String t = Suggestions.escapeHtml(title);
    return "<li><div class=\"yt-lockup yt-lockup-" + kind + "\" data-context-item-id=\"" + id + "\">"
            + "<div class=\"yt-thumb\"><img src=\"" + image + "\" width=\"196\">" + extra + "</div>"
            + "<h3 class=\"yt-lockup-title\"><a href=\"" + href + "\" title=\"" + t + "\">" + t + "</a></h3>"
            + (by == null ? "" : "<div class=\"yt-lockup-byline\"><a href=\"/channel/" + by.id + "\">"
            + Suggestions.escapeHtml(by.title) + "</a></div>") + "</div></li>";
  }

  /** PT1H2M3S as 1:02:03, PT4M5S as 4:05. */
  public static String clock(String iso) {
    long h = 0, m = 0, s = 0;
    java.util.regex.Matcher mt = java.util.regex.Pattern.compile("(\\d+)([HMS])").matcher(iso);
    while (mt.find()) {
      long n = Long.parseLong(mt.group(1));
      if (mt.group(2).equals("H")) h = n; else if (mt.group(2).equals("M")) m = n; else s = n;
    }
    return h > 0 ? String.format("%d:%02d:%02d", h, m, s) : String.format("%d:%02d", m, s);
  }
}
