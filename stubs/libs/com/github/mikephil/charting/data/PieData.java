// Stand-in for MPAndroidChart's PieData, 2.x API (the real library is not served here): holds the
// data set; labels and value-text settings are accepted but not drawn.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.PercentFormatter;
import java.util.List;

public class PieData {
    private final PieDataSet dataSet;

    public PieData(List<String> xVals, PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }

    public void setValueFormatter(PercentFormatter formatter) {}

    public void setValueTextSize(float size) {}

    public void setValueTextColor(int color) {}
}
