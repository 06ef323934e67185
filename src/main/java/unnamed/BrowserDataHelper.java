/*
 * Static helpers for browser data: clearing web storage in both the platform WebView and the Gecko
 * runtime, reading, comparing and saving form logins, picking private and service page URLs by
 * build flavour, and converting installed extensions in place. Saved logins are stored through
 * MmkvPrefs as two layers. MKWVLIST holds a JSON list of keys, and each key points to an encrypted
 * JSON array of entries. loadSavedLogins reads both layers, and filterNewLogins uses it to find
 * stored entries that a caller's Login list lacks. saveLogins converts Logins to Gecko entries and
 * passes them to PasswordStore, and refreshExtensions blocks its caller while a thread pool
 * rewrites extension files.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;
import android.webkit.GeolocationPermissions;
import android.webkit.WebStorage;

import com.pelvivel.thread.GeekThreadPools;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvanex.modulebase.globalvariable.BaseApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import mozilla.components.concept.storage.Login;
import mozilla.components.concept.storage.LoginEntry;

import org.mozilla.geckoview.Autocomplete;
import org.mozilla.geckoview.GeckoRuntime;

public final class BrowserDataHelper extends PackageChecks {
    /** Every build has the toolbox (bbtz) home icon; its own setting decides whether it shows. */
    public static boolean isBbtzSupported() {
        return true;
    }

    /** Broadcasts action inside the app (the cache-clear requests: CLEARWEBCACHE_justcache, _justcookie). */
    public static void sendAction(String action, android.content.Context context) {
        context.sendBroadcast(new android.content.Intent(action).setPackage(context.getPackageName()));
    }

    /**
     * Platform WebView storage and geolocation grants are cleared first. The two Gecko clearData
     * calls follow, each with its own flag value. A Gecko failure is only printed, so the WebView
     * clearing has already taken effect by then.
     */
    public static void clearWebStorage() {
        WebStorage.getInstance().deleteAllData();
        GeolocationPermissions.getInstance().clearAll();
        try {
            // If the stored runtime is null or is not a GeckoRuntime, the exception lands in the
            // catch below and neither Gecko call runs.
            GeckoRuntime ceckoRuntime = (GeckoRuntime) BaseApplication.getAppContext().getCeckoRuntime();
            ceckoRuntime.getStorageController().clearData(6L);
            ceckoRuntime.getStorageController().clearData(16L);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Builds the list of saved login entries. It reads the key list, drops duplicate keys, then
     * for each key decrypts its stored value, parses it and appends every entry. Keys with an
     * empty stored value are skipped, and a value that fails to decrypt or parse is printed and
     * skipped, so the result can be partial.
     */
    public static ArrayList<Autocomplete.LoginEntry> loadSavedLogins() {
        ArrayList<Autocomplete.LoginEntry> arrayList = new ArrayList<>();
        Gson gson = GsonProvider.getInstance().getGson();
        String string = MmkvPrefs.getString("MKWVLIST", "");
        ArrayList keys = new ArrayList();
        if (!TextUtils.isEmpty(string)) {
            // The key list is itself JSON, an array of strings, parsed only when the stored value
            // is non-empty.
            keys.addAll((ArrayList) gson.fromJson(string, new TypeToken<ArrayList<String>>() {
            }.getType()));
        }
        // Passing the keys through a HashSet drops duplicates, so each encrypted list is read
        // once. The loop then follows the set's iteration order, not the stored order.
        List<String> uniqueKeys = new ArrayList<>(new HashSet(keys));
        for (String listKey : uniqueKeys) {
            // ValueMapper.concatStrings builds the per-key storage name from the MKWVL prefix and
            // the key. That same name is both the lookup key and the start of the cipher's input.
            String storageKey = ValueMapper.concatStrings("MKWVL", listKey);
            String stored = MmkvPrefs.getString(storageKey, "");
            if (!TextUtils.isEmpty(stored)) {
                try {
                    // The cipher is built from the storage name followed by a fixed suffix. The
                    // decrypted text must be a JSON array of Autocomplete.LoginEntry.
                    arrayList.addAll((ArrayList) gson.fromJson(new app.web.StringCipher(storageKey + "SALT_PLACEHOLDER").decrypt(stored), new TypeToken<ArrayList<Autocomplete.LoginEntry>>() {
                    }.getType()));
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
        return arrayList;
    }

    /**
     * Picks the private page URL. The checks run in order and the first matching flavour wins. The
     * third flavour splits further by MIUI and then by Build.BRAND, and any build that matches no
     * flavour gets yjprivate.html. For example, a build that is neither Play nor Kito but passes
     * isLineghtBuild, on a non-MIUI device whose brand is VIVO, gets clubUrl() followed by
     * playjdzprivate.html.
     */
    public static String getPrivateHomePage() {
        String clubUrl;
        String pageName;
        if (PackageChecks.isPlayBuild(com.norvanex.modulefunc.activitys.BaseApplication.getAppContext())) {
            clubUrl = CloudUrls.clubUrl();
            pageName = "playqzprivate.html";
        } else if (PackageChecks.isKitoBuild(com.norvanex.modulefunc.activitys.BaseApplication.getAppContext())) {
            clubUrl = CloudUrls.clubUrl();
            pageName = "ktmyprivate.html";
        } else if (PackageChecks.isLineghtBuild(com.norvanex.modulefunc.activitys.BaseApplication.getAppContext())) {
            if (PackageChecks.isMiui()) {
                clubUrl = CloudUrls.clubUrl();
                pageName = "playqzprivate.html";
            } else {
                boolean isVivo = false;
                try {
                    String brand = Build.BRAND;
                    // toLowerCase makes the brand match case-insensitive, so VIVO and Vivo both
                    // count. A null brand or any exception leaves isVivo false, which selects the
                    // playscy page.
                    isVivo = brand != null && brand.toLowerCase().equals("vivo");
                } catch (Exception unused) {
                }
                if (isVivo) {
                    return CloudUrls.clubUrl().concat("playjdzprivate.html");
                }
                return CloudUrls.clubUrl().concat("playscyprivate.html");
            }
        } else {
            clubUrl = CloudUrls.clubUrl();
            pageName = "yjprivate.html";
        }
        return clubUrl.concat(pageName);
    }

    /**
     * Uses the same flavour dispatch as getPrivateHomePage but for service pages. The Play build
     * returns a fixed absolute URL instead of a page under clubUrl(), and the fallback page is
     * service.html.
     */
    public static String getServiceHomePage() {
        String clubUrl;
        String pageName;
        if (PackageChecks.isPlayBuild(com.norvanex.modulefunc.activitys.BaseApplication.getAppContext())) {
            return "https://admin.pay.example/h5/pages/player/service/service";
        } else if (PackageChecks.isKitoBuild(com.norvanex.modulefunc.activitys.BaseApplication.getAppContext())) {
            clubUrl = CloudUrls.clubUrl();
            pageName = "ktmyservice.html";
        } else if (PackageChecks.isLineghtBuild(com.norvanex.modulefunc.activitys.BaseApplication.getAppContext())) {
            if (PackageChecks.isMiui()) {
                clubUrl = CloudUrls.clubUrl();
                pageName = "playqzservice.html";
            } else {
                boolean isVivo = false;
                try {
                    String brand = Build.BRAND;
                    isVivo = brand != null && brand.toLowerCase().equals("vivo");
                } catch (Exception unused) {
                }
                if (isVivo) {
                    return CloudUrls.clubUrl().concat("playjdzservice.html");
                }
                return CloudUrls.clubUrl().concat("playscyservice.html");
            }
        } else {
            clubUrl = CloudUrls.clubUrl();
            pageName = "service.html";
        }
        return clubUrl.concat(pageName);
    }

    /**
     * Rewrites each file in the profile's extensions directory in place, with one pool task per
     * file. Each file is extracted, its manifest is read, an XPI is built, and that XPI is copied
     * back over the original path. The caller blocks until every task has counted down the latch
     * or 30 seconds have passed.
     */
    public static void refreshExtensions() {
        File file = ExtensionManager.getProfileDir();
        if (file != null) {
            String extensionsPath = file.getAbsolutePath() + "/extensions";
            File[] listFiles = new File(extensionsPath).listFiles();
            // listFiles returns null when the directory is missing or unreadable. An empty
            // directory instead gives a zero-length array, so the latch starts at zero and await
            // returns at once.
            if (listFiles == null) {
                return;
            }
            // The latch count equals the number of files. Each task counts down once in its
            // finally block, even when its conversion throws.
            final CountDownLatch countDownLatch = new CountDownLatch(listFiles.length);
            for (final File extensionFile : listFiles) {
                GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            String absolutePath = extensionFile.getAbsolutePath();
                            File extractCrx = CrxInstaller.extractCrx(absolutePath);
                            // If extractCrx gives back a path that does not exist, the original
                            // file is left as it is.
                            if (extractCrx.exists()) {
                                String buildXpi = CrxInstaller.buildXpi(CrxInstaller.readManifest(extractCrx), extractCrx, "");
                                // An empty path from buildXpi means no XPI was produced, and the
                                // original file then stays unchanged.
                                if (!TextUtils.isEmpty(buildXpi)) {
                                    File xpiFile = new File(buildXpi);
                                    // The converted XPI is copied beside the original first, and
                                    // only then replaces it at the same path.
                                    File tmpFile = new File(absolutePath + ".tmp");
                                    kotlin.io.FilesKt.copyTo(xpiFile, tmpFile, true, 8192);
                                    extensionFile.delete();
                                    tmpFile.renameTo(new File(absolutePath));
                                }
                            }
                        } catch (Exception unused) {
                        } finally {
                            countDownLatch.countDown();
                        }
                    }
                });
            }
            try {
                // After 30 seconds await returns even if some tasks are still running, and those
                // tasks carry on in the pool after this method returns.
                countDownLatch.await(30L, TimeUnit.SECONDS);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Converts each Login into an Autocomplete.LoginEntry with the same origin, username, form
     * action origin, password, HTTP realm and guid. It then saves only those entries for which
     * PasswordStore.containsEntry returns false.
     */
    public static void saveLogins(List<Login> list) {
        ArrayList arrayList = new ArrayList();
        for (Login login : list) {
            String guid = login.getGuid();
            String formActionOrigin = login.getFormActionOrigin();
            String password = login.getPassword();
            String origin = login.getOrigin();
            String httpRealm = login.getHttpRealm();
            String username = login.getUsername();
            arrayList.add(new Autocomplete.LoginEntry.Builder().origin(origin).username(username).formActionOrigin(formActionOrigin).password(password).httpRealm(httpRealm).guid(guid).build());
        }
        Iterator iterator = arrayList.iterator();
        while (iterator.hasNext()) {
            Autocomplete.LoginEntry loginEntry = (Autocomplete.LoginEntry) iterator.next();
            if (!PasswordStore.containsEntry(loginEntry)) {
                PasswordStore.saveEntry(loginEntry);
            }
        }
    }

    /**
     * Returns the stored entries that match no Login in the list. An entry matches when password,
     * username and effective origin are all equal. Each result is rebuilt as a LoginEntry with two
     * empty string fields. For example, take a stored entry with form action javascript:, page
     * origin A, user u and password p, and a Login with an empty form action, user u and password
     * p. The Login side takes origin A, so the two match and the entry is left out.
     */
    public static ArrayList<LoginEntry> filterNewLogins(List<Login> list) {
        ArrayList<LoginEntry> arrayList = new ArrayList<>();
        try {
            Iterator<Autocomplete.LoginEntry> entryIterator = loadSavedLogins().iterator();
            while (true) {
                if (!entryIterator.hasNext()) {
                    break;
                }
                Autocomplete.LoginEntry entry = entryIterator.next();
                boolean isNew = true;
                String formOrigin = entry.formActionOrigin;
                // An empty or javascript: form action falls back to the entry's page origin for
                // the comparison.
                String entryOrigin = (TextUtils.isEmpty(formOrigin) || TextUtils.equals(formOrigin, "javascript:")) ? entry.origin : formOrigin;
                Iterator<Login> loginIterator = list.iterator();
                while (true) {
                    if (loginIterator.hasNext()) {
                        Login login = loginIterator.next();
                        String formActionOrigin = login.getFormActionOrigin();
                        if (TextUtils.isEmpty(formActionOrigin)) {
                            // A Login with no form action origin takes the entry's origin, so it
                            // matches on username and password alone.
                            formActionOrigin = entryOrigin;
                        }
                        String password = login.getPassword();
                        String username = login.getUsername();
                        // TextUtils.equals treats two nulls as equal, so a null username on both
                        // sides still counts as a match.
                        if (TextUtils.equals(entry.password, password) && TextUtils.equals(entryOrigin, formActionOrigin) && TextUtils.equals(entry.username, username)) {
                            isNew = false;
                            break;
                        }
                    } else {
                        break;
                    }
                }
                if (isNew) {
                    arrayList.add(new LoginEntry(entry.origin, entry.formActionOrigin, entry.httpRealm, "", "", entry.username, entry.password));
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return arrayList;
    }
}
