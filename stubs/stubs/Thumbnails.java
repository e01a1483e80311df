// Stand-in (stubs/): the thumbnail hosts (i.ytimg.com, yt3.ggpht.com) for the YouTube stand-in server: any path
// answers a small generated PNG, one solid colour per video, channel or author (taken from the path).
package stubs;

import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;

import javax.imageio.ImageIO;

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
    BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
    int[] pixels = new int[width * height];
    Arrays.fill(pixels, rgb);
    image.setRGB(0, 0, width, height, pixels, 0, width);
    ByteArrayOutputStream png = new ByteArrayOutputStream();
    ImageIO.write(image, "png", png);
    return png.toByteArray();
  }
}
