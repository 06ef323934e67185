/*
 * Holds a clock and a date TextClock in a RecyclerView item and shrinks both by one shared scale
 * until they fit the item's padded height. Layout changes of the item view reach a
 * RelayoutOnChangeListener, and layoutChangeListener points at pickTextSize, which probes
 * candidate scales with fitsHeight and then settles on one with scaleText. Each probe resizes the
 * real views, so the last scaleText call decides what is shown. applyTheme sets the text colours
 * separately and remembers the mode it last applied.
 */
package unnamed;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvanex.modulerainhome.R;

public final class ClockViewHolder extends RecyclerView.ViewHolder {
    public static final int TEXT_BLACK = Color.parseColor("#111827");
    public static final int TEXT_GRAY_DARK = Color.parseColor("#9CA3AF");
    public static final int TEXT_GRAY_LIGHT = Color.parseColor("#D1D5DB");
    public float baseClockSize;
    public float baseDateSize;
    public int baseTopMargin;
    public boolean darkMode;
    public final TextClock dateView;
    public final TextClock clockView;
    /**
     * Method reference to pickTextSize, so the fit pass can be posted or called as a plain
     * Runnable.
     */
    public final Runnable layoutChangeListener = this::pickTextSize;
    /**
     * Starts at -1; pickTextSize does nothing while it is zero or negative.
     */
    public int lastHeight = -1;
    public boolean themeApplied;

    public ClockViewHolder(View widgetView) {
        super(widgetView);
        clockView = widgetView.findViewById(R.id.tc_clock);
        dateView = widgetView.findViewById(R.id.tc_date);
        clockView.setAlpha(0.92f);
        dateView.setAlpha(0.92f);
        // The date's top margin is captured once here as the unscaled base that scaleText
        // multiplies.
        ViewGroup.LayoutParams params = dateView.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams)
            baseTopMargin = ((ViewGroup.MarginLayoutParams) params).topMargin;
        widgetView.addOnLayoutChangeListener(new RelayoutOnChangeListener(this));
    }

    public final void scaleText(float scale) {
        clockView.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseClockSize * scale);
        dateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseDateSize * scale);
        ViewGroup.LayoutParams params = dateView.getLayoutParams();
        if (params instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) params;
            // The margin scales with the text but never below half its base: a base of 20 px at
            // scale 0.3 uses max(0.5, 0.3), giving 20 × 0.5 = 10.
            int newMargin = Math.max(0, Math.round((float) baseTopMargin * Math.max(0.5f, scale)));
            // Layout params are reassigned only on a real change, so an unchanged margin triggers
            // no new layout request.
            if (lp.topMargin != newMargin) {
                lp.topMargin = newMargin;
                dateView.setLayoutParams(lp);
            }
        }
    }

    /**
     * Applies the scale to the live views as a side effect, then measures both at most
     * availableWidth wide with unlimited height; true when their heights plus the date's top
     * margin fit within availableHeight.
     */
    public final boolean fitsHeight(float scale, int availableWidth, int availableHeight) {
        scaleText(scale);
        int wSpec = View.MeasureSpec.makeMeasureSpec(availableWidth, View.MeasureSpec.AT_MOST);
        int hSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        clockView.measure(wSpec, hSpec);
        dateView.measure(wSpec, hSpec);
        int total = clockView.getMeasuredHeight() + dateView.getMeasuredHeight();
        ViewGroup.LayoutParams params = dateView.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams)
            total += ((ViewGroup.MarginLayoutParams) params).topMargin;
        return total <= availableHeight;
    }

    public final void applyTheme(boolean dark) {
        // Recolouring is skipped when this same mode was already applied.
        if (!themeApplied || darkMode != dark) {
            TextView c = clockView;
            TextView d = dateView;
            if (dark) {
                if (c != null) c.setTextColor(Color.WHITE);
                if (d != null) d.setTextColor(TEXT_GRAY_LIGHT);
            } else {
                if (c != null) c.setTextColor(TEXT_BLACK);
                if (d != null) d.setTextColor(TEXT_GRAY_DARK);
            }
            themeApplied = true;
            darkMode = dark;
        }
    }

    /** Fits the text scale of a clock view. */
    private void pickTextSize() {
        ClockViewHolder holder = this;
        View scaleView = holder.itemView;
        if (holder.lastHeight <= 0) return;
        // Usable space is the item view's size minus its padding; nothing changes while either
        // dimension is not positive.
        int width = scaleView.getWidth() - scaleView.getPaddingLeft() - scaleView.getPaddingRight();
        int availableHeight = scaleView.getHeight() - scaleView.getPaddingTop() - scaleView.getPaddingBottom();
        if (width <= 0 || availableHeight <= 0) return;
        float scale;
        if (holder.fitsHeight(1f, width, availableHeight)) {
            scale = 1f;
        } else {
            // Binary search for the largest scale that still fits
            float lo = 0.55f, hi = 1f;
            scale = lo;
            for (int i = 0; i < 8; i++) {
                float mid = (lo + hi) / 2f;
                if (holder.fitsHeight(mid, width, availableHeight)) {
                    lo = mid;
                    scale = mid;
                } else {
                    hi = mid;
                }
            }
        }
        // Reapplied because the last probe may have left a failing scale on the views.
        holder.scaleText(scale);
    }
}
