/*
 * Binds StepStatisticsActivity's three text views and its bar chart by resource ID, using the
 * window's decor view when only the activity is given; a missing or wrongly typed view makes the
 * lookup throw. No click listeners are set, so unbind only clears these fields and drops the
 * target.
 */
package com.li.xtpa.activity.step;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.li.xtpa.R;

public class StepStatisticsActivity_ViewBinding implements Unbinder {
  private StepStatisticsActivity target;

  public StepStatisticsActivity_ViewBinding(StepStatisticsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StepStatisticsActivity_ViewBinding(StepStatisticsActivity target, View source) {
    this.target = target;

    target.statisticsTvNum = Utils.findRequiredViewAsType(source, R.id.statistics_tv_num, "field 'statisticsTvNum'", TextView.class);
    target.statisticsTvDate = Utils.findRequiredViewAsType(source, R.id.statistics_tv_date, "field 'statisticsTvDate'", TextView.class);
    target.statisticsTvDistance = Utils.findRequiredViewAsType(source, R.id.statistics_tv_distance, "field 'statisticsTvDistance'", TextView.class);
    target.mChart = Utils.findRequiredViewAsType(source, R.id.statistics_chart, "field 'mChart'", BarChart.class);
  }

  @Override
  public void unbind() {
    StepStatisticsActivity target = this.target;
    // A second call to unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statisticsTvNum = null;
    target.statisticsTvDate = null;
    target.statisticsTvDistance = null;
    target.mChart = null;
  }
}
