// Stand-in for MPAndroidChart's Legend, 2.x API (the real library is not served here): accepts the
// settings the app makes; the stand-in PieChart draws no legend.
package com.github.mikephil.charting.components;

public class Legend {
    public enum LegendForm { SQUARE }

    public void setForm(LegendForm form) {}

    public void setFormSize(float size) {}

    public void setTextSize(float size) {}
}
