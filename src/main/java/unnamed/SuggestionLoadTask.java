package unnamed;

import com.zenletra.floatingviewer.MainActivity;

import java.util.List;

/**
 * Fetches the search suggestions for a query off the UI thread and hands them to the main screen.
 * getSuggestions returns null when the fetch fails; then the list is left as it is, and so it is
 * when the field's text has changed since (a late answer for an earlier text, e.g. the cleared one).
 */
public class SuggestionLoadTask extends BackgroundTask {
    public final MainActivity activity;
    public final String query;
    public List<SearchItem> items;

    public SuggestionLoadTask(MainActivity activity, String query) {
        super(activity);
        this.activity = activity;
        this.query = query;
    }

    @Override
    public void doInBackground() {
        items = YouTubeClient.getSuggestions(query);
    }

    @Override
    public void onFinished() {
        super.onFinished();
        if (items != null && query.equals(MainActivity.getQuery(activity))) {
            MainActivity.getSuggestionAdapter(activity).setItems(items);
        }
    }
}
