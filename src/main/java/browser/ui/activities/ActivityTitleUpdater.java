/*
 * Deletes the bookmark for the URL held by the owning remove task. When the user is signed in, it
 * also launches a remote delete through the sync client. It then posts a title refresh for the
 * activity's current tab to the UI thread, reading both the URL and the activity from the owner's
 * captured fields.
 */
package browser.ui.activities;

import custom.AccountManagerUtil;
import unnamed.BookmarkDao;
import unnamed.CoroutineBuildersKt;
import unnamed.CoroutineScopeKt2;
import unnamed.DispatcherHolder;
import custom.FirefoxSyncManager;
import unnamed.MainThreadDispatcher;
import unnamed.RemoteDeleteTask;
import unnamed.SharedDispatcher;

public final class ActivityTitleUpdater implements Runnable {

    public final MuctiFuncBaseActivity$RemoveUrlTask owner;

    public ActivityTitleUpdater(final MuctiFuncBaseActivity$RemoveUrlTask owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        MuctiFuncBaseActivity$RemoveUrlTask owner = this.owner;
        try {
            String url = owner.val$a;
            MuctiFuncBaseActivity muctiFuncBaseActivity = owner.this$0;
            // Runs before the sync step, so if it throws, the outer catch skips both the remote
            // delete and the title refresh.
            BookmarkDao.deleteByUrl(url);
            if (FirefoxSyncManager.isLoggedIn()) {
                FirefoxSyncManager loginState = FirefoxSyncManager.getInstance(muctiFuncBaseActivity.activity);
                String syncUrl = owner.val$a;
                AccountManagerUtil account = loginState.syncClient;
                // Without a sync client only the local delete happens, even when the login check
                // passes.
                if (account != null) {
                    SharedDispatcher dispatcher = DispatcherHolder.defaultDispatcher;
                    CoroutineBuildersKt.launch(CoroutineScopeKt2.scopeOf(MainThreadDispatcher.instance),
                            null, null, new RemoteDeleteTask(account, syncUrl, null), 3);
                }
            }

            muctiFuncBaseActivity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    try {
                        MuctiFuncBaseActivity muctiFuncBaseActivity =
                                ActivityTitleUpdater.this.owner.this$0;
                        ((HomeActivity) muctiFuncBaseActivity).updateTitle(muctiFuncBaseActivity.currentTab.getTitle());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
