/*
 * Answers an authentication prompt from an input dialog. The dialog's own text field supplies the
 * password, and a separate EditText supplies the user name when the prompt asks for one.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.GeckoSession;

public final class AuthPromptInputListener implements OnInputDialogButtonClickListener {
    public final int authFlags;
    public final GeckoResult result;
    public final GeckoSession.PromptDelegate.AuthPrompt prompt;
    public final EditText input;
    public AuthPromptInputListener(int authFlags, GeckoResult result, GeckoSession.PromptDelegate.AuthPrompt prompt, EditText input) {
        super();
        this.authFlags = authFlags;
        this.result = result;
        this.prompt = prompt;
        this.input = input;
    }
    /**
     * s is the text typed in the dialog's input field, and both branches pass it as the password.
     */
    @Override public final boolean onClick(BaseDialog baseDialog, View v, String s) {
        try {
        // flag 8: password only, no user name field
        if ((authFlags & 8) == 0) {
            // The two-argument confirm takes the user name and then the password. The user name is
            // read from the EditText when the button is tapped, so edits made up to that moment
            // are used.
            this.result.complete(this.prompt.confirm(input.getText().toString(), s));
        } else {
            this.result.complete(this.prompt.confirm(s));
        }
        }catch (Exception e){

        }
        return false;
    }
}
