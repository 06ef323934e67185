/*
 * Work constraint rule with priority 5 that applies to work specs whose constraints have required
 * set, and treats a tracked Boolean false as constrained.
 */
package unnamed;

import androidx.work.impl.model.WorkSpec;

public final class InvertedBooleanRule extends BaseRule {
    public final int priority;

    @Override
    public final boolean hasConstraint(WorkSpec workSpec) {
        // Throws NullPointerException on a null spec before the field read.
        workSpec.getClass();
        return workSpec.constraints.required;
    }

    @Override
    public final int getPriority() {
        return priority;
    }

    @Override
    public final boolean isConstrained(Object value) {
        // The value must be a Boolean: false gives true and true gives false.
        return !((Boolean) value).booleanValue();
    }

    public InvertedBooleanRule(StateTracker tracker) {
        super(tracker);
        this.priority = 5;
    }
}
