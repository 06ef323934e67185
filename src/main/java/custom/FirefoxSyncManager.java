/*
 * Connects the browser's local bookmarks, history, logins and tabs with a Firefox account through
 * an AccountManagerUtil client. The constructor stores itself as the static instance before it
 * initializes the Rust components and starts the client, so isActive reports true even when that
 * setup throws; release closes the client and clears the instance. Remote bookmark trees arrive in
 * syncBookmarkTree, which merges the mobile root both ways (local to remote in mergeBookmarks,
 * remote to local in pushBookmarks) and saves the tree as JSON; remote tabs and history go to a
 * file and the local history table, and local edits are forwarded to the client.
 */
package custom;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import app.browse.BookmarkStore;
import unnamed.SyncHistoryDao;

import com.example.moduledatabase.sql.model.BookGeckoBean;
import com.example.moduledatabase.sql.model.HistoryItem;
import com.example.moduledatabase.sql.model.NewBookmarkBean;
import com.pelvivel.thread.GeekThreadPools;
import com.google.gson.reflect.TypeToken;
import com.norvanex.modulebase.R;
import com.norvanex.modulebase.beans.FirefoxTabBean;
import com.norvanex.modulebase.beans.FirefoxTabHistoryBean;
import com.norvanex.modulebase.beans.HuLianListBean;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulebase.globalvariable.BaseApplication;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mozilla.appservices.init_rust_components.Init_rust_componentsKt;
import mozilla.appservices.places.BookmarkRoot;
import mozilla.components.browser.storage.sync.SyncClient;
import mozilla.components.browser.storage.sync.Tab;
import mozilla.components.browser.storage.sync.TabEntry;
import mozilla.components.concept.storage.BookmarkNode;
import mozilla.components.concept.storage.BookmarkNodeType;
import mozilla.components.concept.storage.Login;
import mozilla.components.concept.storage.LoginEntry;
import mozilla.components.concept.storage.VisitInfo;
import mozilla.components.concept.sync.Device;
import mozilla.components.concept.sync.DeviceType;

import settings.SettingsStore;

import app.web.FeatureFlags;
import app.web.FileUtils;
import app.web.GlobalConfig;
import app.web.UrlUtils;

public class FirefoxSyncManager {
    /**
     * Stays null if a step before its assignment throws; most forwarding methods test it before
     * use, while the bookmark merge helpers and addTabListener call it inside try blocks, and
     * closeClient relies on the catch in release.
     */
    public AccountManagerUtil syncClient = null;
    /** The account listener the settings sheet made current (FireSettleUtil). */
    public AccountManagerUtil.AccountEventListener currentListener;


    /**
     * Set as the constructor's first step, so getInstance returns, and isActive counts, an
     * instance whose client setup may have failed; release resets it to null.
     */
    static FirefoxSyncManager instance;
    /**
     * Listener last given to setTabListener or taken by addTabListener; saveTabs calls it with
     * "syncTab" after writing the tabs file, and replaceTabListener leaves it unchanged.
     */
    private AccountManagerUtil.SyncTabListener tabListener;

