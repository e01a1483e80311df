package unnamed;

import java.util.Random;

public class AppUtils {

    /**
     * Picks one entry of a comma-separated list at random.
     */
    public static String pickRandomPart(String list) {
        String[] parts = list.split(",");
        return parts[new Random().nextInt(parts.length)];
    }
}
