/*
 * Draws the high and low temperature lines over a five-line grid, with dots, degree labels and
 * date labels, in light or night colors. initPaints reconfigures the final paints and runs again
 * from setNightMode before the redraw. onDraw maps all values between the lowest and highest of
 * both lists, and it draws the dots with the line paints by switching their style inside the loop.
 */
package com.norvanex.rainhome.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class WeatherChartView extends View {

    /**
     * These paints are final and reused; initPaints only resets their color, width and style, so
     * it can run again on a theme change.
     */
    public final Paint highLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint lowLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public List<Integer> highTemps = new ArrayList<>();
    public List<Integer> lowTemps = new ArrayList<>();
    public List<String> labels = new ArrayList<>();

    /**
     * Read by initPaints and onDraw; change it through setNightMode so the paints get the new
     * colors.
     */
    public boolean nightMode = false;

    public WeatherChartView(Context context) {
        super(context);
        initPaints();
    }

    public WeatherChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public final void initPaints() {
        // 高温线
        highLinePaint.setColor(Color.parseColor("#FF6B6B"));
        highLinePaint.setStrokeWidth(4);
        highLinePaint.setStyle(Paint.Style.STROKE);

        // 低温线
        lowLinePaint.setColor(Color.parseColor("#4ECDC4"));
        lowLinePaint.setStrokeWidth(4);
        lowLinePaint.setStyle(Paint.Style.STROKE);

        // 文字
        textPaint.setColor(nightMode ? Color.WHITE : Color.parseColor("#333333"));
        textPaint.setTextSize(30);
        textPaint.setTextAlign(Paint.Align.CENTER);

        // 网格线
        gridPaint.setColor(nightMode ? Color.parseColor("#444444") : Color.parseColor("#E0E0E0"));
        gridPaint.setStrokeWidth(2);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (highTemps == null || highTemps.isEmpty() || lowTemps == null || lowTemps.isEmpty()) return;

        int width = getWidth();
        int height = getHeight();
        int padding = 60;
        int chartWidth = width - padding * 2;
        // Points run from y = height - 80 for the minimum up to y = 80 for the maximum; e.g.
        // height 400 gives chartHeight 240.
        int chartHeight = height - 160;

        int maxTemp = Integer.MIN_VALUE;
        int minTemp = Integer.MAX_VALUE;
        for (int t : highTemps) {
            maxTemp = Math.max(maxTemp, t);
            minTemp = Math.min(minTemp, t);
        }
        for (int t : lowTemps) {
            maxTemp = Math.max(maxTemp, t);
            minTemp = Math.min(minTemp, t);
        }

        int tempRange = maxTemp - minTemp;
        // Flat data would divide by zero; with 10 as the range, every point sits on the bottom
        // line, at y = height - 80.
        if (tempRange == 0) tempRange = 10;

        // max(1, n - 1) keeps one point from dividing by zero and places it at x = padding; e.g.
        // width 520 with 5 points gives stepX 100.
        float stepX = (float) chartWidth / Math.max(1, highTemps.size() - 1);

        // 画网格
        for (int i = 0; i < 5; i++) {
            // The lines span 80 to height - 80, matching the top and bottom of the data range;
            // e.g. height 400 gives 80, 140, 200, 260, 320.
            float y = 80 + i * (chartHeight / 4f);
            canvas.drawLine(padding, y, padding + chartWidth, y, gridPaint);
        }

        Path highPath = new Path();
        Path lowPath = new Path();

        for (int i = 0; i < highTemps.size(); i++) {
            float cx = padding + i * stepX;
            // On the grid's scale: height 400, min 10, range 20, value 25 → 0.75 × 240 = 180 → y =
            // 140, the second grid line.
            float cyHigh = height - 80 - (highTemps.get(i) - minTemp) / (float) tempRange * chartHeight;
            float cyLow = height - 80 - (lowTemps.get(i) - minTemp) / (float) tempRange * chartHeight;

            if (i == 0) {
                highPath.moveTo(cx, cyHigh);
            } else {
                highPath.lineTo(cx, cyHigh);
            }

            if (i == 0) {
                lowPath.moveTo(cx, cyLow);
            } else {
                lowPath.lineTo(cx, cyLow);
            }

            // 高温点和数值
            highLinePaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(cx, cyHigh, 8f, highLinePaint);
            highLinePaint.setStyle(Paint.Style.STROKE);
            canvas.drawText(highTemps.get(i) + "\u00b0", cx, cyHigh - 20, textPaint);

            // 低温点和数值
            lowLinePaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(cx, cyLow, 8f, lowLinePaint);
            lowLinePaint.setStyle(Paint.Style.STROKE);
            canvas.drawText(lowTemps.get(i) + "\u00b0", cx, cyLow + 40, textPaint);

            // 日期
            if (i < labels.size()) {
                // Dates use a fixed grey in both themes, and the theme text color is restored
                // right after so the next value labels keep it.
                textPaint.setColor(Color.parseColor("#666666"));
                canvas.drawText(labels.get(i), cx, height - 20, textPaint);
                textPaint.setColor(nightMode ? Color.WHITE : Color.parseColor("#333333"));
            }
        }

        // The paths are stroked last, over the dots and labels.
        canvas.drawPath(highPath, highLinePaint);
        canvas.drawPath(lowPath, lowLinePaint);
    }

    /**
     * Keeps the lists by reference and redraws; lowTemps must be at least as long as highTemps.
     */
    public void setData(List<Integer> highTemps, List<Integer> lowTemps, List<String> labels) {
        this.highTemps = highTemps;
        this.lowTemps = lowTemps;
        this.labels = labels;
        invalidate();
    }

    public void setNightMode(boolean night) {
        this.nightMode = night;
        // Update paint colors
        initPaints();
        invalidate();
    }
}