    /**
     * Releases DataManager resources first when the feature flag asks for it, then initializes the
     * Rust components before creating, initializing and starting the client on the application
     * context; an exception is only printed, leaving the client null or partly set up.
     */
    public FirefoxSyncManager(AppCompatActivity activity) {
        instance = this;
        try {
            if (FeatureFlags.shouldReleaseResources(activity)) {
                DataManager.releaseResources();
            }
            Init_rust_componentsKt.initialize();
            syncClient = new AccountManagerUtil(BaseApplication.getAppContext());
            syncClient.init();
            syncClient.start(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Recursively turns remote nodes into NewBookmarkBean trees for the saved JSON. A null list
     * yields an empty list, so leaf items get empty children; the four root guids get localized
     * folder titles instead of their stored ones; a node whose conversion throws is left out with
     * its whole subtree.
     */
    private ArrayList<NewBookmarkBean> toBookmarkBeans(ArrayList<BookmarkNode> bookmarkNodes) {
        ArrayList<NewBookmarkBean> newBookmarkBeans = new ArrayList<>();
        if (bookmarkNodes != null) {
            for (BookmarkNode bookmarkNode : bookmarkNodes) {
                try {
                    NewBookmarkBean newBookmarkBean = new NewBookmarkBean();
                    newBookmarkBean.setUrl(bookmarkNode.getUrl());
                    newBookmarkBean.setChildren(toBookmarkBeans((ArrayList) bookmarkNode.getChildren()));
                    String title = bookmarkNode.getTitle();
                    if (TextUtils.equals(bookmarkNode.getGuid(), BookmarkRoot.Menu.getId())) {
                        title = BaseApplication.getAppContext().getString(R.string.MenuFolder);
                    } else if (TextUtils.equals(bookmarkNode.getGuid(), BookmarkRoot.Toolbar.getId())) {
                        title = BaseApplication.getAppContext().getString(R.string.ToolbarFolder);
                    } else if (TextUtils.equals(bookmarkNode.getGuid(), BookmarkRoot.Unfiled.getId())) {
                        title = BaseApplication.getAppContext().getString(R.string.UnfiledFolder);
                    } else if (TextUtils.equals(bookmarkNode.getGuid(), BookmarkRoot.Mobile.getId())) {
                        title = BaseApplication.getAppContext().getString(R.string.MobileFolder);
                    }
                    newBookmarkBean.setTitle(title);
                    newBookmarkBean.setParentId(bookmarkNode.getParentGuid());
                    newBookmarkBean.setId(bookmarkNode.getGuid());
                    newBookmarkBeans.add(newBookmarkBean);
                } catch (Exception e) {
                }
            }
        }
        return newBookmarkBeans;
    }

    /**
     * Copies the local bean tree into the remote tree under parentGuid. Beans with an empty URL
     * are folders matched to a remote folder of the same title at this level; others are items
     * matched by URL. Unmatched folders are created and filled from the create callback; unmatched
     * items are added; matched items only get a new title when theirs differs. Remote entries with
     * no local match are left as they are.
     */
    private void mergeBookmarks(List<BookmarkNode> fireBookmarks, List<BookGeckoBean> geckoBeans, String parentGuid) {
        if (geckoBeans != null) {
            try {
                // index counts every local bean, folders included, so new entries take their local
                // position; e.g. local [folder A, item x] creates A at 0 and, if missing remotely,
                // adds x at 1.
                int index = 0;
                for (BookGeckoBean bean : geckoBeans) {
                    if (TextUtils.isEmpty(bean.getUrl())) {
                        BookmarkNode matched = null;
                        boolean hasFolder = false;
                        for (BookmarkNode fireBookmarkNode : fireBookmarks) {
                            if (fireBookmarkNode.getType() == BookmarkNodeType.FOLDER && TextUtils.equals(bean.getTitle(), fireBookmarkNode.getTitle())) {
                                hasFolder = true;
                                matched = fireBookmarkNode;
                                break;
                            }
                        }
                        if (!hasFolder) {
                            syncClient.createFolder(parentGuid, bean.getTitle(), index, new AccountManagerUtil.SyncCallback() {
                                @Override
                                public void onResult(String folderId) {
                                    // Runs once the client reports the new folder's id; recursing
                                    // against an empty remote list makes every child of the bean a
                                    // new remote entry.
                                    FirefoxSyncManager.this.mergeBookmarks(new ArrayList<BookmarkNode>(), bean.getChildren(), folderId);
                                }
                            });
                        } else {
                            mergeBookmarks(matched.getChildren(), bean.getChildren(), matched.getGuid());
                        }
                    } else {
                        BookmarkNode remoteMatched = null;
                        for (BookmarkNode fireBookmarkNode : fireBookmarks) {
                            if (fireBookmarkNode.getType() == BookmarkNodeType.ITEM && TextUtils.equals(bean.getUrl(), fireBookmarkNode.getUrl())) {
                                remoteMatched = fireBookmarkNode;
                                break;
                            }
                        }
                        if (remoteMatched == null) {
                            syncClient.addBookmarkEntry(parentGuid, bean.getUrl(), bean.getTitle(), index);
                        } else if (!TextUtils.equals(bean.getTitle(), remoteMatched.getTitle())) {
                            syncClient.updateBookmarkNode(remoteMatched.getGuid(), remoteMatched, bean.getTitle());
                        }
                    }
                    index += 1;
                }
            } catch (Exception e) {
                // One failure ends this level's loop, so the remaining beans here are skipped; a
                // failure inside a nested call is caught there and this level continues.
                e.printStackTrace();
            }
        }
    }

    /**
     * Guards against re-entry during a bookmark sync. It is cleared on success and after an
     * exception, so a later sync can run again.
     */
    boolean syncing = false;

    /**
     * Runs one bookmark pass over the remote Mobile root's children: the local tree under root "0"
     * is merged into the remote Mobile root, remote entries are copied back into the local root
     * only while the local top level has fewer than 5 entries (4 allow it, 5 skip it), then
     * duplicate URLs are removed remotely. Because the method is synchronized, the flag only turns
     * away re-entry from the thread already inside it.
     */
    private synchronized void syncBookmarks(List<BookmarkNode> fireBookmarks) {
        try {
            if (syncing) return;
            syncing = true;
            List<BookGeckoBean> geckoBeans = BookmarkStore.toGeckoBeans("0");
            mergeBookmarks(fireBookmarks, geckoBeans, BookmarkRoot.Mobile.getId());
            if (geckoBeans.size() < 5) {
                pushBookmarks(geckoBeans, fireBookmarks, "0");
            }
            removeDuplicateBookmarks(fireBookmarks);
            syncing = false;
        } catch (Exception e) {
            syncing = false;
            e.printStackTrace();
        }
    }

    /**
     * Walks the remote list level by level, descending into folders; for each item it asks the
     * client to remove every later sibling with the same URL, so the first occurrence in a folder
     * is kept. URLs are compared only within one folder, and the list itself is not changed here.
     */
    private void removeDuplicateBookmarks(List<BookmarkNode> fireBookmarks) {
        try {
            for (int i = 0; i < fireBookmarks.size(); i++) {
                BookmarkNode topNode = fireBookmarks.get(i);
                if (topNode.getType() == BookmarkNodeType.FOLDER) {
                    removeDuplicateBookmarks(topNode.getChildren());
                } else if (topNode.getType() == BookmarkNodeType.ITEM) {
                    for (int j = i + 1; j < fireBookmarks.size(); j++) {
                        BookmarkNode secondNode = fireBookmarks.get(j);
                        if (TextUtils.equals(secondNode.getUrl(), topNode.getUrl())) {
                            syncClient.removeBookmark(secondNode.getGuid());
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds one DataBean per device to huLianListBean from a JSON map of client id to tab list, as
     * written by saveTabs. Only ids present in the SYNCDEVICEDATA map written by saveDeviceNames
     * are used, and the stored name, with its ${pc} or ${mobile} suffix, becomes the bean name;
     * unknown ids are skipped.
     */
    public static void fillDeviceTabs(String deviceData, HuLianListBean huLianListBean) {
        try {
            Map<String, List<Tab>> tabMap = GlobalConfig.getInstance().getGson().fromJson(deviceData, new TypeToken<Map<String, List<Tab>>>() {
            }.getType());
            List<HuLianListBean.DataBean> dataBeans = huLianListBean.getData();
            if (dataBeans == null) {
                dataBeans = new ArrayList<>();
                huLianListBean.setData(dataBeans);
            }
            Map<String, String> deviceDatas = new HashMap<>();
            String deviceFireFoxStr = SettingsStore.getString("SYNCDEVICEDATA", "");
            if (!TextUtils.isEmpty(deviceFireFoxStr)) {
                deviceDatas = GlobalConfig.getInstance().getGson().fromJson(
                        deviceFireFoxStr, new TypeToken<Map<String, String>>() {
                        }.getType());
            }
            for (Map.Entry<String, List<Tab>> entry : tabMap.entrySet()) {
                String devicekey = entry.getKey();
                List<Tab> aboutTabList = entry.getValue();
                if (!deviceDatas.containsKey(devicekey)) {
                    continue;
                }
                String deviceName = deviceDatas.get(devicekey);
                HuLianListBean.DataBean dataBean = new HuLianListBean.DataBean();
                long lasterUsedTime = 0;
                ArrayList<FirefoxTabBean> firefoxTabBeans = new ArrayList<>();
                for (Tab aboutTab : aboutTabList) {
                    List<TabEntry> history = aboutTab.getHistory();
                    FirefoxTabBean firefoxTabBean = new FirefoxTabBean();
                    for (TabEntry tabEntry : history) {
                        String title = tabEntry.getTitle();
                        String url = tabEntry.getUrl();
                        FirefoxTabHistoryBean firefoxTabHistoryBean = new FirefoxTabHistoryBean(title, url);
                        firefoxTabBean.getFirefoxTabBean().add(firefoxTabHistoryBean);

                    }
                    long tabLastUsed = aboutTab.getLastUsed();
                    if (tabLastUsed > lasterUsedTime) {
                        lasterUsedTime = tabLastUsed;
                    }
                    firefoxTabBean.setLatsUsed(tabLastUsed);
                    firefoxTabBeans.add(firefoxTabBean);
                }
                // The largest lastUsed over the device's tabs, divided by 1000 and cast to int;
                // e.g. tabs last used at 5,000 and 12,345 give 12, and a device with no tabs gives
                // 0.
                dataBean.setUpdatetime((int) (lasterUsedTime / 1000));
                dataBean.setFirefoxTabBean(firefoxTabBeans);
                dataBean.setName(deviceName);
                dataBeans.add(dataBean);
            }
        } catch (Exception e) {
            // Any exception stops the loop; beans appended before it stay in the list.
            e.printStackTrace();
        }
    }

    /**
     * Closes the current instance's client and always clears the instance; a failure while
     * closing, including a null instance, is ignored, so the next getInstance builds a new
     * manager.
     */
    public static void release() {
        try {
            instance.closeClient();
        } catch (Exception e) {

        }
        instance = null;
    }

    /**
     * Drops a login deleted from the saved password list from the synced logins too.
     */
    public void removeLogin(String origin, String username, String password) {
        if (syncClient != null) {
            syncClient.removeLogin(origin, username);
        }
    }

    /**
     * Has no null check; release, its only caller, catches whatever this throws.
     */
    private void closeClient() {
        syncClient.close();
    }

    /**
     * Copies one level of remote nodes into the local store under parentGuid, the reverse of
     * mergeBookmarks. Remote folders are matched to local folders (empty URL) by title and items
     * to local beans by URL; a missing folder is inserted and filled by recursing with an empty
     * local list and the new row id as text, missing items are inserted, and existing local titles
     * are not changed.
     */
    private void pushBookmarks(List<BookGeckoBean> beans, List<BookmarkNode> fireBookmarks, String parentGuid) {
        if (fireBookmarks != null) {
            try {
                int index = 0;
                for (BookmarkNode fireBookmark : fireBookmarks) {
                    if (fireBookmark.getType() == BookmarkNodeType.FOLDER) {
                        BookGeckoBean foundBean = null;
                        boolean hasFolder = false;
                        for (BookGeckoBean bean : beans) {
                            if (TextUtils.isEmpty(bean.getUrl())
                                    && TextUtils.equals(fireBookmark.getTitle(), bean.getTitle())) {
                                hasFolder = true;
                                foundBean = bean;
                                break;
                            }
                        }
                        if (!hasFolder) {
                            long folderId = BookmarkStore.insertBookmarkWithSort(fireBookmark.getTitle(), "", parentGuid, index);
                            pushBookmarks(new ArrayList<>(), fireBookmark.getChildren(), folderId + "");
                        } else {
                            pushBookmarks(foundBean.getChildren(), fireBookmark.getChildren(), foundBean.getId());
                        }
                    } else if (fireBookmark.getType() == BookmarkNodeType.ITEM) {
                        boolean hasItem = false;
                        for (BookGeckoBean bean : beans) {
                            if (TextUtils.equals(fireBookmark.getUrl(), bean.getUrl())) {
                                hasItem = true;
                                break;
                            }
                        }
                        if (!hasItem) {
                            BookmarkStore.insertBookmarkWithSort(fireBookmark.getTitle(), fireBookmark.getUrl(), parentGuid, index);
                        }
                    }
                    // The position counts every remote node, including types other than folder and
                    // item, which move it on without inserting anything.
                    index += 1;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the manager on the first call only; later calls ignore the activity.
     */
    public static FirefoxSyncManager getInstance(AppCompatActivity activity) {
        if (instance == null) {
            instance = new FirefoxSyncManager(activity);
        }
        return instance;
    }

    /**
     * True only with a non-empty stored sync code and a live instance; hasSyncCode checks the code
     * alone, and clearSyncData empties it, making both false.
     */
    public static boolean isLoggedIn() {
        return !TextUtils.isEmpty(SettingsStore.getString("FIREFOXCODE", ""))
                && isActive();
    }

    public static boolean hasSyncCode() {
        return !TextUtils.isEmpty(SettingsStore.getString("FIREFOXCODE", ""));
    }

    public static boolean isActive() {
        return instance != null;
    }

    /**
     * Replaces the SYNCDEVICEDATA JSON with a map from device id to display name plus a type
     * suffix; e.g. a desktop named Laptop is stored as Laptop${pc}, and any other type gets
     * ${mobile}.
     */
    public void saveDeviceNames(List<Device> devices) {
        try {
            Map<String, String> map = new HashMap<>();
            for (Device device : devices) {
                String id = device.getId();
                String name = device.getDisplayName();
                long time = device.getLastAccessTime();
                if (device.getDeviceType() == DeviceType.DESKTOP) {
                    name = name + "${pc}";
                } else {
                    name = name + "${mobile}";
                }

                map.put(id, name);
            }
            SettingsStore.putString("SYNCDEVICEDATA", GlobalConfig.getInstance().getGson().toJson(map));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On a pool thread, adds remote visits to the local history table unless a local row already
     * matches, then stores now as FIREFOXSYCHISTORYDATA; if anything throws, that time is not
     * stored. Local rows are read from lastestSyncTime - 1 onward, so a row exactly at the last
     * sync time is still compared.
     */
    public void syncHistory(List<VisitInfo> info, long now, final long lastestSyncTime) {
        GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
            @Override
            public void run() {
                Cursor cursor = null;
                try {
                    cursor = SyncHistoryDao.queryHistorySince(lastestSyncTime - 1);
                    List<HistoryItem> historyItemList = new ArrayList<>();
                    while (cursor.moveToNext()) {
                        try {
                            String title = cursor.getString(cursor
                                    .getColumnIndex("TITLE"));
                            String url = cursor.getString(cursor
                                    .getColumnIndex("URL"));
                            long timer = cursor.getLong(cursor
                                    .getColumnIndex("DATE"));
                            HistoryItem temphit = new HistoryItem(title, url, timer, "");
                            historyItemList.add(temphit);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // A visit matches a local row with the same URL less than 1000 away in time
                    // and, when the visit has a title, the same title; e.g. a visit at 10,500
                    // matches a row at 10,000 but not one at 9,400. A visit without a title takes
                    // the URL's host as its title and matches on URL and time alone.
                    int markNo = 0;
                    for (VisitInfo visitInfo : info) {
                        boolean needRemove = false;
                        String title = visitInfo.getTitle();
                        String url = visitInfo.getUrl();
                        if (TextUtils.isEmpty(title)) {
                            title = UrlUtils.getHost2(url);
                            needRemove = true;
                        }
                        long clock = visitInfo.getVisitTime();
                        for (HistoryItem his : historyItemList) {
                            String urlTemp = his.getUrl();
                            String titleTemp = his.getTitle();
                            long clock2 = his.getData();
                            if (Math.abs(clock - clock2) < 1000 && TextUtils.equals(urlTemp, url)) {
                                if (needRemove) {
                                    markNo += 1;
                                } else if (TextUtils.equals(titleTemp, title)) {
                                    markNo += 1;
                                    break;
                                }
                            }
                        }
                        // Rows added here are not put into historyItemList, so later visits are
                        // compared only with the rows read at the start.
                        if (markNo == 0) {
                            SyncHistoryDao.addHistoryWithDate(clock, title, url);
                        }
                        markNo = 0;
                    }
                    SettingsStore.putLong("FIREFOXSYCHISTORYDATA", now);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        });
    }

    public void pauseSync() {
        if (syncClient != null) syncClient.pause();
    }

    /**
     * Pushes to the client only the entries DataManager.findNewLogins picks from the list, then
     * imports the whole list locally; the separate try blocks let the import run even when the
     * push fails.
     */
    public void syncLogins(List<Login> logins) {
        try {
            ArrayList<LoginEntry> mlogins = DataManager.findNewLogins(logins);
            if (syncClient != null) {
                syncClient.pushLogins(mlogins);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            DataManager.importLogins(logins);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the remote tabs as a JSON map from client id to tab list into the tabs file of the
     * sync data dir, the shape fillDeviceTabs parses, then notifies tabListener. Inside the loop
     * the local syncClient is the entry's remote client and hides the field.
     */
    public void saveTabs(Map<SyncClient, List<Tab>> tabs) {
        try {
            HashMap<String, List<Tab>> saveTabs = new HashMap<>();
            for (Map.Entry<SyncClient, List<Tab>> tabEntry : tabs.entrySet()) {
                SyncClient syncClient = tabEntry.getKey();
                List<Tab> tab = tabEntry.getValue();
                String clientKey = syncClient.getId();
                saveTabs.put(clientKey, tab);
                HuLianListBean.DataBean dataBean = new HuLianListBean.DataBean();
                dataBean.setQiniukey(clientKey);
            }
            String content = GlobalConfig.getInstance().getGson().toJson(saveTabs);
            File file = new File(FileUtils.getSyncDataDir() + "/tabs");
            FileUtils.writeStringToFile(file, content);
            if (tabListener != null) {
                tabListener.onEvent("syncTab");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openTabUrl(String url) {
        EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.TOURLADDTAB, url));
    }

    public void sendItem(String url, String title) {
        if (syncClient != null) syncClient.sendItem(url, title);
    }

    public void setTabListener(AccountManagerUtil.SyncTabListener listener) {
        this.tabListener = listener;
        if (syncClient != null) syncClient.setTabListener(this.tabListener);
    }

    /**
     * Unlike setTabListener, this clears the client before swapping listeners, goes on even when
     * clearing fails, and leaves the tabListener field as it was.
     */
    public void replaceTabListener(AccountManagerUtil.SyncTabListener syncTabListener) {
        if (syncClient != null) {
            try {
                syncClient.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
            syncClient.replaceListener(syncTabListener);
        }
    }

    /**
     * Walks the slash-separated titles of parentPathK down from bookmarkNode's children and asks
     * the client to remove the node matched by the last one. A segment with no match keeps the
     * current level, so the next segment is looked up there: "X/B" on children [B] still removes
     * B, while an unmatched last segment removes nothing.
     */
    public void removeBookmarkByPath(String parentPathK, BookmarkNode bookmarkNode) {
        try {
            String[] folders = parentPathK.split("/");
            if (bookmarkNode == null) return;
            List<BookmarkNode> children = bookmarkNode.getChildren();
            BookmarkNode tarGetRemoveBookmarkNode = null;
            for (int i = 0; i < folders.length; i++) {
                String name = folders[i];
                BookmarkNode allBookmarks = null;
                if (children != null) {
                    for (BookmarkNode child : children) {
                        if (TextUtils.equals(child.getTitle(), name)) {
                            allBookmarks = child;
                            break;
                        }
                    }
                }
                if (allBookmarks != null) {
                    children = allBookmarks.getChildren();
                    if (i == folders.length - 1) {
                        tarGetRemoveBookmarkNode = allBookmarks;
                    }
                }
            }
            if (tarGetRemoveBookmarkNode != null) {
                if (syncClient != null)
                    syncClient.removeBookmark(tarGetRemoveBookmarkNode.getGuid());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addBookmark(String guid, String url, String title) {
        try {
            if (syncClient != null) syncClient.addBookmark(guid, url, title);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty new title deletes the entry through deleteItem by oldTitle; otherwise the entry is
     * renamed.
     */
    public void updateBookmark(String oldTitle, String newTitle) {
        try {
            if (syncClient != null) {
                if (TextUtils.isEmpty(newTitle)) {
                    syncClient.deleteItem(oldTitle);
                } else {
                    syncClient.updateBookmark(oldTitle, newTitle);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void removeItem(String url) {
        if (syncClient != null) syncClient.removeItem(url);
    }

    public void addHistory(String url, String title, String auditor) {
        if (syncClient != null) syncClient.addHistory(url, title, auditor);
    }

    /**
     * Clears the client's data when there is a client, then empties the stored code, status and
     * action, so hasSyncCode and isLoggedIn return false afterward.
     */
    public void clearSyncData() {
        if (syncClient != null) syncClient.clear();
        SettingsStore.putString("FIREFOXCODE", "");
        SettingsStore.putString("FIREFOXSTATUS", "");
        SettingsStore.putString("FIREFOXACTION", "");
    }

    public void requestSync() {
        if (syncClient != null) syncClient.requestSync();
    }

    /** Registers a screen for account events (status, logout). */
    public void bind(AccountManagerUtil.AccountEventListener listener) {
        // Adds the listener only when it is not already in the client's list, so binding the same
        // screen twice registers it once.
        if (syncClient != null && !syncClient.getListeners().contains(listener)) syncClient.getListeners().add(listener);
    }

    /** Starts the sign-in; listener gets the sign-in URL or the failure. */
    public void requestLogin(AccountManagerUtil.AccountEventListener listener) {
        if (syncClient != null) {
            syncClient.login(listener);
        } else {
            // With no client, the listener gets onError with an empty message at once.
            listener.onError("");
        }
    }

    /**
     * After adding, caches the last listener in the client's list as tabListener; a null client or
     * an empty list throws, and the exception is only printed.
     */
    public void addTabListener(AccountManagerUtil.SyncTabListener listener) {
        try {
            syncClient.addTabListener(listener);
            ArrayList<AccountManagerUtil.SyncTabListener> listeners = syncClient.getTabListeners();
            if (listeners != null) {
                tabListener = listeners.get(listeners.size() - 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps each history item as a single-entry Tab (title, URL, favicon) built by DataManager and
     * pushes the whole list in one call.
     */
    public void pushHistory(List<HistoryItem> newItems) {
        try {
            if (syncClient != null) {
                final ArrayList<Tab> tabs = new ArrayList<>();
                for (HistoryItem newItem : newItems) {
                    TabEntry tabEntry = new TabEntry(newItem.getTitle(), newItem.getUrl(), newItem.getFavicon());
                    List<TabEntry> item = new ArrayList<>();
                    item.add(tabEntry);
                    Tab tab = DataManager.createTab(item);
                    tabs.add(tab);
                }
                syncClient.pushHistory(tabs);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void removeDevice(String key) {
        if (syncClient != null) syncClient.removeDevice(key);
    }

    public void openDevice(String key, Context context) {
        if (syncClient != null) syncClient.openDevice(key, context);
    }

    /**
     * Takes a received remote bookmark tree: the Mobile root's children go through the two-way
     * syncBookmarks, and all top-level roots, Mobile included, are converted and written as JSON
     * to the bookmarks file.
     */
    public void syncBookmarkTree(BookmarkNode bookmarkNode) {
        try {
            List<BookmarkNode> topNodes = bookmarkNode.getChildren();
            List<BookmarkNode> realTopNodes = new ArrayList<>();
            for (BookmarkNode node : topNodes) {
                if (TextUtils.equals(node.getGuid(), BookmarkRoot.Mobile.getId())) {
                    syncBookmarks(node.getChildren());
                }
                realTopNodes.add(node);
            }
            ArrayList<NewBookmarkBean> bookmarkBeans = toBookmarkBeans((ArrayList<BookmarkNode>) realTopNodes);
            String json = GlobalConfig.getInstance().getGson().toJson(bookmarkBeans);
            //保存
            File file = new File(FileUtils.getSyncDataDir() + "/bookmarks");

            FileUtils.writeStringToFile(file, json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
