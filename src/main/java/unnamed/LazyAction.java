/*
 * Defers one of two calls, chosen by type, until invoke runs. Type 0 casts the target to a
 * StreamState and applies the start, mode and end of the RuleSet argument, returning Unit; any
 * other type passes target and argument to the static StringMetricType.a and returns its result.
 */
package unnamed;

import mozilla.telemetry.glean.internal.CommonMetricData;
import mozilla.telemetry.glean.private_.StringMetricType;
import kotlin.Unit;

public final class LazyAction implements Invokable {
    public final int type;
    public final Object target;
    public final Object argument;

	public LazyAction(Object target, Object argument, int type) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        int type = this.type;
        Object argument = this.argument;
        Object target = this.target;
        switch (type) {
            case 0:
                StreamState state = (StreamState) target;
                RuleSet rules = (RuleSet) argument;
                state.applyRules(rules.start, rules.mode, rules.end);
                return Unit.INSTANCE;
            default:
                return StringMetricType.a((StringMetricType) target, (CommonMetricData) argument);
        }
    }
}
