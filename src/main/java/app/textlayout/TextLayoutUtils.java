/*
 * Helpers for converting dp to pixels, reading screen width, and mapping touch coordinates to
 * character offsets in a TextView. Both offset lookups return -1 while the view has no Layout.
 */
package app.textlayout;

import android.content.Context;
import android.text.Layout;
import android.widget.TextView;

public class TextLayoutUtils {

    public static int dpToPx(Context context, float dpVal) {
        float f = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds non-negative results, e.g. 10dp at density 2.75 gives 28.
        return (int) (dpVal * f + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getOffsetAtX(TextView textView, int x, int y) {
        Layout layout = textView.getLayout();
        if (layout != null) {
            int nowLine = layout.getLineForVertical(y);
            int nowOffset = layout.getOffsetForHorizontal(nowLine, x);
            float xWidth = layout.getPrimaryHorizontal(nowOffset);
            // If the chosen offset starts to the right of x, it steps left, so the result is the
            // character under x.
            if ((int) xWidth > x) {
                nowOffset = layout.getOffsetToLeftOf(nowOffset);
            }
            return nowOffset;
        }
        return -1;
    }

    //判断偏移是否位于新一行的行首
    private static boolean isLineStart(Layout layout, int curOffset) {
        // Offset 0 is excluded so that curOffset - 1 stays a valid index.
        return curOffset > 0 && layout.getLineForOffset(curOffset) == layout.getLineForOffset(curOffset - 1) + 1;
    }

    //获取坐标处的字符偏移
    public static int getOffsetForPoint(TextView view, int x, int y, int lastOffset) {
        //判断点击坐标是否已经到了同行的边界
        Layout mLayout = view.getLayout();
        if (mLayout == null) {
            return -1;
        }
        int curLine = mLayout.getLineForVertical(y);
        int curOffset = lastOffset;
        if (isLineStart(mLayout, lastOffset)) {
            int lastXRight = (int) mLayout.getPrimaryHorizontal(lastOffset - 1);
            int curLineRight = (int) mLayout.getLineRight(curLine);
            // The previous offset began a wrapped line. A touch past the midpoint between that
            // line end and the current line's right edge steps back, e.g. 200 and 300 give
            // threshold 250.
            if (x > curLineRight - (curLineRight - lastXRight) / 2) {
                curOffset = lastOffset - 1;
            }
        }
        //处理一下行的上下界
        int lastLine = mLayout.getLineForOffset(curOffset);
        int lastLineTop = mLayout.getLineTop(lastLine);
        int lastLineBottom = mLayout.getLineBottom(lastLine);
        int lastLineHalfHeight = (lastLineBottom - lastLineTop) / 2;
        // A touch less than half a line beyond the previous line still counts as that line, e.g.
        // with a 40px line, 15px below it. This keeps small finger movement from switching lines.
        if (curLine == lastLine + 1 && y - lastLineBottom < lastLineHalfHeight) {
            curLine = lastLine;
        } else if (curLine == lastLine - 1 && lastLineTop - y < lastLineHalfHeight) {
            curLine = lastLine;
        }
        //获取当前所在这一行的实际偏移量，再进行一次判断
        int retOffset = mLayout.getOffsetForHorizontal(curLine, x);
        // The same midpoint rule at the line end decides whether to return the offset that starts
        // the next line.
        if (retOffset < view.getText().length() - 1 && isLineStart(mLayout, retOffset + 1)) {
            int curXRight = (int) mLayout.getPrimaryHorizontal(retOffset);
            int curLineRight = (int) mLayout.getLineRight(curLine);
            return x > curLineRight - (curLineRight - curXRight) / 2 ? (retOffset + 1) : retOffset;
        }
        return retOffset;
    }
}
