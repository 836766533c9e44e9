/*
 * Looks up ProductSeriesListActivity's series RecyclerView by id, throwing if it is missing or not
 * a RecyclerView, and clears it on unbind. With one argument it searches the window decor view.
 * unbind throws on a second call because the activity reference is already null.
 */
package com.alrilix.android.ui.product;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrilix.android.R;

public class ProductSeriesListActivity_ViewBinding implements Unbinder {
  private ProductSeriesListActivity target;

  public ProductSeriesListActivity_ViewBinding(ProductSeriesListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProductSeriesListActivity_ViewBinding(ProductSeriesListActivity target, View source) {
    this.target = target;

    target.rv_series_list = Utils.findRequiredViewAsType(source, R.id.rv_series_list, "field 'rv_series_list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ProductSeriesListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_series_list = null;
  }
}
