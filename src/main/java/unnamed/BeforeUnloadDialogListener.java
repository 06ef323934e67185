/*
 * Answers a GeckoView before-unload prompt from a dialog button: the positive button confirms with
 * ALLOW, the negative with DENY, and any other button value dismisses the prompt. In every case
 * the prompt's response completes the stored GeckoResult, so each click delivers one answer.
 */
package unnamed;

import android.content.DialogInterface;

import org.mozilla.geckoview.AllowOrDeny;
import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.GeckoSession;

public final class BeforeUnloadDialogListener implements DialogInterface.OnClickListener {
    public final GeckoSession.PromptDelegate.BeforeUnloadPrompt prompt;
    /**
     * Completed with the prompt's response when a button is clicked.
     */
    public final GeckoResult result;

    public BeforeUnloadDialogListener(GeckoResult geckoResult, GeckoSession.PromptDelegate.BeforeUnloadPrompt beforeUnloadPrompt) {
        this.result = geckoResult;
        this.prompt = beforeUnloadPrompt;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        GeckoResult geckoResult = this.result;
        GeckoSession.PromptDelegate.BeforeUnloadPrompt beforeUnloadPrompt = this.prompt;
        if (which == DialogInterface.BUTTON_POSITIVE) {
            geckoResult.complete(beforeUnloadPrompt.confirm(AllowOrDeny.ALLOW));
        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
            geckoResult.complete(beforeUnloadPrompt.confirm(AllowOrDeny.DENY));
        } else {
            geckoResult.complete(beforeUnloadPrompt.dismiss());
        }
    }
}
