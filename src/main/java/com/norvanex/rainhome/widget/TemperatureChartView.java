/*
 * Draws the daily high and low temperatures as two line charts on one shared scale, with a dot and
 * a degree label at each point and an optional label under each column. setData swaps in the three
 * lists and invalidates. onDraw then maps every value between the lowest and highest of both
 * lists. The paints are built once, in the constructors.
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

public class TemperatureChartView extends View {
    public Paint highLinePaint;
    public Paint lowLinePaint;
    public Paint labelPaint;
    public Paint gridPaint;
    public Paint highDotPaint;
    public Paint lowDotPaint;
    
    /**
     * Replaced by reference in setData; lowTemps must be at least as long as highTemps, because
     * onDraw reads both lists at every index of highTemps.
     */
    public List<Integer> highTemps = new ArrayList<>();
    public List<Integer> lowTemps = new ArrayList<>();
    public List<String> labels = new ArrayList<>();
    
    public TemperatureChartView(Context context) {
        super(context);
        initPaints();
    }
    
    public TemperatureChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }
    
    public final void initPaints() {
        // 高温线画笔
        highLinePaint = new Paint();
        highLinePaint.setColor(Color.parseColor("#FF6B6B"));
        highLinePaint.setStrokeWidth(5);
        highLinePaint.setStyle(Paint.Style.STROKE);
        highLinePaint.setAntiAlias(true);
        
        // 低温线画笔
        lowLinePaint = new Paint();
        lowLinePaint.setColor(Color.parseColor("#4ECDC4"));
        lowLinePaint.setStrokeWidth(5);
        lowLinePaint.setStyle(Paint.Style.STROKE);
        lowLinePaint.setAntiAlias(true);
        
        // 标签画笔
        labelPaint = new Paint();
        labelPaint.setColor(Color.parseColor("#333333"));
        // Text size and stroke widths are raw pixels, not scaled for screen density.
        labelPaint.setTextSize(30);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setAntiAlias(true);
        
        // 网格画笔
        gridPaint = new Paint();
        gridPaint.setColor(Color.LTGRAY);
        gridPaint.setStrokeWidth(2);
        gridPaint.setStyle(Paint.Style.STROKE);
        
        // 高温点画笔
        highDotPaint = new Paint();
        highDotPaint.setColor(Color.parseColor("#FF6B6B"));
        highDotPaint.setStyle(Paint.Style.FILL);
        highDotPaint.setAntiAlias(true);
        
        // 低温点画笔
        lowDotPaint = new Paint();
        lowDotPaint.setColor(Color.parseColor("#4ECDC4"));
        lowDotPaint.setStyle(Paint.Style.FILL);
        lowDotPaint.setAntiAlias(true);
    }
    
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        
        if (highTemps == null || highTemps.isEmpty() || lowTemps == null || lowTemps.isEmpty()) {
            return;
        }
        
        int width = getWidth();
        int height = getHeight();
        int padding = 50;
        int chartWidth = width - padding * 2;
        // The y formula subtracts padding twice at the bottom, and the chart reaches up to y = 2 *
        // padding, so padding is taken four times here, leaving room for the value labels and the
        // date row.
        int chartHeight = height - padding * 4;
        
        // 计算温度范围
        int maxTemp = Integer.MIN_VALUE;
        int minTemp = Integer.MAX_VALUE;
        for (int temp : highTemps) {
            maxTemp = Math.max(maxTemp, temp);
            minTemp = Math.min(minTemp, temp);
        }
        for (int temp : lowTemps) {
            maxTemp = Math.max(maxTemp, temp);
            minTemp = Math.min(minTemp, temp);
        }
        
        int tempRange = maxTemp - minTemp;
        // Flat data would divide by zero; with 10 as the range, every point sits at the bottom,
        // e.g. all 20° gives y = height - 100.
        if (tempRange == 0) tempRange = 10;
        
        // A single point gets stepX 0 and sits at x = padding; e.g. width 500 with 5 days gives
        // chartWidth 400 and stepX 100, so x = 50, 150, …, 450.
        float stepX = highTemps.size() > 1 ? (float) chartWidth / (highTemps.size() - 1) : 0f;
        
        // 绘制温度曲线
        Path highPath = new Path();
        Path lowPath = new Path();
        
        for (int i = 0; i < highTemps.size(); i++) {
            float x = padding + i * stepX;
            
            // 计算Y坐标 (反转Y轴，因为温度越高，Y值应该越小)
            float y1 = height - padding - (highTemps.get(i) - minTemp) / (float) tempRange * chartHeight - padding;
            float y2 = height - padding - (lowTemps.get(i) - minTemp) / (float) tempRange * chartHeight - padding;
            
            // 连接曲线
            if (i == 0) {
                // The first point starts each path and later points extend it with straight
                // segments.
                highPath.moveTo(x, y1);
                lowPath.moveTo(x, y2);
            } else {
                highPath.lineTo(x, y1);
                lowPath.lineTo(x, y2);
            }
            
            // 绘制数据点
            canvas.drawCircle(x, y1, 8, highDotPaint);
            canvas.drawCircle(x, y2, 8, lowDotPaint);
            
            // 绘制温度数值
            canvas.drawText(highTemps.get(i) + "\u00b0", x, y1 - 20, labelPaint);
            canvas.drawText(lowTemps.get(i) + "\u00b0", x, y2 + 40, labelPaint);
            
            // 绘制日期标签
            if (labels != null && i < labels.size()) {
                canvas.drawText(labels.get(i), x, height - 10, labelPaint);
            }
        }
        
        // 绘制曲线
        canvas.drawPath(highPath, highLinePaint);
        canvas.drawPath(lowPath, lowLinePaint);
    }
    
    public void setData(List<Integer> highTemps, List<Integer> lowTemps, List<String> labels) {
        this.highTemps = highTemps;
        this.lowTemps = lowTemps;
        this.labels = labels;
        // The lists are kept by reference, so later changes to them also show on the next redraw.
        invalidate();
    }
}
