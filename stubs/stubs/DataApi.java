// Stand-in (stubs/): www.googleapis.com for the YouTube stand-in server: the YouTube Data API v3 requests the
// app's YouTubeClient builds (search, videos, channels, videoCategories, playlists, playlistItems,
// commentThreads), each answer computed from the Catalog; errors in the Google JSON error format. Any key is taken.
package stubs;

import static stubs.YouTubeServer.obj;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Routes each /youtube/v3/ request by its resource name to a builder that filters the Catalog,
 * maps the matches to JSON and cuts one page through page(); a thrown ApiError becomes the error
 * body with its status code.
 */
public class DataApi implements HttpHandler {
  public final Catalog catalog;

  public DataApi(Catalog catalog) {
    this.catalog = catalog;
  }

  /** An API error, answered as {"error":{"code":..,"message":..,"errors":[..]}}. */
  public static class ApiError extends Exception {
    public final int code;
    public final String reason;

    public ApiError(int code, String reason, String message) {
      super(message);
      this.code = code;
      this.reason = reason;
    }
  }

  @Override
  public void handle(HttpExchange ex) throws IOException {
    Map<String, String> q = YouTubeServer.query(ex);
    String path = ex.getRequestURI().getPath();
    try {
      if (!path.startsWith("/youtube/v3/")) {
        throw new ApiError(404, "notFound", "Not Found");
      }
      String resource = path.substring("/youtube/v3/".length());
      String part = required(q, "part");
      Object answer;
      switch (resource) {
        case "search":
          answer = search(q, part);
          break;
        case "videos":
          answer = page("youtube#videoListResponse", byIds(required(q, "id"), catalog::video).stream()
                  .map(v -> video(v, part)).collect(Collectors.toList()), q, 5, 50);
          break;
        case "channels":
          answer = page("youtube#channelListResponse", byIds(required(q, "id"), catalog::channel).stream()
                  .map(ch -> channel(ch, part)).collect(Collectors.toList()), q, 5, 50);
          break;
        case "videoCategories":
          answer = page("youtube#videoCategoryListResponse", byIds(required(q, "id"),
                  id -> catalog.categories.containsKey(id) ? id : null).stream().map(id -> obj("kind",
                  "youtube#videoCategory", "id", id, "snippet", obj("title", catalog.categories.get(id), "assignable", true)))
                  .collect(Collectors.toList()), q, 5, 50);
          break;
        case "playlists":
          answer = playlists(q, part);
          break;
        case "playlistItems":
          answer = playlistItems(q, part);
          break;
        case "commentThreads":
          answer = commentThreads(q);
          break;
        default:
          throw new ApiError(404, "notFound", "Not Found");
      }
      YouTubeServer.sendJson(ex, 200, answer);
    } catch (ApiError e) {
      YouTubeServer.sendJson(ex, e.code, obj("error", obj("code", e.code, "message", e.getMessage(),
              "errors", List.of(obj("message", e.getMessage(), "domain", "youtube.api", "reason", e.reason)))));
    }
  }

  public static String required(Map<String, String> q, String name) throws ApiError {
    String value = q.get(name);
    if (value == null || value.isEmpty()) {
      throw new ApiError(400, "required", "Required parameter: " + name);
    }
    return value;
  }

  public interface Lookup<T> {
    T find(String id);
  }

  /** The items named by a comma-separated id list, in the list's order; unknown ids are left out. */
  public static <T> List<T> byIds(String ids, Lookup<T> lookup) {
    List<T> found = new ArrayList<>();
    for (String id : ids.split(",")) {
      T item = id.isEmpty() ? null : lookup.find(id);
      if (item != null) {
        found.add(item);
      }
    }
    return found;
  }

  /** One page of all: maxResults (default def, at most max) items from the offset in pageToken. */
  public static Map<String, Object> page(String kind, List<?> all, Map<String, String> q, int def, int max)
          throws ApiError {
    int size = Math.min(Math.max(Integer.parseInt(q.getOrDefault("maxResults", "" + def)), 0), max);
    int start = 0;
    String token = q.get("pageToken");
    if (token != null && !token.isEmpty()) {
      try {
        // Page tokens here are readable offsets, P plus the start index, not YouTube's opaque
        // strings: with 12 items and 5 per page, P5 yields items 5 to 9 and nextPageToken P10.
        start = Integer.parseInt(token.substring(1));
      } catch (RuntimeException e) {
        start = -1;
      }
      if (!token.startsWith("P") || start < 0 || start > all.size()) {
        throw new ApiError(400, "invalidPageToken", "The request specifies an invalid page token.");
      }
    }
    int end = Math.min(start + size, all.size());
    return obj("kind", kind,
            "nextPageToken", end < all.size() ? "P" + end : null,
            "pageInfo", obj("totalResults", all.size(), "resultsPerPage", size),
            "items", new ArrayList<>(all.subList(start, end)));
  }

