/*
 * Adds emoji processing to a TextView by wrapping its transformation method and keeping one emoji
 * input filter in its filter array. The outer class delegates to EmojiAwareHelper, which checks
 * EmojiCompat.isConfigured() on each call. It forwards to TransformationHelper only when
 * EmojiCompat is configured; otherwise it returns inputs unchanged, and setEnabled just records
 * the flag. TransformationHelper owns the enabled flag and one EmojiInputFilter instance. It
 * rewrites the view's transformation method and filters when setEnabled is called, or when
 * updateTransformation reports that the view is attached.
 */
package unnamed;


import androidx.emoji2.viewsintegration.EmojiTransformationMethod;
import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.SparseArray;
import android.widget.TextView;

import androidx.emoji2.text.EmojiCompat;

public final class EmojiInputHelper {

    /**
     * The constructor always sets this to an EmojiAwareHelper, and every operation goes through
     * it.
     */
    public final EmojiInputHelperBase mHelper;

    /**
     * Attaches emoji processing to the passed {@link TextView}.
     *
     * @param textView TextView instance which will be used to edit the text
     */
    public EmojiInputHelper(TextView textView) {
        mHelper = new EmojiAwareHelper(textView);
    }

    /**
     * Base helper; the concrete helpers override every method.
     */
    public static class EmojiInputHelperBase {
        public void setEnabled(boolean enabled) {
            throw null;
        }

        public boolean isEnabled() {
            throw null;
        }

        public InputFilter[] filterInputs(InputFilter[] filters) {
            throw null;
        }

        public TransformationMethod wrapTransformationMethod(TransformationMethod transformationMethod) {
            throw null;
        }

        public void updateTransformation(boolean isAttachedToWindow) {
            throw null;
        }
    }

    public static final class EmojiAwareHelper extends EmojiInputHelperBase {
        public final TransformationHelper transformationHelper;

        public EmojiAwareHelper(final TextView textView) {
            transformationHelper = new TransformationHelper(textView);
        }

        @Override
        public final void setEnabled(boolean enabled) {
            if (!EmojiCompat.isConfigured()) {
                // Without EmojiCompat only the flag is stored and the TextView is left alone.
                // isEnabled still reports the flag, and later calls made once EmojiCompat is
                // configured use it.
                transformationHelper.enabled = enabled;
                return;
            }

            transformationHelper.setEnabled(enabled);
        }

        @Override
        public final boolean isEnabled() {
            return transformationHelper.enabled;
        }

        @Override
        public final InputFilter[] filterInputs(final InputFilter[] filters) {
            if (!EmojiCompat.isConfigured()) {
                return filters;
            }

            return transformationHelper.filterInputs(filters);
        }

        @Override
        public final TransformationMethod wrapTransformationMethod(final TransformationMethod transformationMethod) {
            if (!EmojiCompat.isConfigured()) {
                return transformationMethod;
            }

            return transformationHelper.wrapTransformationMethod(transformationMethod);
        }

        @Override
        public final void updateTransformation(boolean isAttachedToWindow) {
            if (!EmojiCompat.isConfigured()) {
                return;
            }
            transformationHelper.updateTransformation(isAttachedToWindow);
        }
    }

    public static final class TransformationHelper extends EmojiInputHelperBase {

        public final TextView textView;
        /**
         * The single filter this helper inserts; filterInputs compares against it by identity.
         */
        public final EmojiInputFilter filter;
        /**
         * Starts true. filterInputs and wrapTransformationMethod read it to decide whether to add
         * or remove emoji handling.
         */
        public boolean enabled;

        public TransformationHelper(final TextView textView) {
            super();
            this.textView = textView;
            enabled = true;
            filter = new EmojiInputFilter(textView);
        }

        @Override
        public final void setEnabled(boolean enabled) {
            this.enabled = enabled;
            // The transformation method is updated before the filters, and both are recomputed
            // from the view's current values. So calling setEnabled again with the same flag
            // leaves both unchanged.
            final TransformationMethod original = textView.getTransformationMethod();
            textView.setTransformationMethod(wrapTransformationMethod(original));
            // filters the filters to ensure a single instance of the EmojiInputFilter
            textView.setFilters(filterInputs(textView.getFilters()));
        }

        @Override
        public final InputFilter[] filterInputs(final InputFilter[] filters) {
            // When disabled, every EmojiInputFilter is removed, including instances other than
            // this helper's own.
            if (!enabled) {
                // clean up any filter that was previously attached by the helper
                final SparseArray<InputFilter> toRemove = new SparseArray<>(1);
                for (int i = 0; i < filters.length; i++) {
                    if (filters[i] instanceof EmojiInputFilter) {
                        toRemove.put(i, filters[i]);
                    }
                }

                if (toRemove.size() == 0) {
                    return filters;
                }

                // For example, [A, EmojiInputFilter, B] gives one position to drop and a new array
                // [A, B] of length 2.
                final InputFilter[] newArray =
                        new InputFilter[filters.length - toRemove.size()];

                int j = 0;
                for (int i = 0; i < filters.length; i++) {
                    if (toRemove.indexOfKey(i) < 0) {
                        newArray[j] = filters[i];
                        j++;
                    }
                }

                return newArray;
            }

            // attach the filter
            boolean found = false;
            final int len = filters.length;
            for (int i = 0; i < len; i++) {
                // This is an identity check, so a different EmojiInputFilter instance does not
                // count, and this filter is then added beside it.
                if (filters[i] == filter) {
                    found = true;
                    break;
                }
            }

            if (found) {
                // it is already there, return
                return filters;
            }

            // the filter is missing, append it
            final InputFilter[] newArray = new InputFilter[filters.length + 1];
            System.arraycopy(filters, 0, newArray, 0, len);
            newArray[len] = filter;
            return newArray;
        }

        @Override
        public final boolean isEnabled() {
            return enabled;
        }

        @Override
        public final TransformationMethod wrapTransformationMethod(final TransformationMethod original) {
            if (enabled) {
                // An already-wrapped method is returned as it is, so wrapping never nests.
                if (original instanceof EmojiTransformationMethod) {
                    return original;
                } else if (original instanceof PasswordTransformationMethod) {
                    return original;
                } else {
                    return new EmojiTransformationMethod(original);
                }
            } else if (original instanceof EmojiTransformationMethod) {
                // Disabling unwraps one level, back to the method that had been wrapped.
                return ((EmojiTransformationMethod) original).originalMethod;
            } else {
                return original;
            }
        }

        @Override
        public final void updateTransformation(boolean isAttachedToWindow) {
            // Nothing happens while the view is detached; the next call with true reapplies the
            // wrap.
            if (!isAttachedToWindow) return;
            textView.setTransformationMethod(
                    wrapTransformationMethod(textView.getTransformationMethod()));
        }
    }
}
