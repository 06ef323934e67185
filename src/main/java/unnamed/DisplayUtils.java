/*
 * Two static helpers: one builds a DensityConverter from the display density and font scale, the
 * other narrows a long to a byte after a range check.
 */
package unnamed;


import com.google.android.exoplayer2.util.Assertions;
import android.content.Context;

public final class DisplayUtils {
    public static DensityConverter createDisplayConfig(Context context) {
        float fontScale = context.getResources().getConfiguration().fontScale;
        FontScaler fontScaler = FontScalerFactory.forScale(fontScale);
        // When forScale gives null, a DefaultFontScaler for the same scale is used instead.
        if (fontScaler != null) {
            return new DensityConverter(context.getResources().getDisplayMetrics().density, fontScale, fontScaler);
        }
        return new DensityConverter(context.getResources().getDisplayMetrics().density, fontScale, new DefaultFontScaler(fontScale));
    }

    public static byte longToByte(long j) {
        // j >> 8 is zero only for 0 through 255, so negative values fail too. Values from 128 to
        // 255 wrap, for example 200 becomes -56.
        Assertions.checkRange(j, "out of range: %s", (j >> 8) == 0);
        return (byte) j;
    }
}
