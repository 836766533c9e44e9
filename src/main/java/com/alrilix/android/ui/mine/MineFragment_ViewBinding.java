/*
 * Connects the fifteen view fields of a MineFragment to views found by id under a given root view,
 * and later releases them. The constructor must finish before the fragment reads any of those
 * fields. unbind clears the fields and works once per binding: it drops its own reference to the
 * fragment first, so a second call finds it null and throws.
 */
package com.alrilix.android.ui.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrilix.android.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields were filled, set to null by unbind, which is how a repeated unbind
   * is detected.
   */
  private MineFragment target;

  /**
   * Unlike the activity bindings, there is no constructor that takes only the target, so the
   * caller must pass the root view to search.
   */
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    // findRequiredView throws an IllegalStateException that names the field from its last argument
    // when the id is not under source. The AsType calls also fail when the found view is not of
    // the given class, so a single missing or mistyped view aborts the whole bind.
    target.rl_user_header = Utils.findRequiredView(source, R.id.rl_user_header, "field 'rl_user_header'");
    target.iv_user_avater = Utils.findRequiredViewAsType(source, R.id.iv_user_avater, "field 'iv_user_avater'", ImageView.class);
    target.tv_moment_count = Utils.findRequiredViewAsType(source, R.id.tv_moment_count, "field 'tv_moment_count'", TextView.class);
    target.tv_want_count = Utils.findRequiredViewAsType(source, R.id.tv_want_count, "field 'tv_want_count'", TextView.class);
    target.tv_own_count = Utils.findRequiredViewAsType(source, R.id.tv_own_count, "field 'tv_own_count'", TextView.class);
    target.tv_parise_count = Utils.findRequiredViewAsType(source, R.id.tv_parise_count, "field 'tv_parise_count'", TextView.class);
    target.ll_my_want = Utils.findRequiredView(source, R.id.ll_my_want, "field 'll_my_want'");
    target.ll_my_owned = Utils.findRequiredView(source, R.id.ll_my_owned, "field 'll_my_owned'");
    target.ll_my_pries = Utils.findRequiredView(source, R.id.ll_my_pries, "field 'll_my_pries'");
    target.ll_about = Utils.findRequiredView(source, R.id.ll_about, "field 'll_about'");
    target.iv_user_invite = Utils.findRequiredView(source, R.id.iv_user_invite, "field 'iv_user_invite'");
    target.ll_count_moment = Utils.findRequiredView(source, R.id.ll_count_moment, "field 'll_count_moment'");
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_login = Utils.findRequiredView(source, R.id.tv_login, "field 'tv_login'");
    target.ll_no_login = Utils.findRequiredView(source, R.id.ll_no_login, "field 'll_no_login'");
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind on the same binding reaches this throw, because the next line has already
    // nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, code in the fragment that reads any of these fields gets null.
    target.rl_user_header = null;
    target.iv_user_avater = null;
    target.tv_moment_count = null;
    target.tv_want_count = null;
    target.tv_own_count = null;
    target.tv_parise_count = null;
    target.ll_my_want = null;
    target.ll_my_owned = null;
    target.ll_my_pries = null;
    target.ll_about = null;
    target.iv_user_invite = null;
    target.ll_count_moment = null;
    target.tv_user_name = null;
    target.tv_login = null;
    target.ll_no_login = null;
  }
}
