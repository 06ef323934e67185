/*
 * Runs off the UI thread to gather saved logins. It reads a JSON list of ids from MMKV, then
 * decrypts the stored JSON for each distinct id with a key-derived cipher and keeps the non-blank
 * LoginEntry objects. For each kept entry it records in the activity's extraMap which storage key
 * the entry came from. The result is filtered by the activity's search query and passed to
 * ShowResultRunnable on the UI thread. If there is no query and nothing was found,
 * EmptyResultRunnable closes the activity instead.
 */
package com.norvanex.geckomainbase;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.mozilla.geckoview.Autocomplete;

import app.web.StringCipher;
import unnamed.GsonProvider;
import unnamed.MiscUtils3;
import unnamed.MmkvPrefs;
import unnamed.ToastUtils;
import unnamed.ValueMapper;

/**
 * 异步加载任务
 */
public final class LoadLoginsTask implements Runnable {
    public final PasswordListActivity activity;

    public LoadLoginsTask(PasswordListActivity outerClass) {
        activity = outerClass;
    }

    @Override
    public void run() {

        final List<Autocomplete.LoginEntry> accumulator = new ArrayList<>();
        // 异步代码
        Gson gson = GsonProvider.getInstance().getGson();
        // The id list is stored as a JSON string array, and an empty stored value leaves the list
        // empty.
        String lastMd52NikcName = MmkvPrefs.getString("MKWVLIST", "");
        ArrayList<String> md52NikCnameList = new ArrayList<>();
        if (!TextUtils.isEmpty(lastMd52NikcName)) {
            md52NikCnameList.addAll(gson.fromJson(lastMd52NikcName, new StringListTypeToken().getType()));
        }
        // Passing the ids through a HashSet drops duplicates so each stored bucket is decrypted
        // only once. The order of the resulting list follows the set, not the stored JSON.
        var md52NikCnameListSet = new HashSet<>(md52NikCnameList);
        List<String> md52NikCnameList2 = new ArrayList<>(md52NikCnameListSet);
        for (String md5 : md52NikCnameList2) {
            // The storage key built here also seeds the cipher below, so decryption depends on the
            // exact key string.
            String key = ValueMapper.concatStrings("MKWVL", md5);
            String encrypted = MmkvPrefs.getString(key, "");
            if (!TextUtils.isEmpty(encrypted)) {
                try {
                    StringCipher cipher2 = new StringCipher(key + "SALT_PLACEHOLDER");
                    String sourceResult = cipher2.decrypt(encrypted);
                    ArrayList<Autocomplete.LoginEntry> apps = gson.fromJson(sourceResult, new LoginEntryListTypeToken().getType());

                    for (Autocomplete.LoginEntry app : apps) {
                        // Entries whose form action origin, username and password are all empty
                        // are skipped as blank.
                        if (TextUtils.isEmpty(app.formActionOrigin) && TextUtils.isEmpty(app.username) && TextUtils.isEmpty(app.password))
                            continue;
                        try {
                            // Maps MiscUtils3.md5Hex of the entry's toString to its storage key. A
                            // failure here only loses that mapping, and the entry is still listed.
                            activity.extraMap.put(MiscUtils3.md5Hex(app.toString()), key);
                        } catch (Exception ignored) {
                        }
                        accumulator.add(app);
                    }
                } catch (Exception e) {
                    // A decryption or parsing failure skips this whole bucket but lets the other
                    // ids load.
                    e.printStackTrace();
                }
            }
        }


        ArrayList<Autocomplete.LoginEntry> finalList = new ArrayList<>();


        // Without a query, an empty result closes the screen; with a query, an empty result only
        // shows a toast.
        if (TextUtils.isEmpty(activity.searchQuery)) {
            if (accumulator.isEmpty()) {
                activity.runOnUiThread(new EmptyResultRunnable(this));   // ListView内容为空就关闭
                return;
            }
            finalList.addAll(accumulator);
        } else {
            // 过滤搜索列表
            accumulator.forEach(it -> {
                try {
                    if (!(it.username.contains(activity.searchQuery)
                            || it.formActionOrigin
                            .contains(activity.searchQuery)
                            || it.origin
                            .contains(activity.searchQuery))) return;
                } catch (Exception e) {
                    return;
                }
                finalList.add(it);
            });
            // With a query and no matches the activity stays open, and an empty list is still
            // handed to ShowResultRunnable.
            if (finalList.size() == 0) {
                ToastUtils.postToast(activity.getString(com.norvanex.modulemain.R.string.no_save_login));
            }
        }

        // 异步代码结束
        activity.runOnUiThread(new ShowResultRunnable(this, finalList)); // 此方法运行在UI线程
    }


}
