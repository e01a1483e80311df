/*
 * Backs the player's comment list. getCount and getView read the current comments list, and
 * setComments swaps that list and redraws. Rows are recycled, with a layout inflated only when no
 * old view is handed in. Each avatar is loaded by url through ImageLoader, or a placeholder is
 * shown instead.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenletra.floatingviewer.R;

import java.util.ArrayList;

/**
 * Rows of the player's comments tab: avatar, user, comment and date.
 */
public class CommentAdapter extends BaseAdapter {
    public final Context context;
    public ArrayList<CommentObject> comments;

    public CommentAdapter(Context context, ArrayList<CommentObject> comments) {
        this.context = context;
        this.comments = comments;
    }

    public void setComments(ArrayList<CommentObject> comments) {
        this.comments = comments;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can exist before any comments are loaded.
        return comments == null ? 0 : comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A reused row still holds an earlier comment, so every field below is set again on each
        // call.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_comment_adapter, parent, false);
        }
        CommentObject comment = comments.get(position);
        ((TextView) convertView.findViewById(R.id.txt_user)).setText(comment.getUserName());
        ((TextView) convertView.findViewById(R.id.txt_comment)).setText(comment.getComment());
        ((TextView) convertView.findViewById(R.id.txt_comment_date)).setText(comment.publishedDate);
        ImageView avatar = (ImageView) convertView.findViewById(R.id.img_avatar);
        if (!TextUtils.isEmpty(comment.getAvatarUrl())) {
            ImageLoader.with(context).load(comment.getAvatarUrl()).placeholder(R.drawable.thumb_no_fill_image).into(avatar);
        } else {
            // Without an avatar url, the placeholder is set directly, replacing whatever avatar
            // the recycled row showed.
            avatar.setImageResource(R.drawable.thumb_no_fill_image);
        }
        return convertView;
    }
}
