// Stand-in for MPAndroidChart's PieDataSet, 2.x API (the real library is not served here): the
// entries and slice colours the stand-in PieChart draws.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import java.util.List;

public class PieDataSet {
    private final List<Entry> yVals;
    private int[] colors = {};

    public PieDataSet(List<Entry> yVals, String label) {
        this.yVals = yVals;
    }

    public void setColors(int[] colors) {
        this.colors = colors;
    }

    public List<Entry> getYVals() {
        return yVals;
    }

    /** Colours repeat when there are more entries than colours; the library's default if none are set. */
    public int getColor(int index) {
        return colors.length == 0 ? Color.rgb(140, 234, 255) : colors[index % colors.length];
    }
}
