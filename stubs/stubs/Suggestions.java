// Stand-in (stubs/): suggestqueries.google.com for the YouTube stand-in server: completes the typed prefix (q)
// from catalog titles and their parts, as ["q",[["text",0],...],{}] with HTML entities in the text.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

public class Suggestions implements HttpHandler {
  public final Catalog catalog;

  public Suggestions(Catalog catalog) {
    this.catalog = catalog;
  }

  @Override
  public void handle(HttpExchange ex) throws IOException {
    String prefix = YouTubeServer.query(ex).getOrDefault("q", "").toLowerCase(Locale.ROOT).trim();
    List<String> titles = new ArrayList<>();
    catalog.videos.forEach(v -> titles.add(v.title));
    catalog.channels.forEach(ch -> titles.add(ch.title));
    catalog.playlists.forEach(p -> titles.add(p.title));
    // Candidates: each title and its parts between " - " without (...); those starting with the prefix,
    // shortest first, at most 10.
    Set<String> found = new TreeSet<>(Comparator.comparing(String::length).thenComparing(t -> t));
    for (String title : titles) {
      List<String> candidates = new ArrayList<>(List.of(title.split(" - ")));
      candidates.add(title);
      for (String c : candidates) {
        c = c.replaceAll("\\s*\\([^)]*\\)", "").toLowerCase(Locale.ROOT).trim();
        if (!prefix.isEmpty() && c.startsWith(prefix)) {
          found.add(c);
        }
      }
    }
    List<Object> items = new ArrayList<>();
    found.stream().limit(10).forEach(t -> items.add(List.of(escapeHtml(t), 0)));
    byte[] body = YouTubeServer.toJson(List.of(prefix, items, YouTubeServer.obj())).getBytes(StandardCharsets.UTF_8);
    YouTubeServer.send(ex, 200, "text/javascript; charset=UTF-8", body);
  }

  public static String escapeHtml(String text) {
    return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
            .replace("'", "&#39;");
  }
}
