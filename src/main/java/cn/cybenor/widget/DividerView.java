/*
 * Horizontal divider line: a plain View whose background is the divider color and whose measured
 * height is forced to dividerHeight. dividerColor, horizontalMargin and dividerHeight are read
 * from the DividerView styleable in XML. The setters keep the view in step with the public fields,
 * so changes should go through them rather than through direct field writes.
 */
package cn.cybenor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.norvanex.modulebase.R;

public class DividerView extends View {
    public int dividerColor;
    public int dividerHeight;
    public int horizontalMargin;

    public DividerView(Context context) {
        this(context, (AttributeSet)null);
    }

    public DividerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DividerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DividerView);
        this.dividerColor = typedArray.getColor(R.styleable.DividerView_dividerColor, this.getResources().getColor(R.color.divider2));
        // The fallbacks for horizontalMargin and dividerHeight are raw pixels (15 and 1), not dp,
        // because getDimensionPixelSize returns its default unchanged.
        this.horizontalMargin = typedArray.getDimensionPixelSize(R.styleable.DividerView_horizontalMargin, 15);
        this.dividerHeight = typedArray.getDimensionPixelSize(R.styleable.DividerView_dividerHeight, 1);
        typedArray.recycle();
        this.setBackgroundColor(this.dividerColor);
        this.setPadding(this.horizontalMargin, 0, this.horizontalMargin, 0);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is always exactly dividerHeight, for example 1 px, whatever the parent offers;
        // width still follows the parent's spec.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(this.dividerHeight, MeasureSpec.EXACTLY));
    }

    public void setDividerColor(int color) {
        this.dividerColor = color;
        this.setBackgroundColor(this.dividerColor);
    }

    public void setDividerHeight(int height) {
        this.dividerHeight = height;
        // requestLayout makes onMeasure run again with the new height; without it the old height
        // would stay.
        this.requestLayout();
    }

    public void setHorizontalMargin(int margin) {
        this.horizontalMargin = margin;
        this.setPadding(this.horizontalMargin, 0, this.horizontalMargin, 0);
    }
}
