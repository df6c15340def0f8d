/*
 * Shows the user's step history as a bar chart together with three summary values. initView sets
 * up the chart's look, initData starts a single history request, and a successful response passes
 * the report list to showChart and writes the allowed step count, time and distance into the text
 * views. A 304 code opens the login screen and finishes this one; other codes and network errors
 * show a toast. showChart turns each report into one bar whose x position is the report's index
 * and uses that same index to look up the bar's date label.
 */
package com.li.xtpa.activity.step;

import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;

import butterknife.BindView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.cyberia.framework.utils.GsonUtil;
import com.li.xtpa.R;
import com.li.xtpa.activity.BaseXdActivity;
import com.li.xtpa.activity.user.LoginActivity;
import com.li.xtpa.bean.step.GetHistoryBean;
import com.li.xtpa.net.StepNet;
import com.li.xtpa.sendmodel.ReportGetHistoryModel;
import com.li.xtpa.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Description: 历史统计界面
 */
public class StepStatisticsActivity extends BaseXdActivity {


    @BindView(R.id.statistics_tv_num)
    TextView statisticsTvNum;
    @BindView(R.id.statistics_tv_date)
    TextView statisticsTvDate;
    @BindView(R.id.statistics_tv_distance)
    TextView statisticsTvDistance;
    @BindView(R.id.statistics_chart)
    BarChart mChart;

    @Override
    public void initView() {
        displayBackButton(null);
        setCenterTitle("历史统计",R.color.whitefff);

        mChart.getDescription().setEnabled(false);

        // MPAndroidChart draws value labels only while fewer than this many entries are visible;
        // the data set built below also turns value drawing off.
        mChart.setMaxVisibleValueCount(35);
        //禁用双指缩放
        mChart.setPinchZoom(false);
        mChart.setDrawBarShadow(false);
        mChart.setDrawGridBackground(false);
    }

    @Override
    public void initData() {
        loadHistory();
    }


    /**
     * 历史统计
     */
    private void loadHistory() {
        showLoading("请稍等...");
        ReportGetHistoryModel reportGetHistoryModel = new ReportGetHistoryModel();
        StepNet netApi = new StepNet();
        netApi.getHistory(reportGetHistoryModel, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Logger.i("******健步走个人历史*******" + response.toString());
                GetHistoryBean getHistoryBean = GsonUtil.jsonToBean(response.toString(), GetHistoryBean.class);
                if (getHistoryBean.getCode() == 200) {
                    showChart(getHistoryBean.getData().getReportList());
                    // The step value is wrapped in String.valueOf before setText, while the time
                    // and distance values are set as returned.
                    statisticsTvNum.setText(String.valueOf(getHistoryBean.getData().getAllowStep()));
                    statisticsTvDate.setText(getHistoryBean.getData().getAllowTime());
                    statisticsTvDistance.setText(getHistoryBean.getData().getAllowKil());
                } else if (getHistoryBean.getCode() == 304) {
                    startActivity(new Intent(con, LoginActivity.class));
                    finish();
                } else {
                    showToast(getHistoryBean.getMessage());
                }

                closeLoading();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                showToast("获取数据失败");
                closeLoading();
            }
        });
    }

    private void showChart(List<GetHistoryBean.DataBean.ReportListBean> reportListBeans) {
        // dates and entries share indexes, so report i becomes a bar at x = i labelled dates[i].
        // Example: three reports give bars at 0, 1 and 2, and the label at x = 1 is the second
        // report's date.
        final String[] dates;
        dates = new String[reportListBeans.size()];

        ArrayList<BarEntry> entries = new ArrayList<>();
        for (int i = 0; i < reportListBeans.size(); i++) {
            dates[i] = reportListBeans.get(i).getRecordDate();
            entries.add(new BarEntry(i, reportListBeans.get(i).getStepNum()));
        }

        IAxisValueFormatter formatter = new IAxisValueFormatter() {

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The float x value is truncated to an array index; the granularity of 1 set below
                // keeps labels on whole positions so they line up with the bars.
                return dates[(int) value];
            }
        };


        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f); //x轴间隔1
        xAxis.setValueFormatter(formatter);



        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setDrawAxisLine(false);
        rightAxis.setDrawLabels(false);

        YAxis leftAxis =mChart.getAxisLeft();
        leftAxis.setDrawGridLines(false);
        // Replays a 2.5 second rise of the bars each time showChart runs.
        mChart.animateY(2500);

        mChart.getLegend().setEnabled(false);   // Hide the legend

        // If the chart already has a data set, only its entries are swapped and both the data and
        // the chart are told to recompute; the colour and value settings from the first build are
        // kept.
        if (mChart.getData() != null &&
                mChart.getData().getDataSetCount() > 0) {
            BarDataSet set1 = (BarDataSet) mChart.getData().getDataSetByIndex(0);
            set1.setValues(entries);
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();

        } else {
            // On the first load, a single green data set is created with its value labels hidden.
            BarDataSet set1 = new BarDataSet(entries, "Data Set");
            set1.setColor(Color.rgb(77, 186, 122));
            set1.setDrawValues(false);


            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);

            BarData data = new BarData(dataSets);
            mChart.setData(data);
            // setFitBars pads the x range by half a bar width on each side so the end bars are not
            // cut off.
            mChart.setFitBars(true);
        }

        // Redraws the chart in both branches so the new entries and axis settings appear.
        mChart.invalidate();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_statistics;
    }

}
