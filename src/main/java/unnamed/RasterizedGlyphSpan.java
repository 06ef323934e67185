package unnamed;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/*
RasterizedGlyphSpan 用自定义字形替换文本中的字符，并按周围文本的字体大小缩放字形。
 */


public abstract class RasterizedGlyphSpan extends ReplacementSpan {

    /**
     * EmojiMetadataItem：这个参数代表了包含自定义字形数据的对象。
     */
    public final EmojiMetadataItem rasterizer;

    /** 用于在 getSize 中填充字体度量
     * 这是一个用于存储字体度量信息的对象。在getSize方法中，它用于获取和调整字体大小的测量值，
     * 包括上升、下降、顶部和底部等度量。
     */
    public final Paint.FontMetricsInt fontMetrics = new Paint.FontMetricsInt();

    /** 经过比例缩放后渲染字形的渲染宽度，在 getSize 中设置
     * 这个变量保存了应用缩放比例后的字形宽度，单位是像素。它在getSize方法中被计算并设置，
     * 从而使字形的大小与周围文本的字体大小相匹配。
     */
    public short measuredWidth = -1;

    /** 渲染的字形大小与字体大小的比率，在getSize中计算
     * 这个浮点数代表了字形大小与周围文本字体大小之间的比率，用于确定如何缩放字形。
     */
    public float scale = 1f;

    /**
     * 构造函数：
     * rasterizer：传入的参数，用于初始化自定义字形的数据。这个方法确保了 rasterizer 参数不为 null。
     */
    public RasterizedGlyphSpan(EmojiMetadataItem rasterizer) {
        Preconditions.checkNotNull(rasterizer, "rasterizer cannot be null");
        this.rasterizer = rasterizer;
    }

    /**简言之，这个方法是用来根据当前文本的字体大小调整自定义字形的大小，确保其在视觉上与周围文本的大小相匹配。
     * @param paint the work paint
     * @param text      the entire text
     * @param start     the start position of the replacement (inclusive)
     * @param end       the end position of the replacement (exclusive)
     * @param fm        the FontMetricsInt used to return font ascent, descent, top, and bottom
     * @return 缩放后的字形宽度
     */
    @Override
    public final int getSize(@NonNull final Paint paint, @SuppressLint("UnknownNullness") final CharSequence text,
            final int start, final int end,
            @Nullable final Paint.FontMetricsInt fm) {
        // The shared fontMetrics field is overwritten on every call.
        paint.getFontMetricsInt(fontMetrics);
        // For example, an ascent of -40 and a descent of 10 give a target height of 50.
        float targetHeight = (Math.abs(fontMetrics.descent - fontMetrics.ascent) * 1.0f);

        MetadataTable unitsPerEmTable = rasterizer.getMetadataItem();
        int unitsPerEmOffset = unitsPerEmTable.fieldOffset(14);
        // When the field is absent, unitsPerEm is 0, and the float division below yields infinity.
        short unitsPerEm = unitsPerEmOffset != 0
                ? unitsPerEmTable.buffer.getShort(unitsPerEmOffset + unitsPerEmTable.position) : (short) 0;
        //字体大小与内部字形单位的比率
        scale = targetHeight / unitsPerEm;

        // 再次读取同一字段，结果未使用
        MetadataTable repeatedTable = rasterizer.getMetadataItem();
        int repeatedOffset = repeatedTable.fieldOffset(14);
        if (repeatedOffset != 0) {
            repeatedTable.buffer.getShort(repeatedOffset + repeatedTable.position);
        }

        MetadataTable widthTable = rasterizer.getMetadataItem();
        int widthOffset = widthTable.fieldOffset(12);
        short glyphWidth = widthOffset != 0
                ? widthTable.buffer.getShort(widthOffset + widthTable.position) : (short) 0;
        // The cast to short truncates. For example, a glyphWidth of 120 at scale 0.5 gives 60.
        measuredWidth = (short) (glyphWidth * scale);

        // fm may be null. The paint's own metrics are copied, so the span does not change the line
        // height.
        if (fm != null) {
            fm.ascent = fontMetrics.ascent;
            fm.descent = fontMetrics.descent;
            fm.top = fontMetrics.top;
            fm.bottom = fontMetrics.bottom;
        }

        return measuredWidth;
    }
}
