/*
 * Pairs a no-op release and a GeckoResult exception mapper with a static helper. The mapper hands
 * back each exception unchanged; the helper colors a GradientDrawable from a color string and
 * converts a corner radius from dp to pixels.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import org.mozilla.geckoview.GeckoResult;

public final class ThemeColorMapper implements Releasable, GeckoResult.OnExceptionMapper {
    // 给 GradientDrawable 设置颜色，并返回 dp 值换算后的像素值
    public static int applyColorDrawable(String color, GradientDrawable gradientDrawable, float cornerRadius) {
        // 将字符串颜色转换为颜色值并设置给 Drawable
        gradientDrawable.setColor(Color.parseColor(color));
        // 将 dp 值转换为像素值
        return ScreenUtils.dpToPx(cornerRadius);
    }

    // 无需释放资源
    @Override
    public void release() {
    }

    // 对异常进行映射和处理
    @Override
    public Throwable onException(Throwable throwable) {
        // Returning the same throwable leaves the failure unchanged.
        return throwable;
    }
}
