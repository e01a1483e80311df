package unnamed;

import android.view.View;

import com.zenletra.floatingviewer.MainActivity;

public class PlaylistItemClickListener implements ItemClickNamespace.OnItemClickListener {

    public final MainActivity activity;

    public PlaylistItemClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View v, int pos) {
        MainActivity.setQuery(activity, MainActivity.getSuggestionAdapter(activity).getItems().get(pos).getText());
        activity.search(MainActivity.getQuery(activity));

    }
}
