package unnamed;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * The list of a player's option popup (favourite, add to playlist, share). The first argument (the
 * player service that opens it) is not needed by the list.
 */
public class OptionArrayAdapter extends ArrayAdapter<String> {
    public OptionArrayAdapter(Context owner, Context context, int resource, String[] items) {
        super(context, resource, items);
    }
}
