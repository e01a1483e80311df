package stubs;

import java.net.BindException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Starts the YouTube stand-in (stubs/) once per test run, in this JVM, with the default catalog. The JVM's hosts
 * file (surefire's argLine, made by build/stubs.sh) points the app's host names at 127.0.0.1; when another run
 * holds 127.0.0.1:443, the server takes the next free loopback address and the hosts file is pointed there.
 */
public final class StandIn {
  private StandIn() {
  }

  public static synchronized void ensureStarted() throws Exception {
    // a system property, not a static field: each Robolectric sandbox loads this class anew
    if (System.getProperty("stubs.address") != null) {
      return;
    }
    YouTubeServer server = new YouTubeServer(Catalog.load(YouTubeServer.DEFAULT_CATALOG));
    for (int i = 1; ; i++) {
      String address = "127.0.0." + i;
      try {
        server.start(address, YouTubeServer.DEFAULT_KEYSTORE);
      } catch (BindException e) {
        if (i < 200) {
          continue;
        }
        throw e;
      }
      Path hosts = Paths.get(System.getProperty("jdk.net.hosts.file"));
      Files.writeString(hosts, Files.readString(hosts).replace("127.0.0.1 ", address + " "));
      System.setProperty("stubs.address", address);
      return;
    }
  }
}
