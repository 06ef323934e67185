/*
 * Keeps GeckoView logins in key-value storage, with one encrypted bucket per site. The bucket key
 * is "MKWVL" plus the hex hash of the root domain, and the value is a Gson list of LoginEntry
 * encrypted by StringCipher, keyed with that bucket key plus a fixed suffix. Domain hashes are
 * indexed under "MKWVLIST", and blocked sites under "SAVEPWBLOCK". Backups carry still-encrypted
 * buckets, so every path must derive keys identically.
 */
package unnamed;

import app.web.HashUtils;
import app.web.StringCipher;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.example.moduledatabase.sql.model.AutoFillBean;
import com.pelvivel.thread.GeekThreadPools;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kongzue.dialog.v3.WaitDialog;
import com.norvanex.modulebase.beans.BackUpBean;
import com.norvanex.modulebase.events.UserMsgBean;
import com.norvanex.modulewebgecko.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.Request;

import org.mozilla.geckoview.Autocomplete;

public final class PasswordStore {
    /**
     * Entries that saveEntry replaced with a newer password during this process. saveEntry refuses
     * to store any of them again, and nothing in this class clears the list.
     */
    public static final ArrayList<Autocomplete.LoginEntry> removedEntries = new ArrayList<>();

    /**
     * Runs after each successful saveEntry write unless callbackSuppressed is true; it is volatile
     * so a value set on another thread is seen.
     */
    public static volatile Runnable onChangeCallback;

    public static volatile boolean callbackSuppressed;

