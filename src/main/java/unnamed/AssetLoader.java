package unnamed;

import android.content.Context;

import java.io.InputStream;
import java.util.Scanner;

public class AssetLoader {
    /** The whole asset as UTF-8 text, line breaks kept; "" if it cannot be read. */
    public static String readAsset(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
            return scanner.hasNext() ? scanner.next() : "";
        } catch (Exception e) {
            return "";
        }
    }
}
