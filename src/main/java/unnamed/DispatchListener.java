/*
 * One class that serves several callback interfaces. Each callback casts the shared target to the
 * type it needs, so an instance must be built with the target matching the interface it is
 * registered as. A mismatched target fails with ClassCastException when the callback runs.
 */
package unnamed;


import mozilla.appservices.tracing.EventTarget;
import android.view.View;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.norvanex.rainhome.widget.RainHomeView;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.WebExtension;
import org.mozilla.geckoview.WebExtensionController;

public final class DispatchListener implements Callbacks.Callback2, OnDialogButtonClickListener, DoubleUnaryFunction, GeckoResult.OnValueMapper {
    public final Object target;

    public DispatchListener(Object obj) {
        this.target = obj;
    }

    /**
     * The builder and the long are not kept; only the target is stored.
     */
    public DispatchListener(EventTarget.ValueCallbackBuilder valueCallbackBuilder, Object target, long value) {
        this.target = target;
    }

    /**
     * The target must be CurveParams; the input is evaluated through CurveTable.
     */
    @Override
    public final double applyDouble(double d) {
        CurveParams params = (CurveParams) target;
        float[] table = CurveTable.TABLE;
        return CurveTable.evaluate(params, d);
    }

    @Override
    public final void invoke(Object obj) {
        ((EventTarget) obj).getClass();
    }

    /**
     * The target must be a RainHomeView; the dialog click and its return value come from its
     * handler.
     */
    @Override // com.kongzue.dialog.interfaces.OnDialogButtonClickListener
    public final boolean onClick(BaseDialog baseDialog, View view) {
        return RainHomeView.invokePcLoginDialogClick((RainHomeView) this.target, baseDialog, view);
    }

    /**
     * The target must be a WebExtensionController. The extension produced by the earlier result is
     * registered, and what registration returns becomes the mapped value.
     */
    @Override // org.mozilla.geckoview.GeckoResult.OnValueMapper
    public final Object onValue(Object obj) {
        return ((WebExtensionController) this.target).registerWebExtension((WebExtension) obj);
    }
}
