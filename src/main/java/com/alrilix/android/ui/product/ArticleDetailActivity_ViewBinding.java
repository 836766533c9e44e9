/*
 * Assigns ArticleDetailActivity's WebView field by id from a view tree, defaulting to the window's
 * decor view. unbind clears the field once and throws if the bindings were already cleared.
 */
package com.alrilix.android.ui.product;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrilix.android.R;

public class ArticleDetailActivity_ViewBinding implements Unbinder {
  private ArticleDetailActivity target;

  public ArticleDetailActivity_ViewBinding(ArticleDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ArticleDetailActivity_ViewBinding(ArticleDetailActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view found is not a WebView.
    target.wv_article_detail = Utils.findRequiredViewAsType(source, R.id.wv_article_detail, "field 'wv_article_detail'", WebView.class);
  }

  @Override
  public void unbind() {
    ArticleDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wv_article_detail = null;
  }
}
