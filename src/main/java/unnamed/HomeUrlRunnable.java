/*
 * Posts the current tab's URL to the activity's UI handler as a message with what 55 and arg1 1,
 * delivered after 100 ms. Any exception, such as currentTab being null, is printed and dropped.
 */
package unnamed;

import android.os.Message;

import browser.ui.activities.HomeActivity;

public final class HomeUrlRunnable implements Runnable {
    public final HomeActivity activity;

    public HomeUrlRunnable(final HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        HomeActivity homeActivity = this.activity;
        try {
            Message message = new Message();
            message.arg1 = 1;
            message.what = 55;
            message.obj = homeActivity.currentTab.getUrl();
            homeActivity.uiHandler.sendMessageDelayed(message, 100L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
