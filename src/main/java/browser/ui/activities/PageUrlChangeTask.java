/*
 * Records a page's new URL on the activity and saves a bookmark entry on the UI thread when a
 * title exists. For any non-empty URL other than the built-in homepage, it sends a delayed what-55
 * message carrying the URL.
 */
package browser.ui.activities;

import android.os.Message;
import android.text.TextUtils;

class PageUrlChangeTask implements Runnable {

    final HomeActivity activity;
    final String url;
    final String title;

    PageUrlChangeTask(final HomeActivity activity, final String url, final String title) {
        this.activity = activity;
        this.url = url;
        this.title = title;
    }

    @Override
    public void run() {
        activity.lastPageUrl = url;
        if (!TextUtils.isEmpty(this.title)) {
            activity.runOnUiThread(new PageTitleUpdater(this));
        }
        try {
            if (!TextUtils.isEmpty(url) && !TextUtils.equals("file:///android_asset/pages/homepage.html", url)) {
                Message message = new Message();
                // Inside this branch the URL is never the homepage, so arg1 is always 1.
                message.arg1 = url.equals("file:///android_asset/pages/homepage.html") ? 0 : 1;
                message.what = 55;
                message.obj = url;
                activity.uiHandler.sendMessageDelayed(message, 500);
            }
        } catch (Exception e) {
        }
    }
}
