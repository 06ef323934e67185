/*
 * Dismisses a pending autocomplete request when a plain Android view is clicked, completing its
 * GeckoResult with the dismiss response.
 */
package unnamed;

import android.view.View;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.GeckoSession;

public final class AutocompleteDismissClickListener implements View.OnClickListener {
    public final GeckoSession.PromptDelegate.AutocompleteRequest request;
    public final GeckoResult result;
    public AutocompleteDismissClickListener(GeckoSession.PromptDelegate.AutocompleteRequest request, GeckoResult result) {
        super();
        this.request = request;
        this.result = result;
    }
    @Override public final void onClick(View v) {
        // Guarded so that a request already confirmed or dismissed is not answered again.
        if (!request.isComplete()) {
            result.complete(request.dismiss());
        }
    }
}
