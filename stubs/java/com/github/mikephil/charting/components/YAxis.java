// Stand-in for MPAndroidChart (chart renderer): a y axis (left or right).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
