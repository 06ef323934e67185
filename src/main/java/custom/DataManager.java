/*
 * Static helpers for a browser built on GeckoView and Android WebView. They back up and restore
 * passwords, extensions and settings through files, clear web storage, and find, toggle or open
 * built-in web extensions. They also pick privacy, service and help page addresses per app
 * variant, and convert or compare saved logins with Login objects from sync storage. Shared state
 * lives outside the class, in SettingsStore, AppPrefs, PasswordStore and the Gecko runtime held by
 * the application context. The extension methods are asynchronous and return before their
 * GeckoResult consumer runs. loadSavedLogins feeds findNewLogins.
 */
package custom;

import settings.SettingsStore;
import unnamed.AppSettings;
import unnamed.AppPrefs;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebStorage;

import com.example.moduledatabase.sql.model.BackUpChromeBean;
import com.example.moduledatabase.sql.model.CustSetting;
import com.pelvivel.thread.GeekThreadPools;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvanex.modulebase.beans.BackUpBean;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulebase.globalvariable.BaseApplication;

import app.autofill.PasswordStore;
import app.autofill.ExtensionManager;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import mozilla.components.browser.storage.sync.Tab;
import mozilla.components.browser.storage.sync.TabEntry;
import mozilla.components.concept.storage.Login;
import mozilla.components.concept.storage.LoginEntry;

import app.web.GlobalConfig;
import app.web.FeatureFlags;
import app.web.StringCipher;
import app.web.ToastUtil;
import app.web.FileUtils;
import app.web.ArchiveUtils;

import config.UrlConfig;

import com.norvanex.modulefunc.utils.AddonListFetcher;

import org.mozilla.geckoview.Autocomplete;
import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.GeckoRuntime;
import org.mozilla.geckoview.GeckoView;
import org.mozilla.geckoview.StorageController;
import org.mozilla.geckoview.WebExtension;

/**
 * Every member here is static and the class declares no fields, so the FeatureFlags parent only
 * supplies the variant checks used below.
 */
public class DataManager extends FeatureFlags {

    /** The app's cloud client. */
    public static AddonListFetcher getInstance() {
        return AddonListFetcher.getInstance();
    }

    /**
     * Declares no methods of its own, so callers implement AddonListFetcher.ResultCallback under
     * this class's name.
     */
    public interface DataCallback extends AddonListFetcher.ResultCallback {
    }

    /**
     * Sets the sync flag and returns true in every case, so the result carries no failure
     * information.
     */
    public static boolean enableSyncFlag() {
        FeatureFlags.setSyncFlag(true);
        return true;
    }

