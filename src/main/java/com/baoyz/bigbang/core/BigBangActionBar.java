/*
 * Action bar for the text-selection screen: a ViewGroup holding search, share and copy icons drawn
 * over a background drawable. onMeasure sizes the icons at their natural size. onLayout places
 * search at the left and share then copy at the right, and animates the background to its new
 * bounds. onDraw paints that background. Clicks are forwarded, together with the selected text, to
 * the actionListener of the owning BigBangLayout, which must be assigned to layout.
 */
package com.baoyz.bigbang.core;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import unnamed.RectEvaluator;

class BigBangActionBar extends ViewGroup implements View.OnClickListener {

    public final ImageView searchIcon;

    public final ImageView shareIcon;

    public final ImageView copyIcon;

    public final Drawable background;

    /**
     * Left and right inset of the icons, and also the gap between share and copy: 15dp converted
     * to px and truncated, for example 41 px at density 2.75.
     */
    public final int horizontalMargin;

    /**
     * Extra height added below the icons in onMeasure: 10dp in px.
     */
    public final int verticalPadding;

    public BigBangActionBar(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        context = getContext();
        background = context.getDrawable(R.drawable.bigbang_action_bar_bg);
        background.setCallback(this);

        searchIcon = new ImageView(context);
        searchIcon.setImageResource(R.mipmap.bigbang_action_search);
        searchIcon.setOnClickListener(this);

        shareIcon = new ImageView(context);
        shareIcon.setImageResource(R.mipmap.bigbang_action_share);
        shareIcon.setOnClickListener(this);

        copyIcon = new ImageView(context);
        copyIcon.setImageResource(R.mipmap.bigbang_action_copy);
        copyIcon.setOnClickListener(this);

        addView(searchIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(shareIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(copyIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        verticalPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        horizontalMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());

        // ViewGroups skip onDraw by default; without this the background would never be painted.
        setWillNotDraw(false);
    }

    /**
     * Set by the owning layout. While it is null, onClick ignores every tap, and each action also
     * needs layout.actionListener to be non-null.
     */
    public BigBangLayout layout;

    @Override
    public final void onClick(View v) {
        if (layout == null) {
            return;
        }
        if (v == searchIcon) {
            if (layout.actionListener != null) {
                String text = layout.collectSelectedText();
                layout.actionListener.onSearch(text);
            }
        } else if (v == shareIcon) {
            if (layout.actionListener != null) {
                String text = layout.collectSelectedText();
                layout.actionListener.onShare(text);
            }
        } else if (v == copyIcon) {
            if (layout.actionListener != null) {
                String text = layout.collectSelectedText();
                layout.actionListener.onCopy(text);
            }
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        background.draw(canvas);
    }

    @Override
    public final boolean verifyDrawable(Drawable who) {
        // Accepting background here, together with setCallback in the constructor, lets
        // invalidations coming from the drawable redraw this view.
        return super.verifyDrawable(who) || who == background;
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // Example with width 1080, horizontalMargin 45 and 96 px icons: search spans 45 to 141,
        // copy spans 939 to 1035 and share spans 798 to 894, leaving a 45 px gap before copy. All
        // icons sit at the top edge.
        searchIcon.layout(horizontalMargin, 0, horizontalMargin + searchIcon.getMeasuredWidth(), searchIcon.getMeasuredHeight());
        shareIcon.layout(width - 2 * horizontalMargin - shareIcon.getMeasuredWidth() - copyIcon.getMeasuredWidth(), 0,
                width - 2 * horizontalMargin - copyIcon.getMeasuredWidth(), shareIcon.getMeasuredHeight());
        copyIcon.layout(width - horizontalMargin - copyIcon.getMeasuredWidth(), 0,
                width - horizontalMargin, copyIcon.getMeasuredHeight());
        Rect oldBounds = background.getBounds();
        // The background starts halfway down the search icon, so the icons overlap its top edge,
        // and it extends to the full measured size.
        Rect newBounds = new Rect(0, searchIcon.getMeasuredHeight() / 2,
                width, height);
        // Animating only on a real change avoids restarting the 200 ms animation on layouts that
        // keep the same bounds. The first layout grows the background from the drawable's empty
        // starting bounds.
        if (!oldBounds.equals(newBounds)) {
            ObjectAnimator animator = ObjectAnimator.ofObject(background, "bounds",
                    new RectEvaluator(), oldBounds, newBounds);
            animator.setDuration(200).start();
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getChildCount();
        // UNSPECIFIED lets each icon take its intrinsic image size regardless of the bar's size.
        int spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            child.measure(spec, spec);
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Height adds the offered height, verticalPadding and the search icon height, for example
        // 200 + 28 + 96 = 324; width is whatever the parent offers.
        setMeasuredDimension(width, verticalPadding + height + searchIcon.getMeasuredHeight());
    }

}
