/*
 * Builds styled Android views for a grid-size setting: shared color constants, a table of size
 * presets, and small factories that turn text into bold, rounded, tappable labels with ripple
 * feedback. createTagView chains createLabel, createRoundedBackground and createRipple, and sizes
 * everything through dpToPx. SizeGridView draws a fixed grid of rounded cells and lets the user
 * drag to pick a columns-by-rows size. The picked size is shown as an accent fill that grows from
 * the top-left corner, and a listener is notified on each change.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.norvanex.modulerainhome.R;

public final class HotSearchViews {
    public static final int ACCENT_COLOR = Color.parseColor("#FF5A5F");

    /**
     * Same RGB as ACCENT_COLOR with alpha 0x1A, about 10% opacity.
     */
    public static final int ACCENT_LIGHT_COLOR = Color.parseColor("#1AFF5A5F");

    public static final int TEXT_DARK_COLOR = Color.parseColor("#1F1F1F");

    public static final int TEXT_LIGHT_COLOR = Color.parseColor("#E5E7EB");

    public static final int TEXT_GRAY_COLOR = Color.parseColor("#8A8A8E");

    public static final int SUBTEXT_COLOR = Color.parseColor("#9CA3AF");

    public static final int DARK_CARD_COLOR = Color.parseColor("#26262A");

    public static final int LIGHT_CARD_COLOR = Color.parseColor("#F4F4F6");

    public static final int DARK_SURFACE_COLOR = Color.parseColor("#34343A");

    public static final int LIGHT_TRACK_COLOR = Color.parseColor("#E6E6EA");

    public static final int DARK_TRACK_COLOR = Color.parseColor("#45454C");

    // Each entry: {label resource, columns, rows}
    public static final int[][] SIZE_OPTIONS = {{R.string.hot_search_size_small, 3, 2},
            {R.string.hot_search_size_medium, 4, 3}, {R.string.hot_search_size_large, 5, 4}};

    /**
     * The fill color comes before the context and the text comes last. Setting the label clickable
     * lets it take presses, so the ripple shows even without a click listener.
     */
    public static TextView createTagView(int fillColor, Context context, int textColor, String text) {
        TextView label = createLabel(context, text, 15f, textColor, true);
        label.setGravity(Gravity.CENTER);
        label.setBackground(createRipple(
                createRoundedBackground(dpToPx(context, 23f), fillColor), false));
        label.setClickable(true);
        return label;
    }

    /**
     * The cast truncates toward zero, so 23dp at density 2.625 is 60.375px and returns 60.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static RippleDrawable createRipple(GradientDrawable base, boolean tagGroup) {
        // Translucent white ripple when set, translucent black otherwise
        int color = tagGroup ? 0x33FFFFFF : 0x1F000000;

        // With a null mask the ripple is clipped to the base drawable, so it stays inside the
        // rounded corners.
        return new RippleDrawable(ColorStateList.valueOf(color), base, null);
    }

    public static GradientDrawable createRoundedBackground(float radius, int fillColor) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(fillColor);
        background.setCornerRadius(radius);

        return background;
    }

    public static TextView createLabel(Context context, String textValue, float textSizeSp,
                                       int color, boolean bold) {
        TextView label = new TextView(context);
        label.setText(textValue);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        label.setTextColor(color);
        // Dropping the font padding makes the text box fit the glyphs, which keeps centered text
        // visually centered.
        label.setIncludeFontPadding(false);

        if (bold) {
            label.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        }
        return label;
    }

    /**
     * Holds two pairs of sizes: the selected integer size and the animated float size that onDraw
     * renders. animateTo moves the animated size toward the selected one.
     */
    public static final class SizeGridView extends View {
        public final int maxCols;
        public final int maxRows;
        public final float gap;
        public final float cornerRadius;
        public final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        public final RectF rect = new RectF();

        public int selectedCols;
        public int selectedRows;

        /**
         * These start at 0, so the first animateTo grows the fill from the corner.
         */
        public float animCols;
        public float animRows;

        public SizeGridView(Context context, int maxCols, boolean dark) {
            super(context);
            this.maxCols = maxCols;
            // Rows are fixed at 5, whatever maxCols is.
            this.maxRows = 5;
            this.gap = dpToPx(context, 6);
            this.cornerRadius = dpToPx(context, 8);

            gridPaint.setColor(dark ? DARK_TRACK_COLOR : LIGHT_TRACK_COLOR);
            fillPaint.setColor(ACCENT_COLOR);
            textPaint.setColor(Color.WHITE);
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setFakeBoldText(true);
            textPaint.setTextSize(
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15,
                            context.getResources().getDisplayMetrics()));
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public final boolean onTouchEvent(MotionEvent event) {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                // Stops a parent such as a scroll container from taking over the drag, so MOVE
                // events keep arriving here.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE
                    && action != MotionEvent.ACTION_UP) {
                // Any other action, for example CANCEL, goes to the default handling.
                return super.onTouchEvent(event);
            }

            float cellW = (getWidth() - gap * (maxCols - 1)) / (float) maxCols;
            float cellH = (getHeight() - gap * (maxRows - 1)) / (float) maxRows;
            // Maps the touch point to a 1-based cell. With width 300, gap 15 and 5 columns, cellW
            // is 48, so x = 100 gives 100 / 63 = 1.58, which becomes col 2.
            int col = (int) (event.getX() / (cellW + gap)) + 1;
            int row = (int) (event.getY() / (cellH + gap)) + 1;
            // Clamping to at least 2 makes 2 × 2 the smallest size that can be picked.
            col = Math.max(2, Math.min(maxCols, col));
            row = Math.max(2, Math.min(maxRows, row));

            // Haptics, animation and the listener fire only when the cell actually changes, not on
            // every MOVE.
            if (col != selectedCols || row != selectedRows) {
                performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
                animateTo(col, row);
                if (listener != null) {
                    listener.source.run();
                }
            }
            return true;
        }

        /**
         * May be null. When set, its source runnable runs after each change of selection.
         */
        public SettingsHolder listener;

        /**
         * Kept so that a new selection can cancel an animation that is still running.
         */
        public ValueAnimator animator;

        @Override
        public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            float cellW = (width - gap * (maxCols - 1)) / (float) maxCols;
            // Cell height is 72% of cell width, capped at 40dp. For example, cellW 48 gives 34.56,
            // and the height is 34.56 × 5 + 15 × 4 = 232.8, truncated to 232. The height spec is
            // ignored.
            float cellH = Math.min(cellW * 0.72f, dpToPx(getContext(), 40));
            int height = (int) (cellH * maxRows + gap * (maxRows - 1));
            setMeasuredDimension(width, height);
        }

        /**
         * Starts from the current animated values rather than the old selection, so changing the
         * target mid-animation continues smoothly from where the fill is.
         */
        public final void animateTo(int cols, int rows) {
            if (cols == selectedCols && rows == selectedRows)
                return;
            float fromCols = animCols;
            float fromRows = animRows;
            selectedCols = cols;
            selectedRows = rows;
            if (animator != null)
                animator.cancel();
            animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(220);
            animator.setInterpolator(new DecelerateInterpolator(1.6f));
            animator.addUpdateListener(animation -> {
                // t runs from 0 to 1 with deceleration. Going from 2 to 4 columns, t = 0.5 gives
                // animCols 3.
                float t = (float) animation.getAnimatedValue();
                animCols = fromCols + (cols - fromCols) * t;
                animRows = fromRows + (rows - fromRows) * t;
                invalidate();
            });
            animator.start();
        }

        @Override
        public final void onDraw(Canvas canvas) {
            // Uses the same cell math as onTouchEvent, so touch hit-testing lines up with the
            // drawn cells.
            float cellW = (getWidth() - gap * (maxCols - 1)) / (float) maxCols;
            float cellH = (getHeight() - gap * (maxRows - 1)) / (float) maxRows;

            for (int r = 0; r < maxRows; r++) {
                for (int c = 0; c < maxCols; c++) {
                    float left = c * (cellW + gap);
                    float top = r * (cellH + gap);
                    rect.set(left, top, left + cellW, top + cellH);
                    canvas.drawRoundRect(rect, cornerRadius, cornerRadius, gridPaint);
                }
            }

            // The fill covers animCols cells plus the gaps between them. animCols 3 with cellW 48
            // and gap 15 gives 144 + 30 = 174, the right edge of the third cell. Fractional values
            // mid-animation give partial widths.
            float fillW = cellW * animCols + gap * (animCols - 1);
            float fillH = cellH * animRows + gap * (animRows - 1);
            rect.set(0, 0, fillW, fillH);
            canvas.drawRoundRect(rect, cornerRadius * 1.4f, cornerRadius * 1.4f, fillPaint);

            // Shows the selected target, so the number changes at once while the fill is still
            // animating.
            String text = selectedCols + " × " + selectedRows;
            Paint.FontMetrics metrics = textPaint.getFontMetrics();
            // Ascent is negative and descent positive, so this baseline centers the text
            // vertically in the fill.
            float baseline = fillH / 2f - (metrics.ascent + metrics.descent) / 2f;
            canvas.drawText(text, fillW / 2f, baseline, textPaint);
        }
    }
}
