/*
 * Loading drawable of nine cells in a 3x3 grid, each scaling from full size to nothing and back on
 * a 1300 ms cycle with its own start delay. createAnimators builds the cells, and onBoundsChange
 * squares the bounds and places child i at column i % 3, row i / 3.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Rect;

public final class GridLoadingDrawable extends AnimatorGroup {
    @Override
    public final KeyframeSpec[] createAnimators() {
        // Delays by row are 200,300,400 then 100,200,300 then 0,100,200 ms, so the bottom-left
        // cell starts first and the top-right last, giving a diagonal wave.
        int[] delays = new int[]{200, 300, 400, 100, 200, 300, 0, 100, 200};
        GridLoadingDrawable.CellAnimation[] cells = new GridLoadingDrawable.CellAnimation[9];

        for(int i = 0; i < 9; ++i) {
            GridLoadingDrawable.CellAnimation cell = new GridLoadingDrawable.CellAnimation();
            cell.animationDelay = delays[i];
            cells[i] = cell;
        }

        return cells;
    }

    @Override
    public final void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        bounds = KeyframeSpec.squareBounds(bounds);
        // Each cell takes 33% of the square side, so three cells span 99%; e.g. a 300 px square
        // gives 99 px cells ending at 297 px.
        int cellWidth = (int)((float)bounds.width() * 0.33F);
        int cellHeight = (int)((float)bounds.height() * 0.33F);

        for(int i = 0; i < this.getChildCount(); ++i) {
            int column = i % 3;
            int row = i / 3;
            int left = bounds.left + column * cellWidth;
            int top = bounds.top + row * cellHeight;
            this.getChildAt(i).setDrawBounds(left, top, left + cellWidth, top + cellHeight);
        }

    }

    public final class CellAnimation extends DelayedSprite {
        @Override
        public final ValueAnimator buildAnimator() {
            // Scale keyframes: full size at 0, gone at 35%, back at 70%, then held until the cycle
            // ends.
            float[] fractions = new float[]{0.0F, 0.35F, 0.7F, 1.0F};
            KeyframeAnimatorBuilder builder = new KeyframeAnimatorBuilder(this);
            Float[] values = new Float[]{1.0F, 0.0F, 1.0F, 1.0F};
            builder.addKeyframes(fractions, KeyframeSpec.SCALE, values);
            builder.duration = 1300L;
            builder.setEasing(fractions);
            return builder.build();
        }
    }
}
