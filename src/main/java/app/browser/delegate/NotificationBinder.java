/*
 * Fills in the custom alert notification layout. It hides the never-show-again entry and points
 * the reply and dismiss buttons at listeners that close the notification and answer the alert
 * prompt. It holds the prompt and result that those listeners complete.
 */
package app.browser.delegate;

import android.view.View;
import android.widget.TextView;

import com.kongzue.dialog.v3.Notification;
import com.norvanex.modulewebbase.R;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.GeckoSession;

class NotificationBinder implements Notification.OnBindView {

    final GeckoPromptDelegate owner;
    final GeckoSession.PromptDelegate.AlertPrompt prompt;
    final GeckoResult result;

    NotificationBinder(final GeckoPromptDelegate owner,
                       final GeckoSession.PromptDelegate.AlertPrompt prompt,
                       final GeckoResult result) {
        this.owner = owner;
        this.prompt = prompt;
        this.result = result;
    }

    @Override
    public void onBind(Notification dialog, View customView) {
        TextView _btn_reply = (TextView) customView.findViewById(com.norvanex.modulewebbase.R.id.btn_reply);
        TextView _dismiss = (TextView) customView.findViewById(R.id.dismiss);
        TextView _neverShowAgain = (TextView) customView.findViewById(R.id.neverShow);
        // With this entry hidden, only the two buttons remain, and each of them resolves the
        // prompt.
        _neverShowAgain.setVisibility(View.GONE);
        _btn_reply.setOnClickListener(new ReplyClickListener(this, dialog));
        _dismiss.setOnClickListener(new DismissClickListener(this, dialog));
    }
}
