/*
 * Confirms a GeckoView text prompt with the text typed into the input dialog when OK is pressed,
 * then lets the dialog close.
 */
package unnamed;

import android.view.View;

import com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.GeckoSession;

public final class TextOkListener implements OnInputDialogButtonClickListener {  
    public final GeckoResult result;
    public final GeckoSession.PromptDelegate.TextPrompt prompt;

    public TextOkListener(GeckoResult geckoResult, GeckoSession.PromptDelegate.TextPrompt textPrompt) {
        this.result = geckoResult;
        this.prompt = textPrompt;
    }

    @Override 
    public final boolean onClick(BaseDialog baseDialog, View view, String str) {
        // The typed string is passed on as given, so an empty input confirms the prompt with empty
        // text.
        this.result.complete(this.prompt.confirm(str));
        return false;
    }
}
