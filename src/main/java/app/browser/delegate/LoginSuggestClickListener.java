/*
 * Click handler for a login suggestion: it hides the soft keyboard, clears the snack bar's dismiss
 * listener, and opens a dialog that lists the request's login options. It keeps the owner,
 * request, result and session that LoginSelectCallback later uses to answer the request.
 */
package app.browser.delegate;

import android.view.View;

import unnamed.DownloadSnackBar;

import app.autofill.LoginSelectDialog;

import app.web.KeyboardUtils;

import org.mozilla.geckoview.Autocomplete;
import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.GeckoSession;
import org.mozilla.geckoview.TabSession;

import unnamed.FilePromptHolder;

public class LoginSuggestClickListener implements View.OnClickListener {

    final FilePromptHolder owner;
    final GeckoSession.PromptDelegate.AutocompleteRequest request;
    final GeckoResult result;
    final TabSession session;

    public LoginSuggestClickListener(final FilePromptHolder owner,
                              final GeckoSession.PromptDelegate.AutocompleteRequest request,
                              final GeckoResult result,
                              final TabSession session) {
        this.owner = owner;
        this.request = request;
        this.result = result;
        this.session = session;
    }

    @Override
    public void onClick(View v) {
        KeyboardUtils.hide(v);
        DownloadSnackBar.getInstance().setOnMissListener(null);
        // The request's options must be login-select options for this cast to succeed; the dialog
        // reports the user's choice back through LoginSelectCallback.
        new LoginSelectDialog(owner.activity, (Autocomplete.LoginSelectOption[]) request.options, new LoginSelectCallback(this));

    }
}
