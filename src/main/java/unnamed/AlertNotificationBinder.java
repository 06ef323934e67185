/*
 * Wires the custom buttons of the notification that shows a GeckoView alert. The never-show button
 * is hidden, and each of the two remaining buttons closes the notification and answers the prompt
 * with a dismiss response. AlertDismissListener, attached to the same notification, performs the
 * same completion, so every path checks isComplete first.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.kongzue.dialog.v3.Notification;
import com.norvanex.modulewebbase.R;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.GeckoSession;

public final class AlertNotificationBinder implements Notification.OnBindView {
    public final GeckoSession.PromptDelegate.AlertPrompt prompt;
    public final GeckoResult result;

    public AlertNotificationBinder(GeckoSession.PromptDelegate.AlertPrompt alertPrompt, GeckoResult geckoResult) {
        this.prompt = alertPrompt;
        this.result = geckoResult;
    }

    @Override 
    public final void onBind(final Notification notification, View view) {
        TextView replyButton = (TextView) view.findViewById(R.id.btn_reply);
        TextView dismissButton = (TextView) view.findViewById(R.id.dismiss);
        TextView neverShowButton = (TextView) view.findViewById(R.id.neverShow);
        neverShowButton.setVisibility(View.GONE);
        replyButton.setOnClickListener(new View.OnClickListener() {  
            @Override 
            public final void onClick(View view2) {
                // Either this handler or the notification's dismiss listener may complete the
                // result first; the isComplete check keeps it to a single completion.
                notification.dismiss();
                if (!prompt.isComplete()) {
                    result.complete(prompt.dismiss());
                }
            }
        });
        dismissButton.setOnClickListener(new View.OnClickListener() {  
            @Override 
            public final void onClick(View view2) {
                notification.dismiss();
                if (!prompt.isComplete()) {
                    result.complete(prompt.dismiss());
                }
            }
        });
    }
}
