/*
 * Fills MyPraiseActivity's refresh layout and RecyclerView fields from views found by id, and
 * clears them in unbind. unbind may run only once per binding.
 */
package com.alrilix.android.ui.mine;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrilix.android.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyPraiseActivity_ViewBinding implements Unbinder {
  private MyPraiseActivity target;

  /**
   * Uses the window's decor view as the search root, so the content view must be set before
   * binding.
   */
  public MyPraiseActivity_ViewBinding(MyPraiseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyPraiseActivity_ViewBinding(MyPraiseActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class throws IllegalStateException and stops the bind.
    target.refresh_lay = Utils.findRequiredViewAsType(source, R.id.sfl_refresh_lay, "field 'refresh_lay'", SmartRefreshLayout.class);
    target.rv_praise = Utils.findRequiredViewAsType(source, R.id.rv_praise, "field 'rv_praise'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyPraiseActivity target = this.target;
    // A second unbind ends here, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refresh_lay = null;
    target.rv_praise = null;
  }
}
