package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.zenletra.floatingviewer.helper.PlayerService;

/**
 * A tap on a row of the queue plays that row.
 */
public class RelatedItemListener implements AdapterView.OnItemClickListener {
    public final PlayerService service;

    public RelatedItemListener(PlayerService service) {
        this.service = service;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        service.currentIndex = position;
        service.playVideoAt(position);
    }
}
