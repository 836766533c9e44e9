/*
 * Looks up the ten views of LoginActivity by id, assigns them to its fields, and clears them again
 * in unbind.
 */
package com.alrilix.android.ui.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrilix.android.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // With only a target, the window's decor view is the root, so this must run after the layout
    // has been set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type; the
    // text names the field in that error message.
    target.tv_look = Utils.findRequiredViewAsType(source, R.id.tv_look, "field 'tv_look'", TextView.class);
    target.tv_getcheck = Utils.findRequiredViewAsType(source, R.id.tv_getcheck, "field 'tv_getcheck'", TextView.class);
    target.ed_phone = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'ed_phone'", EditText.class);
    target.ed_code = Utils.findRequiredViewAsType(source, R.id.ed_code, "field 'ed_code'", EditText.class);
    target.cb_agree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'cb_agree'", CheckBox.class);
    target.tv_login = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tv_login'", TextView.class);
    // The two third-party login rows are looked up as plain View with no cast, matching their
    // field types.
    target.ll_wxlogin = Utils.findRequiredView(source, R.id.ll_wxlogin, "field 'll_wxlogin'");
    target.ll_qqlogin = Utils.findRequiredView(source, R.id.ll_qqlogin, "field 'll_qqlogin'");
    target.tv_use_protocol = Utils.findRequiredViewAsType(source, R.id.tv_use_protocol, "field 'tv_use_protocol'", TextView.class);
    target.tv_private_protocol = Utils.findRequiredViewAsType(source, R.id.tv_private_protocol, "field 'tv_private_protocol'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A binding can be cleared once; because target is set to null below, a second call to unbind
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets checks such as the countdown's null guard see that the views are
    // gone.
    target.tv_look = null;
    target.tv_getcheck = null;
    target.ed_phone = null;
    target.ed_code = null;
    target.cb_agree = null;
    target.tv_login = null;
    target.ll_wxlogin = null;
    target.ll_qqlogin = null;
    target.tv_use_protocol = null;
    target.tv_private_protocol = null;
  }
}
