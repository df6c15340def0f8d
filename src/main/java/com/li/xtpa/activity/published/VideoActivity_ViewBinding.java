/*
 * Looks up the video screen's title field, text field and preview image by id and assigns them to
 * the activity. Unbind nulls those fields again.
 */
package com.li.xtpa.activity.published;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.li.xtpa.R;

public class VideoActivity_ViewBinding implements Unbinder {
  private VideoActivity target;

  public VideoActivity_ViewBinding(VideoActivity target) {
    // With no view given, the views are searched for inside the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public VideoActivity_ViewBinding(VideoActivity target, View source) {
    this.target = target;

    target.articleTvTitle = Utils.findRequiredViewAsType(source, R.id.article_tv_title, "field 'articleTvTitle'", EditText.class);
    target.articleTvMsg = Utils.findRequiredViewAsType(source, R.id.article_tv_msg, "field 'articleTvMsg'", EditText.class);
    target.ivVideoPre = Utils.findRequiredViewAsType(source, R.id.iv_video_pre, "field 'ivVideoPre'", ImageView.class);
  }

  @Override
  public void unbind() {
    VideoActivity target = this.target;
    // The target is cleared before the fields are nulled, so a second unbind throws instead of
    // repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.articleTvTitle = null;
    target.articleTvMsg = null;
    target.ivVideoPre = null;
  }
}
