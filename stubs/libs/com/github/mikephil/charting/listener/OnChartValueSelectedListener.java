// Stand-in for MPAndroidChart's OnChartValueSelectedListener, 2.x API (the real library is not
// served here); the stand-in PieChart has no touch selection, so it never calls it.
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public interface OnChartValueSelectedListener {
    void onValueSelected(Entry e, int dataSetIndex, Highlight h);

    void onNothingSelected();
}
