/*
 * Menu listener that maps four menu positions to a confirm or cancel call on the alert callback
 * and marks a flag shared with its creator. Position 0 confirms and 1 cancels. Position 2 confirms
 * and 3 cancels, and each of these also saves a "COPY" record with the text and tab title, tagged
 * 0 for 2 and 1 for 3. Any other position does nothing and leaves the flag unset.
 */
package unnamed;

import app.browser.web.BrowserTab;

import com.kongzue.dialog.interfaces.OnMenuItemClickListener;

public final class ShareMenuClickListener implements OnMenuItemClickListener {
    /**
     * One-element array, so the creator can see through index 0 that a handled item was picked.
     */
    public final boolean[] handledFlag;
    public final AlertCallback callback;
    public final String text;
    public final BrowserTab tab;

    public ShareMenuClickListener(boolean[] handledFlag, AlertCallback alertCallback, String text, BrowserTab tab) {
        this.handledFlag = handledFlag;
        this.callback = alertCallback;
        this.text = text;
        this.tab = tab;
    }

    @Override
    public final void onClick(String label, int position) {
        if (position == 0) {
            this.handledFlag[0] = true;
            this.callback.confirm();
        } else if (position == 1) {
            this.handledFlag[0] = true;
            this.callback.cancel();
        } else if (position == 2) {
            this.handledFlag[0] = true;
            this.callback.confirm();
            // The record is saved after the callback returns.
            PowerDao.saveRecord(0, this.text, this.tab.getTitle(), "COPY");
        } else if (position == 3) {
            this.handledFlag[0] = true;
            this.callback.cancel();
            PowerDao.saveRecord(1, this.text, this.tab.getTitle(), "COPY");
        }
    }
}
