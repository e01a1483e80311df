// Stand-in (stubs/): replaces the flow layout library's TagAdapter (com.zhy.view.flowlayout, not served here).
// Holds the items; getView builds the tag view for one item.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

public abstract class TagAdapter<T> {
  public final List<T> data;

  public TagAdapter(List<T> data) {
    this.data = data;
  }

  public int getCount() {
    return data == null ? 0 : data.size();
  }

  public T getItem(int position) {
    return data.get(position);
  }

  public abstract View getView(FlowLayout parent, int position, T t);
}
