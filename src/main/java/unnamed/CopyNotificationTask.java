/*
 * Shows a long-duration notification that previews a piece of text and offers three buttons. The
 * first two buttons each close it, turn off the owner's isEnabled flag, and save a COPY record for
 * the url's host, tagged with code 0 or 1 and the current tab's title. The third button only
 * closes it and clears the flag. Closing the notification in any other way also clears the flag.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.example.modulewebExposed.R;
import com.kongzue.dialog.interfaces.OnDismissListener;
import com.kongzue.dialog.v3.Notification;

public final class CopyNotificationTask implements Runnable {
    public final XmlHttpHandler owner;
    public final String text;
    public final String url;

    public CopyNotificationTask(final XmlHttpHandler xmlHttpHandler, final String str, final String str2) {
        this.owner = xmlHttpHandler;
        this.text = str;
        this.url = str2;
    }

    @Override 
    public final void run() {
        // The record-saving buttons below cast this context to BrowserBridge, so it must be one
        // for those clicks to save anything.
        final Context h = this.owner.context;
        // Text longer than 30 characters is cut to its first 29 characters plus "...". A
        // 40-character string therefore shows 29 characters and the dots, while a string of
        // exactly 30 characters is shown whole.
        final String str = this.text.length() > 30 ? this.text.substring(0, 29) + "..." : this.text;
        Notification.show(h, h.getString(R.string.tp_10), new StringBuilder(str).append(h.getString(R.string.javacopy_0)).toString(), R.mipmap.bar_newpage_gray).setDurationTime(Notification.DURATION_TIME.LONG).setCustomView(R.layout.layout_custom_notification_button, new Notification.OnBindView() {  
            @Override 
            public final void onBind(final Notification notification, View view) {
                TextView replyButton = (TextView) view.findViewById(R.id.btn_reply);
                replyButton.setText(R.string.javacopy_1);
                TextView dismissButton = (TextView) view.findViewById(R.id.dismiss);
                dismissButton.setText(R.string.javacopy_2);
                TextView neverShowButton = (TextView) view.findViewById(R.id.neverShow);
                neverShowButton.setText(R.string.ignore);
                replyButton.setOnClickListener(new View.OnClickListener() {  
                    @Override 
                    public final void onClick(View view2) {
                        notification.dismiss();
                        CopyNotificationTask task = CopyNotificationTask.this;
                        // The flag is cleared before the lookup, so it stays cleared even if
                        // reading the tab title or saving the record fails.
                        task.owner.isEnabled = false;
                        // Any failure, such as a missing current tab, is printed and swallowed, so
                        // the click itself never throws.
                        try {
                            String title = ((BrowserBridge) task.owner.context).getCurrentTab().getTitle();
                            // This button stores code 0 and the other stores code 1, both keyed by
                            // the host taken from the url.
                            PowerDao.saveRecord(0, app.web.UrlUtils.getHost2(task.url), title, "COPY");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                dismissButton.setOnClickListener(new View.OnClickListener() {  
                    @Override 
                    public final void onClick(View view2) {
                        notification.dismiss();
                        CopyNotificationTask task = CopyNotificationTask.this;
                        task.owner.isEnabled = false;
                        try {
                            String title = ((BrowserBridge) task.owner.context).getCurrentTab().getTitle();
                            PowerDao.saveRecord(1, app.web.UrlUtils.getHost2(task.url), title, "COPY");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                neverShowButton.setOnClickListener(new View.OnClickListener() {  
                    @Override 
                    public final void onClick(View view2) {
                        notification.dismiss();
                        CopyNotificationTask.this.owner.isEnabled = false;
                    }
                });
            }
        }).setOnDismissListener(new OnDismissListener() {  
            @Override 
            public final void onDismiss() {
                // Clearing the flag here also covers a notification that closes without any button
                // being pressed, such as when its display time runs out.
                CopyNotificationTask.this.owner.isEnabled = false;
            }
        });
    }
}
