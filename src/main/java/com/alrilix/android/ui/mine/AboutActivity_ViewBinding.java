/*
 * Assigns AboutActivity's four bound views from the layout and sets them to null on unbind. The
 * two rows are looked up as plain View and the two protocol links as TextView. A missing id, or a
 * view of the wrong type, makes the required lookup throw. When no source view is given, the decor
 * view is searched.
 */
package com.alrilix.android.ui.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrilix.android.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  public AboutActivity_ViewBinding(AboutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    this.target = target;

    target.ll_to_web = Utils.findRequiredView(source, R.id.ll_to_web, "field 'll_to_web'");
    target.ll_option_back = Utils.findRequiredView(source, R.id.ll_option_back, "field 'll_option_back'");
    target.tv_use_protocol = Utils.findRequiredViewAsType(source, R.id.tv_use_protocol, "field 'tv_use_protocol'", TextView.class);
    target.tv_private_protocol = Utils.findRequiredViewAsType(source, R.id.tv_private_protocol, "field 'tv_private_protocol'", TextView.class);
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // Guards against a second unbind, since target is already cleared after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_to_web = null;
    target.ll_option_back = null;
    target.tv_use_protocol = null;
    target.tv_private_protocol = null;
  }
}
