/*
 * Opens the artist video list for a tapped tag, using the adapter's item at the tapped position as
 * the artist name.
 */
package unnamed;

import android.view.View;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

public class TagClickListener implements TagFlowLayout.OnTagClickListener {
    public final SearchFragment host;
    public final com.zhy.view.flowlayout.TagAdapter adapter;

    public TagClickListener(SearchFragment searchFragment, com.zhy.view.flowlayout.TagAdapter adapter) {
        this.host = searchFragment;
        this.adapter = adapter;
    }

    @Override
    public boolean onTagClick(View view, int position, FlowLayout flowLayout) {
        this.host.openArtistVideos((String) this.adapter.getItem(position));
        // Returning true marks the click as consumed.
        return true;
    }
}
