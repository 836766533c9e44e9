/*
 * Binds ComWebViewActivity.webView to the view with id webView, by default searching the window's
 * decor view, and sets the field back to null on unbind.
 */
package com.alrilix.android.ui.web;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrilix.android.R;

public class ComWebViewActivity_ViewBinding implements Unbinder {
  private ComWebViewActivity target;

  public ComWebViewActivity_ViewBinding(ComWebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ComWebViewActivity_ViewBinding(ComWebViewActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    ComWebViewActivity target = this.target;
    // Calling unbind a second time throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
