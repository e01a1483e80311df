/*
 * Builds the view for each artist name in the search screen's tag cloud. It inflates a tag layout,
 * sets the name and gives it a rounded background coloured from the host fragment's palette. The
 * colour is chosen again every time a view is built, so a tag can change colour when redrawn.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenletra.floatingviewer.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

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
    public View getView(FlowLayout flowLayout, int position, String name) {
        // The layout is passed only for layout params. The flow layout adds the view itself, hence
        // false.
        View tagView = this.inflater.inflate(R.layout.item_artist_tag, this.layout, false);
        ((TextView) tagView.findViewById(R.id.txt_name)).setText(name);
        View root = tagView.findViewById(R.id.root);
        Activity activity = SearchFragment.activityOf(this.host);
        // each tag gets a randomly chosen colour from the fragment's palette
        root.setBackground(AppUtils.createRoundedBackground(activity, this.host.tagColors[this.host.random.nextInt(this.host.tagColors.length)]));
        return tagView;
    }
}
