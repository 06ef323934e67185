/*
 * Keeps the local bookmark tree in two-way sync with an encrypted cloud copy. Each public entry
 * point refuses to start while the static syncing flag is set. syncBookmarks asks the server for
 * its file name, hash and time, and ServerCheckCallback and CheckTask then choose between
 * uploading, comparing through compareAndSync, or ending the run. uploadBookmarks hands the hash,
 * encrypt and upload work to BookmarkUploadTask on a pool thread. Downloaded files are decrypted
 * and merged through BookmarkManager.mergeBookmarks. The notify and finish helpers clear syncing
 * on the UI thread and report to the SyncListener, and syncHash caches a URL hash so an unchanged
 * set is not uploaded twice.
 */
package app.bookmark;

import android.app.Activity;
import android.text.TextUtils;

import app.browse.BookmarkStore;
import app.bookmarks2.BookmarkSyncDialog;
import app.bookmarks2.BookmarkSyncDialog2;
import app.web.FeatureFlags;
import app.web.GlobalConfig;
import app.web.StringCipher;
import app.web.ToastUtil;

import com.example.moduledatabase.sql.model.BookGeckoBean;
import com.pelvivel.thread.GeekThreadPools;
import com.google.gson.reflect.TypeToken;
import com.norvanex.modulebase.R;
import com.norvanex.modulebase.beans.BookmarkYunBean;
import com.norvanex.modulebase.events.UserMsgBean;
import com.norvanex.modulefunc.utils.AddonListFetcher;

import settings.SettingsStore;

import unnamed.UserSession;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import listener.BookmarkListener;

/**
 * 书签云端同步
 *
 */
public class BookmarkSync {

    /**
     * UI callbacks: the helpers here deliver onSyncFailed, onSyncSuccess and onSyncFinished on the
     * UI thread, while onSyncStart runs on the caller's thread and onSyncProgress on whatever
     * thread runs the merge.
     */
    public interface SyncListener {
        void onSyncStart(String message);
        void onSyncProgress(int current, int total);
        void onSyncSuccess(String message);
        void onSyncFailed(String message);
        void onSyncFinished();
    }
    /**
     * Hash of the URL list that was last uploaded or last reported by the server;
     * BookmarkUploadTask skips an unforced upload when the local hash equals it, so setting it to
     * empty makes the next upload go through.
     */
    static String syncHash = "";
    /**
     * Set to true just before network work starts; cleared by notifySyncFinished,
     * notifySyncFailed, finishSyncWithCallback, showConflictDialog, and by a few direct
     * assignments in the callbacks.
     */
    static boolean syncing = false; // 同步状态标志，防止重复执行

