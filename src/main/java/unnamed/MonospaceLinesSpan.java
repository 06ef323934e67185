/*
 * Replaces a span of text with a boxed block that draws preset lines in monospace at 92% of the
 * paint's text size. Each line is wrapped into pieces that fit the block width minus 32 pixels.
 * getSize builds and caches those pieces on its first call with font metrics and reports the fixed
 * width. chooseHeight then makes the line tall enough for one row per piece plus one, and draw
 * paints the background over that height and each piece on its own row. lines, width, textColor
 * and background must be set before layout.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.style.LineHeightSpan;
import android.text.style.ReplacementSpan;
import android.util.Pair;

import java.util.ArrayList;

public final class MonospaceLinesSpan extends ReplacementSpan implements LineHeightSpan {

    public GradientDrawable background;
    /**
     * (start, end) pieces of all lines in order. Null until getSize builds them, and never rebuilt
     * after that, so changing lines or width later does not rewrap.
     */
    public ArrayList wrappedRanges;
    public int lineHeight;
    /**
     * Distance from a row's top to its baseline, the negated metrics top.
     */
    public int ascentOffset;
    public int width;
    public int textColor;

    public CharSequence[] lines;

    @Override
    public final void chooseHeight(CharSequence text, int start, int end,
                             int spanstartv, int lineHeight, Paint.FontMetricsInt fm) {

        // Relies on getSize having built wrappedRanges before this call.
        final int sourceLines = wrappedRanges.size();
        final int sourceHeight = fm.bottom - fm.top;

        this.lineHeight = sourceHeight;
        ascentOffset = -fm.top;

        fm.ascent = fm.top;
        // Example: top -20 and bottom 5 give a 25 px row; with 3 pieces, descent and bottom become
        // 3*25+5 = 80, so the line runs from -20 to 80, which is 100 px or four rows.
        fm.descent = fm.bottom = sourceLines * sourceHeight + fm.bottom;
    }

    @Override
    public final void draw(Canvas canvas, CharSequence text, int start, int end,
                           float x, int top, int y, int bottom, Paint paint) {

        final Drawable backgroundDrawable = background;
        final CharSequence[] lines = this.lines;

        final float originalTextSize = paint.getTextSize();
        // Must match the size and typeface getSize measured with, or the pieces would no longer
        // fit the width.
        final float newTextSize = originalTextSize * 0.92f;
        paint.setTextSize(newTextSize);
        paint.setTypeface(Typeface.MONOSPACE);

        {
            int sourceLines = 0;
            // Starts at one row and grows one row per piece, matching the height chooseHeight
            // reserved: 3 pieces give 4 rows.
            int heightDiff = lineHeight;

            for (Object rangeObj : wrappedRanges) {
                Pair range = (Pair) rangeObj;

                final CharSequence currentLine = lines[sourceLines];

                // A piece that ends at its line's length is that line's last piece, so the next
                // piece belongs to the next line.
                if ((Integer) range.second >= currentLine.length()) {
                    ++sourceLines;
                }

                heightDiff += lineHeight;
            }
            backgroundDrawable.setBounds((int) x, top, (int) x + width, top + heightDiff);
            backgroundDrawable.draw(canvas);
        }

        final int originalPaintColor = paint.getColor();

        paint.setColor(textColor);

        float currentX = x + 16f;

        int lineCount = 0;
        // The first baseline sits half a row plus the ascent below the top, and each later piece
        // moves down one full row.
        int currentY = lineHeight / 2 + ascentOffset + top;

        for (Object wrappedRange : wrappedRanges) {

            Pair r = (Pair) wrappedRange;

            final CharSequence currentLine = lines[lineCount];

            // Text starts 32 px right of x (16 here plus 16 in currentX), the same margin taken
            // off the width when wrapping.
            canvas.drawText(currentLine, (int) r.first, (int) r.second, currentX + 16f, currentY, paint);

            if ((Integer) r.second >= currentLine.length()) {
                ++lineCount;
            }

            currentY += lineHeight;
        }

        paint.setTextSize(originalTextSize);
        paint.setColor(originalPaintColor);
    }

    @Override
    public final int getSize(Paint paint, CharSequence text, int start, int end,
                             Paint.FontMetricsInt fm) {

        final int rWidth = width;

        final float originalTextSize = paint.getTextSize();
        final float newTextSize = originalTextSize * 0.92f;
        paint.setTextSize(newTextSize);
        paint.setTypeface(Typeface.MONOSPACE);

        // Pieces are built only in a measuring call that passes font metrics, and only once.
        if (null != fm) {
            if (null == wrappedRanges) {
                final ArrayList sourceLines = wrappedRanges = new ArrayList();

                for (final CharSequence s : lines) {
                    final int length = s.length();
                    final ArrayList lineRanges = new ArrayList();

                    // widest prefix that fits, then further pieces sized around the previous width
                    int rangeEnd = 0;
                    float measured;
                    float maxWidth;
                    // Grows the prefix until it reaches maxWidth or passes the line's end, then
                    // steps back one. With 10 px characters and maxWidth 300 it stops at 30 and
                    // keeps 29; a 5-character line keeps all 5.
                    do {
                        measured = paint.measureText(s, 0, rangeEnd);
                        maxWidth = rWidth - 16 - 16f;
                    } while (measured < maxWidth && ++rangeEnd <= length);
                    rangeEnd--;
                    lineRanges.add(new Pair(0, rangeEnd));

                    // Holds the last piece's character count, not pixels.
                    int previousWidth = rangeEnd;
                    int next;
                    for (; rangeEnd < length; rangeEnd = next) {
                        // The next end is guessed at the previous piece's length past rangeEnd and
                        // searched from 4 below to 4 above. Example: rangeEnd 29 and previous 29
                        // give 54 to 62; with 10 px characters the loop stops at 59 and keeps 58.
                        final int estimate = previousWidth + rangeEnd;
                        next = estimate - 4;
                        final int limit = estimate + 4;
                        // If the lowest guess already passes the end, the rest of the line becomes
                        // the last piece without measuring.
                        if (next > length) {
                            next = length;
                        } else {
                            while (paint.measureText(s, rangeEnd, next) < maxWidth && ++next <= length && next <= limit) {
                            }
                            next--;
                        }
                        previousWidth = next - rangeEnd;
                        lineRanges.add(new Pair(rangeEnd, next));
                    }

                    sourceLines.addAll(lineRanges);
                }
            }
        }

        paint.setTextSize(originalTextSize);

        // Always the fixed width, whatever the text.
        return rWidth;
    }
}
