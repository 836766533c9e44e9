/*
 * Binds and clears the two view fields of MyWantActivity. The constructors look up the refresh
 * layout and the list by id in a view tree and assign them to the activity. unbind nulls both
 * fields once and throws if it is called again.
 */
package com.alrilix.android.ui.mine;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrilix.android.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyWantActivity_ViewBinding implements Unbinder {
  private MyWantActivity target;

  public MyWantActivity_ViewBinding(MyWantActivity target) {
    // Without an explicit root, lookup starts at the activity window's decor view, so the content
    // layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MyWantActivity_ViewBinding(MyWantActivity target, View source) {
    this.target = target;

    target.refresh_lay = Utils.findRequiredViewAsType(source, R.id.sfl_refresh_lay, "field 'refresh_lay'", SmartRefreshLayout.class);
    target.rv_praise = Utils.findRequiredViewAsType(source, R.id.rv_praise, "field 'rv_praise'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyWantActivity target = this.target;
    // Clearing target before the fields are nulled makes a second unbind fail here instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refresh_lay = null;
    target.rv_praise = null;
  }
}
