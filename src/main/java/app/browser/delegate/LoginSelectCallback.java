/*
 * Receives the user's choice from the login-pick dialog and answers the pending autocomplete
 * request with it, or dismisses the request when nothing was chosen. In both cases it then hides
 * the snack-bar tip.
 */
package app.browser.delegate;

import app.autofill.LoginSelectDialog;
import app.browser.web.BrowserView;

import unnamed.DownloadSnackBar;

import org.mozilla.geckoview.Autocomplete;

class LoginSelectCallback implements LoginSelectDialog.LoginSelectListener {

    final LoginSuggestClickListener suggestClick;

    LoginSelectCallback(final LoginSuggestClickListener suggestClick) {
        this.suggestClick = suggestClick;
    }

    @Override
    public void onSelect(Autocomplete.LoginSelectOption selectedOption) {
        if (selectedOption == null) {
            if (!suggestClick.request.isComplete()) {
                suggestClick.result.complete(suggestClick.request.dismiss());
            }
        } else {
            if (!suggestClick.request.isComplete()) {
                // The selection is stored before the request is confirmed. Only an incomplete
                // request is answered, so a pick that arrives after another path has finished
                // changes nothing.
                suggestClick.owner.storeSelection(suggestClick.session, selectedOption);
                suggestClick.result.complete(suggestClick.request.confirm(selectedOption));
                ((BrowserView) suggestClick.owner.activity).setDownloadPath(suggestClick.owner.formatCredentials(selectedOption.value.username, selectedOption.value.password));
            }
        }
        DownloadSnackBar.getInstance().hideTip();
    }
}
