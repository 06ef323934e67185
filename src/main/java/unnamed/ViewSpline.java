package unnamed;

import android.util.SparseArray;
import android.view.View;

import androidx.constraintlayout.motion.widget.MotionLayout;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * ViewSpline applies the value of an interpolated curve to a property of a view.
 */
abstract public class ViewSpline extends CurveAccumulator {

    /**
     * given a view set the float value associated with this view
     *
     * @param view The view to be modified
     * @param t    t value of the spline
     */
    public abstract void setProperty(View view, float t);

    /**
     * Each spline below writes evaluate(t) straight into one View setter, with no clamping or unit
     * conversion, so the curve must already hold values in that setter's units.
     */
    public static final class TranslationXSpline extends ViewSpline {
        /**
         * @param view The view to be modified
         * @param t    t value of the spline
         */
        @Override
        public final void setProperty(View view, float t) {
            view.setTranslationX(evaluate(t));
        }
    }

    public static final class TranslationYSpline extends ViewSpline {
        /**
         * @param view The view to be modified
         * @param t    t value of the spline
         */
        @Override
        public final void setProperty(View view, float t) {
            view.setTranslationY(evaluate(t));
        }
    }

    public static final class TranslationZSpline extends ViewSpline {
        /**
         * @param view The view to be modified
         * @param t    t value of the spline
         */
        @Override
        public final void setProperty(View view, float t) {
            view.setTranslationZ(evaluate(t));
        }

    }

    public static final class ElevationSpline extends ViewSpline {
        /**
         * @param view The view to be modified
         * @param t    t value of the spline
         */
        @Override
        public final void setProperty(View view, float t) {
            view.setElevation(evaluate(t));
        }

    }

    public static final class RotationXSpline extends ViewSpline {
        /**
         * @param view The view to be modified
         * @param t    t value of the spline
         */
        @Override
        public final void setProperty(View view, float t) {
            view.setRotationX(evaluate(t));
        }

    }

    public static final class RotationYSpline extends ViewSpline {
        /**
         * @param view The view to be modified
         * @param t    t value of the spline
         */
        @Override
        public final void setProperty(View view, float t) {
            view.setRotationY(evaluate(t));
        }

    }

    public static final class RotationSpline extends ViewSpline {
        @Override
        public final void setProperty(View view, float t) {
            view.setRotation(evaluate(t));
        }
    }

    public static final class ScaleXSpline extends ViewSpline {
        /**
         * @param view The view to be modified
         * @param t    t value of the spline
         */
        @Override
        public final void setProperty(View view, float t) {
            view.setScaleX(evaluate(t));
        }

    }

    public static final class ScaleYSpline extends ViewSpline {
        /**
         * @param view The view to be modified
         * @param t    t value of the spline
         */
        @Override
        public final void setProperty(View view, float t) {
            view.setScaleY(evaluate(t));
        }
    }

    public static final class AlphaSpline extends ViewSpline {
        /**
         * @param view The view to be modified
         * @param t    t value of the spline
         */
        @Override
        public final void setProperty(View view, float t) {
            view.setAlpha(evaluate(t));
        }
    }

    public static final class PivotXSpline extends ViewSpline {
        /**
         * @param view The view to be modified
         * @param t    t value of the spline
         */
        @Override
        public final void setProperty(View view, float t) {
            view.setPivotX(evaluate(t));
        }
    }

    public static final class PivotYSpline extends ViewSpline {
        /**
         * @param view The view to be modified
         * @param t    t value of the spline
         */
        @Override
        public final void setProperty(View view, float t) {
            view.setPivotY(evaluate(t));
        }
    }

    /**
     * Leaves the view untouched for every t. The curve is still built and evaluated by callers,
     * but its value has no effect.
     */
    public static final class NoOpSpline extends ViewSpline {

        @Override
        public final void setProperty(View view, float t) {

        }
    }

    public static final class ProgressSpline extends ViewSpline {
        public boolean noMethod;

        @Override
        public final void setProperty(View view, float t) {
            // A MotionLayout gets its progress set directly. Any other view is probed by
            // reflection for a setProgress(float) method.
            if (view instanceof MotionLayout) {
                ((MotionLayout) view).setProgress(evaluate(t));
            } else {
                // Once the lookup has failed for this spline, later frames return at once instead
                // of repeating it. The flag is never cleared, so one spline should not be reused
                // across views of different classes.
                if (noMethod) {
                    return;
                }
                Method m = null;
                try {
                    // Only a public setProgress taking a primitive float matches. A
                    // setProgress(int) or setProgress(Float) is not found. When the method exists,
                    // the lookup is still repeated on every call.
                    m = view.getClass().getMethod("setProgress", new Class[]{Float.TYPE});
                } catch (NoSuchMethodException e) {
                    noMethod = true;
                }
                if (m != null) {
                    try {
                        // Access and invocation failures are swallowed, so the view just keeps its
                        // previous progress for that frame.
                        m.invoke(view, evaluate(t));
                    } catch (IllegalAccessException ignored) {
                    } catch (InvocationTargetException ignored) {
                    }
                }
            }
        }
    }

    public static final class CustomSpline extends ViewSpline {
        public SparseArray<androidx.constraintlayout.widget.ConstraintAttribute> attributes;
        public float[] values2;

        // Constructing without arguments always fails.
        public CustomSpline() {
            throw null;
        }

        public CustomSpline(int unused) {
        }

        /**
         * @param view The view to be modified
         * @param t    t value of the spline
         */
        @Override
        public final void setProperty(View view, float t) {
            // values2 is allocated in buildCurve, so buildCurve must run before the first
            // setProperty call. The curve writes all dim components for t into this shared buffer.
            curveSolver.getDerivativesFloat(t, values2);
            // Only the first attribute is passed as the template for applying the values. The
            // other entries contribute only their sampled values to the curve.
            androidx.constraintlayout.motion.utils.CustomSupport.setInterpolatedValue(attributes.valueAt(0), view, values2);
        }

        @Override
        public final void addSample(float position, int value) {
            // Custom attributes can carry several components, so single int samples are rejected.
            // Samples come only from the attributes map.
            throw new RuntimeException("don't call for custom attribute call setPoint(pos, ConstraintAttribute)");
        }

        @Override
        public final void buildCurve(int type) {
            // attributes must hold at least one entry, because its dimension is taken from entry
            // 0. Every entry is assumed to write that many values.
            int size = attributes.size();
            int dim = attributes.valueAt(0).numberOfInterpolatedValues();
            double[] time = new double[size];
            values2 = new float[dim];
            double[][] values = (double[][]) Array.newInstance(double.class, size, dim);
            for (int i = 0; i < size; i++) {
                int key = attributes.keyAt(i);
                androidx.constraintlayout.widget.ConstraintAttribute attr = attributes.valueAt(i);
                // Keys are positions in hundredths. For example, key 25 becomes time 0.25 and key
                // 100 becomes 1.0.
                time[i] = key * 1E-2d;
                // values2 serves as scratch space for each entry here and is overwritten again on
                // every setProperty call.
                attr.getValuesToInterpolate(values2);
                for (int j = 0; j < values2.length; j++) {
                    values[i][j] = values2[j];
                }
            }
            curveSolver = CurveInterpolator.create(type, time, values);
        }
    }
}