    /**
     * Adds or updates one login by deriving the bucket key, indexing the domain, decrypting the
     * bucket and appending the entry, which replaces any older entry with the same origin and
     * username. Example: the bucket holds {a.com, bob, p1}; saving {a.com, bob, p2} moves p1 into
     * removedEntries and leaves [{a.com, bob, p2}], and saving p1 again later returns early. The
     * method is synchronized so concurrent saves cannot interleave their read and rewrite of a
     * bucket.
     */
    public static synchronized void saveEntry(Autocomplete.LoginEntry info) {
        try {
            String formActionOrigin = info.formActionOrigin;
            // A missing form target, or one of "javascript:", falls back to the page origin for
            // keying.
            if (TextUtils.isEmpty(formActionOrigin) || TextUtils.equals(formActionOrigin, "javascript:")) {
                formActionOrigin = info.origin;
            }
            try {
                if (!formActionOrigin.startsWith("http")) {
                    formActionOrigin = "https://".concat(formActionOrigin);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            String domain = HashUtils.md5Hex(NeverEqualPolicy.getRootDomain(formActionOrigin));
            // The other methods rebuild this same string to find the bucket, and it also seeds the
            // cipher key.
            String tag = "MKWVL" + domain;
            Gson gson = GsonProvider.getInstance().getGson();
            HashSet<String> pwList = ExternalLinkHelper.loadSavedSet();
            // The domain hash is indexed before the bucket is read, so it is stored even when a
            // later step returns without saving.
            pwList.add(domain);
            List<String> set = new ArrayList<>(pwList);
            MmkvPrefs.putString("MKWVLIST", gson.toJson(set));
            String cloneText = MmkvPrefs.getString(tag, "");
            ArrayList<Autocomplete.LoginEntry> tempList = new ArrayList<>();
            if (!TextUtils.isEmpty(cloneText)) {
                try {
                    String data = new StringCipher(tag.concat("SALT_PLACEHOLDER")).decrypt(cloneText);
                    tempList.addAll(gson.fromJson(data, new TypeToken<ArrayList<Autocomplete.LoginEntry>>() {
                    }.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                    // An unreadable bucket aborts the save rather than being overwritten with a
                    // list that holds only the new entry.
                    return;
                }
            }
            // An exact origin, username and password match with a replaced entry stops here, so a
            // superseded password is not written back.
            if (removedEntries != null) {
                for (Autocomplete.LoginEntry i : removedEntries) {
                    if (TextUtils.equals(info.origin, i.origin)) {
                        if (TextUtils.equals(info.username, i.username)) {
                            if (TextUtils.equals(info.password, i.password)) {
                                return;
                            }
                        }
                    }
                }
            }
            // Matches on origin and username only. An identical password means there is nothing to
            // change; otherwise index marks the entry to replace.
            int index = -1;
            for (int i = 0; i < tempList.size(); i++) {
                Autocomplete.LoginEntry temp = tempList.get(i);
                if (TextUtils.equals(info.origin, temp.origin)) {
                    if (TextUtils.equals(info.username, temp.username)) {
                        if (TextUtils.equals(info.password, temp.password)) {
                            return;
                        }
                        index = i;
                        break;
                    }
                }
            }
            if (index != -1) {
                removedEntries.add(tempList.get(index));
                tempList.remove(index);
            }
            tempList.add(info);
            String tempData = gson.toJson(tempList);
            try {
                String doubleHashed = new StringCipher(tag + "SALT_PLACEHOLDER").encrypt(tempData);
                MmkvPrefs.putString(tag, doubleHashed);
                // Reads the volatile callback once, so the null check and the call use the same
                // value.
                Runnable cb = onChangeCallback;
                if (!callbackSuppressed && cb != null) cb.run();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Reports whether the entry's site bucket holds one with the same password, origin and
     * username. A bucket that fails to decrypt is logged and treated as empty, giving false.
     */
    public static boolean containsEntry(Autocomplete.LoginEntry info) {
        String formActionOrigin = info.formActionOrigin;
        if (TextUtils.isEmpty(formActionOrigin) || TextUtils.equals(formActionOrigin, "javascript:")) {
            formActionOrigin = info.origin;
        }
        String domain = HashUtils.md5Hex(NeverEqualPolicy.getRootDomain(formActionOrigin));
        String tag = ValueMapper.concatStrings("MKWVL", domain);
        Gson gson = GsonProvider.getInstance().getGson();
        String cloneText = MmkvPrefs.getString(tag, "");
        ArrayList<Autocomplete.LoginEntry> tempList = new ArrayList<>();
        if (!TextUtils.isEmpty(cloneText)) {
            try {
                String data = new StringCipher(tag.concat("SALT_PLACEHOLDER")).decrypt(cloneText);
                tempList.addAll(gson.fromJson(data, new TypeToken<ArrayList<Autocomplete.LoginEntry>>() {
                }.getType()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        for (Autocomplete.LoginEntry temp : tempList) {
            if (TextUtils.equals(info.password, temp.password)) {
                if (TextUtils.equals(info.origin, temp.origin)) {
                    if (TextUtils.equals(info.username, temp.username)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Removes the first bucket entry whose formActionOrigin, username and password equal the given
     * entry's, using beforeTag as the key when it is non-empty. If the bucket ends up empty, the
     * domain hash computed from the entry leaves the index and the bucket is set to an empty
     * string. Otherwise the shorter list is re-encrypted; with no match it is rewritten unchanged.
     */
    public static void removeEntry(Autocomplete.LoginEntry info, String beforeTag) {
        String formActionOrigin = info.formActionOrigin;
        if (TextUtils.isEmpty(formActionOrigin) || TextUtils.equals(formActionOrigin, "javascript:")) {
            formActionOrigin = info.origin;
        }
        if (formActionOrigin != null && !formActionOrigin.startsWith("http")) {
            formActionOrigin = "https://".concat(formActionOrigin);
        }
        String domain = HashUtils.md5Hex(NeverEqualPolicy.getRootDomain(formActionOrigin));
        String tag = beforeTag;
        if (TextUtils.isEmpty(tag))
            tag = ValueMapper.concatStrings("MKWVL", domain);
        Gson gson = GsonProvider.getInstance().getGson();
        String cloneText = MmkvPrefs.getString(tag, "");
        ArrayList<Autocomplete.LoginEntry> tempList = new ArrayList<>();
        if (!TextUtils.isEmpty(cloneText)) {
            try {
                String data = new StringCipher(tag + "SALT_PLACEHOLDER").decrypt(cloneText);
                tempList.addAll(gson.fromJson(data, new TypeToken<ArrayList<Autocomplete.LoginEntry>>() {
                }.getType()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        for (int i = 0; i < tempList.size(); i++) {
            Autocomplete.LoginEntry temp = tempList.get(i);
            if (TextUtils.equals(temp.formActionOrigin, info.formActionOrigin)) {
                if (TextUtils.equals(temp.username, info.username)) {
                    if (TextUtils.equals(temp.password, info.password)) {
                        tempList.remove(i);
                        break;
                    }
                }
            }
        }
        if (tempList.size() == 0) {
            HashSet<String> pwList = ExternalLinkHelper.loadSavedSet();
            pwList.remove(domain);
            List<String> set = new ArrayList<>(pwList);
            MmkvPrefs.putString("MKWVLIST", gson.toJson(set));
            MmkvPrefs.putString(tag, "");
        } else {
            String tempData = gson.toJson(tempList);
            try {
                String doubleHashed = new StringCipher(tag + "SALT_PLACEHOLDER").encrypt(tempData);
                MmkvPrefs.putString(tag, doubleHashed);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Works like removeEntry, but the key comes from the entry's origin with no scheme prefix, and
     * entries match on origin, username and password.
     */
    public static void removeEntryForOrigin(Autocomplete.LoginEntry info, String beforeTag) {
        String domain = HashUtils.md5Hex(NeverEqualPolicy.getRootDomain(info.origin));
        String tag = beforeTag;
        if (TextUtils.isEmpty(tag))
            tag = ValueMapper.concatStrings("MKWVL", domain);
        Gson gson = GsonProvider.getInstance().getGson();
        String cloneText = MmkvPrefs.getString(tag, "");
        ArrayList<Autocomplete.LoginEntry> tempList = new ArrayList<>();
        if (!TextUtils.isEmpty(cloneText)) {
            try {
                String data = new StringCipher(tag + "SALT_PLACEHOLDER").decrypt(cloneText);
                tempList.addAll(gson.fromJson(data, new TypeToken<ArrayList<Autocomplete.LoginEntry>>() {
                }.getType()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        for (int i = 0; i < tempList.size(); i++) {
            Autocomplete.LoginEntry temp = tempList.get(i);
            if (TextUtils.equals(temp.origin, info.origin)) {
                if (TextUtils.equals(temp.username, info.username)) {
                    if (TextUtils.equals(temp.password, info.password)) {
                        tempList.remove(i);
                        break;
                    }
                }
            }
        }
        if (tempList.size() == 0) {
            HashSet<String> pwList = ExternalLinkHelper.loadSavedSet();
            pwList.remove(domain);
            List<String> set = new ArrayList<>(pwList);
            MmkvPrefs.putString("MKWVLIST", gson.toJson(set));
            MmkvPrefs.putString(tag, "");
        } else {
            String tempData = gson.toJson(tempList);
            try {
                String doubleHashed = new StringCipher(tag + "SALT_PLACEHOLDER").encrypt(tempData);
                MmkvPrefs.putString(tag, doubleHashed);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Merges a backup into local storage. The block lists are unioned without duplicates, every
     * backup domain hash joins the index, and each bucket is either copied as it is or merged
     * entry by entry.
     */
    public static void restoreBackup(BackUpBean backUpBean) {
        Gson gson = GsonProvider.getInstance().getGson();
        ArrayList<String> tmpPwBlockList = backUpBean.mBlockList;
        ArrayList<String> blockList = getBlockList();
        blockList.addAll(tmpPwBlockList);
        Set<String> newSet = new HashSet<>(blockList);
        MmkvPrefs.putString("SAVEPWBLOCK", gson.toJson(newSet));
        HashMap<String, String> tempPwList = backUpBean.mPwList;
        HashSet<String> pwList = ExternalLinkHelper.loadSavedSet();
        for (String key : tempPwList.keySet()) {
            pwList.add(key);
        }
        List<String> set = new ArrayList<>(pwList);
        MmkvPrefs.putString("MKWVLIST", gson.toJson(set));
        Set<String> keys = tempPwList.keySet();
        for (String key : keys) {
            String cloneText = MmkvPrefs.getString("MKWVL" + key, "");
            // With no local bucket, the backup's encrypted text is stored unchanged. This works
            // because the cipher key depends only on the bucket key, which is built from the same
            // hash.
            if (TextUtils.isEmpty(cloneText)) {
                MmkvPrefs.putString(ValueMapper.concatStrings("MKWVL", key), tempPwList.get(key));
            } else {
                ArrayList<Autocomplete.LoginEntry> tempList = new ArrayList<>();
                try {
                    // Otherwise the backup bucket is decrypted and each entry passes through
                    // saveEntry, which recomputes its bucket and applies the replace and
                    // removedEntries rules. A decrypt or parse failure skips only this key.
                    String data = new StringCipher("MKWVL" + key + "SALT_PLACEHOLDER").decrypt(tempPwList.get(key));
                    tempList = gson.fromJson(data, new TypeToken<ArrayList<Autocomplete.LoginEntry>>() {
                    }.getType());
                    for (Autocomplete.LoginEntry temp : tempList) {
                        saveEntry(temp);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Flattens every indexed bucket into AutoFillBean rows and skips null entries or those without
     * an origin. Null usernames and passwords become empty strings, and the guid becomes the row
     * id; buckets that fail to load add nothing.
     */
    public static synchronized ArrayList<AutoFillBean> getAutoFillBeans() {
        ArrayList<AutoFillBean> tempList = new ArrayList<>();
        HashSet<String> pwList = ExternalLinkHelper.loadSavedSet();
        for (String key : pwList) {
            Autocomplete.LoginEntry[] entries = loadEntries("MKWVL" + key);
            for (Autocomplete.LoginEntry entry : entries) {
                if (entry == null || TextUtils.isEmpty(entry.origin)) {
                    continue;
                }
                AutoFillBean autoFillBean = new AutoFillBean();
                autoFillBean.setAutoFillType("auto_fill_passwd");
                autoFillBean.setLoginUrl(entry.origin);
                autoFillBean.setHost(NeverEqualPolicy.getHostAndPort(entry.origin));
                autoFillBean.setLoginName(entry.username == null ? "" : entry.username);
                autoFillBean.setPassword(entry.password == null ? "" : entry.password);
                autoFillBean.setSId(entry.guid);
                tempList.add(autoFillBean);
            }
        }
        pwList.size();
        tempList.size();
        return tempList;
    }

    /**
     * Reads the JSON set stored under "SAVEPWBLOCK". An empty value gives an empty list, and
     * because the HashSet removes duplicates, the result's order is not the stored order.
     */
    public static ArrayList<String> getBlockList() {
        String cloneText = MmkvPrefs.getString("SAVEPWBLOCK", "");

        HashSet<String> blockList = new HashSet<>();
        Gson gson = GsonProvider.getInstance().getGson();
        if (!TextUtils.isEmpty(cloneText)) {
            blockList.addAll(gson.fromJson(cloneText, new TypeToken<HashSet<String>>() {
            }.getType()));
        }
        return new ArrayList<>(blockList);
    }

    /**
     * Builds backup JSON from the block list and each indexed bucket's stored text, still
     * encrypted and keyed by domain hash; a domain without a bucket maps to an empty string. As a
     * side effect it stamps "LASTUPLOADTIMEv2" with the current time in milliseconds, as a string.
     */
    public static String buildBackupJson() {
        BackUpBean backUpBean = new BackUpBean();
        ArrayList<String> blockList = getBlockList();
        backUpBean.mBlockList = blockList;

        HashSet<String> pwList = ExternalLinkHelper.loadSavedSet();

        HashMap<String, String> pMap = new HashMap<>();
        for (String key : pwList) {
            pMap.put(key, MmkvPrefs.getString("MKWVL" + key, ""));
        }
        backUpBean.mPwList = pMap;

        MmkvPrefs.putString("LASTUPLOADTIMEv2", "" + System.currentTimeMillis());

        Gson gson = GsonProvider.getInstance().getGson();
        return gson.toJson(backUpBean);
    }

    public static Autocomplete.LoginEntry[] getEntriesForUrl(String url) {
        Autocomplete.LoginEntry[] entries = loadEntries("MKWVL" + HashUtils.md5Hex(url));
        if (entries.length <= 0) {
            try {
                String rootdomain = NeverEqualPolicy.getRootDomain("https://" + url);
                if (!TextUtils.equals(rootdomain, url))
                    return loadEntries("MKWVL" + HashUtils.md5Hex(rootdomain));
            } catch (Exception e) {
            }
        }
        return entries;
    }

    /**
     * Decrypts and parses one bucket. An empty decrypted text or any failure gives an empty array,
     * so callers never receive null.
     */
    public static Autocomplete.LoginEntry[] loadEntries(String tag) {
        Gson gson = GsonProvider.getInstance().getGson();
        String cloneText = MmkvPrefs.getString(tag, "");
        List<Autocomplete.LoginEntry> saved;
        Autocomplete.LoginEntry[] entries;
        try {
            String data = new StringCipher(tag.concat("SALT_PLACEHOLDER")).decrypt(cloneText);
            if (TextUtils.isEmpty(data)) {
                entries = new Autocomplete.LoginEntry[0];
            } else {
                saved = gson.fromJson(data, new TypeToken<ArrayList<Autocomplete.LoginEntry>>() {
                }.getType());
                entries = new Autocomplete.LoginEntry[saved.size()];
                for (int i = 0; i < saved.size(); i++) {
                    entries[i] = saved.get(i);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            entries = new Autocomplete.LoginEntry[0];
        }
        return entries;
    }

    /**
     * Needs a signed-in user; otherwise it only shows a toast. A wait dialog appears only when a
     * listener is given, and that requires the activity to be an AppCompatActivity. The work
     * itself runs on the thread pool through DownloadPasswordTask.
     */
    public static void uploadPasswords(Activity activity, CloudClient.ResultCallback uploadListener) {
        if (UserSession.getCurrentUser() == null) {
            ToastUtils.postToast(activity.getString(R.string.YunBookmarksListActivity_tip3));
            return;
        }
        if (uploadListener != null)
            WaitDialog.show((AppCompatActivity) activity, R.string.inupload);
        GeekThreadPools.executeWithGeekThreadPool(new DownloadPasswordTask(activity, uploadListener));
    }

    /**
     * Runs only when MmkvPrefs.getInt(1, "SAVEPWSETTLE") returns 1. Without a signed-in user it
     * shows the failure toast. Otherwise it posts the user's key and the backup JSON as a form to
     * "/Password/uploadPw" and returns immediately; the outcome arrives on the OkHttp callback.
     */
    public static void syncPasswordsToCloud(final Context context) {
        if (MmkvPrefs.getInt(1, "SAVEPWSETTLE") == 1) {
            CloudClient client = CloudClient.getInstance();
            CloudClient.ResultCallback callback = new CloudClient.ResultCallback() {
                @Override
                public void onSuccess(Object data) {
                    ToastUtils.postToast(context.getString(R.string.pw_sys_success));
                }

                @Override
                public void onFailure() {
                    ToastUtils.postToast(context.getString(R.string.pass_sys_fail));
                }
            };
            UserMsgBean user = UserSession.getCurrentUser();
            if (user == null) {
                callback.onFailure();
                return;
            }
            // Building the backup stamps the upload time before the request is sent, whatever its
            // outcome.
            String backupData = buildBackupJson();
            FormBody body = new FormBody.Builder().add("cookie", user.getMkey()).add("content", backupData).build();
            Request request = new Request.Builder().url(CloudUrls.baseApiUrl() + "/Password/uploadPw").post(body).build();
            client.httpClient.newCall(request).enqueue(new UploadBookmarkCallback(callback));
        }
    }

}
