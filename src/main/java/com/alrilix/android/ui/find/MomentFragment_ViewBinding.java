/*
 * Finds MomentFragment's refresh layout and recycler view by id in the given root view, requiring
 * each to exist with the expected type, and writes them into its fields; unbind nulls both fields
 * and throws if called a second time.
 */
package com.alrilix.android.ui.find;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrilix.android.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MomentFragment_ViewBinding implements Unbinder {
  private MomentFragment target;

  public MomentFragment_ViewBinding(MomentFragment target, View source) {
    this.target = target;

    target.refresh_lay = Utils.findRequiredViewAsType(source, R.id.sfl_refresh_lay, "field 'refresh_lay'", SmartRefreshLayout.class);
    target.rv_find = Utils.findRequiredViewAsType(source, R.id.rv_find, "field 'rv_find'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MomentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refresh_lay = null;
    target.rv_find = null;
  }
}
