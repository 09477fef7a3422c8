// Stand-in for MPAndroidChart's BarChart (MPAndroidChart is served by no registry). A static view that
// draws the bars of its BarData (bar width 0.85 of an x step, values from 0 up), the x labels its
// XAxis formatter gives, the left/right value labels, grid lines and background when enabled, the
// limit lines of both value axes, and the legend. It neither scrolls nor zooms.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;

import java.util.ArrayList;
import java.util.List;

public class BarChart extends View {
    private static final float BAR_WIDTH = 0.85f;
    private static final int Y_LABEL_COUNT = 5;

    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private BarData data;
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;
    private boolean pinchZoom;
    private boolean doubleTapToZoomEnabled = true;
    private boolean drawGridBackground;

    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
                context.getResources().getDisplayMetrics()));
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    public BarData getData() {
        return data;
    }

    public boolean isDragEnabled() {
        return dragEnabled;
    }

    /**
     * Like setScaleEnabled, setPinchZoom and setDoubleTapToZoomEnabled below, this only stores a
     * flag. The stub handles no touch at all, unlike MPAndroidChart, where these flags switch
     * dragging and zooming on or off.
     */
    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        doubleTapToZoomEnabled = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
        invalidate();
    }

    /**
     * The stub never draws the description, unlike MPAndroidChart, which draws its text on the
     * chart while it is enabled.
     */
    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    private static String number(float value) {
        return value == Math.rint(value) ? String.valueOf((int) value) : String.format("%.1f", value);
    }

    private static String label(AxisBase axis, float value) {
        IndexAxisValueFormatter formatter = axis.getValueFormatter();
        return formatter != null ? formatter.getFormattedValue(value) : number(value);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float textHeight = textPaint.getFontSpacing();
        float gap = 4 * density;
        if (data == null) {
            textPaint.setColor(Color.rgb(247, 189, 51));
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, textPaint);
            return;
        }

        List<BarEntry> all = new ArrayList<>();
        for (BarDataSet set : data.getDataSets()) {
            all.addAll(set.getEntries());
        }
        List<LimitLine> limitLines = new ArrayList<>(axisLeft.getLimitLines());
        limitLines.addAll(axisRight.getLimitLines());
        float minX = Float.MAX_VALUE;
        float maxX = -Float.MAX_VALUE;
        float maxY = 0f;
        for (BarEntry e : all) {
            minX = Math.min(minX, e.getX());
            maxX = Math.max(maxX, e.getX());
            maxY = Math.max(maxY, e.getY());
        }
        for (LimitLine line : limitLines) {
            maxY = Math.max(maxY, line.getLimit());
        }
        if (all.isEmpty()) {
            minX = 0f;
            maxX = 0f;
        }
        maxY = maxY > 0f ? maxY * 1.1f : 1f;
        float fromX = minX - 0.5f;
        float toX = maxX + 0.5f;

        String widest = number(maxY);
        float yLabelWidth = textPaint.measureText(widest) + gap;
        float left = getPaddingLeft() + gap + (axisLeft.isEnabled() ? yLabelWidth : 0f);
        float right = getWidth() - getPaddingRight() - gap - (axisRight.isEnabled() ? yLabelWidth : 0f);
        float top = getPaddingTop() + gap;
        float bottom = getHeight() - getPaddingBottom() - gap;
        if (legend.isEnabled()) {
            bottom -= textHeight + gap;
        }
        float legendY = bottom + gap + textHeight;
        boolean xOnTop = xAxis.getPosition() == XAxis.XAxisPosition.TOP;
        if (xAxis.isEnabled()) {
            if (xOnTop) {
                top += textHeight + gap;
            } else {
                bottom -= textHeight + gap;
            }
        }
        if (right <= left || bottom <= top) {
            return;
        }
        float width = right - left;
        float height = bottom - top;

        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(left, top, right, bottom, paint);
        }

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(density);
        paint.setPathEffect(null);
        paint.setColor(Color.LTGRAY);
        for (int i = 0; i <= Y_LABEL_COUNT; i++) {
            float value = maxY * i / Y_LABEL_COUNT;
            float y = bottom - height * value / maxY;
            if (axisLeft.isDrawGridLinesEnabled() || axisRight.isDrawGridLinesEnabled()) {
                canvas.drawLine(left, y, right, y, paint);
            }
            if (axisLeft.isEnabled()) {
                textPaint.setColor(axisLeft.getTextColor());
                textPaint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(number(value), left - gap, y + textHeight / 3f, textPaint);
            }
            if (axisRight.isEnabled()) {
                textPaint.setColor(axisRight.getTextColor());
                textPaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(number(value), right + gap, y + textHeight / 3f, textPaint);
            }
        }

        textPaint.setTextAlign(Paint.Align.CENTER);
        for (BarEntry e : all) {
            float x = left + width * (e.getX() - fromX) / (toX - fromX);
            if (xAxis.isDrawGridLinesEnabled()) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(Color.LTGRAY);
                canvas.drawLine(x, top, x, bottom, paint);
            }
            if (xAxis.isEnabled()) {
                textPaint.setColor(xAxis.getTextColor());
                float y = xOnTop ? top - gap : bottom + gap + textHeight * 0.8f;
                canvas.drawText(label(xAxis, e.getX()), x, y, textPaint);
            }
        }

        float half = width * BAR_WIDTH / (toX - fromX) / 2f;
        paint.setStyle(Paint.Style.FILL);
        for (BarDataSet set : data.getDataSets()) {
            List<Integer> colors = set.getColors();
            List<BarEntry> entries = set.getEntries();
            for (int i = 0; i < entries.size(); i++) {
                BarEntry e = entries.get(i);
                float x = left + width * (e.getX() - fromX) / (toX - fromX);
                // Negative values are clamped to the zero baseline, because the scale here always
                // starts at 0, so they draw as empty bars. MPAndroidChart instead extends the
                // value axis below zero and draws such bars downward.
                float y = bottom - height * Math.max(0f, e.getY()) / maxY;
                paint.setColor(colors.isEmpty() ? Color.GRAY : colors.get(i % colors.size()));
                canvas.drawRect(x - half, y, x + half, bottom, paint);
                if (set.isDrawValuesEnabled()) {
                    textPaint.setColor(Color.BLACK);
                    canvas.drawText(number(e.getY()), x, y - gap, textPaint);
                }
            }
        }

        paint.setStyle(Paint.Style.STROKE);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        for (LimitLine line : limitLines) {
            float y = bottom - height * line.getLimit() / maxY;
            paint.setColor(line.getLineColor());
            paint.setStrokeWidth(line.getLineWidth() * density);
            paint.setPathEffect(line.getDashPathEffect());
            canvas.drawLine(left, y, right, y, paint);
            if (line.getLabel() != null && !line.getLabel().isEmpty()) {
                textPaint.setColor(line.getTextColor());
                canvas.drawText(line.getLabel(), right - gap, y - gap, textPaint);
            }
        }
        paint.setPathEffect(null);

        if (legend.isEnabled()) {
            float x = left;
            textPaint.setTextAlign(Paint.Align.LEFT);
            paint.setStyle(Paint.Style.FILL);
            for (BarDataSet set : data.getDataSets()) {
                List<Integer> colors = set.getColors();
                paint.setColor(colors.isEmpty() ? Color.GRAY : colors.get(0));
                canvas.drawRect(x, legendY - textHeight * 0.7f, x + textHeight * 0.7f, legendY, paint);
                x += textHeight;
                textPaint.setColor(legend.getTextColor());
                canvas.drawText(set.getLabel() == null ? "" : set.getLabel(), x, legendY, textPaint);
                x += textPaint.measureText(set.getLabel() == null ? "" : set.getLabel()) + 2 * gap;
            }
        }
    }
}
