/*
 * Adapts one stored target to two callback shapes. As a double function it evaluates a curve, and
 * as a Gecko result mapper it converts a bundle through ContentBlockingController.
 */
package unnamed;

import org.mozilla.gecko.util.GeckoBundle;
import org.mozilla.geckoview.ContentBlockingController;
import org.mozilla.geckoview.GeckoResult;

public final class ContentBlockingMapper implements GeckoResult.OnValueMapper, DoubleUnaryFunction {
  
    public final Object target;
  
    public ContentBlockingMapper(Object target) {
       this.target = target;
    }

    @Override
    public final double applyDouble(double value) {
        // applyDouble needs the target to be CurveParams; evaluate takes it together with the
        // input value.
        CurveParams vec = (CurveParams) target;
        float[] vec2 = CurveTable.table;
        return CurveTable.evaluate(vec, value);
    }

    @Override
  public Object onValue(Object value) {
       // onValue needs the target to be a ContentBlockingController and the value to be a
       // GeckoBundle, or the casts throw.
       return ContentBlockingController.d((ContentBlockingController) target, (GeckoBundle) value);
    }

}
