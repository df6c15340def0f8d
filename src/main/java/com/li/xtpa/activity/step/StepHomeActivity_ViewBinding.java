/*
 * Connects a StepHomeActivity to its content views and sends four of them to its onViewClicked
 * handler. Each required view is looked up by id in the given root and written into the activity's
 * package-visible fields. Every click listener goes through a debouncing wrapper. The clickable
 * views are kept here so that unbind can detach them and then null the activity's fields, after
 * which the binding cannot be used again.
 */
package com.li.xtpa.activity.step;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.li.xtpa.R;

public class StepHomeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private StepHomeActivity target;

  /**
   * Kept only for unbind. Each one is the view whose listener the constructor set.
   */
  private View stepLlRankingView;
  private View stepLlStatisticsView;
  private View btnBackView;
  private View stepRlRankingView;

  /**
   * For an activity, the window's decor view serves as the root for every id lookup.
   */
  public StepHomeActivity_ViewBinding(StepHomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StepHomeActivity_ViewBinding(final StepHomeActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws, naming the quoted field, when the id is absent. A layout lacking
    // any one of these ids therefore fails here instead of leaving a null field.
    target.mTvcCurrent = Utils.findRequiredViewAsType(source, R.id.setp_tv_current, "field 'mTvcCurrent'", TextView.class);
    target.mTvMyfollow = Utils.findRequiredViewAsType(source, R.id.tv_myfollow, "field 'mTvMyfollow'", TextView.class);
    view = Utils.findRequiredView(source, R.id.step_ll_ranking, "field 'stepLlRanking' and method 'onViewClicked'");
    target.stepLlRanking = Utils.castView(view, R.id.step_ll_ranking, "field 'stepLlRanking'", LinearLayout.class);
    stepLlRankingView = view;
    // The debouncing wrapper ignores a click that comes before the main thread runs again, so
    // rapid taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.step_ll_statistics, "field 'stepLlStatistics' and method 'onViewClicked'");
    target.stepLlStatistics = Utils.castView(view, R.id.step_ll_statistics, "field 'stepLlStatistics'", LinearLayout.class);
    stepLlStatisticsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgHeader = Utils.findRequiredViewAsType(source, R.id.img_user_header, "field 'imgHeader'", ImageView.class);
    target.MyName = Utils.findRequiredViewAsType(source, R.id.tv_my_username, "field 'MyName'", TextView.class);
    target.MyUserTag = Utils.findRequiredViewAsType(source, R.id.tv_my_usertag, "field 'MyUserTag'", TextView.class);
    target.tvSuchas = Utils.findRequiredViewAsType(source, R.id.step_tv_suchas, "field 'tvSuchas'", TextView.class);
    target.imgRi01 = Utils.findRequiredViewAsType(source, R.id.step_ri_01, "field 'imgRi01'", ImageView.class);
    target.imgRi02 = Utils.findRequiredViewAsType(source, R.id.step_ri_02, "field 'imgRi02'", ImageView.class);
    target.imgRi03 = Utils.findRequiredViewAsType(source, R.id.step_ri_03, "field 'imgRi03'", ImageView.class);
    target.tvWeiBo = Utils.findRequiredViewAsType(source, R.id.tv_myweibo, "field 'tvWeiBo'", TextView.class);
    target.tvFollowed = Utils.findRequiredViewAsType(source, R.id.tv_myfollowed, "field 'tvFollowed'", TextView.class);
    // This view has no field in the activity. It only routes clicks to the same handler as
    // step_ll_ranking.
    view = Utils.findRequiredView(source, R.id.step_rl_ranking, "method 'onViewClicked'");
    stepRlRankingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StepHomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so calling unbind a second time throws at the check above.
    this.target = null;

    target.mTvcCurrent = null;
    target.mTvMyfollow = null;
    target.stepLlRanking = null;
    target.stepLlStatistics = null;
    target.btnBack = null;
    target.imgHeader = null;
    target.MyName = null;
    target.MyUserTag = null;
    target.tvSuchas = null;
    target.imgRi01 = null;
    target.imgRi02 = null;
    target.imgRi03 = null;
    target.tvWeiBo = null;
    target.tvFollowed = null;

    // Each listener holds the activity, so removing the listeners stops these views from keeping
    // it reachable after unbinding.
    stepLlRankingView.setOnClickListener(null);
    stepLlRankingView = null;
    stepLlStatisticsView.setOnClickListener(null);
    stepLlStatisticsView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    stepRlRankingView.setOnClickListener(null);
    stepRlRankingView = null;
  }
}
