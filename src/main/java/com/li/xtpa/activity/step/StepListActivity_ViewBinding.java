/*
 * Binds StepListActivity's views and click handlers by resource ID and releases them on unbind.
 * Each view is looked up in the given root view, or in the window's decor view when only the
 * activity is passed, and a missing or wrongly typed view makes the lookup throw. The two
 * right-hand buttons and the img_left1 view send their clicks to onViewClicked through debouncing
 * listeners. Their View references are kept only so that unbind can remove those listeners.
 */
package com.li.xtpa.activity.step;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.li.xtpa.R;

public class StepListActivity_ViewBinding implements Unbinder {
  private StepListActivity target;

  private View btnRight1View;

  private View btnRight2View;

  private View imgLeft1View;

  public StepListActivity_ViewBinding(StepListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StepListActivity_ViewBinding(final StepListActivity target, View source) {
    this.target = target;

    View view;
    target.liListRlv = Utils.findRequiredViewAsType(source, R.id.li_list_rlv, "field 'liListRlv'", RecyclerView.class);
    target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_right1, "field 'btnRight1' and method 'onViewClicked'");
    target.btnRight1 = Utils.castView(view, R.id.btn_right1, "field 'btnRight1'", TextView.class);
    btnRight1View = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a quick double tap does not open two menus.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_right2, "field 'btnRight2' and method 'onViewClicked'");
    target.btnRight2 = Utils.castView(view, R.id.btn_right2, "field 'btnRight2'", TextView.class);
    btnRight2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.btnCenter = Utils.findRequiredViewAsType(source, R.id.btn_center, "field 'btnCenter'", TextView.class);
    // img_left1 only gets a click listener here; the imgLeft field is bound to the separate
    // img_left ID.
    view = Utils.findRequiredView(source, R.id.img_left1, "method 'onViewClicked'");
    imgLeft1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StepListActivity target = this.target;
    // A second call to unbind throws instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.liListRlv = null;
    target.imgLeft = null;
    target.btnRight1 = null;
    target.btnRight2 = null;
    target.btnCenter = null;

    // Removing the listeners stops these views from calling back into the released activity.
    btnRight1View.setOnClickListener(null);
    btnRight1View = null;
    btnRight2View.setOnClickListener(null);
    btnRight2View = null;
    imgLeft1View.setOnClickListener(null);
    imgLeft1View = null;
  }
}
