/*
 * Click handler for one row of the password list popup: it reports the row's login option to the
 * popup's select listener, if one is set, then dismisses the popup's layer.
 */
package unnamed;

import android.view.View;

import org.mozilla.geckoview.Autocomplete;

public final class LoginSelectClickListener implements View.OnClickListener {
    public final PasswordListPopup.PasswordListAdapter adapter;
    public final Autocomplete.LoginSelectOption option;

    public LoginSelectClickListener(PasswordListPopup.PasswordListAdapter passwordListAdapter, Autocomplete.LoginSelectOption loginSelectOption) {
        this.adapter = passwordListAdapter;
        this.option = loginSelectOption;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // this$0 is the adapter's enclosing PasswordListPopup, so the listener and layer are read
        // from the popup at click time.
        PasswordListPopup popup = this.adapter.this$0;
        // The select listener is optional; a tap with none set still closes the popup.
        if (popup.selectListener != null) {
            popup.selectListener.onSelect(this.option);
        }
        per.goweii.anylayer.Layer layer = popup.layer;
        if (layer != null) {
            layer.dismiss(true);
        }
    }
}
