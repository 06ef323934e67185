/*
 * Serves two roles fixed at construction. As a curve function it reads its parameters from a
 * CurveParams target. As a GeckoResult value mapper it passes a GeckoBundle to a static method of
 * the controller chosen by kind: 0 picks content blocking, and any other value picks web
 * extensions.
 */
package unnamed;

import org.mozilla.gecko.util.GeckoBundle;
import org.mozilla.geckoview.ContentBlockingController;
import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.WebExtensionController;

public final class ControllerValueMapper implements GeckoResult.OnValueMapper, DoubleUnaryFunction {
    public final int kind;
    public final Object target;

    public ControllerValueMapper(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    // Piecewise curve: power segment from the threshold e upwards, linear segment below it.
    @Override
    public double applyDouble(double x) {
        CurveParams curve = (CurveParams) this.target;
        double b = curve.b;
        double c = curve.c;
        double d = curve.d;
        double e = curve.e;
        double f = curve.f;
        double g = curve.g;
        double a = curve.a;
        // An x equal to e takes the power branch. For example, with b=1, c=0, a=2, f=1, d=3, g=0
        // and e=1, x=2 gives 2^2+1=5, while x=0.5 gives 3*0.5+0=1.5.
        if (x >= e) {
            return Math.pow((b * x) + c, a) + f;
        }
        return (d * x) + g;
    }

    @Override
    public Object onValue_2(Object value) {
        switch (kind) {
            case 0:
                return ContentBlockingController.b((ContentBlockingController) target, (GeckoBundle) value);
            default:
                return WebExtensionController.b((WebExtensionController) target, (GeckoBundle) value);
        }
    }
}
