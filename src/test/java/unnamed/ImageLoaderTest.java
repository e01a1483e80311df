package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;
import com.zenletra.floatingviewer.R;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stubs.StandIn;
import stubs.Thumbnails;

/** Loads through ImageLoader as the adapters and the player do: from the stand-in and from a local http server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class ImageLoaderTest {
    /**
     * Framework drawable used as the placeholder, so the view's drawable can be told apart by
     * resource id from the app's error drawable.
     */
    private static final int PLACEHOLDER = android.R.drawable.ic_menu_gallery;
    /**
     * Counted down only after the slow response body has been written, so a test knows the
     * superseded load is over before it checks the view.
     */
    private final CountDownLatch slowServed = new CountDownLatch(1);
    private HttpServer server;
    private String base;
    private Context context;

    @Before
    public void setUp() throws Exception {
        // Clearing the singleton gives each test a new loader with an empty memory cache and
        // zeroed stats, so hit and miss counts start from zero.
        ImageLoader.singleton = null;
        context = RuntimeEnvironment.getApplication();
        // fast.png gets the 40x30 image and every other path the 64x48 one, so the width in the
        // view shows which response reached it.
        byte[] thumb = png(64, 48), other = png(40, 30);
        // Port 0 lets the system pick a free port, and base is built from the port actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body = path.equals("/fast.png") ? other : thumb;
            if (path.equals("/slow.png")) {
                try {
                    // The 800 ms delay makes the slow response finish after the fast one, even
                    // though fast.png is requested later.
                    Thread.sleep(800);
                } catch (InterruptedException ignored) {
                }
            }
            // missing.png still sends a valid PNG body but with status 404, so the error image the
            // test expects comes from the status code alone.
            exchange.sendResponseHeaders(path.equals("/missing.png") ? 404 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
            if (path.equals("/slow.png")) {
                slowServed.countDown();
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void thumbnailArrivesInTheView() throws Exception {
        // The YouTube stand-in answers for the thumbnail host, over https.
        StandIn.ensureStarted();
        String url = "https://i.ytimg.com/vi/abc123/mqdefault.jpg";
        ImageView view = new ImageView(context);
        ImageAction action = ImageLoader.with(context).load(url);
        action.placeholder(R.drawable.thumb_no_fill_image);
        action.error(R.drawable.thumb_no_fill_image);
        action.into(view);
        Bitmap bitmap = awaitBitmap(view, Thumbnails.WIDTH);
        assertEquals(Thumbnails.HEIGHT, bitmap.getHeight());

        // The same url again comes from the memory cache at once; the stats count the download.
        ImageView second = new ImageView(context);
        ImageLoader.with(context).load(url).into(second);
        // The very same Bitmap instance, not only the same size, shows the second view was served
        // from the memory cache.
        assertEquals(bitmap, ((BitmapDrawable) second.getDrawable()).getBitmap());
        CacheStats stats = ImageLoader.with(context).stats;
        // Spins for up to five seconds until the hit is recorded before asserting one hit, one
        // miss and one download.
        for (long end = System.currentTimeMillis() + 5000; stats.hits < 1 && System.currentTimeMillis() < end; ) {
            Thread.yield();
        }
        assertEquals(1, stats.hits);
        assertEquals(1, stats.misses);
        assertEquals(1, stats.downloadCount);
    }

    @Test
    public void failedUrlLeavesErrorImageAndPlaceholderShowsWhileLoading() throws Exception {
        ImageView view = new ImageView(context);
        ImageAction action = ImageLoader.with(context).load(base + "/missing.png");
        action.placeholder(PLACEHOLDER);
        action.error(R.drawable.thumb_no_fill_image);
        action.into(view);
        // Checked right after into and before the looper runs, so the placeholder has to be set at
        // once.
        assertEquals(PLACEHOLDER, shadowOf(view.getDrawable()).getCreatedFromResId());
        // Idles the main looper every 20 ms until the drawable stops being the placeholder or ten
        // seconds pass; the assertion then requires the error resource, not a decoded bitmap.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (shadowOf(view.getDrawable()).getCreatedFromResId() != PLACEHOLDER) {
                break;
            }
        }
        assertEquals(R.drawable.thumb_no_fill_image, shadowOf(view.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void laterIntoWinsAndResourceUriLoads() throws Exception {
        // A recycled row: the slow first load ends after the second one and must not replace it.
        ImageView view = new ImageView(context);
        // Both loads target the same view: slow.png would deliver a 64-wide bitmap, fast.png a
        // 40-wide one.
        ImageLoader.with(context).load(base + "/slow.png").placeholder(PLACEHOLDER).into(view);
        ImageLoader.with(context).load(base + "/fast.png").placeholder(PLACEHOLDER).into(view);
        awaitBitmap(view, 40);
        // Once the slow response is sent, the looper is idled for about half a second, 25 rounds
        // of 20 ms, so a late delivery from the first load would land before the width check.
        assertTrue(slowServed.await(10, TimeUnit.SECONDS));
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(40, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());

        // A resource id loads through ResourceRequestHandler.
        ImageView res = new ImageView(context);
        // An android.resource URI made of the package name and the drawable id, decoded from the
        // app's resources instead of over HTTP.
        ImageLoader.with(context).load("android.resource://" + context.getPackageName() + "/"
                + R.drawable.thumb_no_fill_image).error(PLACEHOLDER).into(res);
        assertEquals(9, awaitBitmap(res, 16).getHeight());
    }

    /** Runs the main looper until the view shows a bitmap of the given width. */
    private static Bitmap awaitBitmap(ImageView view, int width) {
        // Polls for up to ten seconds, idling the main looper each pass so pending work reaches
        // the view; matching on width skips the placeholder and bitmaps from other loads.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Drawable d = view.getDrawable();
            if (d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getWidth() == width) {
                return ((BitmapDrawable) d).getBitmap();
            }
            Thread.yield();
        }
        throw new AssertionError("no bitmap of width " + width + " in the view");
    }

    private static byte[] png(int width, int height) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A blank RGB image of the given size encoded as PNG with ImageIO; only its dimensions
        // matter to the tests.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }
}
