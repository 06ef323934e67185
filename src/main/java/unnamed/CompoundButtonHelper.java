/*
 * Applies button drawable and tint styling to a CompoundButton. loadFromAttributes reads the
 * styled attributes once. It prefers the compat button drawable and falls back to android:button,
 * then sets any tint list and tint mode directly on the button. applyButtonTint instead takes the
 * tint held in this helper's fields and applies it to a mutated copy of the current button
 * drawable. It changes nothing unless one of the hasButtonTint flags is set.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import androidx.appcompat.R;

public final class CompoundButtonHelper {
    public final CompoundButton button;
    public ColorStateList buttonTintList = null;
    public PorterDuff.Mode buttonTintMode = null;
    public boolean hasButtonTintList = false;
    public boolean hasButtonTintMode = false;
    public boolean hasPendingTint;

    public CompoundButtonHelper(CompoundButton compoundButton) {
        this.button = compoundButton;
    }

    /**
     * Does nothing without a button drawable or when neither flag is set, so an unset tint never
     * replaces the drawable.
     */
    public final void applyButtonTint() {
        Drawable buttonDrawable = this.button.getButtonDrawable();
        if (buttonDrawable != null) {
            if (hasButtonTintList || hasButtonTintMode) {
                // mutate gives this drawable its own state, so tinting it does not change other
                // drawables built from the same resource.
                Drawable mutate = buttonDrawable.mutate();
                if (hasButtonTintList) {
                    mutate.setTintList(this.buttonTintList);
                }
                if (hasButtonTintMode) {
                    mutate.setTintMode(this.buttonTintMode);
                }
                // A stateful drawable is given the button's current state so the tint for, say,
                // checked or pressed shows at once instead of on the next state change.
                if (mutate.isStateful()) {
                    mutate.setState(this.button.getDrawableState());
                }
                // The mutated drawable is set back on the button so the button uses the tinted
                // instance.
                this.button.setButtonDrawable(mutate);
            }
        }
    }

    public final void loadFromAttributes(AttributeSet attrs, int i) {
        int resourceId;
        final yi7 attributes = yi7.e(this.button.getContext(), attrs, R.styleable.CompoundButton, i);
        TypedArray typedArray = attributes.b;
        // k28.l is given the same attribute set, styleable and typed array as the read above,
        // along with the default style value i.
        k28.l(this.button, this.button.getContext(), R.styleable.CompoundButton, attrs, attributes.b, i);
        try {
            CompoundButton compoundButton;
            // The compat drawable takes precedence; android:button is only a fallback
            boolean buttonDrawableLoaded = false;
            boolean b = typedArray.hasValue(R.styleable.CompoundButton_buttonCompat);
            if (b) {
                // A resource id of 0 means no usable reference, so that case falls through to
                // android:button.
                resourceId = typedArray.getResourceId(R.styleable.CompoundButton_buttonCompat, 0);
                if (resourceId != 0) {
                    try {
                        compoundButton = this.button;
                        compoundButton.setButtonDrawable(ci.a(this.button.getContext(), resourceId));
                        buttonDrawableLoaded = true;
                    } catch (Resources.NotFoundException ignore) {
                    }
                }
            }
            // Also reached when the compat resource was missing and the lookup threw
            // NotFoundException, which is caught and ignored.
            if (!buttonDrawableLoaded) {
                b = typedArray.hasValue(R.styleable.CompoundButton_android_button);
                if (b) {
                    resourceId = typedArray.getResourceId(R.styleable.CompoundButton_android_button, 0);
                    if (resourceId != 0) {
                        compoundButton = this.button;
                        compoundButton.setButtonDrawable(ci.a(this.button.getContext(), resourceId));
                    }
                }
            }
            if (typedArray.hasValue(R.styleable.CompoundButton_buttonTint)) {
                this.button.setButtonTintList(attributes.a(R.styleable.CompoundButton_buttonTint));
            }
            if (typedArray.hasValue(R.styleable.CompoundButton_buttonTintMode)) {
                // -1 is the default when no mode is given, and it is passed to j32.c together with
                // null.
                this.button.setButtonTintMode(j32.c(typedArray.getInt(R.styleable.CompoundButton_buttonTintMode, -1), null));
            }
        } finally {
            // attributes.f() sits in finally so it runs even when loading a drawable throws.
            attributes.f();
        }
    }
}
