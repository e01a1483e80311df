package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.zenletra.floatingviewer.helper.PlayerServiceOnline;

/**
 * A tap on a row of the up-next list plays that video of the queue.
 */
public class UpNextItemClickListener implements AdapterView.OnItemClickListener {
    public final PlayerServiceOnline service;

    public UpNextItemClickListener(PlayerServiceOnline service) {
        this.service = service;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        service.playVideoAt(position);
    }
}
