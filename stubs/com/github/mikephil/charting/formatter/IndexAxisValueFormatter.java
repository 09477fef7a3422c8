// Stand-in for MPAndroidChart's IndexAxisValueFormatter (MPAndroidChart is served by no registry): turns
// an axis value into its label. Made with no labels, it gives "" for every value; the app's subclasses
// override getFormattedValue.
package com.github.mikephil.charting.formatter;

public class IndexAxisValueFormatter {

    public String getFormattedValue(float value) {
        return "";
    }
}
