// Stand-in for MPAndroidChart's PercentFormatter (the real library is not served here): a marker
// only, as the stand-in PieChart draws no value labels.
package com.github.mikephil.charting.formatter;

public class PercentFormatter {}
