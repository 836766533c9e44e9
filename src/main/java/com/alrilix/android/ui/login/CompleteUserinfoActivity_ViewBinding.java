/*
 * Looks up the three views of CompleteUserinfoActivity by id, assigns them to its fields, and
 * clears them again in unbind.
 */
package com.alrilix.android.ui.login;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrilix.android.R;
import com.cydanix.baselibrary.widget.ItemView;

public class CompleteUserinfoActivity_ViewBinding implements Unbinder {
  private CompleteUserinfoActivity target;

  public CompleteUserinfoActivity_ViewBinding(CompleteUserinfoActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public CompleteUserinfoActivity_ViewBinding(CompleteUserinfoActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type; the
    // text names the field in that error.
    target.iv_user_avatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'iv_user_avatar'", ImageView.class);
    target.itv_user_name = Utils.findRequiredViewAsType(source, R.id.itv_user_name, "field 'itv_user_name'", ItemView.class);
    target.itv_user_phone = Utils.findRequiredViewAsType(source, R.id.itv_user_phone, "field 'itv_user_phone'", ItemView.class);
  }

  @Override
  public void unbind() {
    CompleteUserinfoActivity target = this.target;
    // Unbinding is allowed once; target is cleared, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_user_avatar = null;
    target.itv_user_name = null;
    target.itv_user_phone = null;
  }
}
