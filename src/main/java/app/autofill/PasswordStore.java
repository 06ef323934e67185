/*
 * Stores GeckoView login entries per site in a settings store, using the hashed main domain of
 * each entry's origin as both the settings key and the cipher key for a JSON list of entries. A
 * set of those hashes, loaded through ExternalLinkHelper and written back as a JSON array, records
 * which keys hold passwords. Saving adds to that set, and the remove methods drop a hash once its
 * list becomes empty. buildBackup and importBackup move that set, the still-encrypted lists and a
 * block list through a BackUpBean. backupToCloud first downloads and merges the remote backup,
 * then uploads the merged result. The static pendingEntries list is shared state that savePassword
 * both fills and consults.
 */
package app.autofill;

import settings.SettingsStore;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.pelvivel.thread.GeekThreadPools;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.norvanex.modulebase.beans.BackUpBean;
import com.norvanex.modulefunc.utils.AddonListFetcher;
import unnamed.ExternalLinkHelper;
import com.norvanex.modulewebgecko.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import app.web.GlobalConfig;
import app.web.HashUtils;
import app.web.StringCipher;
import app.web.ToastUtil;
import app.web.UrlUtils;

import unnamed.UserSession;

import org.mozilla.geckoview.Autocomplete;

/**
 * All members are static, so callers use the class without creating instances and every caller
 * shares pendingEntries.
 */
public class PasswordStore {
    // Entries that were replaced by a newer password for the same origin and user
    public static ArrayList<Autocomplete.LoginEntry> pendingEntries = new ArrayList<>();

