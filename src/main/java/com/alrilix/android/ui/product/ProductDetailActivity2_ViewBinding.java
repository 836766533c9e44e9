/*
 * Wires ProductDetailActivity2's view fields to views found by id in its layout, and clears them
 * again later. The two-argument constructor looks up every field inside the given view. The
 * one-argument constructor searches the activity's window decor view, so it only works once the
 * activity's content view is in place. unbind may run once: it drops the stored activity first, so
 * a second call finds null and throws.
 */
package com.alrilix.android.ui.product;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrilix.android.R;
import com.alrilix.android.widget.DiscussionAvatarView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ProductDetailActivity2_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here means the bindings are already
   * released.
   */
  private ProductDetailActivity2 target;

  public ProductDetailActivity2_ViewBinding(ProductDetailActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProductDetailActivity2_ViewBinding(ProductDetailActivity2 target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent from source, and the typed variants also
    // throw if the view is of another class. The quoted text names the field in that error.
    target.refresh_lay = Utils.findRequiredViewAsType(source, R.id.sfl_refresh_lay, "field 'refresh_lay'", SmartRefreshLayout.class);
    // Fields bound with the untyped lookup, like this one, are held as a plain View.
    target.bottom_view = Utils.findRequiredView(source, R.id.rl_product_bottom_tab, "field 'bottom_view'");
    target.rv_product_detail = Utils.findRequiredViewAsType(source, R.id.rv_product_detail, "field 'rv_product_detail'", RecyclerView.class);
    target.rl_product_prise = Utils.findRequiredView(source, R.id.rl_product_prise, "field 'rl_product_prise'");
    target.iv_product_prise = Utils.findRequiredViewAsType(source, R.id.iv_product_prise, "field 'iv_product_prise'", ImageView.class);
    target.tv_product_prise_count = Utils.findRequiredViewAsType(source, R.id.tv_product_prise_count, "field 'tv_product_prise_count'", TextView.class);
    target.rl_product_photo = Utils.findRequiredView(source, R.id.rl_product_photo, "field 'rl_product_photo'");
    target.iv_product_photo = Utils.findRequiredViewAsType(source, R.id.iv_product_photo, "field 'iv_product_photo'", ImageView.class);
    target.tv_product_photo_count = Utils.findRequiredViewAsType(source, R.id.tv_product_photo_count, "field 'tv_product_photo_count'", TextView.class);
    target.rl_product_own = Utils.findRequiredView(source, R.id.rl_product_own, "field 'rl_product_own'");
    target.iv_product_own = Utils.findRequiredViewAsType(source, R.id.iv_product_own, "field 'iv_product_own'", ImageView.class);
    target.rl_product_score = Utils.findRequiredView(source, R.id.rl_product_score, "field 'rl_product_score'");
    target.dav_product_star = Utils.findRequiredViewAsType(source, R.id.dav_product_star, "field 'dav_product_star'", DiscussionAvatarView.class);
    target.rl_center_score = Utils.findRequiredView(source, R.id.rl_center_score, "field 'rl_center_score'");
  }

  @Override
  public void unbind() {
    // The activity is copied into a local so the field can be nulled before the activity's view
    // fields are cleared.
    ProductDetailActivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field lets the views go with the activity. A field left out here would
    // still hold its view after unbind.
    target.refresh_lay = null;
    target.bottom_view = null;
    target.rv_product_detail = null;
    target.rl_product_prise = null;
    target.iv_product_prise = null;
    target.tv_product_prise_count = null;
    target.rl_product_photo = null;
    target.iv_product_photo = null;
    target.tv_product_photo_count = null;
    target.rl_product_own = null;
    target.iv_product_own = null;
    target.rl_product_score = null;
    target.dav_product_star = null;
    target.rl_center_score = null;
  }
}
