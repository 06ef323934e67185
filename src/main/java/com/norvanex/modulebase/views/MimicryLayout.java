/*
 * Draws a raised, soft-shadowed card behind the children of a ConstraintLayout and briefly shows
 * it pressed when a touch starts. The constructor reads color, corner radius, inset, shadow offset
 * and shape from the MimicryLayout attributes. onDraw derives lighter and darker shades of the
 * color with adjustColor and paints either a solid shape with two shadows or, while pressed is
 * true, a gradient round rect. onInterceptTouchEvent sets pressed and queues a message, and
 * handler clears it about 100 ms later and redraws; pending messages are dropped when the view
 * leaves the window.
 */
package com.norvanex.modulebase.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.norvanex.modulebase.R;

import unnamed.ScreenUtils;
import unnamed.UrlUtil;

public class MimicryLayout extends ConstraintLayout {
    /**
     * Card fill color as ARGB; its RGB digits are the base from which the shadow and gradient
     * shades are derived.
     */
    public int innerColor;
    /**
     * Corner radius of the round rect, also used as the blur radius of the pressed shadow.
     */
    public final float radius;
    /**
     * Offset in pixels of the shadows along both axes; the light shadow uses its negative.
     */
    public final float innerShadow;
    /**
     * Horizontal inset of the drawn shape from the view edges; innerpaddingY is the vertical one.
     */
    public float innerpadding;
    public float innerpaddingY;
    /**
     * Set on a touch down and cleared by handler; it chooses which branch onDraw takes.
     */
    public boolean pressed = false;
    /**
     * Only the value "circle" changes the resting shape; null or anything else gives a round rect.
     */
    public final String shapeType;
    // Clears the pressed look shortly after a touch starts
    public final Handler handler =
            new Handler() {
                @Override
                public final void handleMessage(Message paramAnonymousMessage) {
                    MimicryLayout.this.pressed = false;
                    MimicryLayout.this.invalidate();
                    super.handleMessage(paramAnonymousMessage);
                }
            };
    /**
     * Both paints are reused across draws, so each draw sets the color, shader or shadow it needs
     * before drawing.
     */
    public final Paint solidPaint = new Paint();
    public final Paint gradientPaint = new Paint();

    public MimicryLayout(Context context) {
        this(context, null);
    }

    public MimicryLayout(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        // Renders in software so the Paint shadow layers on the drawn shapes show up.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // A layout skips its own onDraw, which paints the card, unless told it draws.
        setWillNotDraw(false);
        TypedArray typedArray =
                paramContext.obtainStyledAttributes(paramAttributeSet, R.styleable.MimicryLayout);
        this.innerColor = typedArray.getColor(R.styleable.MimicryLayout_innerColor, 0xFF000000 | 15461355);
        this.radius =
                typedArray.getDimension(R.styleable.MimicryLayout_radioSize, ScreenUtils.dpToPx(5.0F));
        this.innerpadding =
                typedArray.getDimension(R.styleable.MimicryLayout_innerpadding, ScreenUtils.dpToPx(13.0F));
        this.innerpaddingY =
                innerpadding;
        this.innerShadow =
                typedArray.getDimension(R.styleable.MimicryLayout_innerShadow, ScreenUtils.dpToPx(2.0F));
        this.shapeType =
                typedArray.getString(R.styleable.MimicryLayout_shapeType);
        typedArray.recycle();
    }

    // Scales each RGB channel of a six-digit hex color by (1 + percentage), clamped to 0..255
    public final String adjustColor(String hex, float percentage) {
        String result = "#";
        float[] channels = new float[3];
        for (int i = 0; i < 3; ++i) {
            // Reads two hex digits per channel, so hex must start with six hex digits and no '#',
            // or substring or parseInt throws. Example: "FF8000" with 0.15 gives 255 to 293.25,
            // clamped to 255, "FF"; 128 to 147.2, rounded to 147, "93"; 0 stays 0; result
            // "#FF9300".
            channels[i] =
                    (float) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
            float amount = Math.min(Math.max((float) 0.0, channels[i] * percentage + channels[i]), (float) 255.0);
            String hexString = numberToHexString(amount);
            // With concat joining its arguments, cutting hexString.length() characters off "00"
            // plus hexString leaves exactly two digits: "93" stays "93", "9" becomes "09", and the
            // empty string for 0 becomes "00".
            String s = UrlUtil.concat("00", hexString).substring(hexString.length());
            result = result.concat(s);
        }
        return result;
    }

