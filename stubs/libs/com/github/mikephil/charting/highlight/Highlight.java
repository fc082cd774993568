// Stand-in for MPAndroidChart's Highlight (the real library is not served here): only a callback parameter type.
package com.github.mikephil.charting.highlight;

public class Highlight {}
