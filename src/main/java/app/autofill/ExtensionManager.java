/*
 * Manages the browser's GeckoView web extensions. It runs update checks one extension at a time,
 * freezes and unfreezes extensions, enables and disables them per site, installs them, caches
 * their icons, and backs up and imports the profile's extension files. An update run passes from
 * startUpdateCheck through ExtensionListConsumer to checkUpdates, then updateExtension and
 * UpdateCallback, which call checkUpdates again with the next index until showUpdateResult; the
 * run shares the static checkingUpdate, updateTotal and skippedCount. Freezing and unfreezing
 * communicate through the TEMPFROZZ setting, while ALLCLOSEDCRXv4, SCHAWHITE and newtabkv decide
 * which extensions are exempt or kept closed. importBackup rewrites profile files and leaves
 * BACKUP_DESC, BACKUP_UUIDS and PENDING_INSTALLS, which restorePendingState applies after the next
 * start when PlugCheckConsumer calls it.
 */
package app.autofill;

import prefs.PrefKeys;
import settings.SettingsStore;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.pelvivel.thread.GeekThreadPools;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.norvanex.modulebase.beans.FoxPlugBean;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulebase.globalvariable.BaseApplication;
import com.norvanex.modulefunc.utils.BrowserConfig;
import custom.DataManager;
import com.norvanex.modulewebgecko.R;
import com.norvanex.modulewebgecko.beans.BackUpDesc;
import com.norvanex.modulewebgecko.ExtensionDetailDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import app.web.ActivityLauncher;
import app.web.AppUtils;
import app.web.ArchiveUtils;
import app.web.BrowserUtils;
import app.web.FeatureFlags;
import app.web.FileUtils;
import app.web.GlobalConfig;
import app.web.ToastUtil;
import app.web.UrlUtils;

import adblock.AdBlockManager;
import com.norvanex.modulebase.beans.FoxVersionBean;
import org.greenrobot.eventbus.EventBus;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.GeckoRuntime;
import org.mozilla.geckoview.WebExtension;
import org.mozilla.geckoview.WebExtensionController;

public class ExtensionManager {

    /**
     * Absolute paths of extension files, parsed from PENDING_INSTALLS by restorePendingState. The
     * install callbacks it registers remove entries from this shared array by position.
     */
    public static JSONArray pendingInstalls;
    public final static String[] builtinAddonIds = new String[]{
            "openfresh@norvanex.com",
            "openfreshpower@norvanex.com",
            "openvideo@norvanex.com",
            "open@norvanex.com",
            "addon@darkreader.org",
            "ttfhelper@norvanex.com",
            "ttfhelpersys@norvanex.com",
            "opentrans@norvanex.com",
            "huaweiytb@norvanex.com",
    };
    public static boolean busy = false;
    /**
     * Per-host sets of extension ids, read by restoreExtensionStates. getCache creates it lazily
     * with room for five hosts and evicts the least recently used host first. A stored
     * PLUGRUNBUHOST_ setting for the host takes precedence over the cached set.
     */
    static LruCache<String, HashSet> pluginCache;
    /**
     * True from startUpdateCheck until two seconds after the last extension is processed, or after
     * installNext finishes. While it is true, the update callbacks collect updated names instead
     * of dismissing the wait dialog, and installPlugin skips its success toast and dialog.
     */
    public static boolean checkingUpdate = false;
    /**
     * Denominator of the progress text in checkUpdates. The value -1 means the length of the
     * extension list is used instead.
     */
    public static int updateTotal = -1;
    /**
     * Counts the extensions that checkUpdates passed over in the current run, built-in or
     * disabled, so the progress numerator counts only the checked ones. startUpdateCheck resets
     * it.
     */
    public static int skippedCount = 0;

