package unnamed;

import java.util.Set;

import mozilla.components.feature.session.TrackingProtectionUseCases;
import mozilla.components.support.ktx.android.content.PreferencesHolderKt;

/**
 * Supplies a value chosen by kind: 0 reads from a preference set, any other kind asks the tracking protection use cases.
 */
public final class SwitchInvoker2 implements ResultProvider {

    public final int kind;
    public final Object target;

    /**
     * target must be a Set for kind 0 and a TrackingProtectionUseCases otherwise. A mismatch
     * throws ClassCastException.
     */
    public SwitchInvoker2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return PreferencesHolderKt.b((Set) this.target);
            // Every kind other than 0 takes this branch.
            default:
                return TrackingProtectionUseCases.f((TrackingProtectionUseCases) this.target);
        }
    }
}
