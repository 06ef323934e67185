/*
 * Routes view layout, transition alpha and transition visibility changes through one
 * implementation chosen at class load: ViewCompatImplApi29 on API 29 and later, ViewCompatImpl
 * before that. It also exposes two animatable properties, one for transition alpha and one for
 * clip bounds, so animators can drive them by name.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Build;
import android.util.Property;
import android.view.View;

public final class ViewCompatHelper {
    public static ViewCompatImpl impl;

    static {
        if (Build.VERSION.SDK_INT >= 29) {
            impl = new ViewCompatImplApi29();
        } else {
            impl = new ViewCompatImpl();
        }
    }


    public static void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        impl.setLeftTopRightBottom(view, left, top, right, bottom);
    }

    public static void setTransitionAlpha(View view, float alpha) {
        impl.setTransitionAlpha(view, alpha);
    }


    /**
     * Note the argument order: visibility comes before the view, unlike the other setters.
     */
    public static void setVisibilityPlain(int visibility, View v) {
        impl.setTransitionVisibility(visibility, v);
    }


    public static final Property<View, Float> TRANSLATION_ALPHA =
            new Property<View, Float>(Float.class, "translationAlpha") {

                @Override
                public Float get(View object) {
                    return impl.getTransitionAlpha(object);
                }

                @Override
                public void set(View object, Float value) {
                    // Goes through the static setter so writes use the selected implementation; a
                    // null value would throw when unboxed.
                    setTransitionAlpha(object, value);
                }
            };


    public static final Property<View, Rect> CLIP_BOUNDS =
            new Property<View, Rect>(Rect.class, "clipBounds") {

                @Override
                public Rect get(View object) {
                    // Clip bounds use the View methods directly, not impl.
                    return object.getClipBounds();
                }

                @Override
                public void set(View object, Rect value) {
                    object.setClipBounds(value);
                }
            };
}