    private static String numberToHexString(float n) {
        // Builds upper-case hex least significant digit first, then reverses it; 0 yields an empty
        // string, which adjustColor pads. Inputs here are 0 to 255, so at most two digits.
        int number = Math.round(n);
        StringBuffer hexStr = new StringBuffer();
        char[] hexChar = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

        while (number != 0) {
            int digit = number % 16;
            hexStr.append(hexChar[digit]);
            number /= 16;
        }

        return hexStr.reverse().toString();
    }

    @Override
    public final void onDetachedFromWindow() {
        // Drops the pending clear message so it cannot fire after the view is detached.
        this.handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The RGB channels are written as exactly six hex digits, without the alpha byte. A color
        // of 0 is painted as white.
        String hexc = innerColor == 0 ? "ffffff" : Integer.toHexString((innerColor & 0xFFFFFF) | 0x1000000).substring(1);
        try {
            if (hexc.length() != 6) {
                hexc = hexc.substring(2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The pressed look ignores shapeType and always draws a round rect. Its gradient runs
        // corner to corner, from 10% darker to 7% lighter, under a black shadow.
        if (this.pressed) {
            String darkerColor = this.adjustColor(hexc, (float) -0.1);
            String lighterColor = this.adjustColor(hexc, (float) 0.07);
            Shader shader = new LinearGradient((float) 0, (float) 0, this.getWidth(), this.getHeight(), Color.parseColor(darkerColor), Color.parseColor(lighterColor), Shader.TileMode.MIRROR);
            Paint paint = this.gradientPaint;
            paint.setShader(shader);
            paint.setShadowLayer(this.radius, this.innerShadow, this.innerShadow, Color.BLACK);
            canvas.drawRoundRect(this.innerpadding, this.innerpaddingY, (float) this.getWidth() - this.innerpadding, (float) this.getHeight() - this.innerpaddingY, this.radius, this.radius, paint);
        } else {
            // Resting look: the same shape is drawn twice, first with a shade 15% darker offset
            // down and right, then with a shade 15% lighter offset up and left, which reads as
            // raised.
            Paint paint1 = this.solidPaint;
            paint1.setColor(innerColor);
            paint1.setShadowLayer(10.0f, this.innerShadow, this.innerShadow, Color.parseColor(this.adjustColor(hexc, (float) -0.15)));
            if (TextUtils.equals(shapeType, "circle")) {
                // Circle mode draws a fixed 10 px radius at the center and ignores the insets and
                // the corner radius.
                canvas.drawCircle(getWidth() / 2,getHeight() / 2,10.0f,paint1);
            } else {
                canvas.drawRoundRect(this.innerpadding, this.innerpaddingY, (float) this.getWidth() - this.innerpadding, (float) this.getHeight() - this.innerpaddingY, this.radius, this.radius, paint1);

            }
            // A new shadow layer replaces the first one, so the second draw carries only the light
            // shadow.
            paint1.setShadowLayer(8.0f, -this.innerShadow, -this.innerShadow, Color.parseColor(this.adjustColor(hexc, (float) 0.15)));
            if (TextUtils.equals(shapeType, "circle")) {
                canvas.drawCircle(getWidth() / 2,getHeight() / 2,10.0f,paint1);
            } else {
                canvas.drawRoundRect(this.innerpadding, this.innerpaddingY, (float) this.getWidth() - this.innerpadding, (float) this.getHeight() - this.innerpaddingY, this.radius, this.radius, paint1);
            }
        }

    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent paramMotionEvent) {
        // Only the down event shows the pressed look; super's result is returned, so children
        // still receive the touch.
        if (paramMotionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            try {
                // The look is skipped when the first child is exactly a MimicryLayout, so nested
                // cards don't both show it. With no children the resulting exception is caught and
                // printed.
                if (getChildAt(0).getClass() != MimicryLayout.class) {
                    this.pressed = true;
                    this.invalidate();
                    // handler clears pressed and redraws 100 ms later, whether or not the finger
                    // has lifted.
                    this.handler.sendEmptyMessageDelayed(0, 100L);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return super.onInterceptTouchEvent(paramMotionEvent);
    }

    public void setInnerColor(int paramInt) {
        // Skips the redraw when the color is unchanged; a 0 is swapped for a fixed fallback before
        // it is stored.
        if (innerColor == paramInt)
            return;
        if (paramInt == 0) {
            paramInt = -657931;
        }
        this.innerColor = paramInt;
        this.invalidate();
    }


    public void setInnerpadding(float innerpadding) {
        // Sets both insets, so call setInnerpaddingY after this one to get a different vertical
        // inset. Neither setter redraws, so the change appears at the next draw.
        this.innerpadding = innerpadding;
        this.innerpaddingY = innerpadding;
    }

    public void setInnerpaddingY(float innerpaddingY) {
        this.innerpaddingY = innerpaddingY;
    }
}
