// Stand-in for MPAndroidChart's PieChart, 2.x API (the real library is not served here): draws the
// data set's entries as pie slices in its colours, plus the centre hole; no legend, labels,
// animation or touch selection.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import java.util.List;

/**
 * Sizes each slice by its entry's share of the total, in data-set order. With no data it draws
 * nothing, where the library shows its no-data text.
 */
public class PieChart extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Legend legend = new Legend();
    private PieData data;
    private boolean drawHole = true;
    private float holeRadius = 50f;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public void setUsePercentValues(boolean enabled) {}

    public void setDescription(String description) {}

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public void setTransparentCircleRadius(float percent) {}

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {}

    /**
     * Does nothing here, unlike the library, which animates the chart in over these milliseconds.
     */
    public void animateXY(int durationX, int durationY) {}

    public Legend getLegend() {
        return legend;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null) return;
        PieDataSet set = data.getDataSet();
        List<Entry> entries = set.getYVals();
        float total = 0;
        for (Entry e : entries) total += e.getVal();
        if (total <= 0) return;
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy);
        RectF box = new RectF(cx - r, cy - r, cx + r, cy + r);
        float angle = 270f; // first slice starts at 12 o'clock, like the library
        for (int i = 0; i < entries.size(); i++) {
            float sweep = 360f * entries.get(i).getVal() / total;
            paint.setColor(set.getColor(i));
            canvas.drawArc(box, angle, sweep, true, paint);
            angle += sweep;
        }
        if (drawHole) {
            paint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, r * holeRadius / 100f, paint);
        }
    }
}
