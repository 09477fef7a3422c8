// Stand-in for MPAndroidChart's YAxis (MPAndroidChart is served by no registry): a value axis.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
