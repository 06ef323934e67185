/*
 * Paints the same raised two-shadow panel as MimicryLayout behind a LinearLayout's children,
 * without any pressed state. It reads the MimicryLayout attribute set for color, corner radius,
 * inset and shadow offset. onDraw turns the color into six RGB digits with getHexString, so
 * adjustColor can derive a 15% darker and a 15% lighter shadow shade, and the panel is redrawn
 * when setInnerColor changes the color.
 */
package com.norvanex.modulebase.views;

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
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.norvanex.modulebase.R;

import unnamed.ScreenUtils;

public class MimicryLinnerLayout extends LinearLayout {
    /**
     * Fill color; its RGB digits also seed both shadow shades.
     */
    private int mColor;
    private OnItemSelectListener listener;
    private OnItemLongSelectListener longlistener;
    /**
     * Inset applied equally on all four sides of the round rect.
     */
    private float innerpadding;
    private String shapeType;
    private float innerShadow;

    public MimicryLinnerLayout(Context context) {
        this(context, null);
    }

    public MimicryLinnerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A layout skips its own onDraw, which paints the panel, unless told it draws.
        setWillNotDraw(false);
        // Reuses the MimicryLayout styleable, so the same XML attributes configure both views.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MimicryLayout);
        mColor = array.getColor(R.styleable.MimicryLayout_innerColor, 0xFFEBEBEB);
        mDimension = array.getDimension(R.styleable.MimicryLayout_radioSize, ScreenUtils.dpToPx(5));
        innerpadding = array.getDimension(R.styleable.MimicryLayout_innerpadding, ScreenUtils.dpToPx(13));
        innerShadow = array.getDimension(R.styleable.MimicryLayout_innerShadow, ScreenUtils.dpToPx(2));
        shapeType = array.getString(R.styleable.MimicryLayout_shapeType);
        array.recycle();
    }

    private String getHexString(int color) {
        // Gives the six RGB digits, without the alpha byte. A color of 0 maps to white.
        return color == 0 ? "ffffff" : Integer.toHexString((color & 0xFFFFFF) | 0x1000000).substring(1);
    }

    /**
     * Corner radius of the round rect, read from the radioSize attribute.
     */
    private float mDimension;
    private boolean ontouch = false;
    public Handler hp_myHandler = new Handler() {
        @Override
        public final void handleMessage(Message message) {
            ontouch = false;
            invalidate();
            super.handleMessage(message);
        }
    };
    /**
     * One paint reused by both passes of every draw.
     */
    Paint paint = new Paint();

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String hexc = getHexString(mColor);
        try {
            // getHexString already gives six-digit RGB, which adjustColor needs.
            if (hexc.length() != 6) {
                hexc = hexc.substring(2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Draws in two passes: the darker shadow offset down and right, then the lighter one
        // offset up and left. The second setShadowLayer replaces the first.
        paint.setColor(mColor);
        paint.setShadowLayer(10f, innerShadow, innerShadow, Color.parseColor(adjustColor(hexc, -0.15f)));
        if (TextUtils.equals(shapeType, "circle")) {
            // Circle mode draws radius 10 at the center, ignoring the inset and the corner radius.
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, 10, paint);
        } else {
            canvas.drawRoundRect(innerpadding, innerpadding, (float) getWidth() - innerpadding, (float) getHeight() - innerpadding, mDimension, mDimension, paint);

        }

        paint.setShadowLayer(8f, -innerShadow, -innerShadow, Color.parseColor(adjustColor(hexc, 0.15f)));
        if (TextUtils.equals(shapeType, "circle")) {
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, 10, paint);
        } else {
            canvas.drawRoundRect(innerpadding, innerpadding, (float) getWidth() - innerpadding, (float) getHeight() - innerpadding, mDimension, mDimension, paint);
        }

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_UP:
                break;


            default:
                break;
        }

        return super.onInterceptTouchEvent(ev);
    }



    /**
     * Upper-case hex of n, built least significant digit first and then reversed. 0 gives an empty
     * string, which adjustColor pads to "00"; callers pass 0 to 255.
     */
    private static String intToHex(int n) {
        int number = n;
        StringBuffer buffer = new StringBuffer();
        char[] hexChars = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

        while (number != 0) {
            buffer.append(hexChars[number % 16]);
            number /= 16;
        }

        return buffer.reverse().toString();
    }

    // Scales each RGB channel of a six-digit hex color by (1 + percentage), clamped to 0..255
    public String adjustColor(String hexColor, float percentage) {
        String result = "#";
        float[] channels = new float[3];

        String hex;
        for (int i = 0; i < 3; ++i) {
            // Needs at least six hex digits and no '#'. Example: "808080" with -0.15 turns each
            // 128 into 108.8, rounded to 109, "6D", so the result is "#6D6D6D".
            channels[i] = (float) Integer.parseInt(hexColor.substring(i * 2, i * 2 + 2), 16);
            float amount = Math.min(Math.max((float) 0.0, channels[i] * percentage + channels[i]), (float) 255.0);
            hex = intToHex(Math.round(amount));
            // Cutting hex.length() characters off "00" plus hex keeps two digits when concat joins
            // its arguments: "6D" stays "6D" and "9" becomes "09".
            String s = UrlUtil.concat("00", hex).substring(hex.length());
            result = result.concat(s);
        }
        return result;
    }

    public void setInnerColor(int color) {
        // Skips the redraw for an unchanged color; 0 becomes a fixed fallback before it is stored.
        if (mColor == color)
            return;
        if (color == 0) {
            color = 0xFFF5F5F5;
        }
        this.mColor = color;
        this.invalidate();
    }


    public void setInnerpadding(float innerpadding) {
        // No invalidate follows, so the new inset appears at the next draw.
        this.innerpadding = innerpadding;
    }

    public interface OnItemSelectListener {
    }

    public interface OnItemLongSelectListener {
    }

    public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {

    }


    public void setOnItemLongSelectListener(OnItemLongSelectListener onItemLongSelectListener) {

    }
}
