package unnamed;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * Single-choice list of playlist names; remembers the tapped row (-1 until one is tapped).
 */
public class ChoiceAdapter extends ArrayAdapter<String> {
    public int selectedPosition = -1;

    public ChoiceAdapter(Context context, String[] names) {
        super(context, android.R.layout.simple_list_item_single_choice, names);
    }

    public int getSelectedPosition() {
        return this.selectedPosition;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }
}
