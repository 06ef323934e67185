/*
 * Computes a per-view transition delay from the distance between the view's propagated center and
 * an epicenter. That distance is divided by the scene root's diagonal and scaled by a third of
 * transition.c_3. The epicenter is the rect from the transition's epicenter callback when one is
 * returned; otherwise it is the on-screen center of the scene root. Views that were visible at the
 * start, or that have no end values, use their start position and a negative sign; all other views
 * use their end position and a positive sign.
 */
package unnamed;

import android.graphics.Rect;
import android.view.ViewGroup;

import androidx.transition.Transition;

public final class CircularVisibilityPropagation extends AbstractValueReader {

    @Override
    public final long createAnimator(ViewGroup sceneRoot, Transition transition, TransitionValues startValues, TransitionValues endValues) {
        int propagationSpeed;
        // With neither start nor end values there is no position to measure, so the delay is 0.
        if (startValues == null && endValues == null) {
            return 0;
        }
        TransitionValues finalValues = startValues;
        // 8 is View.GONE, so a start with no recorded visibility counts as not visible.
        int finalVisibility = 8;
        if (endValues == null) {
            propagationSpeed = -1;
        } else {
            if (startValues != null) {
                Integer value = (Integer) startValues.values.get("android:visibilityPropagation:visibility");
                if (value != null) {
                    finalVisibility = value;
                }
            }
            // Use the end position when the view was not visible at the start.
            if (finalVisibility != 0) {
                propagationSpeed = 1;
                finalValues = endValues;
            } else {
                propagationSpeed = -1;
            }
        }
        int viewCenterX = AbstractValueReader.getPropagatedCenter(finalValues, 0);
        int viewCenterY = AbstractValueReader.getPropagatedCenter(finalValues, 1);
        Transition.EpicenterCallback epicenterCallback = transition.w;
        Rect epicenter = epicenterCallback == null ? null : epicenterCallback.a();
        int epicenterX;
        int epicenterY;
        if (epicenter != null) {
            epicenterX = epicenter.centerX();
            epicenterY = epicenter.centerY();
        } else {
            int[] loc = new int[2];
            sceneRoot.getLocationOnScreen(loc);
            epicenterX = Math.round(sceneRoot.getTranslationX() + (loc[0] + sceneRoot.getWidth() / 2));
            epicenterY = Math.round(sceneRoot.getTranslationY() + (loc[1] + sceneRoot.getHeight() / 2));
        }
        float deltaX = (float) epicenterX - viewCenterX;
        float deltaY = (float) epicenterY - viewCenterY;
        float distance = (float) Math.sqrt(deltaY * deltaY + deltaX * deltaX);
        float width = sceneRoot.getWidth();
        float height = sceneRoot.getHeight();
        float corner = (float) Math.sqrt(height * height + width * width);
        float maxDistance = distance / corner;
        long duration = transition.c_3;
        // A negative value is treated as unset and replaced by 300.
        if (duration < 0) {
            duration = 300;
        }
        // Example: duration 300, speed 1, distance 500 and diagonal 1000 give round(100 × 0.5) =
        // 50.
        return Math.round((duration * propagationSpeed / 3.0f) * maxDistance);
    }
}
