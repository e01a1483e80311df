// Stand-in (stubs/): replaces the flow layout library's TagFlowLayout (com.zhy.view.flowlayout, not served here).
// A FlowLayout with one child per adapter item; a click on a tag calls onTagClick(view, position, parent).
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class TagFlowLayout extends FlowLayout {
  public OnTagClickListener onTagClickListener;

  public interface OnTagClickListener {
    boolean onTagClick(View view, int position, FlowLayout parent);
  }

  public TagFlowLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setAdapter(TagAdapter adapter) {
    removeAllViews();
    for (int i = 0; i < adapter.getCount(); i++) {
      final View tag = adapter.getView(this, i, adapter.getItem(i));
      final int position = i;
      tag.setOnClickListener(v -> {
        if (onTagClickListener != null) {
          onTagClickListener.onTagClick(tag, position, this);
        }
      });
      addView(tag);
    }
  }

  public void setOnTagClickListener(OnTagClickListener listener) {
    onTagClickListener = listener;
  }
}
