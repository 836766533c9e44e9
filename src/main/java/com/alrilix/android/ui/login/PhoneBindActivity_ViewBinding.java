/*
 * Looks up each annotated view of PhoneBindActivity by id and assigns it to the matching field,
 * then clears those fields again on unbind. The one-argument constructor searches the window's
 * decor view. findRequiredViewAsType throws when an id is missing or the view has another type, so
 * the layout must contain all six ids.
 */
package com.alrilix.android.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrilix.android.R;

public class PhoneBindActivity_ViewBinding implements Unbinder {
  private PhoneBindActivity target;

  public PhoneBindActivity_ViewBinding(PhoneBindActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PhoneBindActivity_ViewBinding(PhoneBindActivity target, View source) {
    this.target = target;

    target.ed_phone = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'ed_phone'", EditText.class);
    target.ed_code = Utils.findRequiredViewAsType(source, R.id.ed_code, "field 'ed_code'", EditText.class);
    target.tv_getcheck = Utils.findRequiredViewAsType(source, R.id.tv_getcheck, "field 'tv_getcheck'", TextView.class);
    target.tv_login = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tv_login'", TextView.class);
    target.tv_use_protocol = Utils.findRequiredViewAsType(source, R.id.tv_use_protocol, "field 'tv_use_protocol'", TextView.class);
    target.tv_private_protocol = Utils.findRequiredViewAsType(source, R.id.tv_private_protocol, "field 'tv_private_protocol'", TextView.class);
  }

  @Override
  public void unbind() {
    PhoneBindActivity target = this.target;
    // A second unbind throws instead of passing silently, because the first call has already
    // cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ed_phone = null;
    target.ed_code = null;
    target.tv_getcheck = null;
    target.tv_login = null;
    target.tv_use_protocol = null;
    target.tv_private_protocol = null;
  }
}
