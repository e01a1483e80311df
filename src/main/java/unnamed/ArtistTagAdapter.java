package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenletra.floatingviewer.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

/**
 * Builds one tag view per artist name for the search fragment's flow layout.
 */
public class ArtistTagAdapter extends com.zhy.view.flowlayout.TagAdapter<String> {
    public final SearchFragment host;
    public final LayoutInflater inflater;
    public final TagFlowLayout layout;

    public ArtistTagAdapter(SearchFragment searchFragment, List<String> list, LayoutInflater layoutInflater, TagFlowLayout tagFlowLayout) {
        super(list);
        this.host = searchFragment;
        this.inflater = layoutInflater;
        this.layout = tagFlowLayout;
    }

    @Override
    public View getView(FlowLayout flowLayout, int i, String str) {
        // attachToRoot is false, so the layout params come from the flow layout while the flow
        // layout itself adds the view.
        View inflate = this.inflater.inflate(R.layout.item_artist_tag, this.layout, false);
        ((TextView) inflate.findViewById(R.id.txt_name)).setText(str);
        View findViewById = inflate.findViewById(R.id.root);
        // tagColors must not be empty, because nextInt(0) throws. The colour is picked again on
        // every getView call, so rebuilt tags may change colour.
        Activity activityOf = SearchFragment.activityOf(this.host);
        SearchFragment searchFragment = this.host;
        // each tag gets a randomly chosen colour from the fragment's palette
        findViewById.setBackground(AppUtils.createRoundedBackground(activityOf, searchFragment.tagColors[searchFragment.random.nextInt(searchFragment.tagColors.length)]));
        return inflate;
    }
}