  /** True when the title holds every word of the query, ignoring case. */
  public static boolean matches(String title, String query) {
    String t = title.toLowerCase(Locale.ROOT);
    // An empty query splits to one empty word that every title contains, so all items match;
    // results keep catalog order, where YouTube ranks by relevance and looks beyond titles.
    return Arrays.stream(query.toLowerCase(Locale.ROOT).split("\\s+")).allMatch(t::contains);
  }

  public Map<String, Object> search(Map<String, String> q, String part) throws ApiError {
    List<String> types = Arrays.asList(q.getOrDefault("type", "video,channel,playlist").split(","));
    String query = q.getOrDefault("q", "").trim();
    String category = q.get("videoCategoryId");
    String channelId = q.get("channelId");
    boolean snippet = part.contains("snippet");
    List<Object> found = new ArrayList<>();
    if (types.contains("video")) {
      for (Catalog.Video v : catalog.videos) {
        if (matches(v.title, query) && (category == null || category.equals(v.categoryId))
                && (channelId == null || channelId.equals(v.channelId))) {
          found.add(obj("kind", "youtube#searchResult", "id", obj("kind", "youtube#video", "videoId", v.id),
                  "snippet", snippet ? videoSnippet(v) : null));
        }
      }
    }
    if (types.contains("channel") && category == null) {
      for (Catalog.Channel ch : catalog.channels) {
        if (matches(ch.title, query) && (channelId == null || channelId.equals(ch.id))) {
          found.add(obj("kind", "youtube#searchResult", "id", obj("kind", "youtube#channel", "channelId", ch.id),
                  "snippet", snippet ? channelSnippet(ch) : null));
        }
      }
    }
    if (types.contains("playlist") && category == null) {
      for (Catalog.Playlist p : catalog.playlists) {
        if (matches(p.title, query) && (channelId == null || channelId.equals(p.channelId))) {
          found.add(obj("kind", "youtube#searchResult", "id", obj("kind", "youtube#playlist", "playlistId", p.id),
                  "snippet", snippet ? playlistSnippet(p) : null));
        }
      }
    }
    return page("youtube#searchListResponse", found, q, 5, 50);
  }

  public Map<String, Object> playlists(Map<String, String> q, String part) throws ApiError {
    String channelId = q.get("channelId");
    List<Catalog.Playlist> found;
    if (channelId != null) {
      found = catalog.playlists.stream().filter(p -> p.channelId.equals(channelId)).collect(Collectors.toList());
    } else {
      found = byIds(required(q, "id"), catalog::playlist);
    }
    return page("youtube#playlistListResponse", found.stream().map(p -> obj("kind", "youtube#playlist", "id", p.id,
            "snippet", part.contains("snippet") ? playlistSnippet(p) : null,
            "contentDetails", part.contains("contentDetails") ? obj("itemCount", p.videoIds.size()) : null))
            .collect(Collectors.toList()), q, 5, 50);
  }

  public Map<String, Object> playlistItems(Map<String, String> q, String part) throws ApiError {
    Catalog.Playlist p = catalog.playlist(required(q, "playlistId"));
    if (p == null) {
      throw new ApiError(404, "playlistNotFound", "The playlist identified with the request's playlistId parameter cannot be found.");
    }
    List<Object> items = new ArrayList<>();
    for (int i = 0; i < p.videoIds.size(); i++) {
      Catalog.Video v = catalog.video(p.videoIds.get(i));
      Map<String, Object> snippet = videoSnippet(v);
      snippet.put("playlistId", p.id);
      snippet.put("position", i);
      snippet.put("resourceId", obj("kind", "youtube#video", "videoId", v.id));
      items.add(obj("kind", "youtube#playlistItem", "id", p.id + "." + i,
              "snippet", part.contains("snippet") ? snippet : null,
              "contentDetails", part.contains("contentDetails") ? obj("videoId", v.id) : null));
    }
    // The token also serves www.youtube.com's continuation of the playlist ("N.list:ID", see YouTubePages).
    q.computeIfPresent("pageToken", (k, t) -> t.matches("\\d+\\..*") ? "P" + t.substring(0, t.indexOf('.')) : t);
    Map<String, Object> answer = page("youtube#playlistItemListResponse", items, q, 5, 50);
    answer.computeIfPresent("nextPageToken", (k, t) -> ((String) t).substring(1) + ".list:" + p.id);
    return answer;
  }

