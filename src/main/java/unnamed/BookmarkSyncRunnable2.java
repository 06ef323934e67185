/*
 * Runs one of two jobs chosen by kind. Any nonzero kind refreshes a login screen. Kind 0 asks the
 * cloud service for the bookmark sync state, stores the enabled flag under two preference keys and
 * reports the outcome to a callback.
 */
package unnamed;

import browser.utils.LoginScreenUtil;

import com.norvanex.moduleuser.beans.BookmarkCloudSyncBean;

import java.util.HashMap;

public final class BookmarkSyncRunnable2 implements Runnable {
    public final int kind;
    public final Object target;

    public BookmarkSyncRunnable2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // The target's type depends on kind: a LoginScreenUtil for nonzero kinds, a
        // SyncStateCallback for kind 0.
        if (this.kind != 0) {
            LoginScreenUtil util = (LoginScreenUtil) this.target;
            int state = LoginScreenUtil.loginState;
            util.refreshScreen();
            return;
        }
        final SyncStateCallback callback = (SyncStateCallback) this.target;
        try {
            final BookmarkCloudSyncBean.CloudResponse response = ActivityUtil.requestCloud("serviceState", null, new HashMap<>());

            boolean enabled = response.enabled;
            MmkvPrefs.putBoolean("BOOKMARK_SYNC_V3_ENABLED", enabled);
            MmkvPrefs.putBoolean("UserPreference_cbtonet", enabled);
            // Reports success with the fresh flag, and passes the inverse of initialized as the
            // third argument.
            ActivityUtil.notifySyncState(callback, true, response.enabled, !response.initialized);
        }
        catch (final Exception ex) {
            // Any failure, including the request throwing, reports failure with
            // ActivityUtil.isSyncEnabled() as the flag and leaves both preferences untouched.
            ActivityUtil.notifySyncState(callback, false, ActivityUtil.isSyncEnabled(), false);
        }
    }
}
