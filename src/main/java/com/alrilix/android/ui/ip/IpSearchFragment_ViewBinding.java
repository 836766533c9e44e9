/*
 * Binds the fragment's five view fields by id from the inflated root and clears them again on
 * unbind. Each lookup is required, so a missing view or a view of the wrong type fails at bind
 * time with the quoted field name in the message.
 */
package com.alrilix.android.ui.ip;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrilix.android.R;
import com.alrilix.android.widget.CharIndexView;
import com.alrilix.android.widget.SearchHeaderView;

public class IpSearchFragment_ViewBinding implements Unbinder {
  private IpSearchFragment target;

  public IpSearchFragment_ViewBinding(IpSearchFragment target, View source) {
    this.target = target;

    target.rl_header_container = Utils.findRequiredViewAsType(source, R.id.rl_header_container, "field 'rl_header_container'", RelativeLayout.class);
    target.shv_search = Utils.findRequiredViewAsType(source, R.id.shv_search, "field 'shv_search'", SearchHeaderView.class);
    target.rv_search_result = Utils.findRequiredViewAsType(source, R.id.rv_search_result, "field 'rv_search_result'", RecyclerView.class);
    // The charIndexView field is filled from the view with id iv_main.
    target.charIndexView = Utils.findRequiredViewAsType(source, R.id.iv_main, "field 'charIndexView'", CharIndexView.class);
    target.tvIndex = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'tvIndex'", TextView.class);
  }

  @Override
  public void unbind() {
    IpSearchFragment target = this.target;
    // unbind may succeed only once per binding; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the binding counts as cleared from this point.
    this.target = null;

    target.rl_header_container = null;
    target.shv_search = null;
    target.rv_search_result = null;
    target.charIndexView = null;
    target.tvIndex = null;
  }
}
