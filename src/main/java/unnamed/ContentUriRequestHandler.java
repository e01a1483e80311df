/*
 * Serves image requests whose URI scheme is "content" by opening the URI through the context's
 * ContentResolver and wrapping the stream in a Result marked as loaded from DISK.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class ContentUriRequestHandler extends RequestHandler {
    public final Context context;

    public ContentUriRequestHandler(Context context) {
        this.context = context;
    }

    @Override
    public boolean canHandleRequest(ImageRequest data) {

        // Calling equals on the literal means a null scheme, as a relative URI has, returns false
        // instead of throwing.
        return "content".equals(data.uri.getScheme());
    }

    public InputStream openStream(ImageRequest data) throws FileNotFoundException {
        ContentResolver contentResolver = context.getContentResolver();
        return contentResolver.openInputStream(data.uri);
    }

    @Override
    public Result load(ImageRequest request, int networkPolicy) throws IOException {
        InputStream is = openStream(request);
        return new Result(is, ImageLoader.LoadedFrom.DISK);
    }
}
