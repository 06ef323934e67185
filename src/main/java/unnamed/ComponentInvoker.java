/*
 * Wraps one of two calls behind ResultProvider so it can run later. The constructor stores a
 * target and a kind, and invoke casts the target to the type that kind needs and returns the
 * result of that call.
 */
package unnamed;

import androidx.activity.ComponentActivity;

import mozilla.components.feature.session.TrackingProtectionUseCases;

public final class ComponentInvoker implements ResultProvider {
    public ComponentInvoker(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Object target = this.target;

        // kind selects which call is made on the target
        switch (kind) {
            case 0:
                return ComponentActivity.k2((ComponentActivity) target);
            // Every kind other than 0 ends here, so the target must then be a
            // TrackingProtectionUseCases or the cast throws ClassCastException.
            default:
                return TrackingProtectionUseCases.d((TrackingProtectionUseCases) target);
        }
    }

    public final Object target;
    public final int kind;
}
