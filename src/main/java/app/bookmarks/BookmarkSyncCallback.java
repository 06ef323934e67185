/*
 * Handles the remote sync-status reply and decides whether to skip the hash compare or run it. The
 * reply is split on '#' into a key, the last upload hash and a time in seconds. The fragment keeps
 * the hash, and HashCompareTask gets the hash as remoteHash and the first part as key. On failure,
 * unless FeatureFlags is set, collects are loaded through BookmarkListCallback.
 */
package app.bookmarks;

import android.text.TextUtils;

import com.pelvivel.thread.GeekThreadPools;
import custom.DataManager;

import java.util.ArrayList;

import app.browse.BookmarkStore;
import settings.SettingsStore;
import app.web.FeatureFlags;
import app.web.ToastUtil;
import com.example.moduledatabase.sql.model.BookGeckoBean;

class BookmarkSyncCallback implements DataManager.DataCallback {
    final BookmarkListFragment fragment;
    /**
     * When true, the local-newer shortcut is skipped and HashCompareTask downloads whatever the
     * hash says.
     */
    final boolean force;

    BookmarkSyncCallback(final BookmarkListFragment fragment, final boolean force) {
        this.fragment = fragment;
        this.force = force;
    }

    @Override
    public void onFail() {
        if (FeatureFlags.isFlagSet()) {
            return;
        }
        DataManager.getInstance().loadCollects(this.fragment.userMsg, new BookmarkListCallback(this));
    }

    @Override
    public void onSuccess(final Object o) {
        try {
            final String s = (String) o;
            if (!TextUtils.isEmpty(s) && s.contains("#")) {
                final String[] split = s.split("#");
                final String s2 = split[0];
                final String lastUploadHash = split[1];
                final String s3 = split[2];
                this.fragment.lastUploadHash = lastUploadHash;
                final boolean x = SettingsStore.getBoolean("BOOKMARKYUNED", false);
                // Local update time is stored in milliseconds as a string. The remote seconds
                // value is scaled by 1000 before comparing, so "1700" becomes 1700000.
                final long long1 = Long.parseLong(SettingsStore.getString("BOOKMARKLOCALUPDATETIME", "0"));
                final long n = Long.parseLong(s3) * 1000L;
                final ArrayList<BookGeckoBean> geckoBeans = BookmarkStore.toGeckoBeans("0");
                // All five conditions must hold to skip the compare: not forced, BOOKMARKYUNED
                // set, a non-null and non-empty local list under "0", and a local time later than
                // the remote time.
                if (!this.force && x && geckoBeans != null && geckoBeans.size() > 0 && long1 > n) {
                    this.fragment.syncBookmarksIfNeeded();
                    return;
                }
                GeekThreadPools.executeWithGeekThreadPool(new HashCompareTask(this, lastUploadHash, s2, x));
            } else if (this.force && !TextUtils.isEmpty(s)) {
                ToastUtil.show(s);
            }
        } catch (Exception ex) {
        }
    }
}
