/*
 * Assigns the table screen's progress bar and web view from a root view to the activity, and
 * unbind nulls both; this binder sets no click listeners.
 */
package com.li.xtpa.activity.book;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.li.xtpa.R;

public class TableActivity_ViewBinding implements Unbinder {
  private TableActivity target;

  @UiThread
  public TableActivity_ViewBinding(TableActivity target) {
    // Uses the window's decor view as the root for both lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TableActivity_ViewBinding(TableActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has the wrong type.
    target.tabOnePb = Utils.findRequiredViewAsType(source, R.id.tab_one_pb, "field 'tabOnePb'", ProgressBar.class);
    target.tableWeb = Utils.findRequiredViewAsType(source, R.id.table_web, "field 'tableWeb'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TableActivity target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabOnePb = null;
    target.tableWeb = null;
  }
}