  public Map<String, Object> commentThreads(Map<String, String> q) throws ApiError {
    String videoId = required(q, "videoId");
    if (catalog.video(videoId) == null) {
      throw new ApiError(404, "videoNotFound", "The video identified by the videoId parameter could not be found.");
    }
    List<Catalog.Comment> found = catalog.comments.stream().filter(c -> c.videoId.equals(videoId))
            .collect(Collectors.toList());
    // Only order=time sorts, newest first by comparing the published strings; any other order
    // keeps file order, though YouTube's default order is time.
    if ("time".equals(q.get("order"))) {
      found.sort(Comparator.comparing((Catalog.Comment c) -> c.published).reversed());
    }
    List<Object> items = new ArrayList<>();
    for (Catalog.Comment c : found) {
      String id = "Ug" + Integer.toHexString((c.videoId + c.author + c.published).hashCode());
      // Likes and reply counts are always zero, as the catalog keeps neither, unlike YouTube's
      // live counts.
      items.add(obj("kind", "youtube#commentThread", "id", id, "snippet", obj("videoId", videoId,
              "topLevelComment", obj("kind", "youtube#comment", "id", id, "snippet", obj(
                      "videoId", videoId, "textDisplay", c.text, "textOriginal", c.text,
                      "authorDisplayName", c.author,
                      "authorProfileImageUrl", "https://yt3.ggpht.com/a/" + slug(c.author) + "/s28-c-k-no/photo.jpg",
                      "likeCount", 0, "publishedAt", c.published, "updatedAt", c.published)),
              "canReply", true, "totalReplyCount", 0, "isPublic", true)));
    }
    return page("youtube#commentThreadListResponse", items, q, 20, 100);
  }

  public Map<String, Object> video(Catalog.Video v, String part) {
    // Definition is always hd, whatever the video.
    return obj("kind", "youtube#video", "id", v.id,
            "snippet", part.contains("snippet") ? videoSnippet(v) : null,
            "contentDetails", part.contains("contentDetails") ? obj("duration", v.duration, "definition", "hd") : null,
            "statistics", part.contains("statistics") ? obj("viewCount", "" + v.views, "likeCount", "" + v.likes,
                    "dislikeCount", "" + v.dislikes) : null);
  }

  public Map<String, Object> channel(Catalog.Channel ch, String part) {
    long videoCount = catalog.videos.stream().filter(v -> v.channelId.equals(ch.id)).count();
    // Statistics hold only subscriberCount and a videoCount counted from the catalog's videos,
    // without the viewCount YouTube also sends.
    return obj("kind", "youtube#channel", "id", ch.id,
            "snippet", part.contains("snippet") ? channelSnippet(ch) : null,
            "statistics", part.contains("statistics") ? obj("subscriberCount", "" + ch.subscribers,
                    "videoCount", "" + videoCount) : null,
            "brandingSettings", part.contains("brandingSettings") ? obj("image",
                    obj("bannerMobileImageUrl", "https://yt3.ggpht.com/" + ch.id + "/banner-w640.jpg")) : null);
  }

  public Map<String, Object> videoSnippet(Catalog.Video v) {
    Catalog.Channel ch = catalog.channel(v.channelId);
    return obj("publishedAt", v.published, "channelId", v.channelId, "title", v.title,
            "description", v.description, "thumbnails", videoThumbnails(v.id, true),
            "channelTitle", ch == null ? "" : ch.title, "categoryId", v.categoryId, "liveBroadcastContent", "none");
  }

  public Map<String, Object> channelSnippet(Catalog.Channel ch) {
    String base = "https://yt3.ggpht.com/" + ch.id + "/";
    return obj("title", ch.title, "description", ch.title + " official channel", "publishedAt", ch.published,
            "thumbnails", obj("default", thumbnail(base + "s88.jpg", 88, 88),
                    "medium", thumbnail(base + "s240.jpg", 240, 240), "high", thumbnail(base + "s800.jpg", 800, 800)));
  }

  public Map<String, Object> playlistSnippet(Catalog.Playlist p) {
    Catalog.Channel ch = catalog.channel(p.channelId);
    Map<String, Object> thumbnails = p.videoIds.isEmpty()
            ? obj("default", thumbnail("https://i.ytimg.com/img/no_thumbnail.jpg", 120, 90),
                    "medium", thumbnail("https://i.ytimg.com/img/no_thumbnail.jpg", 320, 180))
            : videoThumbnails(p.videoIds.get(0), false);
    return obj("publishedAt", p.published, "channelId", p.channelId, "title", p.title, "description", "",
            "thumbnails", thumbnails, "channelTitle", ch == null ? "" : ch.title);
  }

  public static Map<String, Object> videoThumbnails(String videoId, boolean maxres) {
    String base = "https://i.ytimg.com/vi/" + videoId + "/";
    return obj("default", thumbnail(base + "default.jpg", 120, 90),
            "medium", thumbnail(base + "mqdefault.jpg", 320, 180),
            "high", thumbnail(base + "hqdefault.jpg", 480, 360),
            "maxres", maxres ? thumbnail(base + "maxresdefault.jpg", 1280, 720) : null);
  }

  public static Map<String, Object> thumbnail(String url, int width, int height) {
    return obj("url", url, "width", width, "height", height);
  }

  public static String slug(String name) {
    return name.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-");
  }
}
