/*
 * Finds ProductListActivity's refresh layout and product RecyclerView by id, throwing if either is
 * missing or of another type, and nulls both on unbind. The one-argument constructor searches the
 * window decor view. A second unbind throws because the stored activity is already cleared.
 */
package com.alrilix.android.ui.product;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrilix.android.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ProductListActivity_ViewBinding implements Unbinder {
  private ProductListActivity target;

  public ProductListActivity_ViewBinding(ProductListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProductListActivity_ViewBinding(ProductListActivity target, View source) {
    this.target = target;

    target.refresh_lay = Utils.findRequiredViewAsType(source, R.id.sfl_refresh_lay, "field 'refresh_lay'", SmartRefreshLayout.class);
    target.rv_product_list = Utils.findRequiredViewAsType(source, R.id.rv_product_list, "field 'rv_product_list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ProductListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refresh_lay = null;
    target.rv_product_list = null;
  }
}
