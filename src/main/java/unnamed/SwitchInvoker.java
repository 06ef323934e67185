/*
 * Provider that chooses its action by kind: 0 calls the SecurePrefsReliabilityExperiment helper on
 * the target, and any other kind calls the Worker helper. The target is cast to match, so a
 * mismatched target throws ClassCastException.
 */
package unnamed;

import androidx.work.Worker;

import mozilla.components.lib.dataprotect.SecurePrefsReliabilityExperiment;

public final class SwitchInvoker implements ResultProvider {
    public final int kind;
    public final Object target;

    public SwitchInvoker(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return SecurePrefsReliabilityExperiment.a((SecurePrefsReliabilityExperiment) this.target);
            default:
                return Worker.a((Worker) this.target);
        }
    }
}
