package app.bitmap;

import android.graphics.Bitmap;

/**
 * 位图效果接口
 */
public interface BitmapEffect {
    /**
     * 将效果应用到位图上
     * @param src 源位图
     * @param dst 目标位图
     */
    void apply(Bitmap src, Bitmap dst);

    /**
     * 判断位图是否达到效果阈值
     * @param bitmap 源位图
     * @param threshold 阈值
     * @return true 表示达到阈值
     */
    boolean isAboveThreshold(Bitmap bitmap, float threshold);

    /**
     * 释放内部资源
     */
    void release();
}