    /**
     * One step of the sequential update check. It processes list[index] and relies on the update
     * callbacks to call it again with index + 1, so only one server request is outstanding at a
     * time. Reaching index == list.size() ends the run. Skipped entries recurse directly on the
     * calling thread; checked entries show progress on the UI thread and then hand off to
     * updateExtension.
     */
    static void checkUpdates(int index, StringBuilder updatedNames, List<WebExtension> list, Activity context) {
        if (index == list.size()) {
            // At the end of the list the result dialog is shown on the UI thread, but
            // checkingUpdate is cleared only two seconds later on the application handler.
            // Callbacks that arrive in that window still see the check as running.
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showUpdateResult(updatedNames, context);
                }
            });
            BaseApplication.getAppContext().getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ExtensionManager.checkingUpdate = false;
                }
            }, 2000);
            return;
        }
        final int nextIndex = index + 1;
        final WebExtension extension = list.get(index);
        // Built-in and disabled extensions are not sent to the server. They increment skippedCount
        // so the progress numerator stays in step with the extensions actually checked.
        if (extension.isBuiltIn || !extension.metaData.enabled) {
            skippedCount++;
            checkUpdates(nextIndex, updatedNames, list, context);
            return;
        }
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    String extensionName = extension.metaData.name;
                    // Example: with 10 extensions, updateTotal -1 and index 4 after one earlier
                    // skip, the numerator is 4 + 1 - 1 = 4, so the text reads 4/10 followed by the
                    // extension name.
                    int displayTotal = updateTotal == -1 ? list.size() : updateTotal;
                    String progressText = (index + 1 - skippedCount) + "/" + displayTotal + " " + extension.metaData.name;
                    // If a wait dialog is already visible, only its message is replaced, so one
                    // dialog serves the whole run. Otherwise a new one is shown, which requires
                    // context to be an AppCompatActivity.
                    TipDialog waitDialogTemp = TipDialog.waitDialogTemp;
                    if (waitDialogTemp != null) {
                        waitDialogTemp.setMessage(progressText);
                    } else {
                        WaitDialog.show((AppCompatActivity) context, progressText);
                    }
                    GeckoRuntime sessionManager = (GeckoRuntime) com.norvanex.modulefunc.activitys.BaseApplication.getAppContext().getCeckoRuntime();
                    // updateExtension starts an asynchronous version lookup, and UpdateCallback
                    // continues the chain with index + 1.
                    updateExtension(index, updatedNames, list, context);
                } catch (Exception e) {
                    checkUpdates(nextIndex, updatedNames, list, context);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Applies the state that importBackup left for the next start. It merges the backed-up UUID
     * lines into prefs.js, queues re-installs, and disables the extensions that were disabled at
     * backup time. The work only happens when BACKUP_UUIDS or BACKUP_DESC is set (an import that
     * kept no prefs.js lines leaves only BACKUP_DESC) and a profile folder is found.
     * Each stored key is cleared after use, so a second call does nothing until the next import.
     * It does nothing while restored is true.
     */
    public static void restorePendingState() {
        // importBackup sets restored. Because it is a static field, it lasts until the process
        // ends, so state written by an import is applied only after the app restarts.
        if (restored) return;
        String prefsJson = SettingsStore.getString(PrefKeys.BACKUP_UUIDS, "");
        if (!TextUtils.isEmpty(prefsJson) || !TextUtils.isEmpty(SettingsStore.getString(PrefKeys.BACKUP_DESC, ""))) {
            // BACKUP_UUIDS maps a pref name to the whole prefs.js line captured by readPrefsUuids.
            // When only BACKUP_DESC is set, this map is empty and the pass below rewrites prefs.js
            // unchanged.
            HashMap<String, String> bakUUId = TextUtils.isEmpty(prefsJson) ? new HashMap<>() : GlobalConfig.getInstance().getGson().fromJson(prefsJson, new TypeToken<HashMap<String, String>>() {
            }.getType());
            File parentPath = getProfileDir();
            if (parentPath != null) {
                StringBuilder ss = new StringBuilder();
                String filePath = parentPath.getAbsolutePath() + "/prefs.js";
                // Only lines that already exist in the live prefs.js are changed; a backed-up pref
                // whose name appears in no live line is not added. The first backed-up key found
                // in a line decides its replacement.
                String[] content = FileUtils.readFileContent(filePath).split("\n");
                for (String inLine : content) {
                    for (String key : bakUUId.keySet()) {
                        if (inLine.contains(key)) {
                            // The UUID pref is merged rather than replaced: live entries go in
                            // first, then backup entries overwrite them. Example: live {a:1, b:2}
                            // and backup {b:9, c:3} give {a:1, b:9, c:3}. The JSON is then written
                            // back inside the user_pref string, with each quote escaped as a
                            // backslash followed by a quote.
                            if (inLine.contains("extensions.webextensions.uuids")) {
                                final HashMap<String, String> liveUuids = parseUuidsPref(inLine);
                                final HashMap<String, String> backupUuids = parseUuidsPref(bakUUId.get(key));
                                HashMap<String, String> mergedUuids = new HashMap<>();
                                mergedUuids.putAll(liveUuids);
                                mergedUuids.putAll(backupUuids);
                                inLine = "user_pref(\"extensions.webextensions.uuids\", \"" + GlobalConfig.getInstance().getGson().toJson(mergedUuids).replaceAll("\"", "\\\\\\\"") + "\");";
                            } else {
                                // Any other matched key, such as the telemetry client id line,
                                // replaces the live line with the backed-up line as it is.
                                inLine = bakUUId.get(key);
                            }
                            break;
                        }
                    }
                    ss.append(inLine).append("\n");
                }

                // prefs.js is rewritten with a newline after each line, and BACKUP_UUIDS is
                // cleared so the merge is not repeated.
                FileUtils.writeStringToFile(new File(filePath), ss.toString());
                SettingsStore.putString(PrefKeys.BACKUP_UUIDS, "");

                String jsonStr = SettingsStore.getString(PrefKeys.PENDING_INSTALLS, "");
                if (!TextUtils.isEmpty(jsonStr)) {
                    try {
                        pendingInstalls = new JSONArray(jsonStr);
                        BaseApplication.getAppContext().getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    GeckoRuntime sessionManager = (GeckoRuntime) BaseApplication.getAppContext().getCeckoRuntime();
                                    List<String> installsList = new ArrayList<>();
                                    for (int i = 0; i < pendingInstalls.length(); i++) {
                                        installsList.add(pendingInstalls.getString(i));
                                    }
                                    for (int i = 0; i < installsList.size(); i++) {
                                        try {
                                            String installFile = installsList.get(i);
                                            if (installFile.contains("addon@darkreader.org.xpi"))
                                                continue;
                                            final int index = i;
                                            sessionManager.getWebExtensionController().install("file://" + installFile)
                                                    .accept(new GeckoResult.Consumer<WebExtension>() {
                                                        @Override
                                                        public void accept(WebExtension extension) {
                                                            pendingInstalls.remove(index);
                                                        }
                                                    });
                                        } catch (Exception ignored) {
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // PENDING_INSTALLS is cleared as soon as the installs are queued, before any
                    // of them completes. It is also cleared when the stored JSON fails to parse.
                    SettingsStore.putString(PrefKeys.PENDING_INSTALLS, "");
                }

                try {
                    // Blocks the calling thread for 1.3 seconds between queuing the installs and
                    // reading BACKUP_DESC for the disable step.
                    Thread.sleep(1300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                String backupDescJson = SettingsStore.getString(PrefKeys.BACKUP_DESC, "");
                if (!TextUtils.isEmpty(backupDescJson)) {
                    BackUpDesc backUpDesc = GlobalConfig.getInstance().getGson().fromJson(backupDescJson, BackUpDesc.class);
                    // The disable set holds the ids that were disabled at backup time. In night
                    // mode the dark reader package name is added as well.
                    HashSet<String> shouldBeClosed = backUpDesc.getDisableList();
                    if (com.norvanex.modulefunc.activitys.BaseApplication.getAppContext().isNightMode()) {
                        shouldBeClosed.add("addon@darkreader.org.xpi");
                    }

                    String gbCrxId = SettingsStore.getString("ALLCLOSEDCRXv4", "");
                    Gson gson = GlobalConfig.getInstance().getGson();
                    HashSet<String> gbCrxIdSet;
                    if (TextUtils.isEmpty(gbCrxId)) {
                        gbCrxIdSet = new HashSet<>();
                    } else {
                        gbCrxIdSet = gson.fromJson(gbCrxId, new TypeToken<HashSet<String>>() {
                        }.getType());
                    }
                    // The same ids are merged into ALLCLOSEDCRXv4, keeping its earlier entries.
                    // unfreezeExtensions checks that set and does not re-enable anything in it.
                    gbCrxIdSet.addAll(shouldBeClosed);
                    SettingsStore.putString("ALLCLOSEDCRXv4", gson.toJson(gbCrxIdSet));
                    BaseApplication.getAppContext().getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                GeckoRuntime sessionManager = (GeckoRuntime) BaseApplication.getAppContext().getCeckoRuntime();
                                // Once the list result arrives, each matching extension gets its
                                // own posted disable call.
                                sessionManager.getWebExtensionController().list().accept(new GeckoResult.Consumer<List<WebExtension>>() {
                                    @Override
                                    public void accept(List<WebExtension> list) {
                                        for (WebExtension extension : list) {
                                            if (shouldBeClosed.contains(extension.id)) {
                                                BaseApplication.getAppContext().getHandler().post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        String id = extension.id;
                                                        sessionManager.getWebExtensionController().disable(extension, 1);
                                                    }
                                                });
                                            }
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    // BACKUP_DESC is cleared only inside this branch, which means only when a
                    // profile folder was found and the description was non-empty.
                    SettingsStore.putString(PrefKeys.BACKUP_DESC, "");
                }
            }
        }
    }

    /**
     * Collects the two prefs.js lines that importBackup keeps: the extension UUID pref and the
     * telemetry client id pref. Each is stored under its pref name with the full line as its
     * value, and a later matching line overwrites an earlier one. Returns null if the file cannot
     * be read.
     */
    private static HashMap<String, String> readPrefsUuids(File file) {
        try {
            String prefsContent = FileUtils.readStreamToString(new FileInputStream(file));
            String[] prefsContentList = prefsContent.split("\n");
            HashMap<String, String> prefLines = new HashMap<>();
            for (String line : prefsContentList) {
                if (line.contains("extensions.webextensions.uuids")) {
                    prefLines.put("extensions.webextensions.uuids", line);
                } else if (line.contains("toolkit.telemetry.cachedClientID")) {
                    prefLines.put("toolkit.telemetry.cachedClientID", line);
                }
            }
            return prefLines;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Turns a prefs.js UUID line back into an id-to-UUID map. It strips the user_pref prefix and
     * the closing parenthesis, turns each escaped quote into a plain quote, and parses the rest as
     * JSON. Returns null on any parse error. restorePendingState uses it on both the live line and
     * the backed-up line.
     */
    private static HashMap<String, String> parseUuidsPref(String uuids) {
        try {
            HashMap<String, String> bakUUId = new HashMap<>();
            uuids = uuids.replace("user_pref(\"extensions.webextensions.uuids\", \"", "").replace(");", "").replace("\\\"", "\"");
            JSONObject jsonObject = new JSONObject(uuids);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                bakUUId.put(key, jsonObject.getString(key));
            }
            return bakUUId;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * importBackup sets this once the description file names a profile path. While it is true,
     * restorePendingState does nothing.
     */
    static boolean restored = false;


    /**
     * Undoes a freeze when TEMPFROZZ is non-empty. The setting's content is not read. What gets
     * re-enabled are the currently disabled extensions whose id is neither built-in nor in
     * ALLCLOSEDCRXv4; openvideo is restarted separately. Returns false only when ALLCLOSEDCRXv4 is
     * empty, and true otherwise, including when TEMPFROZZ is empty and nothing is done.
     */
    public static boolean unfreezeExtensions(Context context, DoneCallback callback, boolean openWait) {
        if (openWait)
            WaitDialog.show((AppCompatActivity) context, context.getString(R.string.unfrozz));
        String info = SettingsStore.getString("TEMPFROZZ", "");
        if (!TextUtils.isEmpty(info)) {
            // When ALLCLOSEDCRXv4 is empty the method returns at once. TEMPFROZZ is not cleared,
            // the callback is not called, and a wait dialog opened above is closed.
            if (TextUtils.isEmpty(SettingsStore.getString("ALLCLOSEDCRXv4", ""))) {
                if (openWait)
                    TipDialog.dismiss();
                return false;
            }
            GeckoRuntime sessionManager = (GeckoRuntime) com.norvanex.modulefunc.activitys
                    .BaseApplication.getAppContext().getCeckoRuntime();
            if (sessionManager == null) return true;
            final WebExtensionController webExtensionController = sessionManager.getWebExtensionController();
            if (webExtensionController == null) {
                ((AppCompatActivity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        TipDialog.dismiss();
                        if (callback != null)
                            callback.onDone(true);
                    }
                });
                return true;
            }
            String gbCrxId = SettingsStore.getString("ALLCLOSEDCRXv4", "");
            final HashSet<String> gbCrxIdSet = TextUtils.isEmpty(gbCrxId) ? new HashSet<>() : GlobalConfig.getInstance().getGson().fromJson(gbCrxId, new TypeToken<HashSet<String>>() {
            }.getType());
            webExtensionController.list().accept(new GeckoResult.Consumer<List<WebExtension>>() {
                @Override
                public void accept(List<WebExtension> list) {
                    // The loop runs on a pool thread because it sleeps 333 ms before each enable;
                    // the enable calls themselves are posted to the application handler. Example:
                    // four extensions to enable take about 1.3 seconds before TEMPFROZZ is cleared
                    // and the callback is posted.
                    GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
                        @Override
                        public void run() {
                            loop:
                            for (WebExtension extension : list) {
                                try {
                                    String id = extension.id;
                                    // openvideo is never handled by the re-enable rule below. When
                                    // UserPreference_instead is true, which is the default, it is
                                    // disabled after 50 ms and enabled again after 500 ms. Either
                                    // way the loop then moves on.
                                    if (TextUtils.equals(id, "openvideo@norvanex.com")) {
                                        try {
                                            if (SettingsStore.getBoolean("UserPreference_instead", true)) {
                                                BaseApplication.getAppContext().getHandler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        try {
                                                            webExtensionController.disable(extension, 1);
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }, 50);
                                                BaseApplication.getAppContext().getHandler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        try {
                                                            if (webExtensionController != null)
                                                                webExtensionController.enable(extension, 1);
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }, 500);
                                            }
                                        } catch (Exception exception) {
                                            exception.printStackTrace();
                                        }
                                        continue;
                                    }
                                    boolean enabled = extension.metaData.enabled;
                                    // For a built-in id the extension is left as it is, by
                                    // continuing the outer loop.
                                    for (String exceptItem : builtinAddonIds) {
                                        if (TextUtils.equals(exceptItem, id)) {
                                            continue loop;
                                        }
                                    }
                                    // Only disabled extensions that are not recorded in
                                    // ALLCLOSEDCRXv4 are re-enabled, so ids recorded there stay
                                    // disabled.
                                    if (!enabled && !gbCrxIdSet.contains(id)) {
                                        try {
                                            Thread.sleep(333);
                                            BaseApplication.getAppContext().getHandler().post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    try {
                                                        long curtime = System.currentTimeMillis();
                                                        webExtensionController.enable(extension, 1);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            });
                                        } catch (Exception exception) {
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // Clearing TEMPFROZZ ends the frozen state, so the next call to
                            // freezeExtensionsImpl will freeze again. Some posted enables may
                            // still be pending when the callback runs.
                            SettingsStore.putString("TEMPFROZZ", "");
                            ((AppCompatActivity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    TipDialog.dismiss();
                                    if (callback != null)
                                        callback.onDone(true);

                                }
                            });
                        }
                    });
                }
            });
        }
        return true;
    }

    /**
     * Entry point for a full update check. It sets checkingUpdate, takes total as the progress
     * denominator (pass -1 to use the list size) and resets skippedCount, then lists the
     * extensions. The list result starts checkUpdates at index 0. The Gecko runtime must already
     * exist.
     */
    public static void startUpdateCheck(Activity context, int total) {
        checkingUpdate = true;
        updateTotal = total;
        skippedCount = 0;
        GeckoRuntime sessionManager = (GeckoRuntime) BaseApplication.getAppContext().getCeckoRuntime();
        final StringBuilder updatedNames = new StringBuilder();
        sessionManager.getWebExtensionController().list().accept(new ExtensionListConsumer(context, updatedNames));
    }

    /**
     * Freezes with the SCHAWHITE whitelist honoured and extensions that use proxies included.
     */
    public static void freezeExtensions(Context context, DoneCallback callback, boolean openWait) {
        freezeExtensionsImpl(context, callback, openWait, false, false);
    }

    /**
     * Disables the enabled extensions that are not exempt and records their ids in TEMPFROZZ. A
     * non-empty TEMPFROZZ means a freeze is already in effect, so the method calls back and
     * returns at once. excludeProxy also exempts extensions that request a permission containing
     * proxy; force ignores the SCHAWHITE whitelist.
     */
    public static void freezeExtensionsImpl(Context context, DoneCallback callback, boolean openWait,
                                             boolean excludeProxy, boolean force) {
        if (openWait)
            WaitDialog.show((AppCompatActivity) context, context.getString(R.string.frozing));

        String info = SettingsStore.getString("TEMPFROZZ", "");
        if (!TextUtils.isEmpty(info)) {
            if (callback != null) callback.onDone(true);
            return;
        }
        GeckoRuntime sessionManager = (GeckoRuntime) com.norvanex.modulefunc.activitys
                .BaseApplication.getAppContext().getCeckoRuntime();
        final WebExtensionController webExtensionController = sessionManager == null ? null : sessionManager.getWebExtensionController();
        // With no runtime or controller nothing is frozen; the wait dialog is closed and the
        // callback called as after a freeze.
        if (webExtensionController == null) {
            if (openWait) TipDialog.dismiss();
            if (callback != null) callback.onDone(true);
            return;
        }
        webExtensionController.list().accept(new GeckoResult.Consumer<List<WebExtension>>() {
            @Override
            public void accept(List<WebExtension> list) {
                // newtabkv maps extension ids to their new-tab override URLs, as stored by
                // saveExtensionIcon and importBackup. Extensions listed in it are exempt.
                String gbCrxId = SettingsStore.getString("newtabkv", "");
                Gson gson = GlobalConfig.getInstance().getGson();
                HashMap<String, String> gbCrxIdMap;
                if (TextUtils.isEmpty(gbCrxId)) {
                    gbCrxIdMap = new HashMap<>();
                } else {
                    gbCrxIdMap = gson.fromJson(gbCrxId, new TypeToken<HashMap<String, String>>() {
                    }.getType());
                }

                String whiteInfoJson = SettingsStore.getString("SCHAWHITE", "");
                // With force set, or when SCHAWHITE is unset, the whitelist is empty and exempts
                // nothing.
                HashSet<String> whiteInfoSet = TextUtils.isEmpty(whiteInfoJson) || force ? new HashSet<>() : gson.fromJson(whiteInfoJson, new TypeToken<HashSet<String>>() {
                }.getType());
                ArrayList<String> frozenIds = new ArrayList<>();
                //先收集，循环结束后再逐个关闭
                ArrayList<WebExtension> toDisable = new ArrayList<>();
                for (WebExtension extension : list) {
                    if (whiteInfoSet.contains(extension.id)) {
                        continue;
                    }
                    // Ids containing "norvanex", the dark reader id and any id that has a newtab
                    // entry in newtabkv are never frozen.
                    if (extension.id.contains("norvanex") ||
                            extension.id.contains("addon@darkreader.org") || gbCrxIdMap.containsKey(extension.id))
                        continue;
                    // Ids containing either of these two substrings are exempt as well.
                    if (extension.id.contains("addon.dev@mail.example") || extension.id.contains("@ublacklist")) {
                        continue;
                    }
                    if (excludeProxy) {
                        boolean hasProxy = false;
                        for (String permission : extension.metaData.requiredPermissions) {
                            if (permission.contains("proxy")) {
                                hasProxy = true;
                                break;
                            }
                        }
                        if (hasProxy) continue;
                    }
                    // Only enabled extensions are recorded and disabled.
                    if (extension.metaData.enabled) {
                        frozenIds.add(extension.id);
                        toDisable.add(extension);
                    }
                }
                // TEMPFROZZ is written before any disable call. An empty result still serializes
                // to [], which is non-empty, so even a freeze that disabled nothing counts as
                // frozen until unfreezeExtensions clears it.
                SettingsStore.putString("TEMPFROZZ", gson.toJson(frozenIds));
                for (WebExtension extension : toDisable) {
                    String name = extension.metaData.name;
                    webExtensionController.disable(extension, 1);
                }
                frozenIds.clear();
                toDisable.clear();
                if (openWait)
                    ((AppCompatActivity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            TipDialog.dismiss();
                        }
                    });

                // The callback runs on the list consumer's thread and may run before the posted
                // dialog dismissal.
                if (callback != null)
                    callback.onDone(true);

            }
        });

    }

    /**
     * Reads the GECKOID2CRXID map with Gson and falls back to parseJsonMap when Gson fails.
     * Returns an empty map when the setting is unset or both parsers fail. importBackup merges
     * this map with the one stored in a backup.
     */
    public static HashMap<String, String> getGeckoIdToCrxMap() {
        String idMapJson = SettingsStore.getString("GECKOID2CRXID", "");
        HashMap<String, String> geckoIdToCrxMap = new HashMap<>();
        if (!TextUtils.isEmpty(idMapJson)) {
            try {
                geckoIdToCrxMap = GlobalConfig.getInstance().getGson().fromJson(
                        idMapJson, new TypeToken<HashMap<String, String>>() {
                        }.getType());
            } catch (Exception e) {
                try {
                    geckoIdToCrxMap = parseJsonMap(idMapJson);
                } catch (Exception parseError) {
                    e.printStackTrace();
                    e.printStackTrace();
                }
            }
        }
        return geckoIdToCrxMap;
    }

    /**
     * Copies a flat JSON object into a string map. getString turns non-string values into text, so
     * {"a":1} maps a to "1". Malformed input throws JSONException.
     */
    public static HashMap<String, String> parseJsonMap(String jsonString) throws JSONException {
        HashMap<String, String> map = new HashMap<>();
        JSONObject jsonObject = new JSONObject(jsonString);
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            String value = jsonObject.getString(key);
            map.put(key, value);
        }
        return map;
    }

    /**
     * Creates the shared five-entry cache on first use.
     */
    public static LruCache<String, HashSet> getCache() {
        if (pluginCache == null)
            pluginCache = new LruCache<>(5);
        return pluginCache;
    }

    /**
     * Finds the Gecko profile folder by scanning files/mozilla in the app's data directory for a
     * child whose name contains .default. If several match, the last one in listFiles order is
     * returned. Returns null when the folder is missing or nothing matches. importBackup,
     * restorePendingState and getExtensionFiles depend on it.
     */
    public static File getProfileDir() {
        String path = "/data/data/" + BaseApplication.getAppContext().getPackageName() + "/files/mozilla";
        File folder = new File(path);
        File parentPath = null;
        if (folder.isDirectory()) {
            File[] apppPathRoot = folder.listFiles();
            for (File s : apppPathRoot) {
                if (s.getName().contains(".default")) {
                    parentPath = s;
                }
            }
        }
        return parentPath;
    }

    /**
     * Store-based variant of the version check. The store id is looked up in webIds by the Gecko
     * id, and ShopUpdateCallback continues with index as its next position.
     */
    static void checkExtensionUpdate(HashMap<String, String> webIds, String pkgName, WebExtension extension, Activity context, StringBuilder updatedNames, int index, List<WebExtension> list) {
        String p = webIds.get(extension.id);
        DataManager.getInstance().fetchExtensionDetail(p, extension.metaData.version, pkgName, new ShopUpdateCallback(extension, context, updatedNames, index, list));
    }

    /**
     * Asks the server for the latest version of list[index] and gives UpdateCallback index + 1, so
     * the callback resumes checkUpdates at the following extension.
     */
    private static void updateExtension(int index, StringBuilder updatedNames, List<WebExtension> list, Activity context) {
        GeckoRuntime sessionManager = (GeckoRuntime) com.norvanex.modulefunc.activitys.BaseApplication.getAppContext().getCeckoRuntime();
        WebExtension webExtension = list.get(index);
        DataManager.getInstance().fetchFoxVersion(webExtension.id, webExtension.metaData.version, new UpdateCallback(webExtension, context, updatedNames, index + 1, list, sessionManager));
    }

    /**
     * Shows either "nothing updated" or the names of the updated extensions. In the second case
     * the activity must implement ExtensionDetailCallback, or the cast throws.
     */
    private static void showUpdateResult(StringBuilder updatedNames, Activity context) {
        // Closes the progress dialog that checkUpdates left open before showing the result.
        TipDialog.dismiss();
        if (updatedNames == null || updatedNames.length() == 0) {
            AppUtils.showConfirmDialog(context, -1, R.string.tip, R.string.open_ed_checked, new OnDialogButtonClickListener() {
                @Override
                public boolean onClick(BaseDialog baseDialog, View v) {
                    return false;
                }
            });
        } else {
            // The names are separated by the two spaces each update callback appends after a name.
            MessageDialog.show((AppCompatActivity) context, context.getString(R.string.tip), context.getString(R.string.have_update) + updatedNames.toString() + " " + context.getString(R.string.just_opened));
            ((ExtensionDetailDialog.ExtensionDetailCallback) context).onExtensionUpdated();
        }
    }

    /**
     * Once HANDLEINSTALLSCRIPT is true, the extension scan is skipped and the callback fires at
     * once. PlugCheckConsumer sets it when either of two license ids is installed, and so does the
     * extra button in showGlqDialog.
     */
    public void checkInstallScript(DoneCallback callback, AppCompatActivity activity) {
        if (SettingsStore.getBoolean("HANDLEINSTALLSCRIPT", false)) {
            callback.onDone(true);
            return;
        }
        ((GeckoRuntime) BaseApplication.getAppContext().getCeckoRuntime()).getWebExtensionController().list()
                .accept(new PlugCheckConsumer(this, activity, callback));
    }

    /**
     * Writes a zip of the profile's extension files, extension storage and a desc.txt into the
     * plug directory, and returns a message prefixed with success: or error:. It must not run on
     * the thread that serves BaseApplication's handler: the extension list is requested there, and
     * this thread blocks on the latch until it answers.
     */
    public static String backupExtensions(String backupPath) throws Exception {
        GeckoRuntime sessionManager = (GeckoRuntime) com.norvanex.modulefunc.activitys
                .BaseApplication.getAppContext().getCeckoRuntime();
        final HashSet<String> disabledIds = new HashSet<>();
        if (sessionManager != null) {
            final WebExtensionController webExtensionController = sessionManager.getWebExtensionController();

            final CountDownLatch latch = new CountDownLatch(1);
            BaseApplication.getAppContext().getHandler().post(new Runnable() {
                @Override
                public void run() {
                    // Both the value path and the exception path count the latch down, so a failed
                    // list leaves disabledIds empty rather than blocking the caller.
                    webExtensionController.list().then(new GeckoResult.OnValueListener<List<WebExtension>, Object>() {
                        @Override
                        public GeckoResult<Object> onValue(List<WebExtension> list) throws Throwable {
                            for (WebExtension tmp : list) {
                                String id = tmp.id;
                                if (!tmp.metaData.enabled) {
                                    disabledIds.add(id);
                                }
                            }
                            latch.countDown();
                            return null;
                        }
                    }, new GeckoResult.OnExceptionListener<Object>() {
                        @Override
                        public GeckoResult<Object> onException(Throwable throwable) throws Throwable {
                            latch.countDown();
                            return null;
                        }
                    });
                }
            });
            latch.await();
        }

        // Same profile-folder scan as getProfileDir, written out inline.
        String filePath = "/data/data/" + BaseApplication.getAppContext().getPackageName() + "/files/mozilla";
        File folder = new File(filePath);
        File parentPath = null;
        if (folder.isDirectory()) {
            File[] apppPathRoot = folder.listFiles();
            for (File s : apppPathRoot) {
                if (s.getName().contains(".default")) {
                    parentPath = s;
                }
            }
        }
        if (parentPath == null) return "error:找不到拓展目录文件";
        // Only these top-level profile entries are backed up. Directories are zipped to name.back,
        // and files are copied under their own name.
        String[] bakNameList = new String[]{"browser-extension-data",
                "extensions",
                "extension-store",
                "addons.json",
                "addonStartup.json.lz4",
                "extension-settings.json",
                "extensions.json",
                "prefs.js"
        };
        File[] fileList = parentPath.listFiles();
        // The folder name has minute resolution, so two backups within the same minute share one
        // folder and overwrite each other's entries.
        String simpleName = "yjplug_" + new SimpleDateFormat("MM-dd-HH-mm").format(new Date(System.currentTimeMillis()));
        String backFolder = FileUtils.getPlugDir() + "/" + simpleName;
        File backFolderFile = new File(backFolder);
        if (!backFolderFile.exists()) backFolderFile.mkdirs();
        for (File s : fileList) {
            for (String bakFile : bakNameList) {
                if (TextUtils.equals(s.getName(), bakFile)) {
                    if (s.isDirectory()) {
                        String zipFile = backFolder + "/" + bakFile + ".back";
                        ArchiveUtils.zipFolder(s.getAbsolutePath(), zipFile);
                    } else {
                        String zipFile = backFolder + "/" + bakFile;
                        File targetFile = new File(zipFile);
                        if (!targetFile.exists())
                            targetFile.createNewFile();
                        FileUtils.copyStream(new FileInputStream(s), new FileOutputStream(zipFile));
                    }
                    break;
                }
            }
        }
        String storagePath = parentPath.getAbsolutePath() + "/storage/default";
        // listFiles returns null when storage/default does not exist, and no storage is saved then.
        fileList = new File(storagePath).listFiles();
        if (fileList == null) fileList = new File[0];
        // Each moz-extension origin folder under storage/default is zipped into
        // storage/<name>.back. If one folder fails, it is logged and the others are still saved.
        for (File s : fileList) {
            try {
                if (s.getName().startsWith("moz-extension")) {
                    String storageBackFolder = backFolder + "/storage";
                    File storageBackFolderFile = new File(storageBackFolder);
                    if (!storageBackFolderFile.exists()) storageBackFolderFile.mkdirs();
                    String zipFile = storageBackFolder + "/" + s.getName() + ".back";
                    ArchiveUtils.zipFolder(s.getAbsolutePath(), zipFile);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        String savePath = FileUtils.getPlugDir() + "/" + simpleName + "/desc.txt";
        File savePathFile = new File(savePath);
        if (!savePathFile.exists()) savePathFile.createNewFile();
        // desc.txt records the profile folder name, the ids disabled at backup time, and the raw
        // GECKOID2CRXID and newtabkv settings. importBackup needs the folder name to rewrite paths
        // in extensions.json.
        BackUpDesc backUpDesc = new BackUpDesc(parentPath.getName(), disabledIds
                , SettingsStore.getString("GECKOID2CRXID", "")
                , SettingsStore.getString("newtabkv", "")
                );
        FileUtils.writeStringToFile(savePathFile, GlobalConfig.getInstance().getGson().toJson(backUpDesc));

        // Without an explicit path, the archive is written beside the working folder as
        // <name>.back. The working folder is deleted after zipping.
        if (backupPath == null) {
            backupPath = FileUtils.getPlugDir() + "/" + simpleName + ".back";
        }
        ArchiveUtils.zipFolder(backFolder, backupPath);
        BrowserUtils.deleteRecursively(new File(backFolder));
        return "success:备份成功，备份文件路径为" + backupPath;
    }

    /**
     * On a pool thread, unpacks the extension's installed xpi into the crx directory; an existing
     * folder is reused instead of unpacked again. It copies the largest icon to img/<id>.png, and
     * if the manifest declares a new-tab override it records id to URL in newtabkv, which exempts
     * the extension from freezing.
     */
    public static void saveExtensionIcon(WebExtension extension) {
        GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
            @Override
            public void run() {
                Context context = BaseApplication.getAppContext();
                String filePath = "/data/data/" + context.getPackageName() + "/files/mozilla";
                File folder = new File(filePath);
                String Pathname = null;
                if (folder.isDirectory()) {
                    File[] apppPathRoot = folder.listFiles();
                    for (File s : apppPathRoot) {
                        if (s.getName().contains(".default")) {
                            Pathname = s.getName();
                        }
                    }
                }
                if (!TextUtils.isEmpty(Pathname)) {
                    // Nothing happens when there is no profile folder or no installed xpi for this
                    // id.
                    File file = new File("/data/data/" + context.getPackageName() + "/files/mozilla/" + Pathname + "/extensions/" + extension.id + ".xpi");
                    if (file.exists()) {
                        try {
                            String unzipPath = extension.id + ".xpi";
                            File DestinationFolder = new File(FileUtils.getCrxDir() + "/" + unzipPath);
                            String DestinationPath = FileUtils.getCrxDir() + "/" + unzipPath;
                            if (!DestinationFolder.exists()) {
                                File parentFolderFile = new File(DestinationPath);
                                if (!parentFolderFile.exists()) {
                                    parentFolderFile.mkdirs();
                                }
                                ArchiveUtils.unzip(file, DestinationPath + "/");
                            }
                            File finename = ExtensionManager.findManifest(DestinationFolder);
                            if (finename != null) {
                                String jsonContent = null;
                                String geckoId = extension.id;
                                String targetUrl = null;
                                try {
                                    jsonContent = FileUtils.readFileToString(finename);
                                    JSONObject jsonObject = new JSONObject(jsonContent);
                                    // A chrome_url_overrides object without newtab throws
                                    // JSONException, which is caught below. That skips both the
                                    // icon step and the newtabkv entry.
                                    if (jsonObject.has("chrome_url_overrides")) {
                                        targetUrl = jsonObject.getJSONObject("chrome_url_overrides").getString("newtab");
                                    }
                                    try {
                                        JSONObject iconsObject = jsonObject.getJSONObject("icons");
                                        // 获取键的迭代器
                                        Iterator<String> keys = iconsObject.keys();
                                        // Picks the icon with the largest numeric key. Example:
                                        // icons {16: a.png, 48: b.png, 128: c.png} selects key 128
                                        // and c.png. A non-numeric key throws, and the empty catch
                                        // skips the icon without affecting the newtabkv step.
                                        String maxIconKeyName = "";
                                        int maxSize = 0;
                                        while (keys.hasNext()) {
                                            String key = keys.next().toString();
                                            int keyTmp = Integer.parseInt(key);
                                            if (keyTmp > maxSize) {
                                                maxSize = keyTmp;
                                                maxIconKeyName = key;
                                            }

                                        }
                                        //搞个最大尺寸的icon
                                        if (!TextUtils.isEmpty(maxIconKeyName)) {
                                            String iconName = iconsObject.getString(maxIconKeyName);
                                            String iconPath = DestinationFolder.getAbsolutePath() + "/" + iconName;
                                            try {
                                                String imgFolderPath = FileUtils.getCrxDir() + File.separator + "img";
                                                File imgFolderFile = new File(imgFolderPath);
                                                if (!imgFolderFile.exists()) imgFolderFile.mkdirs();
                                                // The icon is copied byte for byte to <id>.png
                                                // whatever its real format. The try-with-resources
                                                // closes both streams.
                                                try (FileOutputStream fos = new FileOutputStream(imgFolderPath + File.separator + geckoId + ".png");
                                                     FileInputStream fis = new FileInputStream(iconPath)) {
                                                    FileUtils.copyStream(fis, fos);
                                                }
                                            } catch (Exception throwables) {
                                                throwables.printStackTrace();
                                            }

                                        }
                                    } catch (Exception e) {
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // The new-tab URL is merged into newtabkv, replacing any earlier
                                // URL for this id.
                                if (!TextUtils.isEmpty(targetUrl)) {
                                    String lastCache = SettingsStore.getString("newtabkv", "");
                                    Gson gson = GlobalConfig.getInstance().getGson();
                                    HashMap<String, String> map;
                                    if (TextUtils.isEmpty(lastCache)) {
                                        map = new HashMap<>();
                                    } else {
                                        map = gson.fromJson(lastCache, new TypeToken<HashMap<String, String>>() {
                                        }.getType());
                                    }
                                    String backToCrx = extension.id;
                                    map.put(backToCrx, targetUrl);
                                    SettingsStore.putString("newtabkv", gson.toJson(map));
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * Returns the manifest.json lying directly inside folder, not in subfolders, or null if there
     * is none.
     */
    public static File findManifest(File folder) {
        File[] files2 = folder.listFiles();
        for (int j = 0; j < files2.length; j++) {
            if (TextUtils.equals("manifest.json", files2[j].getName())) {
                return files2[j];
            }
        }
        return null;
    }

    /**
     * Three-button prompt. OK opens the plug activity with type 2, and Cancel only closes the
     * dialog. The extra button sets HANDLEINSTALLSCRIPT and calls the callback, so later
     * checkInstallScript calls skip the scan. Only the extra button reaches the callback.
     */
    final void showGlqDialog(AppCompatActivity activity, DoneCallback callback) {
        MessageDialog.show(activity, R.string.tip, R.string.need_a_glq)
                .setOkButton(R.string.godown)
                .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        ActivityLauncher.startPlugActivityWithType(activity, 2);
                        return false;
                    }
                })
                .setCancelButton(R.string.cancel)
                .setOnCancelButtonClickListener(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        return false;
                    }
                }).setOnOtherButtonClickListener(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        SettingsStore.putBoolean("HANDLEINSTALLSCRIPT", true);
                        callback.onDone(true);
                        return false;
                    }
                })
                .setOtherButton(activity.getString(R.string.i_install_ed));
    }

    /**
     * Installs an extension from a URL while a wait dialog is shown; context must be an
     * AppCompatActivity. On success the UI thread closes the dialog, informs the user unless an
     * update check is running, saves the icon, restarts the extension and calls the callback. On
     * failure an error dialog is shown and the callback is not called.
     */
    public static void installPlugin(final Context context, String plugplugUrl, DoneCallback callback) {
        WaitDialog.show((AppCompatActivity) context, R.string.loding_wait);
        GeckoRuntime sessionManager = (GeckoRuntime) BaseApplication.getAppContext().getCeckoRuntime();
        sessionManager.getWebExtensionController().install(plugplugUrl).then(new GeckoResult.OnValueListener<WebExtension, Object>() {
            @Override
            public GeckoResult<Object> onValue(WebExtension extension) throws Throwable {
                (((Activity) context)).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        TipDialog.dismiss();
                        if (!checkingUpdate) {
                            try {
                                // An extension with neither an options page nor a home page gets a
                                // toast. Otherwise a dialog offers to open the main activity at
                                // the options page, or at the home page when there is no options
                                // page, and then posts SHOWPLUG.
                                if (TextUtils.isEmpty(extension.metaData.optionsPageUrl)
                                        && TextUtils.isEmpty(extension.metaData.homepageUrl)) {
                                    ToastUtil.show(context.getString(R.string.plug_success));
                                } else {
                                    MessageDialog.show((AppCompatActivity) context, R.string.tip, R.string.plug_ok).setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                                        @Override
                                        public boolean onClick(BaseDialog baseDialog, View v) {
                                            try {
                                                ActivityLauncher.startMainActivityWithUrl(context, null);
                                                if (!TextUtils.isEmpty(extension.metaData.optionsPageUrl)) {
                                                    EventBus.getDefault()
                                                            .post(new HomeActivityEvent(HomeActivityEvent.Type.TOURL,
                                                                    extension.metaData.optionsPageUrl));
                                                } else if (!TextUtils.isEmpty(extension.metaData.homepageUrl)) {
                                                    EventBus.getDefault()
                                                            .post(new HomeActivityEvent(HomeActivityEvent.Type.TOURL,
                                                                    extension.metaData.homepageUrl));
                                                }
                                                EventBus.getDefault()
                                                        .post(new HomeActivityEvent(HomeActivityEvent.Type.SHOWPLUG));
                                            } catch (Exception e) {

                                            }
                                            return false;
                                        }
                                    }).setCancelButton(R.string.cancel).setOkButton(R.string.go);
                                }
                            } catch (Exception e) {
                            }
                        }

                        //保存icon，若含有chrome_url_overrides字段，则缓存到newtabkv
                        saveExtensionIcon(extension);

                        // The new extension is disabled 500 ms after success and enabled again
                        // 1000 ms later, after which FRESHFOX is posted. The callback below runs
                        // before this sequence starts.
                        BaseApplication.getAppContext().getHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                sessionManager.getWebExtensionController().disable(extension, 1);
                                BaseApplication.getAppContext().getHandler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        sessionManager.getWebExtensionController().enable(extension, 1);
                                        EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.FRESHFOX));
                                    }
                                }, 1000);
                            }
                        }, 500);
                        callback.onDone(true);
                    }
                });
                return null;
            }
        }, new GeckoResult.OnExceptionListener<Object>() {
            @Override
            public GeckoResult<Object> onException(Throwable throwable) throws Throwable {
                // BrowserUtils derives the error text from the exception's toString.
                String info = BrowserUtils.getErrorMessage(throwable.toString(), context);
                TipDialog.dismiss();
                MessageDialog.show((AppCompatActivity) context, context.getString(R.string.tip), info).setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        return false;
                    }
                });
                return null;
            }
        });
    }


    /**
     * True only when SCHAWHITE is set and its JSON set contains uid. freezeExtensionsImpl uses the
     * same set unless force is set.
     */
    public static boolean isWhitelisted(String uid) {
        String whiteInfoJson = SettingsStore.getString("SCHAWHITE","");
        Gson gson =  GlobalConfig.getInstance().getGson();
        if(TextUtils.isEmpty(whiteInfoJson))
            return false;
        HashSet<String> whiteInfoSet = gson.fromJson(whiteInfoJson, new TypeToken<HashSet<String>>() {
        }.getType());
        if (whiteInfoSet.contains(uid)) {
            return true;
        }
        return false;
    }

    /**
     * Completion hook for freeze, unfreeze, install and the install-script check. Every call in
     * this class passes true.
     */
    public interface DoneCallback {
        public void onDone(boolean result);
    }

    /**
     * Rejects an archive before extraction if any entry would resolve outside destPath. Appending
     * the separator to both canonical paths stops a sibling folder from passing as a prefix. With
     * destPath /x/plug, an entry ../plugX/a resolves to /x/plugX/a/, which does not start with
     * /x/plug/, so IOException is thrown. The zip is closed in finally either way.
     */
    private static void checkArchiveEntries(File archive, String destPath) throws IOException {
        File destDir = new File(destPath);
        String base = destDir.getCanonicalPath() + File.separator;
        ZipFile zip = new ZipFile(archive);
        try {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                String target = new File(destDir, name).getCanonicalPath() + File.separator;
                if (!target.startsWith(base)) {
                    throw new IOException("Invalid archive entry: " + name);
                }
            }
        } finally {
            zip.close();
        }
    }

    /**
     * Restores a backup archive into the current profile and returns a message; importStorage 1
     * also restores extension storage and the prefs UUIDs. It unpacks into a cleared cache folder,
     * merges the id maps, and copies or merges the profile files. It leaves BACKUP_DESC,
     * BACKUP_UUIDS and PENDING_INSTALLS for restorePendingState after the next start. Each archive
     * is checked with checkArchiveEntries before it is unzipped.
     */
    public static String importBackup(String backupPath, int importStorage) throws Exception {
        File parentPath = getProfileDir();
        if (parentPath == null) return "找不到拓展目录文件";
        String dir = FileUtils.getClearCacheDir() + "/plug";
        File dirFile = new File(dir);
        // The staging folder is emptied first so files from an earlier import do not mix with this
        // one.
        BrowserUtils.deleteRecursively(dirFile);
        if (!dirFile.exists())
            dirFile.mkdirs();
        checkArchiveEntries(new File(backupPath), dir);
        ArchiveUtils.unzip(new File(backupPath), dir + "/");
        File[] fileList = new File(dir).listFiles();
        File descFile = new File(dir + "/desc.txt");
        if (!descFile.exists()) {
            return "描述文件丢失，导入失败";
        }
        String contentRaw = FileUtils.readStreamToString(new FileInputStream(descFile));
        // BACKUP_DESC is stored before the description is validated, so it stays set even when a
        // later check fails.
        SettingsStore.putString(PrefKeys.BACKUP_DESC, contentRaw);
        BackUpDesc backUpDesc = GlobalConfig.getInstance().getGson().fromJson(contentRaw, BackUpDesc.class);
        //合并map
        HashMap<String, String> oldIdMap = getGeckoIdToCrxMap();
        try {
            // Backup newtabkv entries overwrite local ones with the same id. Parse failures are
            // logged and the import continues.
            String tmp = backUpDesc.getHomekv();
            if (!TextUtils.isEmpty(tmp)) {
                String lastCache = SettingsStore.getString("newtabkv", "");
                Gson gson = GlobalConfig.getInstance().getGson();
                HashMap<String, String> map;
                if (TextUtils.isEmpty(lastCache)) {
                    map = new HashMap<>();
                } else {
                    map = gson.fromJson(lastCache, new TypeToken<HashMap<String, String>>() {
                    }.getType());
                }
                HashMap<String, String> oldmap = gson.fromJson(tmp, new TypeToken<HashMap<String, String>>() {
                }.getType());
                for (Map.Entry<String, String> entry : oldmap.entrySet()) {
                    System.out.println("Key = " + entry.getKey() + ", Value = " + entry.getValue());
                    map.put(entry.getKey(), entry.getValue());
                }
                SettingsStore.putString("newtabkv", gson.toJson(map));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String backup = backUpDesc.getGecko2crx();
        HashMap<String, String> newIdMap = new HashMap<>();
        if (!TextUtils.isEmpty(backup)) {
            newIdMap = GlobalConfig.getInstance().getGson().fromJson(backup, new TypeToken<HashMap<String, String>>() {
            }.getType());
        }
        // For GECKOID2CRXID the local map wins: backup {a:X, b:Y} merged with local {b:Z} gives
        // {a:X, b:Z}.
        newIdMap.putAll(oldIdMap);
        SettingsStore.putString("GECKOID2CRXID", GlobalConfig.getInstance().getGson().toJson(newIdMap));
        // A description without a profile name fails here, after both maps have already been
        // saved.
        if (TextUtils.isEmpty(backUpDesc.getPath())) {
            return "描述文件异常，导入失败";
        }
        restored = true;
        String oldPathName = backUpDesc.getPath();
        String extensionPath = parentPath.getAbsolutePath() + "/extensions";
        // This list is taken before any file is restored, so PENDING_INSTALLS will hold the paths
        // of files that were in the extensions folder before the import.
        File[] plugList = new File(extensionPath).listFiles();
        if (plugList == null) plugList = new File[0];
        for (File s : fileList) {
            String fileName = s.getName();
            if (fileName.endsWith(".back")) {
                String filePath;
                // A name with one dot, such as extensions.back, is a zipped directory and is
                // restored under its own name. A name with more dots is unzipped into the profile
                // root.
                if (fileName.indexOf(".") == fileName.lastIndexOf("."))
                    filePath = parentPath.getAbsolutePath() + "/" + s.getName().replace(".back", "");
                else {
                    filePath = parentPath.getAbsolutePath();
                }
                File asf = new File(filePath);
                if (!asf.exists()) {
                    asf.mkdirs();
                }
                checkArchiveEntries(s, filePath);
                ArchiveUtils.unzip(s, filePath + "/");
            } else if (TextUtils.equals("storage", fileName)) {
                // Storage folders are restored only when importStorage is 1. Each folder name
                // loses its .back suffix and becomes the target folder under storage/default.
                if (importStorage == 1) {
                    for (File s1 : s.listFiles()) {
                        String filePath = parentPath.getAbsolutePath() + "/storage/default/" + s1.getName().replace(".back", "");
                        File asf = new File(filePath);
                        if (!asf.exists()) {
                            asf.mkdirs();
                        }
                        checkArchiveEntries(s1, filePath);
                        ArchiveUtils.unzip(s1, filePath + "/");
                    }
                }
            } else if (TextUtils.equals("prefs.js", fileName)) {
                if (importStorage == 1) {
                    // With importStorage 1, the UUID and telemetry client id lines are kept in
                    // BACKUP_UUIDS for the prefs.js merge at the next start. The backed-up
                    // prefs.js itself is not copied.
                    HashMap<String, String> uuidMaps = readPrefsUuids(s);
                    SettingsStore.putString(PrefKeys.BACKUP_UUIDS, GlobalConfig.getInstance().getGson().toJson(uuidMaps));
                }
            } else if (TextUtils.equals("extensions.json", fileName)) {
                // extensions.json is merged by id: all backup entries come first, then the local
                // entries whose id is not in the backup. Example: backup ids {a, b} and local ids
                // {b, c} give a and b from the backup and c from the local file. The old profile
                // folder name is then replaced by the current one throughout the text.
                File extensionsJsonPath = new File(parentPath.getAbsolutePath() + "/extensions.json");
                String localExtensionsJson = FileUtils.readStreamToString(new FileInputStream(extensionsJsonPath));
                JSONArray addons = new JSONArray();
                JSONObject localObject = new JSONObject(localExtensionsJson);
                JSONArray addonsLocal = localObject.getJSONArray("addons");

                String mustExtensionsJson = FileUtils.readStreamToString(new FileInputStream(s));
                JSONObject mustObject = new JSONObject(mustExtensionsJson);
                JSONArray addonsMust = mustObject.getJSONArray("addons");
                HashSet<String> filterLocalHashSet = new HashSet<>();
                for (int i = 0; i < addonsMust.length(); i++) {
                    addons.put(addonsMust.get(i));
                    filterLocalHashSet.add(addonsMust.getJSONObject(i).getString("id"));
                }

                for (int i = 0; i < addonsLocal.length(); i++) {
                    if (filterLocalHashSet.contains(addonsLocal.getJSONObject(i).getString("id"))) {
                        continue;
                    }
                    addons.put(addonsLocal.get(i));
                }
                // 替换旧的addons数组为新的addons数组
                mustObject.put("addons", addons);
                FileUtils.writeStringToFile(extensionsJsonPath, mustObject.toString().replaceAll(oldPathName, parentPath.getName()));
            } else if (TextUtils.equals("addons.json", fileName)) {
                // addons.json uses the same merge by id, without the folder-name rewrite.
                File extensionsJsonPath = new File(parentPath.getAbsolutePath() + "/addons.json");
                String localExtensionsJson = FileUtils.readStreamToString(new FileInputStream(extensionsJsonPath));
                JSONArray addons = new JSONArray();
                JSONObject localObject = new JSONObject(localExtensionsJson);
                JSONArray addonsLocal = localObject.getJSONArray("addons");

                String mustExtensionsJson = FileUtils.readStreamToString(new FileInputStream(s));
                JSONObject mustObject = new JSONObject(mustExtensionsJson);
                JSONArray addonsMust = mustObject.getJSONArray("addons");
                HashSet<String> filterLocalHashSet = new HashSet<>();
                for (int i = 0; i < addonsMust.length(); i++) {
                    addons.put(addonsMust.get(i));
                    filterLocalHashSet.add(addonsMust.getJSONObject(i).getString("id"));
                }

                for (int i = 0; i < addonsLocal.length(); i++) {
                    if (filterLocalHashSet.contains(addonsLocal.getJSONObject(i).getString("id"))) {
                        continue;
                    }
                    addons.put(addonsLocal.get(i));
                }
                // 替换旧的addons数组为新的addons数组
                mustObject.put("addons", addons);
                FileUtils.writeStringToFile(extensionsJsonPath, mustObject.toString());
            } else {
                // Any other top-level entry, desc.txt included, replaces the file of the same name
                // in the profile root.
                File file = new File(parentPath.getAbsolutePath() + "/" + s.getName());
                if (file.exists()) file.delete();
                file.createNewFile();
                FileUtils.copyStream(new FileInputStream(s), new FileOutputStream(file));
            }
        }
        ArrayList<String> storageName = new ArrayList<>();
        for (File s : plugList) {
            storageName.add(s.getAbsolutePath());
        }
        // PENDING_INSTALLS is written only when the extensions folder had files.
        if (storageName.size() > 0) {
            SettingsStore.putString(PrefKeys.PENDING_INSTALLS, GlobalConfig.getInstance().getGson().toJson(storageName));
        }

        // The restore finishes at the next start, because restored keeps restorePendingState
        // inactive for the rest of this process.
        return "导入成功，请重启App使配置生效";
    }

    /**
     * Lists the profile's extensions folder, or returns an empty array when no profile is found.
     * The result of listFiles is returned as it is.
     */
    public static File[] getExtensionFiles(Context context) {
        File parentPath = getProfileDir();
        if (parentPath == null) return new File[]{};
        String extensionPath = parentPath.getAbsolutePath() + "/extensions";
        return new File(extensionPath).listFiles();
    }

    /**
     * @description 逐个安装插件
     */
    public static void installNext(DoneCallback callback, int index, File[] plugFiles) {
        GeckoRuntime sessionManager = (GeckoRuntime) BaseApplication.getAppContext().getCeckoRuntime();
        sessionManager.getWebExtensionController()
                .install("file://" + plugFiles[index].getAbsolutePath())
                .accept(new GeckoResult.Consumer<WebExtension>() {
                    @Override
                    public void accept(WebExtension extension) {
                        if (index < plugFiles.length - 1) {
                            installNext(callback, index + 1, plugFiles);
                        } else {
                            if (callback != null)
                                callback.onDone(true);
                            BaseApplication.getAppContext().getHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ExtensionManager.checkingUpdate = false;
                                }
                            }, 2000);
                        }
                    }
                }, new GeckoResult.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (index < plugFiles.length - 1) {
                            installNext(callback, index + 1, plugFiles);
                        } else {
                            if (callback != null)
                                callback.onDone(true);
                            BaseApplication.getAppContext().getHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ExtensionManager.checkingUpdate = false;
                                }
                            }, 2000);
                        }
                    }
                });
    }

    /**
     * Disables each enabled extension, plus open@ and openvideo@ even when they are disabled, and
     * re-enables each one 500 ms later. A disabled open@ or openvideo@ therefore ends up enabled.
     */
    public static void restartDefaultExtensions() {
        GeckoRuntime runtime = (GeckoRuntime) com.norvanex.modulefunc.activitys
                .BaseApplication.getAppContext().getCeckoRuntime();
        if (runtime == null) return;
        final WebExtensionController webExtensionController = runtime.getWebExtensionController();
        webExtensionController.list().accept(new GeckoResult.Consumer<List<WebExtension>>() {
            @Override
            public void accept(List<WebExtension> list) {
                for (WebExtension webExtension : list) {
                    String id = webExtension.id;
                    if (webExtension.metaData.enabled || TextUtils.equals(id, "open@norvanex.com") || TextUtils.equals(id, "openvideo@norvanex.com")) {
                        webExtensionController.disable(webExtension, 1);
                        BaseApplication.getAppContext().getHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (webExtensionController != null)
                                        webExtensionController.enable(webExtension, 1);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, 500);
                    }
                }
            }
        });
    }

    /**
     * 根据当前网址的配置关闭或恢复插件
     */
    public static void restoreExtensionStates(String url) {
        GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
            @Override
            public void run() {
                try {
                    GeckoRuntime sessionManager = (GeckoRuntime) BaseApplication.getAppContext().getCeckoRuntime();
                    // The host's id set comes from the cache, but a PLUGRUNBUHOST_<host> setting
                    // replaces it when present.
                    String host = UrlUtils.getHost2(url);
                    LruCache<String, HashSet> cache = getCache();
                    HashSet<String> now = null;
                    if (cache.get(host) != null) {
                        now = cache.get(host);
                    }
                    String buhost = SettingsStore.getString("PLUGRUNBUHOST_" + host, "");
                    if (!TextUtils.isEmpty(buhost)) {
                        now = GlobalConfig.getInstance().getGson().fromJson(buhost, new TypeToken<HashSet<String>>() {
                        }.getType());
                    }

                    // With no host-specific set and FeatureFlags enabled, nothing changes, not
                    // even the restoring of temporarily disabled extensions.
                    if ((now == null || now.size() == 0) && FeatureFlags.isEnabled(BaseApplication.getAppContext()))
                        return;
                    // The action code is chosen in priority order: 0 for a page where extensions
                    // are not allowed, 1 for a host whitelisted by AdBlockManager, 2 for a host
                    // with a non-empty id set, and -1 otherwise. The last branch of the list
                    // consumer handles type 1.
                    int shouldDoActionType = -1;
                    if (UrlUtils.isNoPlugPage(url)) {
                        shouldDoActionType = 0;
                    } else if (AdBlockManager.getInstance().isWhitelisted(host)) {
                        shouldDoActionType = 1;
                    } else if (now != null && now.size() > 0) {
                        shouldDoActionType = 2;
                    }
                    if (shouldDoActionType != -1) {
                        int finalShouldDoActionType = shouldDoActionType;
                        HashSet<String> finalNow = now;
                        com.norvanex.modulefunc.activitys.BaseApplication.getAppContext().getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                sessionManager.getWebExtensionController().list().accept(new GeckoResult.Consumer<List<WebExtension>>() {
                                    @Override
                                    public void accept(List<WebExtension> list) {
                                        // Type 0 disables every enabled extension and adds each id
                                        // to BrowserConfig's temporary set, so a later call can
                                        // re-enable it.
                                        if (finalShouldDoActionType == 0) {
                                            for (WebExtension extension : list) {
                                                try {
                                                    if (!extension.metaData.enabled) {
                                                        continue;
                                                    }
                                                    com.norvanex.modulefunc.activitys.BaseApplication.getAppContext().getHandler().post(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            try {
                                                                BrowserConfig.getInstance().addFoxTemp(extension.id);
                                                                String name = extension.metaData.name;
                                                                sessionManager.getWebExtensionController().disable(extension, 1);
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    });
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        } else if (finalShouldDoActionType == 2) {
                                            //名单内的关闭，临时关闭的其余插件恢复
                                            HashSet<String> foxPlugList = BrowserConfig.getInstance().getFoxTempSet();
                                            // Type 2 works from a copy of the temporary set.
                                            // Example: with temp set {A, B}, host set {B, C}, A
                                            // and B disabled and C enabled, A is re-enabled and
                                            // removed from the temp set, B stays disabled, and C
                                            // is disabled and added to the set.
                                            HashSet<String> thisFoxPlugList;
                                            if (foxPlugList != null)
                                                thisFoxPlugList = new HashSet<>(foxPlugList);
                                            else thisFoxPlugList = new HashSet<>();
                                            for (WebExtension extension : list) {
                                                try {
                                                    boolean containInGBList = finalNow != null && finalNow.contains(extension.id);

                                                    if (thisFoxPlugList.contains(extension.id) && !extension.metaData.enabled && !containInGBList/*不在规定的list里内*/) {
                                                        com.norvanex.modulefunc.activitys.BaseApplication.getAppContext().getHandler().post(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                try {
                                                                    BrowserConfig.getInstance().removeFoxTemp(extension.id);
                                                                    com.norvanex.modulefunc.activitys.BaseApplication.getAppContext().getHandler().post(new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            try {
                                                                                sessionManager.getWebExtensionController().enable(extension, 1);
                                                                            } catch (Exception e) {
                                                                                e.printStackTrace();
                                                                            }
                                                                        }
                                                                    });
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                            }
                                                        });
                                                    } else if (extension.metaData.enabled && containInGBList) {   //存在名单内，将其关闭
                                                        com.norvanex.modulefunc.activitys.BaseApplication.getAppContext().getHandler().post(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                try {
                                                                    BrowserConfig.getInstance().addFoxTemp(extension.id);
                                                                    String name = extension.metaData.name;
                                                                    sessionManager.getWebExtensionController().disable(extension, 1);
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                            }
                                                        });
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }

                                        } else {
                                            // Type 1 disables enabled extensions listed in the
                                            // host set or in BrowserConfig's plug lists, recording
                                            // each in the temporary set. Any failure in this
                                            // branch is silently dropped.
                                            List<FoxPlugBean.ListsBean> need = BrowserConfig.getInstance().getFoxPlugLists();
                                            try {
                                                ArrayList<FoxPlugBean.ListsBean> needList = new ArrayList<>(need);
                                                boolean has;
                                                for (WebExtension extension : list) {
                                                    String id = extension.id;
                                                    has = false;
                                                    if (extension.metaData.enabled) {
                                                        if (finalNow != null && finalNow.contains(id)) {
                                                            has = true;
                                                        } else {
                                                            for (FoxPlugBean.ListsBean s : needList) {
                                                                if (TextUtils.equals(s.getUid(), id)) {
                                                                    has = true;
                                                                    break;
                                                                }
                                                            }
                                                        }
                                                    } else {
                                                        continue;
                                                    }
                                                    if (has) {
                                                        com.norvanex.modulefunc.activitys.BaseApplication.getAppContext().getHandler().post(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                BrowserConfig.getInstance().addFoxTemp(extension.id);
                                                                String name = extension.metaData.name;
                                                                sessionManager.getWebExtensionController().disable(extension, 1);
                                                            }
                                                        });
                                                    }
                                                }
                                            } catch (Exception ignored) {
                                            }
                                        }
                                    }
                                });
                            }
                        });

                    } else {
                        // Action -1: each extension in the temporary set that is still installed
                        // is removed from the set and re-enabled. Ids that are no longer installed
                        // stay in the set.
                        HashSet<String> beClosedList = BrowserConfig.getInstance().getFoxTempSet();
                        if (null != beClosedList) {
                            HashSet<String> thisbeClosedList = new HashSet<>(beClosedList);
                            if (thisbeClosedList.size() > 0) {
                                com.norvanex.modulefunc.activitys.BaseApplication.getAppContext().getHandler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            sessionManager.getWebExtensionController().list().accept(new GeckoResult.Consumer<List<WebExtension>>() {
                                                @Override
                                                public void accept(List<WebExtension> list) {
                                                    try {
                                                        // The loop walks copies of the returned list and of
                                                        // the temporary set, so removeFoxTemp calls do not
                                                        // change the collections being iterated.
                                                        ArrayList<WebExtension> extensions = new ArrayList<>(list);
                                                        for (WebExtension extension : extensions) {
                                                            Iterator<String> foxList = thisbeClosedList.iterator();
                                                            System.out.println("--------迭代器遍历HashSet----------");
                                                            while (foxList.hasNext()) {
                                                                String extensionStr = foxList.next();
                                                                if (TextUtils.equals(extensionStr, extension.id)) {
                                                                    BrowserConfig.getInstance().removeFoxTemp(extensionStr);
                                                                    com.norvanex.modulefunc.activitys.BaseApplication.getAppContext().getHandler().post(new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            try {
                                                                                sessionManager.getWebExtensionController().enable(extension, 1);
                                                                            } catch (Exception e) {
                                                                                e.printStackTrace();
                                                                            }
                                                                        }
                                                                    });
                                                                }
                                                            }
                                                        }

                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            });
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });

                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Passes the extension list to checkUpdates at index 0, together with the activity and name
     * buffer from startUpdateCheck.
     */
    public static class ExtensionListConsumer implements GeckoResult.Consumer<List<WebExtension>> {
        private Activity context;
        private StringBuilder updatedNames;

        public ExtensionListConsumer(Activity context, StringBuilder updatedNames) {
            this.context = context;
            this.updatedNames = updatedNames;
        }

        @Override
        public void accept(List<WebExtension> extensions) {
            ExtensionManager.checkUpdates(0, updatedNames, extensions, context);
        }
    }

    /**
     * Handles the server's version reply for one extension. Each branch resumes checkUpdates at
     * nextIndex, either directly or after the Gecko update finishes or fails.
     */
    public static class UpdateCallback implements BaseCallback {
        private WebExtension extension;
        private Activity context;
        private StringBuilder updatedNames;
        private int nextIndex;
        private List<WebExtension> extensions;
        private GeckoRuntime sessionManager;

        public UpdateCallback(WebExtension extension, Activity context, StringBuilder updatedNames,
                              int nextIndex, List<WebExtension> extensions, GeckoRuntime sessionManager) {
            this.extension = extension;
            this.context = context;
            this.updatedNames = updatedNames;
            this.nextIndex = nextIndex;
            this.extensions = extensions;
            this.sessionManager = sessionManager;
        }

        @Override
        public void done(BaseBean res) {
            // A non-zero code is treated as a reply carrying a FoxVersionBean. Versions are
            // compared as strings, so any difference triggers an update: 1.9 against 1.10 does,
            // and so does a lower server version.
            if (res.code != 0) {
                FoxVersionBean bean = (FoxVersionBean) res.data;
                if (!TextUtils.isEmpty(bean.getVersion()) && !TextUtils.equals(extension.metaData.version, bean.getVersion())) {
                    // On success the name is collected for the summary while a check runs;
                    // otherwise the wait dialog is closed. The icon is refreshed and the chain
                    // moves on at once. The extension is then disabled after 500 ms and enabled
                    // again 1000 ms later.
                    sessionManager.getWebExtensionController().update(extension).accept(new GeckoResult.Consumer<WebExtension>() {
                        @Override
                        public void accept(WebExtension value) {
                            if (checkingUpdate) {
                                if (value != null)
                                    updatedNames.append(value.metaData.name).append("  ");
                            } else {
                                context.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        TipDialog.dismiss();
                                    }
                                });
                            }
                            saveExtensionIcon(extension);
                            checkUpdates(nextIndex, updatedNames, extensions, context);
                            BaseApplication.getAppContext().getHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    sessionManager.getWebExtensionController().disable(extension, 1);
                                    BaseApplication.getAppContext().getHandler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            sessionManager.getWebExtensionController().enable(extension, 1);
                                        }
                                    }, 1000);
                                }
                            }, 500);
                        }
                    }, new GeckoResult.Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            checkUpdates(nextIndex, updatedNames, extensions, context);
                        }
                    });
                    return;
                }
            }
            checkUpdates(nextIndex, updatedNames, extensions, context);
        }
    }

    /**
     * Store variant of UpdateCallback. The version comes from the version field of the raw JSON
     * reply, and a missing field falls through to the next extension.
     */
    public static class ShopUpdateCallback implements BaseCallback {
        private WebExtension extension;
        private Activity context;
        private StringBuilder updatedNames;
        private int nextIndex;
        private List<WebExtension> extensions;

        public ShopUpdateCallback(WebExtension extension, Activity context, StringBuilder updatedNames, int nextIndex, List<WebExtension> extensions) {
            this.extension = extension;
            this.context = context;
            this.updatedNames = updatedNames;
            this.nextIndex = nextIndex;
            this.extensions = extensions;
        }

        @Override
        public void done(BaseBean res) {
            if (res.code != 0) {
                JSONObject json = res.json;
                try {
                    String jsonVersion = json.getString("version");
                    if (!TextUtils.isEmpty(jsonVersion) && !TextUtils.equals(extension.metaData.version, jsonVersion)) {
                        ((GeckoRuntime) com.norvanex.modulefunc.activitys.BaseApplication.getAppContext().getCeckoRuntime())
                                .getWebExtensionController().update(extension)
                                .accept(new GeckoResult.Consumer<WebExtension>() {
                                    @Override
                                    public void accept(WebExtension value) {
                                        if (checkingUpdate) {
                                            if (value != null)
                                                updatedNames.append(value.metaData.name).append("  ");
                                        } else {
                                            context.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    TipDialog.dismiss();
                                                }
                                            });
                                        }
                                        saveExtensionIcon(extension);
                                        checkUpdates(nextIndex, updatedNames, extensions, context);
                                        BaseApplication.getAppContext().getHandler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The runtime is fetched again when the delayed
                                                // restart runs.
                                                GeckoRuntime sessionManager = (GeckoRuntime) com.norvanex
                                                        .modulefunc.activitys.BaseApplication.getAppContext().getCeckoRuntime();
                                                sessionManager.getWebExtensionController().disable(extension, 1);
                                                BaseApplication.getAppContext().getHandler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        sessionManager.getWebExtensionController().enable(extension, 1);
                                                    }
                                                }, 1000);
                                            }
                                        }, 500);
                                    }
                                }, new GeckoResult.Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) {
                                        checkUpdates(nextIndex, updatedNames, extensions, context);
                                    }
                                });
                        return;
                    }
                } catch (JSONException e) {
                }
            }
            checkUpdates(nextIndex, updatedNames, extensions, context);
        }
    }

    /**
     * Decides after the extension scan whether the install-script requirement is met. Either
     * license id ends the check at once with HANDLEINSTALLSCRIPT set. Otherwise
     * restorePendingState runs, and the unlock type from AppUtils selects the flag needed: 1, 4, 6
     * and 7 need hasgoogleForm, 2 needs has1pw, 3 needs has2pw and 5 needs hasForm. A present flag
     * unfreezes, a missing one shows showGlqDialog, and any other type freezes.
     */
    public static class PlugCheckConsumer implements GeckoResult.Consumer<List<WebExtension>> {
        private ExtensionManager pluginManager;
        private AppCompatActivity activity;
        private DoneCallback callback;

        public PlugCheckConsumer(ExtensionManager pluginManager, AppCompatActivity activity, DoneCallback callback) {
            this.pluginManager = pluginManager;
            this.activity = activity;
            this.callback = callback;
        }

        @Override
        public void accept(List<WebExtension> list) {
            // The scan works on a copy of the returned list.
            ArrayList<WebExtension> list2 = new ArrayList<>(list);
            boolean has1pw = false;
            boolean has2pw = false;
            boolean hasForm = false;
            boolean hasgoogleForm = false;
            for (WebExtension extension : list2) {
                if (TextUtils.equals(extension.id, "gglicense@norvanex.com") || TextUtils.equals(extension.id, "alicense@norvanex.com")) {
                    SettingsStore.putBoolean("HANDLEINSTALLSCRIPT", true);
                    callback.onDone(true);
                    return;
                } else if (TextUtils.equals(extension.id, "aglicense@norvanex.com")
                        || TextUtils.equals(extension.id, "{d7742d87-e61d-4b78-b8a1-b469842139fa}")
                        || TextUtils.equals(extension.id, "{446900e4-71c2-419f-a6a7-df9c091e268b}")) {
                    has1pw = true;
                } else if (TextUtils.equals(extension.id, "{a2c62b1d-60d1-4c3c-b198-aeef118b393a}")) {
                    has2pw = true;
                } else if (TextUtils.equals(extension.id, "{dc0dc980-0613-45ed-a543-37ddfd2ca47c}")) {
                    hasForm = true;
                } else if (TextUtils.equals(extension.id, "{b86e4813-687a-43e6-ab65-0bde4ab75758}")) {
                    hasgoogleForm = true;
                }
            }

            // restorePendingState runs on this consumer's thread. When import state is pending and
            // a profile exists, it blocks this thread for its 1.3 second pause.
            if (pluginManager != null)
                pluginManager.restorePendingState();
            final int index = AppUtils.getAppunlockType(activity);
            switch (index) {
                case 1:
                case 4:
                case 6:
                case 7:
                    if (hasgoogleForm) {
                        BaseApplication.getAppContext().getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                pluginManager.unfreezeExtensions(activity, callback, false);
                                if (callback != null)
                                    callback.onDone(true);
                            }
                        });
                        return;
                    } else {
                        pluginManager.showGlqDialog(activity, callback);
                        return;
                    }
                case 2:
                    if (has1pw) {
                        BaseApplication.getAppContext().getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                pluginManager.unfreezeExtensions(activity, callback, false);
                                if (callback != null)
                                    callback.onDone(true);
                            }
                        });
                        return;
                    } else {
                        pluginManager.showGlqDialog(activity, callback);
                    }
                    return;
                case 3:
                    if (has2pw) {
                        BaseApplication.getAppContext().getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                pluginManager.unfreezeExtensions(activity, callback, false);
                                if (callback != null)
                                    callback.onDone(true);
                            }
                        });
                        return;
                    } else {
                        pluginManager.showGlqDialog(activity, callback);
                    }
                    return;
                case 5:
                    if (hasForm) {
                        BaseApplication.getAppContext().getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                pluginManager.unfreezeExtensions(activity, callback, false);
                                if (callback != null)
                                    callback.onDone(true);
                            }
                        });
                        return;
                    } else {
                        pluginManager.showGlqDialog(activity, callback);
                    }
                    return;
                default:
                    BaseApplication.getAppContext().getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            pluginManager.freezeExtensions(activity, callback, false);
                            if (callback != null)
                                callback.onDone(true);
                        }
                    });
                    break;
            }
        }

    }

}
