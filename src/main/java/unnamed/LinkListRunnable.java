package unnamed;

import android.app.Activity;

import app.download3.MultiLinkDialog;

/**
 * Shared text held several links: shows them in the multi-link dialog so the user picks one.
 */
public final class LinkListRunnable implements Runnable {
    public final Activity activity;
    public final String text;

    public LinkListRunnable(Activity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final void run() {
        MultiLinkDialog dialog = new MultiLinkDialog(activity);
        dialog.init();
        dialog.showLinks(text);
    }
}
