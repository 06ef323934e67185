// Stands in for BigBangLayout of the word-chip library com.baoyz.bigbang (core), which no registry serves:
// words laid out as chips that toggle on tap, with the tree's BigBangActionBar over the first selected row.
package com.baoyz.bigbang.core;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

public class BigBangLayout extends ViewGroup {

    public interface ActionListener {
        void onSearch(String text);

        void onShare(String text);

        void onCopy(String text);
    }

    public ActionListener actionListener;
    public ArrayList<TextView> tokenViews = new ArrayList<>();
    private final BigBangActionBar actionBar;
    private final int spacing;

    public BigBangLayout(Context context) {
        this(context, null);
    }

    public BigBangLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        actionBar = new BigBangActionBar(context, null);
        actionBar.layout = this;
        actionBar.setVisibility(GONE);
        addView(actionBar);
    }

    public void setActionListener(ActionListener listener) {
        this.actionListener = listener;
    }

    /** Adds one word as a chip at the end. */
    public void addTextItem(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setPadding(spacing, spacing / 2, spacing, spacing / 2);
        view.setBackgroundColor(Color.WHITE);
        view.setTextColor(Color.BLACK);
        view.setOnClickListener(v -> {
            v.setSelected(!v.isSelected());
            ((TextView) v).setBackgroundColor(v.isSelected() ? Color.parseColor("#2196F3") : Color.WHITE);
            ((TextView) v).setTextColor(v.isSelected() ? Color.WHITE : Color.BLACK);
            actionBar.setVisibility(collectSelectedText().isEmpty() ? GONE : VISIBLE);
            requestLayout();
        });
        tokenViews.add(view);
        addView(view);
    }

    /** Removes every chip. */
    public void reset() {
        for (TextView view : tokenViews) {
            removeView(view);
        }
        tokenViews.clear();
        actionBar.setVisibility(GONE);
    }

    /** The selected chips' words joined in order. */
    public String collectSelectedText() {
        StringBuilder sb = new StringBuilder();
        for (TextView view : tokenViews) {
            if (view.isSelected()) {
                sb.append(view.getText());
            }
        }
        return sb.toString();
    }

    public String getSelectedText() {
        return collectSelectedText();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int childSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        if (actionBar.getVisibility() != GONE) {
            actionBar.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), childSpec);
            y = actionBar.getMeasuredHeight() + spacing;
        }
        for (TextView view : tokenViews) {
            view.measure(childSpec, childSpec);
            if (x > 0 && x + view.getMeasuredWidth() > width) {
                x = 0;
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            x += view.getMeasuredWidth() + spacing;
            rowHeight = Math.max(rowHeight, view.getMeasuredHeight());
        }
        setMeasuredDimension(width, resolveSize(y + rowHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        if (actionBar.getVisibility() != GONE) {
            actionBar.layout(0, 0, width, actionBar.getMeasuredHeight());
            y = actionBar.getMeasuredHeight() + spacing;
        }
        for (View view : tokenViews) {
            if (x > 0 && x + view.getMeasuredWidth() > width) {
                x = 0;
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            view.layout(x, y, x + view.getMeasuredWidth(), y + view.getMeasuredHeight());
            x += view.getMeasuredWidth() + spacing;
            rowHeight = Math.max(rowHeight, view.getMeasuredHeight());
        }
    }
}
