/*
 * Draws a soft raised panel behind the layout's children by painting the same shape twice: first
 * with a darker shadow cast down and right, then with a lighter shadow cast up and left. The
 * constructor reads the size, corner radius, inset and shadow offset once from MimicryLayout XML
 * attributes. Only innerColor can change later, through setInnerColor, which asks for a redraw.
 * onDraw turns innerColor into six hex digits and passes them to shiftColor to get both shadow
 * colours.
 */
package com.norvanex.moduletheme.views.newmimcry;

import unnamed.UrlUtil;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.norvanex.moduletheme.R;

import unnamed.ScreenUtils;

public class MimicryLayoutNoFresh extends ConstraintLayout {
    public final Paint paint;
    /**
     * Inset of the drawn rectangle from every edge, 13dp unless set in XML.
     */
    public final float innerPadding;
    /**
     * Offset of both shadows: positive for the dark one and negative for the light one. Defaults
     * to 2dp.
     */
    public final float innerShadow;
    public final float radius;
    /**
     * Only the exact value "circle" selects a circle; null or any other value draws a rounded
     * rectangle.
     */
    public final String shapeType;

    public int innerColor;

    public MimicryLayoutNoFresh(Context context) {
        this(context, null);
    }

    public MimicryLayoutNoFresh(Context context, AttributeSet attrs) {
        super(context, attrs);
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                invalidate();
                super.handleMessage(msg);
            }
        };
        // A software layer lets the setShadowLayer shadows in onDraw show on circles and
        // rectangles. Hardware rendering on older Android versions draws such shadows only for
        // text.
        setLayerType(ConstraintLayout.LAYER_TYPE_SOFTWARE, null);
        // A layout skips its own onDraw, which paints the panel, unless told it draws.
        setWillNotDraw(false);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MimicryLayout);
        paint = new Paint();
        innerColor = typedArray.getColor(R.styleable.MimicryLayout_innerColor, 0xffebebeb);
        new Paint();
        radius = typedArray.getDimension(R.styleable.MimicryLayout_radioSize, ScreenUtils.dpToPx(5f));
        innerPadding = typedArray.getDimension(R.styleable.MimicryLayout_innerpadding, ScreenUtils.dpToPx(13f));
        innerShadow = typedArray.getDimension(R.styleable.MimicryLayout_innerShadow, ScreenUtils.dpToPx(2f));
        shapeType = typedArray.getString(R.styleable.MimicryLayout_shapeType);
        typedArray.recycle();
    }

    /**
     * Lightens each of the three channels of a six-digit hex string by that fraction of itself
     * when the fraction is positive, or darkens it when negative. Each result is clamped to 0..255
     * and the string is returned with a leading #. For "ebebeb" and -0.15, each channel is 235 -
     * 35.25 = 199.75, rounded to 200 and written as C8, giving "#C8C8C8". With 0.15, 270.25 is
     * clamped to 255, giving FF. Input shorter than six characters throws from substring.
     */
    public final String shiftColor(String hexValue, float fraction) {
        float tr, st;
        String returnStr = "#";
        for (int i = 0; i < 3; i++) {
            String name = hexValue.substring(i * 2, i * 2 + 2);
            //彩色
            int id = Integer.parseInt(name, 16);
            tr = (float) id;
            tr = tr * fraction;
            st = tr + id;
            st = st < 0 ? 0 : st;
            st = st > 255 ? 255 : st;
            id = Math.round(st);
            StringBuffer sb = new StringBuffer();
            char[] b1 = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
            // Builds the hex digits least significant first, so they are reversed below; a channel
            // of 0 produces no digits here.
            while (id != 0) {
                sb.append(b1[id % 16]);
                id /= 16;
            }
            name = sb.reverse().toString();
            returnStr += UrlUtil.concat("00", name).substring(name.length());
        }
        return returnStr;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The RGB channels are written as exactly six hex digits, without the alpha byte, as
        // shiftColor needs. A colour of 0 is shaded as white.
        String color = "" + (0 == innerColor ? "ffffff" : Integer.toHexString((innerColor & 0xFFFFFF) | 0x1000000).substring(1));
        try {
            if (color.length() != 6) {
                color = color.substring(2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        paint.setColor(innerColor);
        // First pass: a darker shadow toward the bottom right, blur 10.
        paint.setShadowLayer(10, innerShadow, innerShadow, Color.parseColor(shiftColor(color, -0.15f)));
        if (TextUtils.equals(shapeType, "circle")) {
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, 10,  paint);
        } else {
            canvas.drawRoundRect(innerPadding, innerPadding,
                    getWidth() - innerPadding, getHeight() - innerPadding,radius, radius, paint);
        }
        // Second pass paints the same shape over the first with a lighter shadow toward the top
        // left, blur 8.
        paint.setShadowLayer(8, -innerShadow, -innerShadow, Color.parseColor(shiftColor(color, 0.15f)));
        if (TextUtils.equals(shapeType, "circle")) {
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, 10, paint);
        } else {
            canvas.drawRoundRect(innerPadding, innerPadding,
                    getWidth() - innerPadding, getHeight() - innerPadding,radius, radius, paint);
        }
    }

    public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {

    }

    public void setOnItemLongSelectListener(OnItemLongSelectListener onItemLongSelectListener) {

    }

    /**
     * The equality test runs before 0 is replaced. So passing 0 again while the colour is already
     * 0xfff5f5f5 still reassigns and redraws.
     */
    public void setInnerColor(int color) {
        if (innerColor == color) {
            return;
        }
        if (0 == color) {
            color = 0xfff5f5f5;
        }
        this.innerColor = color;
        invalidate();
    }

    public interface OnItemSelectListener {

    }

    public interface OnItemLongSelectListener {

    }

}
