/*
 * Finds the chooser's three buttons, assigns them to the activity and gives each a click listener.
 * All three listeners forward the clicked view to the single onViewClicked method, which switches
 * on the view id. Unbind nulls the button fields and removes the listeners.
 */
package com.li.xtpa.activity.published;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.li.xtpa.R;

public class SelectTypeActivtiy_ViewBinding implements Unbinder {
  private SelectTypeActivtiy target;

  /**
   * The clicked views are kept here as well as in the activity's fields, so unbind can still
   * remove their listeners after the activity fields are nulled.
   */
  private View selectVideoView;

  private View selectPhotographyView;

  private View selectArticleView;

  public SelectTypeActivtiy_ViewBinding(SelectTypeActivtiy target) {
    // With no view given, the buttons are searched for in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SelectTypeActivtiy_ViewBinding(final SelectTypeActivtiy target, View source) {
    this.target = target;

    View view;
    // Looks the view up first and casts it second, so the error message can name both the field
    // and the click method that need this id.
    view = Utils.findRequiredView(source, R.id.select_video, "field 'selectVideo' and method 'onViewClicked'");
    target.selectVideo = Utils.castView(view, R.id.select_video, "field 'selectVideo'", Button.class);
    selectVideoView = view;
    // A debouncing listener, so quick repeated taps do not start the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_photography, "field 'selectPhotography' and method 'onViewClicked'");
    target.selectPhotography = Utils.castView(view, R.id.select_photography, "field 'selectPhotography'", Button.class);
    selectPhotographyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_article, "field 'selectArticle' and method 'onViewClicked'");
    target.selectArticle = Utils.castView(view, R.id.select_article, "field 'selectArticle'", Button.class);
    selectArticleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelectTypeActivtiy target = this.target;
    // The target is cleared first, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectVideo = null;
    target.selectPhotography = null;
    target.selectArticle = null;

    // The listeners hold the target, so they are removed before the view references are dropped.
    selectVideoView.setOnClickListener(null);
    selectVideoView = null;
    selectPhotographyView.setOnClickListener(null);
    selectPhotographyView = null;
    selectArticleView.setOnClickListener(null);
    selectArticleView = null;
  }
}
