// Stand-in (stubs/): the YouTube stand-in server's catalog (channels, videos, playlists, comments, categories),
// read from a data file (default stubs/stubs/catalog.txt; the file's head describes the format).
package stubs;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads a fixed catalog once from a pipe-separated text file, one record per line keyed by its
 * first field, skipping blank and # lines; unlike YouTube's live data, nothing changes after load.
 * An unknown record kind throws IOException, and lookups by id scan linearly, take the first match
 * and give null when absent.
 */
public class Catalog {
  public static class Channel {
    public String id, title, published;
    public long subscribers;
  }

  public static class Video {
    public String id, channelId, title, categoryId, published, duration, description;
    public long views, likes, dislikes;
  }

  public static class Playlist {
    public String id, channelId, title, published;
    public List<String> videoIds;
  }

  public static class Comment {
    public String videoId, author, published, text;
  }

  public final List<Channel> channels = new ArrayList<>();
  public final List<Video> videos = new ArrayList<>();
  public final List<Playlist> playlists = new ArrayList<>();
  public final List<Comment> comments = new ArrayList<>();
  public final Map<String, String> categories = new LinkedHashMap<>();

  public static Catalog load(String file) throws IOException {
    Catalog c = new Catalog();
    for (String line : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8)) {
      if (line.isBlank() || line.startsWith("#")) {
        continue;
      }
      String[] f = line.trim().split("\\s*\\|\\s*", -1);
      switch (f[0]) {
        case "channel": {
          Channel ch = new Channel();
          ch.id = f[1];
          ch.title = f[2];
          ch.subscribers = Long.parseLong(f[3]);
          ch.published = f[4];
          c.channels.add(ch);
          break;
        }
        case "video": {
          Video v = new Video();
          v.id = f[1];
          v.channelId = f[2];
          v.title = f[3];
          v.categoryId = f[4];
          v.published = f[5];
          v.duration = f[6];
          v.views = Long.parseLong(f[7]);
          v.likes = Long.parseLong(f[8]);
          v.dislikes = Long.parseLong(f[9]);
          v.description = f[10];
          c.videos.add(v);
          break;
        }
        case "playlist": {
          Playlist p = new Playlist();
          p.id = f[1];
          p.channelId = f[2];
          p.title = f[3];
          p.published = f[4];
          p.videoIds = f[5].isEmpty() ? new ArrayList<>() : Arrays.asList(f[5].split("\\s+"));
          c.playlists.add(p);
          break;
        }
        case "comment": {
          Comment cm = new Comment();
          cm.videoId = f[1];
          cm.author = f[2];
          cm.published = f[3];
          cm.text = f[4];
          c.comments.add(cm);
          break;
        }
        case "category":
          c.categories.put(f[1], f[2]);
          break;
        default:
          throw new IOException("Unknown catalog record: " + line);
      }
    }
    return c;
  }

  public Channel channel(String id) {
    return channels.stream().filter(ch -> ch.id.equals(id)).findFirst().orElse(null);
  }

  public Video video(String id) {
    return videos.stream().filter(v -> v.id.equals(id)).findFirst().orElse(null);
  }

  public Playlist playlist(String id) {
    return playlists.stream().filter(p -> p.id.equals(id)).findFirst().orElse(null);
  }
}
