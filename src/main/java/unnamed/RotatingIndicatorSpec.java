/*
 * Animator spec that builds a 1200 ms keyframe animator driving a start rotation and an end
 * rotation, and passes bounds changes through KeyframeSpec.adjustBounds before applying them.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Rect;

public final class RotatingIndicatorSpec extends AnimatorSpec {
    @Override
    public final ValueAnimator createAnimator() {
        float[] fArr = {0.0f, 0.5f, 1.0f};
        KeyframeAnimatorBuilder keyframeAnimatorBuilder = new KeyframeAnimatorBuilder(this);
        Integer num = 0;
        Integer num2 = -180;
        // At fractions 0, 0.5 and 1 the start rotation goes 0, -180, -180 while the end rotation
        // goes 0, 0, -180, so the start moves over the first half and the end follows over the
        // second.
        Integer[] numArr = {num, num2, num2};
        Integer[] numArr2 = {num, num, num2};
        keyframeAnimatorBuilder.addIntValues(fArr, KeyframeSpec.START_ROTATION, numArr);
        keyframeAnimatorBuilder.addIntValues(fArr, KeyframeSpec.END_ROTATION, numArr2);
        keyframeAnimatorBuilder.duration = 1200;
        keyframeAnimatorBuilder.setFractions(fArr);
        return keyframeAnimatorBuilder.build();
    }

    @Override
    public final void onBoundsChange(Rect rect) {
        Rect a = KeyframeSpec.adjustBounds(rect);
        applyBounds(a.left, a.top, a.right, a.bottom);
    }
}
