/*
 * Sets up autofill for a Compose host view at construction. It gets the AutofillManager system
 * service, marks the view as important for autofill and stores its AutofillId. Both a missing
 * service and a null id raise an exception instead of leaving a field unset.
 */
package unnamed;


import android.view.FrameStats;
import android.view.autofill.AutofillId;
import android.view.autofill.AutofillManager;


public final class ComposeAutofillSupport implements AutofillSupport {
    public final AutofillManager autofillManager;
    public final AndroidComposeView composeView;
    public final FrameStats frameStats;
    public final AutofillId autofillId;

    public ComposeAutofillSupport(AndroidComposeView composeView, FrameStats frameStats) {
        this.composeView = composeView;
        this.frameStats = frameStats;

        Object systemService = composeView.getContext().getSystemService(AutofillManager.class);
        if (systemService == null) {
            ThrowingConsumer.throwIllegalState("Autofill service could not be located.");
            throw null;
        }

        this.autofillManager = (AutofillManager) systemService;

        // The value 1 is View.IMPORTANT_FOR_AUTOFILL_YES.
        composeView.setImportantForAutofill(1);
        AutofillId autofillId = composeView.getAutofillId();
        if (autofillId == null) {
            throw NullChecks.createNullException("Required value was null.");
        }

        this.autofillId = autofillId;
    }
}