    /**
     * 从云端获取书签文件并比较，决定是否需要同步
     * @param activity 上下文
     * @param syncHash 云端书签哈希值
     * @param fileUrl 书签文件URL
     * @param currentBookmarkUrls 当前本地书签URL集合
     * @param onDone 完成回调
     * @param listener 同步监听器
     */
    static void compareAndSync(final Activity activity, final String syncHash, 
                             final String fileUrl, final Set<String> currentBookmarkUrls,
                             final Runnable onDone, final SyncListener listener) {
        // Without a logged-in user there are no keys to decrypt with, so the run ends here, and
        // that also clears syncing.
        UserMsgBean bean = UserSession.getCurrentUser();
        if (bean == null) {
            notifySyncFinished(activity, listener);
            return;
        }
        AddonListFetcher.getInstance().fetchUrlContent(fileUrl, new AddonListFetcher.ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                // 解密文件内容
                ArrayList<BookGeckoBean> cloudBookmarks = decodeBookmarkList(bean, (String) result);
                // Null also covers a JSON parse error, not only a failure to decrypt with both
                // keys.
                if (cloudBookmarks == null) {
                    // 解密失败，直接弹出对话框让用户选择
                    showConflictDialog(activity, syncHash, fileUrl, onDone, listener);
                    return;
                }
                
                // 获取云端书签URL集合
                Set<String> cloudBookmarkUrls = new HashSet<>();
                // Folders have empty URLs, so collectBookmarkKeys descends into them and the set
                // holds only leaf bookmark URLs.
                collectBookmarkKeys(cloudBookmarks, cloudBookmarkUrls);

                // Counts cloud URLs that are missing locally; for example, cloud {a,b,c} against
                // local {a} gives 2.
                int increaseCount = 0;
                for (String url : cloudBookmarkUrls) {
                    if (!currentBookmarkUrls.contains(url)) {
                        // 云新增
                        increaseCount++;
                    }
                }

                // A single URL that exists only locally leads to the conflict dialog whatever
                // increaseCount is; local {a,d} against cloud {a,b,c} stops here because of d.
                for (String localurl : currentBookmarkUrls) {
                    if (!cloudBookmarkUrls.contains(localurl)) {
                        // 本地新增
                        // 提示冲突
                        showConflictDialog(activity, syncHash, fileUrl, onDone, listener);
                        return;
                    }
                }
                
                // 如果云端新增书签大于10个，提示冲突
                if(increaseCount <= 10){
                    // 云端新增书签较少，直接下载合并
                    pushBookmarks(activity, cloudBookmarks, onDone, listener);
                }else{
                    // 显示冲突对话框让用户选择
                    showConflictDialog(activity, syncHash, fileUrl, onDone, listener);
                }
            }

            // If the cloud file cannot be fetched, the run ends with the server-busy message.
            @Override
            public void onFail() {
                notifySyncFailed(activity, listener, R.string.bookmark_sync_server_busy);
            }
        });
    }

    /**
     * 上传书签到云端。
     *
     * @param activity  当前页面。
     * @param forceSync 是否强制同步。
     * @param onDone    执行完回调。
     * @param listener  状态变化监听器。
     */
    public static void uploadBookmarks(final Activity activity, final boolean forceSync, final Runnable onDone, final SyncListener listener) {
        // Sync is on by default; when it is off the call returns without setting syncing or
        // calling the listener.
        boolean userConfigBookmarkSync = SettingsStore.getBoolean("UserPreference_cbtonet", true);
        if (!userConfigBookmarkSync)
            return;

        // A run already in progress is not queued; the user only sees a toast.
        if (syncing) {
            showSyncInProgress(activity);
            return;
        }

        // Returns silently before syncing is set, so there is nothing to clear.
        UserMsgBean bean = UserSession.getCurrentUser();
        if (bean == null) {
            return;
        }


        syncing = true;


        notifySyncStart(activity, listener, R.string.bookmark_sync_loading);
        // The time is stamped before the upload runs, so syncBookmarks' one-minute throttle counts
        // from this attempt even if the upload later fails.
        SettingsStore.putString("LASTUPLOADBOOKTIMEv2", System.currentTimeMillis() + "");
        // BookmarkUploadTask and its UploadCallback are responsible for clearing syncing at the
        // end of this run.
        GeekThreadPools.executeWithGeekThreadPool(new BookmarkUploadTask(activity, onDone, listener, forceSync, bean));

    }

    /**
     * syncing is cleared only when the posted runnable runs on the UI thread, not when this method
     * returns.
     */
    static void notifySyncFinished(final Activity activity, final SyncListener listener) {
        activity.runOnUiThread(() -> {
            syncing = false;
            if (listener != null) {
                listener.onSyncFinished();
            }
        });
    }

    /**
     * Reports onSyncFailed, shows the same text as a toast, and still sends onSyncFinished.
     */
    static void notifySyncFailed(final Activity activity, final SyncListener listener, final int resId) {
        activity.runOnUiThread(() -> {
            syncing = false;
            String message = activity.getString(resId);
            if (listener != null) {
                listener.onSyncFailed(message);
            }
            ToastUtil.showToast(message);
            if (listener != null) {
                listener.onSyncFinished();
            }
        });
    }

    /**
     * Normal end of an upload: onSyncFinished runs before onDone, and both run on the UI thread.
     */
    static void finishSyncWithCallback(final Activity activity, final Runnable onDone, final SyncListener listener) {
        activity.runOnUiThread(() -> {
            syncing = false;
            if (listener != null) {
                listener.onSyncFinished();
            }
            if (onDone != null) {
                onDone.run();
            }
        });
    }
    /**
     * Merges the cloud tree under root "0", then posts onDone and runs continuation inside the
     * same runnable. lastUpdate is a one-element array so the progress listener can keep its
     * throttle time across calls.
     */
    static void downloadBookmarks(final Activity activity, final ArrayList<BookGeckoBean> bookGeckoBeans, final Runnable onDone, final SyncListener listener, final Runnable continuation) {
        final long[] lastUpdate = {0};
        Runnable mainRunnable = () -> {
            try {
                BookmarkManager.mergeBookmarks(bookGeckoBeans, "0", null, null, new SyncProgressListener(listener, lastUpdate, onDone, activity));
                if (onDone != null) {
                    activity.runOnUiThread(onDone);
                }
                if (continuation != null) {
                    continuation.run();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A merge error skips both onDone and continuation and only ends the run.
                notifySyncFinished(activity, listener);
            }
        };
        // In database mode the merge and continuation run on the UI thread; otherwise they run on
        // the calling thread.
        if (FeatureFlags.useDatabaseMode()) {
            activity.runOnUiThread(mainRunnable);
        } else {
            mainRunnable.run();
        }
    }

    /**
     * Reached from CheckTask when sync is forced; BookmarkSyncCallback receives the fetched cloud
     * file.
     */
    static void uploadFullBookmarks(final Activity activity, String hash, String fileUrl, final Runnable onDone, final SyncListener listener) {
        UserMsgBean bean = UserSession.getCurrentUser();
        SettingsStore.putString("LASTUPLOADBOOKTIMEv2", System.currentTimeMillis() + "");
        AddonListFetcher.getInstance().fetchUrlContent(fileUrl,new BookmarkSyncCallback(bean, activity, listener, onDone) );
    }


    /**
     * 从 URL 下载加密书签文件，解密后合并到本地
     *
     * @param activity 当前页面。
     * @param version  云端书签版本。
     * @param url      下载地址。
     * @param onDone   合并完成回调。
     * @param listener 状态变化监听器。
     */
    private static void fetchBookmarkFile(Activity activity, int version, String url, Runnable onDone, SyncListener listener) {
        UserMsgBean bean = UserSession.getCurrentUser();

        SettingsStore.putString("LASTUPLOADBOOKTIMEv2", System.currentTimeMillis() + "");
        // DownloadCallback decrypts and merges the file, then clears syncing when it reports
        // success or failure.
        AddonListFetcher.getInstance().fetchUrlContent(url, new DownloadCallback(bean, activity, listener, onDone));

    }

    /**
     * 查询云端版本号，比较本地修改时间。<br>
     * 检查云端状态，按需决定上传或比较合并。
     *
     * @param activity  当前页面。
     * @param forceSync 是否强制同步（忽略版本差异）。
     * @param onDone    执行完回调。
     * @param listener  状态变化监听器。
     */
    public static void syncBookmarks(final Activity activity, final boolean forceSync, final Runnable onDone, final SyncListener listener) {
        boolean userConfigBookmarkSync = SettingsStore.getBoolean("UserPreference_cbtonet", true);
        if (!userConfigBookmarkSync)
            return;

        if (syncing) {
            showSyncInProgress(activity);
            return;
        }

        UserMsgBean bean = UserSession.getCurrentUser();
        if (bean == null) {
            return;
        }

        boolean needRefresh = false;

        // The stamp is stored as a millisecond string that defaults to "0", so a first sync always
        // passes the throttle.
        String lastuploadbooktimev2 = SettingsStore.getString("LASTUPLOADBOOKTIMEv2", "0");
        long lastUpdateTime = Long.parseLong(lastuploadbooktimev2);
        long diff = System.currentTimeMillis() - lastUpdateTime;
        // Example: a stamp 45 s old gives a diff of 45000, which is under 60000, so an unforced
        // call returns quietly; at 60 s or more it goes on.
        if (forceSync)
            needRefresh = true;
        else if (diff >= 60 * 1000)
            needRefresh = true;

        // This return comes before syncing is set and sends no listener callbacks.
        if (!needRefresh) {
            return;
        }

        syncing = true;
        notifySyncStart(activity, listener, R.string.bookmark_sync_loading);


        // ServerCheckCallback handles the reply and may upload, compare, or end the run.
        AddonListFetcher.getInstance().fetchSyncState(bean, new ServerCheckCallback(forceSync, activity, listener, onDone));
    }

    /**
     * Runs on the caller's thread, unlike the finishing helpers.
     */
    private static void notifySyncStart(final Activity activity, final SyncListener listener, final int resId) {
        if (listener != null) {
            listener.onSyncStart(activity.getString(resId));
        }
    }

    /**
     * Tries the book key first and falls back to the getMkey key if that throws. Returns null when
     * both fail or the JSON cannot be parsed, and compareAndSync treats null as a conflict.
     */
    private static ArrayList<BookGeckoBean> decodeBookmarkList(UserMsgBean bean, String data) {
        try {
            String decrypted;
            try {
                decrypted = new StringCipher(bean.getBookkey() + "msjs").decrypt(data);
            } catch (Exception first) {
                decrypted = new StringCipher(bean.getMkey() + "msjs").decrypt(data);
            }
            return GlobalConfig.getInstance().getGson().fromJson(decrypted, new TypeToken<ArrayList<BookGeckoBean>>() {}.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 拉取云端书签列表并弹出选择框，用于用户选择恢复。
     *
     * @param activity 当前页面。
     * @param onDone   合并完成回调。
     * @param listener 状态变化监听器。
     */
    public static void restoreBookmarks(final Activity activity, final Runnable onDone, final SyncListener listener) {
        if (syncing) {
            showSyncInProgress(activity);
            return;
        }

        UserMsgBean bean = UserSession.getCurrentUser();
        if (bean == null) {
            return;
        }
        syncing = true;
        notifySyncStart(activity, listener, R.string.bookmark_sync_loading);
        AddonListFetcher.getInstance().fetchBookmarkList(bean, new AddonListFetcher.ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                SyncListener currentListener = listener;
                try {
                    // A result that is not an ArrayList throws here and is caught below.
                    ArrayList<BookmarkYunBean> bookmarks = (ArrayList<BookmarkYunBean>) result;
                    activity.runOnUiThread(() -> {
                        // syncing is cleared before the version list opens so that picking an item
                        // can start a new run; the dialog callback sets it again before
                        // downloadAndApply.
                        syncing = false;
                        if (currentListener != null) {
                            currentListener.onSyncFinished();
                        }
                        new BookmarkSyncDialog(activity, bookmarks, (item, version) -> {
                             if (syncing) {
                                 showSyncInProgress(activity);
                                 return;
                             }
                             syncing = true;
                             downloadAndApply(activity, item, onDone, listener);
                        }).show();
                    });
                } catch (Exception e) {
                    // This catch clears syncing on the callback thread, not through a UI-thread
                    // post.
                    syncing = false;
                    if (currentListener != null) {
                        currentListener.onSyncFinished();
                    }
                    e.printStackTrace();
                }
            }
            @Override
            public void onFail() {
                notifySyncFailed(activity, listener, R.string.bookmark_sync_server_busy);
            }
        });
    }

    /**
     * Ends the current run before the dialog opens; SyncDialogCallback carries the hash and file
     * URL so the user's choice can act on this cloud file.
     */
    private static void showConflictDialog(final Activity activity, final String syncHash, final String fileUrl, final Runnable onDone, final SyncListener listener) {
        activity.runOnUiThread(() -> {
            syncing = false;
            if (listener != null) {
                listener.onSyncFinished();
            }
            new BookmarkSyncDialog2(activity).setListener(new SyncDialogCallback(activity, onDone, listener, syncHash, fileUrl)).show();
        });
    }

    private static void showSyncInProgress(final Activity activity) {
        ToastUtil.showToast(activity.getString(R.string.bookmark_sync_in_progress));
    }

    // 清空本地书签后下载所选的云端版本
    private static void downloadAndApply(final Activity activity, final BookmarkYunBean item, final Runnable onDone, final SyncListener listener) {
        // Local bookmarks are deleted before the chosen version is fetched, so the download
        // replaces the list rather than merging into it.
        notifySyncStart(activity, listener, R.string.bookmark_sync_downloading);
        
        // In database mode the delete runs on the calling thread; otherwise it runs on the pool
        // thread, followed by a 600 ms wait before the fetch.
        if (FeatureFlags.useDatabaseMode()) {
            BookmarkStore.deleteAllBookmarks();
        }
        GeekThreadPools.executeWithGeekThreadPool(() -> {
            try {
                if (!FeatureFlags.useDatabaseMode()) {
                    BookmarkStore.deleteAllBookmarks();
                }
                Thread.sleep(600);
                fetchBookmarkFile(activity, item.getBcount(), item.getUrl(), onDone, listener);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Applies the cloud list when the cloud adds at most 10 URLs and nothing is local-only, then
     * may re-upload the merged set.
     */
    static void pushBookmarks(Activity activity, ArrayList<BookGeckoBean> bookGeckoBeans, final Runnable onDone, final SyncListener listener) {
        SettingsStore.putString("LASTUPLOADBOOKTIMEv2", System.currentTimeMillis() + "");
        // A null or empty list ends the run after stamping the time, so the one-minute throttle
        // still applies.
        if (bookGeckoBeans == null || bookGeckoBeans.size() == 0) {
            notifySyncFinished(activity, listener);
            return;
        }
        if (FeatureFlags.useDatabaseMode()) {
            downloadBookmarks(activity, bookGeckoBeans, onDone, listener, () -> {
                // After merging, local bookmarks are uploaded again when UPDATEBOOKMARKV6 is set
                // (true by default); clearing syncHash keeps the hash check from skipping that
                // upload, and clearing syncing keeps uploadBookmarks from refusing it as a run in
                // progress.
                boolean needSync2Cloud = SettingsStore.getBoolean("UPDATEBOOKMARKV6", true);
                if (needSync2Cloud) {
                    syncHash = "";
                    syncing = false;
                    uploadBookmarks(activity, false, null, listener);
                }
                notifySyncFinished(activity, listener);
            });
        } else {
            // Here the merge runs synchronously on the caller's thread; the re-upload and finish
            // steps then follow in the same order as the database branch's continuation, plus a
            // final onDone.
            final long[] lastUpdate = {0};
            BookmarkManager.mergeBookmarks(bookGeckoBeans, "0", null, null, new BookmarkListener() {
                @Override
                public void onProgress(int current, int total) {
                    if (listener != null) {
                        listener.onSyncProgress(current, total);
                    }
                    long now = System.currentTimeMillis();
                    // Refreshes through onDone only on every tenth item and at most once every 2
                    // s; items 10 and 20 reported 1 s apart refresh only once.
                    if (current % 10 == 0 && (now - lastUpdate[0] >= 2000) && onDone != null) {
                        lastUpdate[0] = now;
                        activity.runOnUiThread(onDone);
                    }
                }
            });
            boolean needSync2Cloud = SettingsStore.getBoolean("UPDATEBOOKMARKV6", true);
            if (needSync2Cloud) {
                syncHash = "";
                syncing = false;
                uploadBookmarks(activity, false, null, listener);
            }
            if (onDone != null) {
                activity.runOnUiThread(onDone);
            }
            notifySyncFinished(activity, listener);
        }
    }

    /**
     * 清空云端书签，并把本地同步时间设为当前时间。
     * @param activity 当前页面。
     */
    public static void clearCloudBookmarks(final Activity activity, final Runnable onDone, final SyncListener listener) {
        if (syncing) {
            showSyncInProgress(activity);
            return;
        }

        UserMsgBean bean = UserSession.getCurrentUser();
        if (bean == null) {
            return;
        }
        syncing = true;
        notifySyncStart(activity, listener, R.string.bookmark_sync_loading);
        // verifyKey's result, when it is a String, becomes the message shown to the user.
        AddonListFetcher.getInstance().verifyKey(bean, new AddonListFetcher.ResultCallback() {
            @Override
            public void onSuccess(Object result) {
    // A non-String result falls back to the clear-cloud title text.
    String messageStr = result instanceof String ? (String) result : activity.getString(R.string.bookmark_sync_clear_cloud_title);
                SettingsStore.putString("LASTUPLOADBOOKTIMEv2", System.currentTimeMillis() + "");
                // With BOOKMARKYUNED false, ServerCheckCallback skips its direct-upload shortcut,
                // and the empty syncHash keeps the next upload from being treated as unchanged.
                SettingsStore.putBoolean("BOOKMARKYUNED", false);
                syncHash = "";
                final String messageCopy = messageStr;
                activity.runOnUiThread(() -> {
                    // onDone runs before the toast and the listener callbacks.
                    syncing = false;
                    if (onDone != null) {
                        onDone.run();
                    }
                    ToastUtil.showToast(messageCopy);
                    if (listener != null) {
                        listener.onSyncSuccess(messageCopy);
                        listener.onSyncFinished();
                    }
                });
            }
            @Override
            public void onFail() {
                notifySyncFailed(activity, listener, R.string.bookmark_sync_server_busy);
            }
        });
    }

    /**
     * Depth-first walk that adds non-empty URLs and descends into entries whose URL is empty. Null
     * lists and null entries are skipped, and duplicate URLs collapse in the set.
     */
    private static void collectBookmarkKeys(final List<BookGeckoBean> list, final Set<String> keys) {
        if (list == null) {
            return;
        }

        for (BookGeckoBean bookGeckoBean : list) {
            if (bookGeckoBean == null) {
                continue;
            }

            if (TextUtils.isEmpty(bookGeckoBean.getUrl())) {
                collectBookmarkKeys(bookGeckoBean.getChildren(), keys);
            } else {
                keys.add(bookGeckoBean.getUrl());
            }
        }
    }
}
