/*
 * Four-argument callback that reports an autofill view-entered event for one semantics node. The
 * generic invoke unboxes the four numbers into left, top, right and bottom.
 */
package unnamed;

import android.graphics.Rect;

import androidx.compose.ui.platform.AndroidComposeView;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

public final class SemanticsEnteredCallback extends Lambda implements QuadFunction {
    final ComposeAutofillHandler owner;
    final int semanticsId;

    public SemanticsEnteredCallback(ComposeAutofillHandler composeAutofillHandler, int semanticsId) {
        super(4);
        this.owner = composeAutofillHandler;
        this.semanticsId = semanticsId;
    }

    @Override
    public Object invoke(Object t1, Object t2, Object t3, Object t4) {
        // Each argument must be a Number or the cast throws. Unit is returned for Kotlin callers.
        invoke(((Number) t1).intValue(), ((Number) t2).intValue(), ((Number) t3).intValue(), ((Number) t4).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(int left, int top, int right, int bottom) {
        AndroidComposeView composeView = this.owner.composeView;
        // The rectangle is passed with the semantics id as a virtual child of the compose view.
        this.owner.autofillManager.platformManager.notifyViewEntered(composeView, this.semanticsId, new Rect(left, top, right, bottom));
    }
}