    /**
     * Synchronized so two saves cannot interleave their read-modify-write of the same key, though
     * the remove methods are not synchronized with it.
     */
    public static synchronized void savePassword(Autocomplete.LoginEntry entry) {
        try {
            String entryOrigin = entry.formActionOrigin;
            // An entry with no form action origin is filed under its page origin instead.
            if (TextUtils.isEmpty(entryOrigin) || TextUtils.equals(entryOrigin, "")) {
                entryOrigin = entry.origin;
            }
            try {
                if (!entryOrigin.startsWith("")) {
                    entryOrigin = "" + entryOrigin;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Every origin whose main domain is the same maps to one hash, so those sites share a
            // single stored list.
            String rootDomain = UrlUtils.getMainDomain(entryOrigin);
            rootDomain = HashUtils.hash(rootDomain);
            String originalRootDomain = "" + rootDomain;

            Gson mGson = GlobalConfig.getInstance().getGson();
            HashSet<String> mPwList = ExternalLinkHelper.loadSavedSet();
            // The hash enters the index before any duplicate check, so it is recorded even when
            // the method returns early below.
            mPwList.add(rootDomain);
            SettingsStore.putString("", mGson.toJson(new ArrayList<>(mPwList)));

            // When nothing is stored yet the value is empty and mStoreEntries stays empty, so the
            // new entry becomes the first in the list.
            String target = SettingsStore.getString(originalRootDomain, "");
            ArrayList<Autocomplete.LoginEntry> mStoreEntries = new ArrayList<>();
            if (!TextUtils.isEmpty(target)) {
                try {
                    // The list can only be decrypted by recomputing the same domain hash. If
                    // decrypting or parsing fails, the error is logged and the list counts as
                    // empty, so the write below replaces the stored data with just the new entry.
                    mStoreEntries.addAll(mGson.fromJson(new StringCipher(originalRootDomain + "").decrypt(target), new TypeToken<ArrayList<Autocomplete.LoginEntry>>() {
                    }.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // An entry identical to one that was earlier replaced is ignored, so a superseded
            // password cannot be saved again while it remains in pendingEntries.
            if (pendingEntries != null)
                for (Autocomplete.LoginEntry p : pendingEntries)
                    if (TextUtils.equals(entry.origin, p.origin)
                            && TextUtils.equals(entry.username, p.username)
                            && TextUtils.equals(entry.password, p.password))
                        return;
            // An entry with the same origin and user but another password gets replaced
            int sameIndex = -1;
            // Only the first entry matching origin and username is examined. An identical password
            // ends the method without writing anything. Example: if {a, bob, p1} is stored and {a,
            // bob, p2} arrives, sameIndex becomes 0.
            for (int i = 0; i < mStoreEntries.size(); i++) {
                Autocomplete.LoginEntry targetEntry = mStoreEntries.get(i);
                if (TextUtils.equals(entry.origin, targetEntry.origin)
                        && TextUtils.equals(entry.username, targetEntry.username)) {
                    if (TextUtils.equals(entry.password, targetEntry.password)) {
                        return;
                    }
                    sameIndex = i;
                    break;
                }
            }
            // Continuing the example, {a, bob, p1} moves to pendingEntries and leaves the list,
            // and {a, bob, p2} is then appended at the end.
            if (sameIndex != -1) {
                pendingEntries.add(mStoreEntries.get(sameIndex));
                mStoreEntries.remove(sameIndex);
            }
            mStoreEntries.add(entry);
            // The whole list is serialized and encrypted again under the same hash, overwriting
            // the previous value.
            target = mGson.toJson(mStoreEntries);
            try {
                SettingsStore.putString(originalRootDomain, new StringCipher(originalRootDomain + "").encrypt(target));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks entries up under the same key that savePassword uses. Like savePassword, it adds the
     * hash to the index and writes the index back, even when nothing is found.
     */
    public static boolean containsEntry(Autocomplete.LoginEntry entry) {
        String entryOrigin = entry.formActionOrigin;

        if (TextUtils.isEmpty(entryOrigin) || TextUtils.equals(entryOrigin, "")) {
            entryOrigin = entry.origin;
        }
        String rootDomain = UrlUtils.getMainDomain(entryOrigin);
        rootDomain = HashUtils.hash(rootDomain);
        String originalRootDomain = "" + rootDomain;

        Gson mGson = GlobalConfig.getInstance().getGson();
        HashSet<String> mPwList = ExternalLinkHelper.loadSavedSet();
        mPwList.add(rootDomain);
        SettingsStore.putString("", mGson.toJson(new ArrayList<>(mPwList)));

        String target = SettingsStore.getString(originalRootDomain, "");
        ArrayList<Autocomplete.LoginEntry> mStoreEntries = new ArrayList<>();
        if (!TextUtils.isEmpty(target)) {
            try {
                mStoreEntries.addAll(mGson.fromJson(new StringCipher(originalRootDomain + "").decrypt(target), new TypeToken<ArrayList<Autocomplete.LoginEntry>>() {
                }.getType()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Returns true only when password, origin and username all match. A stored entry with the
        // same user but a different password gives false.
        for (Autocomplete.LoginEntry entry1 : mStoreEntries) {
            if (TextUtils.equals(entry.password, entry1.password)
                    && TextUtils.equals(entry.origin, entry1.origin)
                    && TextUtils.equals(entry.username, entry1.username)
            ) {
                return true;
            }
        }
        return false;
    }

    /**
     * Tries both removals because an entry may be filed under its form action domain or under its
     * page domain. A non-empty from makes both use that key instead. A failure in the first
     * removal is swallowed without logging.
     */
    public static void deleteEntry(Autocomplete.LoginEntry entry, String from) {
        try {
            removeByOrigin(entry, from);
        } catch (Exception e) {
        }
        try {
            removeByFormOrigin(entry, from);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Without a form action origin the entry would have been filed under its page origin, which
     * removeByOrigin handles, so this returns at once.
     */
    public static void removeByFormOrigin(Autocomplete.LoginEntry entry, String from) {
        String entryOrigin = entry.formActionOrigin;
        if (TextUtils.isEmpty(entryOrigin)) {
            return;
        }
        String rootDomain = UrlUtils.getMainDomain(entryOrigin);

        String originalRootDomain = HashUtils.hash(rootDomain);

        // A caller-supplied key replaces the computed hash for reading and writing. The index
        // removal further down still uses the computed hash.
        if (TextUtils.isEmpty(from)) {
            from = "" + originalRootDomain;
        }

        Gson mGson = GlobalConfig.getInstance().getGson();

        String target = SettingsStore.getString(from, "");
        ArrayList<Autocomplete.LoginEntry> mStoreEntries = new ArrayList<>();
        if (!TextUtils.isEmpty(target)) {
            try {
                mStoreEntries.addAll(mGson.fromJson(new StringCipher(from + "").decrypt(target), new TypeToken<ArrayList<Autocomplete.LoginEntry>>() {
                }.getType()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Matches on form action origin, username and password, and removes only the first such
        // entry.
        for (int i = 0; i < mStoreEntries.size(); i++) {
            Autocomplete.LoginEntry targetEntry = mStoreEntries.get(i);
            if (TextUtils.equals(targetEntry.formActionOrigin, entry.formActionOrigin)
                    && TextUtils.equals(targetEntry.username, entry.username)
                    && TextUtils.equals(targetEntry.password, entry.password)) {
                mStoreEntries.remove(i);
                break;
            }
        }
        // An emptied list clears the key's value and drops the hash from the index, so readEntries
        // returns nothing for it and buildBackup skips it. This also happens when no entry matched
        // but the list was already empty or could not be decrypted.
        if (mStoreEntries.size() == 0) {
            HashSet<String> mPwList = ExternalLinkHelper.loadSavedSet();
            mPwList.remove(originalRootDomain);
            SettingsStore.putString("", mGson.toJson(new ArrayList<>(mPwList)));
            SettingsStore.putString(from, "");
            return;
        }
        target = mGson.toJson(mStoreEntries);
        try {
            SettingsStore.putString(from, new StringCipher(from + "").encrypt(target));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors removeByFormOrigin, but derives the key from the page origin and matches entries on
     * origin rather than on form action origin.
     */
    public static void removeByOrigin(Autocomplete.LoginEntry entry, String from) {
        String rootDomain = UrlUtils.getMainDomain(entry.origin);

        String originalRootDomain = HashUtils.hash(rootDomain);

        if (TextUtils.isEmpty(from)) {
            from = "" + originalRootDomain;
        }
        Gson mGson = GlobalConfig.getInstance().getGson();

        String target = SettingsStore.getString(from, "");
        ArrayList<Autocomplete.LoginEntry> mStoreEntries = new ArrayList<>();
        if (!TextUtils.isEmpty(target)) {
            try {
                mStoreEntries.addAll(mGson.fromJson(new StringCipher(from + "").decrypt(target), new TypeToken<ArrayList<Autocomplete.LoginEntry>>() {
                }.getType()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        for (int i = 0; i < mStoreEntries.size(); i++) {
            Autocomplete.LoginEntry targetEntry = mStoreEntries.get(i);
            if (TextUtils.equals(targetEntry.origin, entry.origin)
                    && TextUtils.equals(targetEntry.username, entry.username)
                    && TextUtils.equals(targetEntry.password, entry.password)) {
                mStoreEntries.remove(i);
                break;
            }
        }
        if (mStoreEntries.size() == 0) {
            HashSet<String> mPwList = ExternalLinkHelper.loadSavedSet();
            mPwList.remove(originalRootDomain);
            SettingsStore.putString("", mGson.toJson(new ArrayList<>(mPwList)));
            SettingsStore.putString(from, "");
            return;
        }
        target = mGson.toJson(mStoreEntries);
        try {
            SettingsStore.putString(from, new StringCipher(from + "").encrypt(target));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Merges a backup into local storage. Keys with no local data receive the backup's encrypted
     * string unchanged, which works because each string is encrypted with its own key. Keys that
     * already have data are decrypted and fed entry by entry through savePassword.
     */
    public static void importBackup(BackUpBean backUpBean) {
        Gson mGson = GlobalConfig.getInstance().getGson();
        ArrayList<String> mBlockList = backUpBean.mBlockList;
        ArrayList<String> temp = getBlockList();
        temp.addAll(mBlockList);
        // The block lists are merged as a set union that drops duplicates: local [a, b] plus
        // backup [b, c] gives {a, b, c}.
        SettingsStore.putString("", mGson.toJson(new HashSet<>(temp)));

        HashMap<String, String> mPwList = backUpBean.mPwList;
        HashSet<String> mSet = ExternalLinkHelper.loadSavedSet();

        for (String key : mPwList.keySet()) {
            mSet.add(key);
        }
        // Every hash in the backup joins the local index before any data is copied, including keys
        // whose merge fails below.
        SettingsStore.putString("", mGson.toJson(new ArrayList<>(mSet)));
        for (String key : mPwList.keySet()) {
            String target = SettingsStore.getString("" + key, "");
            if (TextUtils.isEmpty(target)) {
                SettingsStore.putString("" + key, mPwList.get(key));
            } else {
                // Merge imported entries one by one into the existing ones
                try {
                    ArrayList<Autocomplete.LoginEntry> originArrayList = mGson.fromJson(new StringCipher("" + key + "").decrypt(mPwList.get(key)), new TypeToken<ArrayList<Autocomplete.LoginEntry>>() {
                    }.getType());
                    for (Autocomplete.LoginEntry entry : originArrayList) {
                        // savePassword recomputes each entry's key from its own origin, so merged
                        // entries land under their own domain hash and follow the duplicate and
                        // replacement rules there.
                        savePassword(entry);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Fetches the remote backup, imports it, then passes the raw data to the caller. A parse or
     * import exception reports onFail instead. A null bean skips the import but still reports
     * success.
     */
    public static void downloadBackup(AddonListFetcher.ResultCallback resultCallback) {
        AddonListFetcher.getInstance().fetchSyncData(new AddonListFetcher.ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                String s = (String) data;
                try {
                    BackUpBean backUpBean = GlobalConfig.getInstance().getGson().fromJson(s, BackUpBean.class);
                    if (backUpBean != null)
                        importBackup(backUpBean);
                } catch (Exception e) {
                    if (resultCallback != null)
                        resultCallback.onFail();
                    return;
                }
                if (resultCallback != null)
                    resultCallback.onSuccess(data);
            }

            @Override
            public void onFail() {
                if (resultCallback != null)
                    resultCallback.onFail();
            }
        });
    }

    /**
     * Returns an empty list when nothing is stored. Element order is not defined because the
     * values pass through a HashSet. A malformed stored value throws to the caller.
     */
    public static ArrayList<String> getBlockList() {
        String s = SettingsStore.getString("", "");
        HashSet<String> temp = new HashSet<>();
        Gson mGson = GlobalConfig.getInstance().getGson();
        if (!TextUtils.isEmpty(s)) {
            temp.addAll(mGson.fromJson(s, new TypeToken<HashSet<String>>() {
            }.getType()));
        }
        return new ArrayList<>(temp);
    }


    /**
     * Copies each indexed key's stored value as is, so the backup carries the encrypted lists
     * rather than plain passwords. An indexed key whose value was cleared contributes an empty
     * string. The method also writes the current time to a settings key.
     */
    public static String buildBackup() {
        BackUpBean backUpBean = new BackUpBean();
        backUpBean.mBlockList = getBlockList();
        HashSet<String> pwList = ExternalLinkHelper.loadSavedSet();
        HashMap<String, String> resultMap = new HashMap<>();
        for (String key : pwList) {
            resultMap.put(key, SettingsStore.getString("" + key, ""));
        }
        backUpBean.mPwList = resultMap;
        SettingsStore.putString("", "" + System.currentTimeMillis());
        return GlobalConfig.getInstance().getGson().toJson(backUpBean);
    }

    /**
     * savePassword files entries under the hash of the main domain, so the first lookup succeeds
     * only when the given origin hashes to a stored key. Otherwise the main-domain hash is tried,
     * but only if that domain differs from origin.
     */
    public static Autocomplete.LoginEntry[] getEntries(String origin) {
        Autocomplete.LoginEntry[] entries = readEntries("" + HashUtils.hash(origin));
        // Fall back to the root domain when the origin itself has no entries
        if (entries.length <= 0) {
            try {
                String rootDomain = UrlUtils.getMainDomain("" + origin);
                if (!TextUtils.equals(rootDomain, origin)) {
                    entries = readEntries("" + HashUtils.hash(rootDomain));
                }
            } catch (Exception e) {

            }
        }
        return entries;
    }

    /**
     * The same string serves as settings key and cipher key. A missing, empty, undecryptable or
     * unparsable value yields an empty array, never null.
     */
    public static Autocomplete.LoginEntry[] readEntries(String pass) {
        Autocomplete.LoginEntry[] loginEntries;
        Gson mGson = GlobalConfig.getInstance().getGson();
        ArrayList<Autocomplete.LoginEntry> entryArrayList;
        String password = SettingsStore.getString(pass, "");
        try {
            password = new StringCipher(pass + "").decrypt(password);
            if (!TextUtils.isEmpty(password)) {
                entryArrayList = mGson.fromJson(password, new TypeToken<ArrayList<Autocomplete.LoginEntry>>() {
                }.getType());
                loginEntries = new Autocomplete.LoginEntry[entryArrayList.size()];
                for (int i = 0; i < entryArrayList.size(); i++) {
                    loginEntries[i] = entryArrayList.get(i);
                }
                return loginEntries;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new Autocomplete.LoginEntry[]{};
    }

    /**
     * Requires a signed-in user, otherwise it shows a toast and returns. When a callback is given,
     * activity must be an AppCompatActivity for the wait dialog. The network work runs on a pool
     * thread, and results return to the UI thread through runOnUiThread.
     */
    public static void backupToCloud(Activity activity, AddonListFetcher.ResultCallback resultCallback) {
        if (UserSession.getCurrentUser() == null) {
            ToastUtil.show(activity.getString(R.string.YunBookmarksListActivity_tip3));
            return;
        }
        if (resultCallback != null)
            WaitDialog.show((AppCompatActivity) activity, R.string.inupload);
        GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
            @Override
            public void run() {
                // The remote backup is downloaded and merged before uploading, so the upload holds
                // the union of remote and local data. A failed download cancels the upload.
                downloadBackup(new AddonListFetcher.ResultCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        // The upload's own outcome is shown only through uploadBackup's toasts.
                        // resultCallback receives null rather than the downloaded data.
                        PasswordStore.uploadBackup(activity);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (resultCallback != null)
                                    resultCallback.onSuccess(null);
                                TipDialog.dismiss();
                            }
                        });
                    }

                    @Override
                    public void onFail() {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (resultCallback != null)
                                    resultCallback.onFail();
                                TipDialog.dismiss();
                            }
                        });
                    }
                });

            }
        });

    }

    /**
     * Submits only when the int setting equals 1, which is also its default when unset. Success
     * and failure are reported as toasts, using context for the strings.
     */
    public static void uploadBackup(Context context) {
        if (SettingsStore.getInt("", 1) == 1)
            AddonListFetcher.getInstance().submitContent(buildBackup(), new AddonListFetcher.ResultCallback() {
                @Override
                public void onSuccess(Object data) {
                    ToastUtil.show(context.getString(R.string.pw_sys_success));
                }

                @Override
                public void onFail() {
                    ToastUtil.show(context.getString(R.string.pass_sys_fail));
                }
            });
    }

}
