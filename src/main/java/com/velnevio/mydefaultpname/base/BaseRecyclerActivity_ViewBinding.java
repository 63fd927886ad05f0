/*
 * Connects the layout's views to a BaseRecyclerActivity's fields and later clears them. The
 * recycler list and the loading view are required, and lookup throws an exception if either is
 * missing. The other views are optional and stay null when the layout lacks them. unbind nulls
 * every field and the stored target, so a second call throws IllegalStateException.
 */
package com.velnevio.mydefaultpname.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.wvc2017.R;

public class BaseRecyclerActivity_ViewBinding<T extends BaseRecyclerActivity> implements Unbinder {
  protected T target;

  public BaseRecyclerActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_list, "field 'recyclerView'", RecyclerView.class);
    target.loading = Utils.findRequiredView(source, R.id.loading, "field 'loading'");
    target.filterText = Utils.findOptionalViewAsType(source, R.id.search_box, "field 'filterText'", EditText.class);
    target.bookmark = Utils.findOptionalViewAsType(source, R.id.bookmark_filter, "field 'bookmark'", ImageView.class);
    // These four views are looked up with plain findViewById, so they are neither required nor
    // type-checked, unlike the optional views looked up through Utils.
    target.sideIndexHolder = source.findViewById(R.id.sideIndexHolder);
    target.sideIndex = Utils.findOptionalViewAsType(source, R.id.sideIndex, "field 'sideIndex'", LinearLayout.class);
    target.tvSizer = source.findViewById(R.id.tvSizerHeight);
    target.tvSizerWidth = source.findViewById(R.id.tvSizerWidth);
    target.searchBar = source.findViewById(R.id.search_holder);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.loading = null;
    target.filterText = null;
    target.bookmark = null;
    target.sideIndexHolder = null;
    target.sideIndex = null;
    target.tvSizer = null;
    target.tvSizerWidth = null;
    target.searchBar = null;

    this.target = null;
  }
}