    /**
     * The backup JSON comes from PasswordStore.buildBackup and goes to password.back directly
     * under backupPath, so the path must not end in a slash: "/bk" gives "/bk/password.back". An
     * IOException is only printed, and the caller is not told the backup failed.
     */
    public static void backupPasswords(String backupPath) {
        try {
            String json = PasswordStore.buildBackup();
            File file = new File(backupPath + "/password.back");
            // createNewFile throws IOException when the parent directory does not exist, which
            // lands in the catch below, so nothing is written.
            if (!file.exists()) {
                file.createNewFile();
            }
            FileUtils.writeString(file, json);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * ExtensionManager writes plug.back and returns a JSON string. Any result containing the text
     * "error" anywhere counts as a failure. The two toast prefixes tell a reported failure apart
     * from a thrown exception.
     */
    public static void checkPlugBackup(String backupPath) {
        try {
            String json = ExtensionManager.backupExtensions(backupPath + "/plug.back");
            // A null result throws NullPointerException here, which the catch turns into the
            // second toast.
            if (json.contains("error")) {
                ToastUtil.show("plug back error1:" + json);
            }
        } catch (Exception e) {
            ToastUtil.show("plug back error:" + e.getMessage());
            e.printStackTrace();
        }
    }

    public static boolean isFeatureDisabled() { return false; }

    public static boolean isSupported(Context context) {
        return false;
    }

    /**
     * The active index is 0, meaning the first entry, and the last-used time is the current time
     * in milliseconds.
     */
    public static Tab createTab(List<TabEntry> tabEntries) {
        return new Tab(tabEntries, 0, System.currentTimeMillis(), false);
    }

    /**
     * WebView storage and geolocation grants are cleared first, outside the try, so a failing
     * Gecko cast or runtime lookup cannot stop them. The two Gecko clearData calls return results
     * that are not awaited, so clearing may still be running when this returns.
     */
    public static void clearWebData() {
        WebStorage.getInstance().deleteAllData();
        GeolocationPermissions.getInstance().clearAll();
        try {
            GeckoRuntime mGeckoRuntime = (GeckoRuntime) BaseApplication.getAppContext().getCeckoRuntime();
            mGeckoRuntime.getStorageController().clearData(StorageController.ClearFlags.ALL_CACHES);
            mGeckoRuntime.getStorageController().clearData(StorageController.ClearFlags.DOM_STORAGES);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Views that are not a GeckoView are left untouched. Only direct children are updated, not
     * deeper descendants.
     */
    public static void setGeckoViewVisibility(View view, int visibility) {
        if (view instanceof GeckoView) {
            GeckoView geckoView = (GeckoView) view;
            geckoView.setVisibility(visibility);
            for (int i = 0; i < geckoView.getChildCount(); i++) {
                View childView = geckoView.getChildAt(i);
                childView.setVisibility(visibility);
            }
        }
    }

    /**
     * Key names come as a JSON string list under "MKWVLIST", and each key's logins are stored
     * under "MKWVL" plus the key. Entries whose setting is empty, or which fail to decrypt or
     * parse, are skipped while the rest are still read. The result is the concatenation of all
     * readable lists.
     */
    private static ArrayList<Autocomplete.LoginEntry> loadSavedLogins() {
        ArrayList<Autocomplete.LoginEntry> mLoginEntries = new ArrayList<>();
        Gson gson = GlobalConfig.getInstance().getGson();
        String allJson = SettingsStore.getString("MKWVLIST", "");
        ArrayList<String> nodes = new ArrayList<>();
        if (!TextUtils.isEmpty(allJson)) {
            ArrayList<String> allKeys = gson.fromJson(allJson, new TypeToken<ArrayList<String>>() {
            }.getType());
            nodes.addAll(allKeys);
        }
        // The HashSet drops repeated keys and loses their order: ["a","a","b"] reads "MKWVLa" and
        // "MKWVLb" once each, in no fixed order.
        HashSet<String> set = new HashSet<>(nodes);
        nodes = new ArrayList<>(set);
        for (String key : nodes) {
            String node = "MKWVL" + key;
            String json = SettingsStore.getString(node, "");
            if (TextUtils.isEmpty(json)) {
                continue;
            }
            try {
                // each stored entry is an encrypted list of logins, keyed by its own setting name
                String mjson = new StringCipher(node + "SALT_PLACEHOLDER").decrypt(json);
                // If Gson returns null, addAll throws, and the catch skips just that key.
                ArrayList<Autocomplete.LoginEntry> loginEntries = gson.fromJson(mjson, new TypeToken<ArrayList<Autocomplete.LoginEntry>>() {
                }.getType());
                mLoginEntries.addAll(loginEntries);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mLoginEntries;
    }
    
/**
 * Variants are tested in a fixed order (player, kt, play, then the default), and the first match
 * wins. Every branch except the non-qz player one builds its page name under
 * UrlConfig.getBaseUrl(). The qz player branch returns the same page as the qz play branch.
 */
public static String getPrivacyUrl() {
        if (FeatureFlags.isPlayerApp(com.norvanex.modulefunc.activitys.BaseApplication.getAppContext())) {
            if (FeatureFlags.isPlayerQz()) {
                return UrlConfig.getBaseUrl() + "playqzprivate.html";
            } else {
                return "https://admin.vendor.example/h5/pages/app/privacy/privacy";
            }
        } else if (FeatureFlags.isKtApp(com.norvanex.modulefunc.activitys.BaseApplication.getAppContext())) {
            if (FeatureFlags.isKtMain()) {
                return UrlConfig.getBaseUrl() + "ktprivate.html";
            } else {
                return UrlConfig.getBaseUrl() + "ktmyprivate.html";
            }
        } else if (FeatureFlags.isPlayApp(com.norvanex.modulefunc.activitys.BaseApplication.getAppContext())) {
            if (FeatureFlags.isPlayQz()) {
                return UrlConfig.getBaseUrl() + "playqzprivate.html";
            } else if (FeatureFlags.isPlayJdz()) {
                return UrlConfig.getBaseUrl() + "playjdzprivate.html";
            } else {
                return UrlConfig.getBaseUrl() + "playscyprivate.html";
            }
        } else {
            return UrlConfig.getBaseUrl() + "yjprivate.html";
        }
    }

    /**
     * Same variant order as getPrivacyUrl. The player branch returns one fixed absolute address
     * whatever its sub-flags are.
     */
    public static String getServiceUrl() {
        if (FeatureFlags.isPlayerApp(com.norvanex.modulefunc.activitys.BaseApplication.getAppContext())) {
            return "https://admin.vendor.example/h5/pages/app/service/service";
        } else if (FeatureFlags.isKtApp(com.norvanex.modulefunc.activitys.BaseApplication.getAppContext())) {
            if (FeatureFlags.isKtMain()) {
                return UrlConfig.getBaseUrl() + "ktservice.html";
            } else {
                return UrlConfig.getBaseUrl() + "ktmyservice.html";
            }
        } else if (FeatureFlags.isPlayApp(com.norvanex.modulefunc.activitys.BaseApplication.getAppContext())) {
            if (FeatureFlags.isPlayQz()) {
                return UrlConfig.getBaseUrl() + "playqzservice.html";
            } else if (FeatureFlags.isPlayJdz()) {
                return UrlConfig.getBaseUrl() + "playjdzservice.html";
            } else {
                return UrlConfig.getBaseUrl() + "playscyservice.html";
            }
        } else {
            return UrlConfig.getBaseUrl() + "service.html";
        }
    }

    /**
     * Unlike the two methods above, this tests play before kt and has no player branch. The second
     * forum check takes no context. An app matching none of the checks gets "archives/13/" under
     * the base URL.
     */
    public static String getHelpUrl() {
        if (FeatureFlags.isPlayApp(com.norvanex.modulefunc.activitys.BaseApplication.getAppContext())) {
            return UrlConfig.getBaseUrl() + "single.html";
        } else if (FeatureFlags.isKtApp(com.norvanex.modulefunc.activitys.BaseApplication.getAppContext())) {
            return UrlConfig.getBaseUrl() + "kito.html";
        } else if (FeatureFlags.usesForumHelp(com.norvanex.modulefunc.activitys.BaseApplication.getAppContext())) {
            return "https://www.forum.example/t/t-493c6d6c6e?node=9,32";
        } else if (FeatureFlags.usesAltForumHelp()) {
            return "https://www.forum.example/t/t-493c6d6c6e?node=9,39";
        }
        return UrlConfig.getBaseUrl() + "archives/13/";
    }

    /**
     * Lists the installed extensions asynchronously and, for the first one with the helper id,
     * posts a TOURLADDTAB HomeActivityEvent carrying its options page address for an EventBus
     * subscriber to handle. If no extension has that id, nothing is posted.
     */
    public static void openExtensionOptionsPage() {
        GeckoRuntime runtime = (GeckoRuntime) BaseApplication.getAppContext().getCeckoRuntime();
        runtime.getWebExtensionController().list().accept(new GeckoResult.Consumer<List<WebExtension>>() {
            @Override
            public void accept(List<WebExtension> webExtensions) {
                for (WebExtension webExtension : webExtensions) {
                    if (TextUtils.equals(webExtension.id, "ttfhelper@norvanex.com")) {
                        String url = webExtension.metaData.optionsPageUrl;
                        EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.TOURLADDTAB, url));
                        break;
                    }
                }
            }
        });
    }

    /**
     * The whole file is read as one string before either parse. A missing file throws
     * FileNotFoundException into the outer catch, so nothing at all is restored.
     */
    public static void restoreBackup(File backupFile) {
        try {
            String json = FileUtils.readString(new FileInputStream(backupFile));
            try {
                BackUpBean bean = GlobalConfig.getInstance().getGson().fromJson(json, BackUpBean.class);
                PasswordStore.importBackup(bean);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The same JSON text is parsed twice, once as a BackUpBean for passwords and once as a
            // list of CustSetting. A failure in the password part is logged and the settings part
            // still runs; any other parse or restore failure stops the rest, and it is only logged.
            ArrayList<CustSetting> mList = GlobalConfig.getInstance().getGson().fromJson(json, new TypeToken<ArrayList<CustSetting>>() {
            }.getType());
            for (CustSetting custSetting : mList) {
                String key = custSetting.key;
                Object value = custSetting.value;
                // Storage 0 goes to AppPrefs and any other value to SettingsStore. Note that the
                // two stores take key and value in opposite argument order.
                if (custSetting.storage == 0) {
                    AppPrefs.putValue(value, key);
                } else {
                    SettingsStore.putValue(key, value);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isChromeImportSupported() {
        return false;
    }

    public static void importChromeBackup(BackUpChromeBean backUpChromeBean) {
    }

    public static void applyDefaultSetting(final String defaultUrl, Context context) {
    }

    public static String getConfigValue(String key, Context context) {
        return "";
    }

    /**
     * The context is ignored and optionValue is handed to ExtensionManager.importBackup with mode
     * 1. Unlike the other helpers, exceptions propagate to the caller.
     */
    public static void applyStartupOption(Context context, String optionValue) throws Exception {
        ExtensionManager.importBackup(optionValue, 1);
    }

    /**
     * The setting defaults to true when it was never stored. It is read once, before the
     * asynchronous listing, and captured as final for the callback. Only the first extension with
     * the system helper id is changed.
     */
    public static void applyFontBoldExtension() {
        final boolean boldEnabled = SettingsStore.getBoolean(
            "FONTESETTLE_POWER_FONT_BOLD", true);
        final GeckoRuntime runtime = (GeckoRuntime) BaseApplication.getAppContext().getCeckoRuntime();
        runtime.getWebExtensionController().list().accept(new GeckoResult.Consumer<List<WebExtension>>() {
            @Override
            public void accept(List<WebExtension> list) {
                try {
                    for (WebExtension webExtension : list) {
                        if (TextUtils.equals(webExtension.id, "ttfhelpersys@norvanex.com")) {
                            if (boldEnabled) {
                                // Enabling also allows the extension in private browsing, while
                                // disabling leaves that permission as it was. These calls return
                                // results that are not awaited, so only synchronous exceptions
                                // reach the catch below.
                                runtime.getWebExtensionController().enable
                                    (webExtension, 1);
                                runtime.getWebExtensionController().setAllowedInPrivateBrowsing
                                    (webExtension, true);
                            } else {
                                runtime.getWebExtensionController().disable
                                    (webExtension, 1);
                            }
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void cleanupTempFiles() {
    }

    /**
     * One thread-pool job is submitted per entry in the profile's extensions directory. Each job
     * unpacks a CRX, builds an XPI from it and unzips that XPI into the entry's own path. The
     * caller blocks until all jobs finish or 30 seconds pass, and after a timeout it returns while
     * jobs may still be running.
     */
    public static void unzipExtensions() {
        File file = ExtensionManager.getProfileDir();
        if (file == null) {
            return;
        }
        String targetPath = file.getAbsolutePath() + "/extensions";
        File[] fs = new File(targetPath).listFiles();
        // listFiles gives null when the directory is missing or is not a directory. An empty
        // directory gives a latch count of 0, so await returns at once.
        if (fs == null) {
            return;
        }
        // The latch count equals the number of submitted jobs, and each job counts down exactly
        // once in its finally block, whether it returns early, throws or succeeds.
        final CountDownLatch latch = new CountDownLatch(fs.length);
        for (File f : fs) {
            final File dir = f;
            GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
                @Override
                public void run() {
                    try {
                        final String path = dir.getAbsolutePath();
                        final File crxFile = CrxInstaller.unpackCrx(path);
                        if (crxFile == null || !crxFile.exists()) {
                            return;
                        }
                        final String xpi = CrxInstaller.buildXpi(CrxInstaller.parseCrxBean(crxFile), crxFile, "");
                        // An empty XPI path means building failed, and the entry is left as it
                        // was.
                        if (!TextUtils.isEmpty(xpi)) {
                            final File xpiFile = new File(xpi);
                            dir.delete();
                            ArchiveUtils.unzip(xpiFile, path);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        latch.countDown();
                    }
                }
            });
        }
        try {
            latch.await(30, TimeUnit.SECONDS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void releaseResources() {
    }

    /**
     * All logins are converted first, then saved. origin, username, form action, password, realm
     * and guid are copied one to one. Entries that PasswordStore already reports as contained are
     * skipped.
     */
    public static void importLogins(List<Login> logins) {
        List<Autocomplete.LoginEntry> loginEntries = new ArrayList<>();
        for (Login login : logins) {
            String guid = login.getGuid();
            String formActionOrigin = login.getFormActionOrigin();
            String password = login.getPassword();
            String origin = login.getOrigin();
            String httpRealm = login.getHttpRealm();
            String username = login.getUsername();
            Autocomplete.LoginEntry loginEntry = new Autocomplete.LoginEntry.Builder()
                .origin(origin)
                .username(username)
                .formActionOrigin(formActionOrigin)
                .password(password)
                .httpRealm(httpRealm)
                .guid(guid)
                .build();
            loginEntries.add(loginEntry);
        }
        for (Autocomplete.LoginEntry loginEntry : loginEntries) {
            if (PasswordStore.containsEntry(loginEntry)) {
                continue;
            }
            PasswordStore.savePassword(loginEntry);
        }
    }

    /**
     * Returns the stored logins that have no match in logins. A match needs equal password, equal
     * username and equal effective form action. On the stored side, an empty or "javascript:" form
     * action is replaced by the origin. For example, a stored entry with origin o1 and form action
     * "javascript:" matches an incoming login with origin o1 and an empty form action, because
     * both become o1.
     */
    public static ArrayList<LoginEntry> findNewLogins(List<Login> logins) {
        ArrayList<LoginEntry> mLoginEntrys = new ArrayList<>();
        try {
            ArrayList<Autocomplete.LoginEntry> myLoginEntries = loadSavedLogins();
            LOOK:
            for (Autocomplete.LoginEntry myLoginEntry : myLoginEntries) {
                String formaction = myLoginEntry.formActionOrigin;
                if (TextUtils.isEmpty(formaction) || TextUtils.equals(formaction, "javascript:")) {
                    formaction = myLoginEntry.origin;
                }
                for (Login login : logins) {
                    String formActionOrigin = login.getFormActionOrigin();

                    // An empty incoming form action falls back to the incoming login's own origin,
                    // so two empty form actions match when the origins are equal.
                    if (TextUtils.isEmpty(formActionOrigin)) {
                        formActionOrigin = login.getOrigin();
                    }
                    String password = login.getPassword();
                    String username = login.getUsername();
                    if (TextUtils.equals(myLoginEntry.password, password) &&
                        TextUtils.equals(formaction, formActionOrigin) &&
                        TextUtils.equals(myLoginEntry.username, username)) {
                        // One match is enough to skip this stored entry, so only unmatched entries
                        // reach the add below.
                        continue LOOK;
                    }
                }
                // The result keeps the stored entry's own form action, not the origin fallback
                // used for comparing. The two empty strings fill the form-field name slots of
                // LoginEntry.
                LoginEntry loginEntry = new LoginEntry(myLoginEntry.origin,
                    myLoginEntry.formActionOrigin,
                    myLoginEntry.httpRealm,
                    "",
                    "",
                    myLoginEntry.username,
                    myLoginEntry.password);
                mLoginEntrys.add(loginEntry);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mLoginEntrys;
    }
}
