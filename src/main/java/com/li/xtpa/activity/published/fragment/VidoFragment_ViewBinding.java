/*
 * Connects a VidoFragment to its inflated layout and sends clicks on four of its views to the
 * fragment. The constructor finds each required view by id and stores it in the fragment's fields.
 * Clicks on the four clickable views all go to the fragment's single onViewClicked handler, which
 * must tell them apart by view id. Those views are also kept here so that unbind can detach their
 * listeners.
 */
package com.li.xtpa.activity.published.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.li.xtpa.R;

public class VidoFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A null value means the bindings are already cleared.
   */
  private VidoFragment target;

  /**
   * Held only so that unbind can remove the click listeners set in the constructor.
   */
  private View videoBtnOneView;
  private View videoBtnTwoView;
  private View flVideoPreView;
  private View vidoBtnOkView;

  public VidoFragment_ViewBinding(final VidoFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup throws, naming the quoted field, when the id is missing from source. A
    // layout without any one of these ids therefore stops binding at that point.
    target.articleTvTitle = Utils.findRequiredViewAsType(source, R.id.article_tv_title, "field 'articleTvTitle'", EditText.class);
    target.articleTvMsg = Utils.findRequiredViewAsType(source, R.id.article_tv_msg, "field 'articleTvMsg'", EditText.class);
    target.ivVideoPre = Utils.findRequiredViewAsType(source, R.id.iv_video_pre, "field 'ivVideoPre'", ImageView.class);
    target.imgBf = Utils.findRequiredViewAsType(source, R.id.img_vedio_bf, "field 'imgBf'", ImageView.class);
    target.tvVedio = Utils.findRequiredViewAsType(source, R.id.img_vedio_tv, "field 'tvVedio'", TextView.class);
    view = Utils.findRequiredView(source, R.id.video_btn_one, "field 'btnOne' and method 'onViewClicked'");
    target.btnOne = Utils.castView(view, R.id.video_btn_one, "field 'btnOne'", TextView.class);
    videoBtnOneView = view;
    // A debouncing listener drops a click that arrives before the main thread has run again, so a
    // fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_btn_two, "field 'btnTwo' and method 'onViewClicked'");
    target.btnTwo = Utils.castView(view, R.id.video_btn_two, "field 'btnTwo'", TextView.class);
    videoBtnTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtUrl = Utils.findRequiredViewAsType(source, R.id.video_et_url, "field 'mEtUrl'", EditText.class);
    view = Utils.findRequiredView(source, R.id.fl_video_pre, "field 'videoPre' and method 'onViewClicked'");
    target.videoPre = Utils.castView(view, R.id.fl_video_pre, "field 'videoPre'", FrameLayout.class);
    flVideoPreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view only gets a listener, because the fragment has no field for it.
    view = Utils.findRequiredView(source, R.id.vido_btn_ok, "method 'onViewClicked'");
    vidoBtnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VidoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a second unbind call fails the check above.
    this.target = null;

    target.articleTvTitle = null;
    target.articleTvMsg = null;
    target.ivVideoPre = null;
    target.imgBf = null;
    target.tvVedio = null;
    target.btnOne = null;
    target.btnTwo = null;
    target.mEtUrl = null;
    target.videoPre = null;

    // Each anonymous listener holds the fragment, so any of these views that outlives it would
    // otherwise keep it reachable.
    videoBtnOneView.setOnClickListener(null);
    videoBtnOneView = null;
    videoBtnTwoView.setOnClickListener(null);
    videoBtnTwoView = null;
    flVideoPreView.setOnClickListener(null);
    flVideoPreView = null;
    vidoBtnOkView.setOnClickListener(null);
    vidoBtnOkView = null;
  }
}
