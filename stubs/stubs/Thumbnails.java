// Stand-in (stubs/): the thumbnail hosts (i.ytimg.com, yt3.ggpht.com) for the YouTube stand-in server: any path
// answers a small generated PNG, one solid colour per video, channel or author (taken from the path).
package stubs;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class Thumbnails {
  public static final int WIDTH = 64;
  public static final int HEIGHT = 36;

  public static void handle(HttpExchange ex) throws IOException {
    String path = ex.getRequestURI().getPath();
    // the colour comes from the path without its last part (the size), so all sizes of one image match
    int colour = 0x404040 | (path.substring(0, Math.max(path.lastIndexOf('/'), 0)).hashCode() & 0x7f7f7f);
    YouTubeServer.send(ex, 200, "image/png", png(WIDTH, HEIGHT, colour));
  }

  public static byte[] png(int width, int height, int rgb) throws IOException {
    ByteArrayOutputStream pixels = new ByteArrayOutputStream();
    try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
      for (int y = 0; y < height; y++) {
        z.write(0);
        for (int x = 0; x < width; x++) {
          z.write(new byte[] {(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
        }
      }
    }
    ByteArrayOutputStream png = new ByteArrayOutputStream();
    DataOutputStream out = new DataOutputStream(png);
    out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
    chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(width).putInt(height).put(new byte[] {8, 2, 0, 0, 0}).array());
    chunk(out, "IDAT", pixels.toByteArray());
    chunk(out, "IEND", new byte[0]);
    return png.toByteArray();
  }

  static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
    byte[] name = type.getBytes(StandardCharsets.US_ASCII);
    CRC32 crc = new CRC32();
    crc.update(name);
    crc.update(data);
    out.writeInt(data.length);
    out.write(name);
    out.write(data);
    out.writeInt((int) crc.getValue());
  }
}
