/*
 * On invoke, kind 0 passes target as an ObjectMetricType to ObjectMetricType.a, and any other kind
 * passes it as a ResultProvider to PromptRequest.Popup.a, returning that call's result.
 */
package unnamed;

import mozilla.components.concept.engine.prompt.PromptRequest;
import mozilla.telemetry.glean.private_.ObjectMetricType;

public final class SwitchInvoker3 implements ResultProvider {

    // kind 决定 invoke 时执行哪个调用
    public final int kind;
    final public Object target;

    public SwitchInvoker3(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                return ObjectMetricType.a((ObjectMetricType) target);
            }
            default: {
                return PromptRequest.Popup.a((ResultProvider) target);
            }
        }
    }
}
