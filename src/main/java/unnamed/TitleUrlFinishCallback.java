/*
 * Finish listener for a bookmark edit dialog. When it is called, it posts a UI-thread task that
 * passes the current tab's title and URL to HomeActivity.updateTitleAndUrl, treating the stored
 * activity as a HomeActivity.
 */
package unnamed;

import browser.ui.activities.MuctiFuncBaseActivity;

public final class TitleUrlFinishCallback implements com.norvanex.moduleuser.ui.view.BookmarkEditDialog.OnFinishListener {

    public final MuctiFuncBaseActivity activity;

    public TitleUrlFinishCallback(final MuctiFuncBaseActivity muctiFuncBaseActivity) {
        this.activity = muctiFuncBaseActivity;
    }

    @Override
    public final void finish() {
        final MuctiFuncBaseActivity muctiFuncBaseActivity = this.activity;
        muctiFuncBaseActivity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                final MuctiFuncBaseActivity muctiFuncBaseActivity = TitleUrlFinishCallback.this.activity;
                // The title gets a trailing space. Any exception is printed and ignored, such as a
                // ClassCastException when the activity is not a HomeActivity or a missing current
                // tab.
                try {
                    ((browser.ui.activities.HomeActivity) muctiFuncBaseActivity).updateTitleAndUrl(muctiFuncBaseActivity.currentTab.getTitle() + " ", muctiFuncBaseActivity.currentTab.getUrl());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
