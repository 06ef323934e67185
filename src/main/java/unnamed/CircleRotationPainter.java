/*
 * Builds a 1200 ms animator at fractions 0, 0.5 and 1: in the first half X rotates from 0 to -180
 * while Y stays at 0, and in the second half Y rotates from 0 to -180 while X holds at -180.
 */
package unnamed;

import android.animation.ValueAnimator;

public final class CircleRotationPainter extends CircleBoundsPainter {

    @Override
    public final ValueAnimator createAnimator() {
        // keyframes[0] keeps the array default of 0f.
        float[] keyframes = new float[3];
        keyframes[1] = 0.5f;
        keyframes[2] = 1f;

        KeyframeAnimatorBuilder builder = new KeyframeAnimatorBuilder(this);
        Integer[] xDegrees = new Integer[3];
        xDegrees[0] = 0;
        xDegrees[1] = -180;
        xDegrees[2] = -180;

        Integer[] yDegrees = new Integer[3];
        yDegrees[0] = 0;
        yDegrees[1] = 0;
        yDegrees[2] = -180;

        builder.addValues(keyframes, KeyframeSpec.ROTATE_X, xDegrees);
        builder.addValues(keyframes, KeyframeSpec.ROTATE_Y, yDegrees);
        builder.duration = 1200L;
        builder.setFractions(keyframes);
        return builder.build();
    }
}
