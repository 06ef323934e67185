package unnamed;

import android.animation.TypeEvaluator;
import android.graphics.Rect;

/**
 * 矩形类型评估器
 * 用于 Rect 类型属性动画的插值计算
 */
public final class RectEvaluator implements TypeEvaluator {

    /**
     * 计算矩形插值
     * @param fraction 动画完成度
     * @param startValue 起始矩形
     * @param endValue 结束矩形
     * @return 插值后的矩形
     */
    @Override
    public final Object evaluate(float fraction, Object startValue, Object endValue) {
        // Both values must be Rect. Each edge moves by its delta times fraction, truncated toward
        // zero: left 0 to 10 at 0.55 gives 5.
        Rect start = (Rect) startValue;
        Rect end = (Rect) endValue;

        // 计算每个边界的插值
        int left = start.left + (int) ((end.left - start.left) * fraction);
        int top = start.top + (int) ((end.top - start.top) * fraction);
        int right = start.right + (int) ((end.right - start.right) * fraction);
        int bottom = start.bottom + (int) ((end.bottom - start.bottom) * fraction);

        // A new Rect per call, so the inputs are never modified.
        return new Rect(left, top, right, bottom);
    }
}
