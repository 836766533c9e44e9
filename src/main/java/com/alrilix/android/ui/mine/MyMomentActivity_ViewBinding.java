package com.alrilix.android.ui.mine;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrilix.android.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyMomentActivity_ViewBinding implements Unbinder {
  private MyMomentActivity target;

  /**
   * Looks views up in the window's decor view, so it must run after the content view is set.
   */
  public MyMomentActivity_ViewBinding(MyMomentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyMomentActivity_ViewBinding(MyMomentActivity target, View source) {
    this.target = target;

    target.refresh_lay = Utils.findRequiredViewAsType(source, R.id.sfl_refresh_lay, "field 'refresh_lay'", SmartRefreshLayout.class);
    target.rv_find = Utils.findRequiredViewAsType(source, R.id.rv_find, "field 'rv_find'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyMomentActivity target = this.target;
    // A second unbind() throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refresh_lay = null;
    target.rv_find = null;
  }
}
