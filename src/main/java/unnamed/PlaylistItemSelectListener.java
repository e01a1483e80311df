package unnamed;

import android.view.View;
import android.widget.AdapterView;

/**
 * Row tap in the add-to-playlist chooser: records which playlist was picked.
 */
public final class PlaylistItemSelectListener implements AdapterView.OnItemClickListener {
    public final ChoiceAdapter adapter;

    public PlaylistItemSelectListener(ChoiceAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        adapter.setSelectedPosition(position);
    }
}
