/*
 * Binds IndexActivity's web view, progress bar, radio group, five radio buttons, tab layout and
 * tip view from a source view, and routes clicks on all five buttons to the activity's
 * onViewClicked. Each button is also held in a field of the binder, so unbind can still detach its
 * listener after the activity's fields are cleared. It must be built after the layout is set, and
 * unbound once.
 */
package com.li.xtpa.activity.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.li.xtpa.R;
import com.tencent.smtt.sdk.WebView;

public class IndexActivity_ViewBinding implements Unbinder {
  private IndexActivity target;

  /**
   * Held here rather than read back from the target, because unbind clears the target's fields
   * before removing listeners.
   */
  private View indexRbOneView;

  private View indexRbTwoView;

  private View indexRbThreeView;

  private View indexRbFourView;

  private View indexRbFivesView;

  /**
   * Uses the window's decor view as the source, so setContentView must have run before this
   * constructor.
   */
  public IndexActivity_ViewBinding(IndexActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IndexActivity_ViewBinding(final IndexActivity target, View source) {
    this.target = target;

    View view;
    target.tabOneWeb = Utils.findRequiredViewAsType(source, R.id.tab_one_web, "field 'tabOneWeb'", WebView.class);
    target.tabOnePb = Utils.findRequiredViewAsType(source, R.id.tab_one_pb, "field 'tabOnePb'", ProgressBar.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.index_rg, "field 'radioGroup'", RadioGroup.class);
    // Looked up and cast in two steps because the same view is both stored in the target and given
    // the click listener.
    view = Utils.findRequiredView(source, R.id.index_rb_one, "field 'indexRbOne' and method 'onViewClicked'");
    target.indexRbOne = Utils.castView(view, R.id.index_rb_one, "field 'indexRbOne'", RadioButton.class);
    indexRbOneView = view;
    // ButterKnife's debouncing listener skips a click that arrives before the previous click's
    // reset has been posted back to the main thread; the flag is shared, so a quick tap on another
    // bound button is skipped too.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.index_rb_two, "field 'indexRbTwo' and method 'onViewClicked'");
    target.indexRbTwo = Utils.castView(view, R.id.index_rb_two, "field 'indexRbTwo'", RadioButton.class);
    indexRbTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.index_rb_three, "field 'indexRbThree' and method 'onViewClicked'");
    target.indexRbThree = Utils.castView(view, R.id.index_rb_three, "field 'indexRbThree'", RadioButton.class);
    indexRbThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.index_rb_four, "field 'indexRbFour' and method 'onViewClicked'");
    target.indexRbFour = Utils.castView(view, R.id.index_rb_four, "field 'indexRbFour'", RadioButton.class);
    indexRbFourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.index_rb_fives, "field 'indexRbFives' and method 'onViewClicked'");
    target.indexRbFives = Utils.castView(view, R.id.index_rb_fives, "field 'indexRbFives'", RadioButton.class);
    indexRbFivesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.indexTab = Utils.findRequiredViewAsType(source, R.id.index_tab_rl, "field 'indexTab'", LinearLayout.class);
    // Stored as a plain View, so no type check is made for this one.
    target.indexTup = Utils.findRequiredView(source, R.id.index_tip, "field 'indexTup'");
  }

  /**
   * Clears the target's fields first, then detaches the five click listeners through the views
   * held here, so no listener keeps the activity reachable.
   */
  @Override
  public void unbind() {
    IndexActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabOneWeb = null;
    target.tabOnePb = null;
    target.radioGroup = null;
    target.indexRbOne = null;
    target.indexRbTwo = null;
    target.indexRbThree = null;
    target.indexRbFour = null;
    target.indexRbFives = null;
    target.indexTab = null;
    target.indexTup = null;

    indexRbOneView.setOnClickListener(null);
    indexRbOneView = null;
    indexRbTwoView.setOnClickListener(null);
    indexRbTwoView = null;
    indexRbThreeView.setOnClickListener(null);
    indexRbThreeView = null;
    indexRbFourView.setOnClickListener(null);
    indexRbFourView = null;
    indexRbFivesView.setOnClickListener(null);
    indexRbFivesView = null;
  }
}
