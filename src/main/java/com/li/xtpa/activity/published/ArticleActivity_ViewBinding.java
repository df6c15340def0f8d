/*
 * Binds ArticleActivity's title and body EditText fields to their views and releases them again on
 * unbind.
 */
package com.li.xtpa.activity.published;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.li.xtpa.R;

public class ArticleActivity_ViewBinding implements Unbinder {
  private ArticleActivity target;

  @UiThread
  public ArticleActivity_ViewBinding(ArticleActivity target) {
    // The one-argument form looks the views up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ArticleActivity_ViewBinding(ArticleActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing from the layout or is not an EditText.
    target.articleTvTitle = Utils.findRequiredViewAsType(source, R.id.article_tv_title, "field 'articleTvTitle'", EditText.class);
    target.articleTvMsg = Utils.findRequiredViewAsType(source, R.id.article_tv_msg, "field 'articleTvMsg'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleActivity target = this.target;
    // Guards against a second unbind, which would find target already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.articleTvTitle = null;
    target.articleTvMsg = null;
  }
}
