/*
 * Turns a tap on a suggestion row into a search: the row's title, looked up by position in the
 * activity's suggestion adapter, becomes the activity's query and is then searched.
 */
package unnamed;

import android.view.View;

import com.zenletra.floatingviewer.MainActivity;

public class SuggestionItemClickListener implements ListAdapter.ItemClickListener {

    public final MainActivity activity;

    public SuggestionItemClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View v, int pos) {
        MainActivity.setQuery(activity, MainActivity.getSuggestionAdapter(activity).getItems().get(pos).getTitle());
        activity.search(MainActivity.getQuery(activity));

    }
}
