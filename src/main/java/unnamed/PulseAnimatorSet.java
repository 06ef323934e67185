/*
 * Two-circle pulse animation. Each keyframe starts at alpha 153 and scale 0, then scales 0 to 1
 * and back to 0 over 2000 ms. The second keyframe starts 1000 ms later, half a cycle behind the
 * first, so the two circles alternate.
 */
package unnamed;

import android.animation.ValueAnimator;

public final class PulseAnimatorSet extends AnimatorGroup {

    @Override
    public final KeyframeSpec[] createKeyframes() {
        return new KeyframeSpec[]{new PulseKeyframe(), new PulseKeyframe()};
    }

    @Override
    public final void setupTiming(KeyframeSpec... targets) {
        targets[1].startDelay = 1000;
    }

    public final class PulseKeyframe extends CircleBoundsPainter {

        public PulseKeyframe() {
            setAlpha(153);
            setScale(0.0F);
        }

        @Override
        public final ValueAnimator createAnimator() {
            float[] fraction = new float[]{0.0F, 0.5F, 1.0F};
            KeyframeAnimatorBuilder builder = new KeyframeAnimatorBuilder(this);
            Float[] floats = new Float[]{0.0F, 1.0F, 0.0F};
            builder.keyframes(fraction, KeyframeSpec.SCALE, floats);
            builder.duration = 2000L;
            builder.easing(fraction);
            return builder.build();
        }

    }
}
