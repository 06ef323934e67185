package unnamed;

import app.web.FileUtils;

import android.content.Context;
import android.text.TextUtils;

import com.pelvivel.thread.GeekThreadPools;
import com.norvanex.modulebase.beans.VellaNexCrxBean;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulewebgecko.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public final class CrxInstaller {
    /**
     * Receives the outcome of one install: install calls onFinished(false) on each early failure,
     * and loadExtension calls onFinished(true) once ExtensionManager reports completion.
     */
    public interface InstallCallback {
        void onFinished(boolean success);
    }

    /**
     * Extraction, manifest parsing and buildXpi all run on the calling thread; only the
     * ExtensionManager install is posted to the main handler. When there is no callback, an
     * extraction error is shown as a toast carrying the path and message. When a callback is
     * given, the failure is reported only through onFinished(false). An empty crxid skips the id
     * mapping in buildXpi.
     */
    public static void install(String path, InstallCallback callback, Context context, String crxid) throws Exception {
        File extractedDir;
        try {
            extractedDir = extractCrx(path);
        } catch (Exception e) {
            if (callback != null) {
                callback.onFinished(false);
            } else {
                String message = e.getMessage();
                ToastUtils.postToast(context.getString(R.string.jieya_error) + path + "||" + message);
                e.printStackTrace();
            }
            return;
        }
        // The CRX fallback in extractCrx deletes the folder before writing entries back into it,
        // so a payload with no entries leaves no folder; that case is reported as a failure here.
        if (!extractedDir.exists()) {
            if (callback != null) {
                callback.onFinished(false);
            }
            return;
        }
        // A null bean means no manifest file was found or the manifest failed to parse, for
        // example because name, version or manifest_version is missing; InvalidCrxRunnable is
        // posted to the main handler with the context and path.
        VellaNexCrxBean crxBean = readManifest(extractedDir);
        if (crxBean == null) {
            BaseApplication.getAppContext().getHandler().post(new InvalidCrxRunnable(context, path));
            if (callback != null) {
                callback.onFinished(false);
            }
            return;
        }
        // While ExtensionManager.extensionsBusy is set, the shop lookup is skipped and the
        // extension is loaded directly, even when no callback was supplied.
        if (ExtensionManager.extensionsBusy) {
            loadExtension(crxBean, extractedDir, context, callback, crxid);
            return;
        }
        // Callers that supply a callback also bypass the shop lookup.
        if (callback != null) {
            loadExtension(crxBean, extractedDir, context, callback, crxid);
            return;
        }
        // Only a callback-less install made while extensions are not busy reaches this point;
        // ShopHaveInstallCallback is built with the bean, folder, context and crxid, and the
        // lookup is keyed by the manifest name and version.
        CloudClient.getInstance().fetchShopHave(
                new ShopHaveInstallCallback(crxBean, extractedDir, context, crxid),
                crxBean.getName(),
                crxBean.getVersion()
        );
    }

    /**
     * Returns a new array that starts with bookmark.js and contentmenuyj.js, each added only when
     * the serialized input does not already contain it as a quoted string, followed by every
     * original element in order. For example, ["a.js","bookmark.js"] becomes
     * ["contentmenuyj.js","a.js","bookmark.js"]. On an exception the partly built array is
     * returned, so a null input yields an empty array.
     */
    public static JSONArray addDefaultScripts(JSONArray scriptsArray) {
        JSONArray merged = new JSONArray();
        try {
            if (!scriptsArray.toString().contains("\"bookmark.js\"")) {
                merged.put("bookmark.js");
            }
            if (!scriptsArray.toString().contains("\"contentmenuyj.js\"")) {
                merged.put("contentmenuyj.js");
            }
            int i = 0;
            while (i < scriptsArray.length()) {
                int next = i + 1;
                merged.put(scriptsArray.get(i));
                i = next;
            }
            return merged;
        } catch (Exception e) {
            e.printStackTrace();
            return merged;
        }
    }

    /**
     * Rewrites manifestFile in place and returns the Gecko add-on id found or generated for it. It
     * returns null when a JSONException escapes, for example when manifest_version or name is
     * missing, and in that case nothing is written. localeFile, if given, resolves a __MSG_ name.
     * optionsUiPage becomes options_ui.page only when the manifest declares none. The steps run in
     * a fixed order: layout conversion, helper-script injection, permissions, id, then ES-module
     * background handling. The file is written once, at the end.
     */
    public static String convertManifest(File manifestFile, File localeFile, String optionsUiPage) {
        String text = FileUtils.readFileText(manifestFile);
        try {
            String jsonStr;
            JSONObject manifestJson = new JSONObject(text);
            int manifestVersion = manifestJson.getInt("manifest_version");
            // This reference is taken before conversion. When a service_worker background is
            // replaced below, it still points at the discarded object, so the later scripts merge
            // only touches backgrounds that already listed scripts.
            JSONObject background = null;
            if (manifestJson.has("background")) {
                background = manifestJson.getJSONObject("background");
            }
            boolean mv2Flag = false;
            // A version 2 manifest keeps its layout and only gains a default
            // content_security_policy that allows eval. Any other version is converted only when
            // it lacks browser_specific_settings.gecko, so a manifest that already declares Gecko
            // settings keeps its original version and layout.
            if (manifestVersion == 2) {
                if (!manifestJson.has("content_security_policy")) {
                    manifestJson.put("content_security_policy", "script-src 'self' 'unsafe-eval'; object-src 'self'");
                }
            } else if (!(manifestJson.has("browser_specific_settings") && manifestJson.getJSONObject("browser_specific_settings").has("gecko"))) {
                // Rewrite a Manifest V3 extension into the V2 layout
                manifestJson.remove("manifest_version");
                manifestJson.put("manifest_version", 2);
                if (background != null) {
                    if (background.has("type")) {
                        TextUtils.equals(background.getString("type"), "module");
                    }
                    // A service_worker becomes a scripts background with the two helper scripts
                    // listed ahead of the worker file; every other background key, such as type,
                    // is dropped together with the old object.
                    if (background.has("service_worker")) {
                        String serviceWorker = background.getString("service_worker");
                        manifestJson.remove("background");
                        JSONArray scriptsArr = new JSONArray();
                        scriptsArr.put("bookmark.js");
                        scriptsArr.put("contentmenuyj.js");
                        scriptsArr.put(serviceWorker);
                        JSONObject newBackground = new JSONObject();
                        newBackground.put("scripts", scriptsArr);
                        manifestJson.put("background", newBackground);
                    }
                }
                // A placeholder browser_action is added when none exists; if the manifest has an
                // action key, it is copied over this placeholder further down.
                if (!manifestJson.has("browser_action")) {
                    JSONObject browserAction = new JSONObject();
                    browserAction.put("default_title", "popup");
                    manifestJson.put("browser_action", browserAction);
                }
                // In this layout each entry is an object holding a resources array, and those
                // arrays are flattened into one string array. For example,
                // [{resources:[a.js]},{resources:[b.css,c.png]}] becomes [a.js,b.css,c.png], and
                // match patterns are dropped. An entry that is a plain string makes getJSONObject
                // throw, which aborts the whole conversion and returns null. mv2Flag tells the
                // later step that the array is already flat.
                if (manifestJson.has("web_accessible_resources")) {
                    JSONArray flatResources = new JSONArray();
                    JSONArray resourcesArr = manifestJson.getJSONArray("web_accessible_resources");
                    int i = 0;
                    while (i < resourcesArr.length()) {
                        JSONArray subRes = resourcesArr.getJSONObject(i).getJSONArray("resources");
                        int j = 0;
                        while (j < subRes.length()) {
                            flatResources.put(subRes.get(j));
                            j++;
                        }
                        i++;
                    }
                    manifestJson.put("web_accessible_resources", flatResources);
                    mv2Flag = true;
                }
                if (manifestJson.has("action")) {
                    manifestJson.put("browser_action", manifestJson.get("action"));
                }
                // Here content_security_policy may be an object; its extension_pages string then
                // replaces it. A plain string value makes getJSONObject throw, which is caught and
                // leaves the value as it was.
                if (!manifestJson.has("content_security_policy")) {
                    manifestJson.put("content_security_policy", "script-src 'self' 'unsafe-eval'; object-src 'self'");
                } else {
                    try {
                        JSONObject cspObj = manifestJson.getJSONObject("content_security_policy");
                        if (cspObj.has("extension_pages")) {
                            manifestJson.put("content_security_policy", cspObj.getString("extension_pages"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Prepends the helper scripts to a version 2 scripts background, and to any background
            // object that was not replaced above.
            if (background != null && background.has("scripts")) {
                background.put("scripts", addDefaultScripts(background.getJSONArray("scripts")));
            }
            // optional_permissions is removed here and its entries are appended to permissions
            // further down.
            JSONArray optionalPermissions = null;
            if (manifestJson.has("optional_permissions")) {
                optionalPermissions = manifestJson.getJSONArray("optional_permissions");
                manifestJson.remove("optional_permissions");
            }
            if (manifestJson.has("incognito")) {
                manifestJson.remove("incognito");
            }
            // An options_ui supplied by the caller is used only when the manifest has none, and an
            // options_ui that ends up as an empty object is removed.
            if (!manifestJson.has("options_ui") && !TextUtils.isEmpty(optionsUiPage)) {
                JSONObject optionsObj = new JSONObject();
                optionsObj.put("page", optionsUiPage);
                manifestJson.put("options_ui", optionsObj);
            }
            try {
                if (manifestJson.has("options_ui")) {
                    JSONObject optionsObj = manifestJson.getJSONObject("options_ui");
                    if (optionsObj.length() == 0) {
                        manifestJson.remove("options_ui");
                    }
                }
            } catch (Exception ignored) {
            }
            try {
                // update_url is copied into developer.name, and a developer object is created when
                // missing.
                if (manifestJson.has("update_url")) {
                    String updateUrl = manifestJson.getString("update_url");
                    if (manifestJson.has("developer")) {
                        manifestJson.getJSONObject("developer").put("name", updateUrl);
                    } else {
                        JSONObject developerObj = new JSONObject();
                        developerObj.put("name", updateUrl);
                        manifestJson.put("developer", developerObj);
                    }
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            // The name is used only to seed the fallback id. A __MSG_key__ name is swapped for
            // that key's message when the locale file has it; on any locale error the raw name is
            // kept. The manifest's own name field is not changed here.
            String name = manifestJson.getString("name");
            try {
                if (name.startsWith("__MSG_") && localeFile != null) {
                    String localeText = FileUtils.readFileText(localeFile);
                    JSONObject localeJson = new JSONObject(localeText);
                    Iterator<String> keys = localeJson.keys();
                    while (true) {
                        if (!keys.hasNext()) {
                            break;
                        }
                        String key = keys.next().toString();
                        if (TextUtils.equals(name, "__MSG_" + key + "__")) {
                            name = localeJson.getJSONObject(key).getString("message");
                            break;
                        }
                    }
                }
            } catch (Exception ignored) {
            }
            if (manifestJson.has("content_scripts")) {
                JSONArray contentScriptsArr = manifestJson.getJSONArray("content_scripts");
                int scriptIndex = 0;
                while (scriptIndex < contentScriptsArr.length()) {
                    try {
                        JSONObject scriptObj = contentScriptsArr.getJSONObject(scriptIndex);
                        // Each content script's js list gets the helper scripts prepended, and an
                        // empty exclude_matches array is removed. An entry without a js array
                        // throws, is logged and is left unchanged.
                        scriptObj.put("js", addDefaultScripts(addDefaultScripts(scriptObj.getJSONArray("js"))));
                        try {
                            if (scriptObj.has("exclude_matches")) {
                                if (scriptObj.getJSONArray("exclude_matches").length() == 0) {
                                    scriptObj.remove("exclude_matches");
                                }
                            }
                        } catch (Exception ignored2) {
                        }
                    } catch (JSONException e3) {
                        e3.printStackTrace();
                    }
                    scriptIndex++;
                }
            }
            JSONArray permissionsArr = null;
            if (manifestJson.has("permissions")) {
                permissionsArr = manifestJson.getJSONArray("permissions");
                boolean containsAllUrls = false;
                int allUrlsIndex = 0;
                while (true) {
                    if (allUrlsIndex >= permissionsArr.length()) {
                        break;
                    }
                    if (TextUtils.equals(permissionsArr.getString(allUrlsIndex), "<all_urls>")) {
                        containsAllUrls = true;
                    }
                    allUrlsIndex++;
                }
                if (!containsAllUrls) {
                    permissionsArr.put("<all_urls>");
                }
                boolean containsAllHosts = false;
                int allHostsIndex = 0;
                while (true) {
                    if (allHostsIndex >= permissionsArr.length()) {
                        break;
                    }
                    if (TextUtils.equals(permissionsArr.getString(allHostsIndex), "*://*/*")) {
                        containsAllHosts = true;
                    }
                    allHostsIndex++;
                }
                if (!containsAllHosts) {
                    permissionsArr.put("*://*/*");
                }
            } else {
                JSONArray permissions = new JSONArray();
                permissions.put("<all_urls>");
                permissions.put("*://*/*");
                permissionsArr = permissions;
            }
            if (optionalPermissions != null && optionalPermissions.length() > 0) {
                try {
                    int optionalIndex = 0;
                    while (optionalIndex < optionalPermissions.length()) {
                        permissionsArr.put(optionalPermissions.getString(optionalIndex));
                        optionalIndex++;
                    }
                } catch (Exception e4) {
                    e4.printStackTrace();
                }
            }
            manifestJson.put("permissions", permissionsArr);
            try {
                // A manifest that was not flattened above, because it kept its version 3 layout
                // with Gecko settings, keeps the object form, and each object's resources gets the
                // helper scripts prepended without a presence check. A flat array, from version 2
                // or from the conversion, goes through addDefaultScripts instead.
                if (manifestJson.has("web_accessible_resources")) {
                    if (manifestVersion != 2 && !mv2Flag) {
                        JSONArray resourcesArr2 = manifestJson.getJSONArray("web_accessible_resources");
                        int resourceIndex = 0;
                        while (resourceIndex < resourcesArr2.length()) {
                            JSONObject subObj = resourcesArr2.getJSONObject(resourceIndex);
                            JSONArray subResources = subObj.getJSONArray("resources");
                            JSONArray defaults2 = new JSONArray();
                            defaults2.put("bookmark.js");
                            defaults2.put("contentmenuyj.js");
                            int subIndex = 0;
                            while (subIndex < subResources.length()) {
                                defaults2.put(subResources.getString(subIndex));
                                subIndex++;
                            }
                            subObj.put("resources", defaults2);
                            resourceIndex++;
                        }
                    } else {
                        JSONArray res = manifestJson.getJSONArray("web_accessible_resources");
                        manifestJson.put("web_accessible_resources", addDefaultScripts(res));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            JSONObject geckoSpecific = new JSONObject();
            // Derived from the possibly localized name, so the same name always gives the same
            // generated id; the substring calls below need it to be at least twelve characters
            // long.
            String fallbackId = MiscUtils3.md5Hex(name);
            String geckoId = "";
            boolean hasGeckoId = false;
            // The "applications" key is consulted unless reading the browser_specific_settings id failed
            boolean checkApplications = true;
            // An id under browser_specific_settings.gecko is read first, and its
            // strict_min_version is removed. If reading that id throws, hasGeckoId is already
            // true, geckoId stays empty and the applications key is not consulted.
            try {
                if (manifestJson.has("browser_specific_settings")
                        && manifestJson.getJSONObject("browser_specific_settings").has("gecko")
                        && manifestJson.getJSONObject("browser_specific_settings").getJSONObject("gecko").has("id")) {
                    hasGeckoId = true;
                    try {
                        geckoId = manifestJson.getJSONObject("browser_specific_settings").getJSONObject("gecko").getString("id");
                        try {
                            JSONObject geckoJson = manifestJson.getJSONObject("browser_specific_settings").getJSONObject("gecko");
                            if (geckoJson.has("strict_min_version")) {
                                manifestJson.getJSONObject("browser_specific_settings").getJSONObject("gecko").remove("strict_min_version");
                            }
                        } catch (Exception e5) {
                            e5.printStackTrace();
                        }
                    } catch (Exception ignored3) {
                        checkApplications = false;
                    }
                }
            } catch (Exception ignored5) {
                checkApplications = false;
            }
            // A legacy applications.gecko id, when present, overrides any id found above.
            if (checkApplications) {
                try {
                    if (manifestJson.has("applications")
                            && manifestJson.getJSONObject("applications").has("gecko")
                            && manifestJson.getJSONObject("applications").getJSONObject("gecko").has("id")) {
                        hasGeckoId = true;
                        geckoId = manifestJson.getJSONObject("applications").getJSONObject("gecko").getString("id");
                    }
                } catch (Exception ignored4) {
                }
            }
            // When no id is declared, one is built from the first twelve characters of fallbackId
            // placed between fixed segments. For example, a fallbackId starting 0123456789ab gives
            // {2f67aecb-0123-4567-89ab-0ac4f2bedc9c}. It replaces any existing
            // browser_specific_settings object. A declared non-empty id is instead flagged in
            // MmkvPrefs under PLUGUSE plus the id.
            if (!hasGeckoId) {
                // Derive a stable Gecko add-on id from the extension name
                geckoId = "{2f67aecb-" + fallbackId.substring(0, 4) + "-" + fallbackId.substring(4, 8) + "-" + fallbackId.substring(8, 12) + "-0ac4f2bedc9c}";
                geckoSpecific.put("id", geckoId);
                JSONObject browserSpecificObj = new JSONObject();
                browserSpecificObj.put("gecko", geckoSpecific);
                manifestJson.put("browser_specific_settings", browserSpecificObj);
            } else if (!TextUtils.isEmpty(geckoId)) {
                MmkvPrefs.putBoolean("PLUGUSE" + geckoId, true);
            }
            // Runs only when background has a non-empty scripts array; a missing background or
            // scripts key throws here and is only logged.
            try {
                JSONObject bgObj = manifestJson.getJSONObject("background");
                JSONArray scriptsArr = bgObj.getJSONArray("scripts");
                HashSet<String> scriptSet = new HashSet<>();
                if (scriptsArr.length() > 0) {
                    boolean hasModuleCode = false;
                    for (int scriptIndex = 0; scriptIndex < scriptsArr.length(); scriptIndex++) {
                        String indexStr = scriptsArr.getString(scriptIndex);
                        if (!TextUtils.equals("bookmark.js", indexStr) && !TextUtils.equals("contentmenuyj.js", indexStr)) {
                            // Script paths are resolved against the manifest's folder. A script
                            // counts as module code when its text contains one of the listed
                            // import forms.
                            String content = FileUtils.readTextFile(new File(manifestFile.getParentFile().getAbsolutePath(), indexStr).getAbsolutePath());
                            if (content.contains("import '") || content.contains("import \"") || content.contains("import{") || content.contains("import {")) {
                                scriptSet.add(scriptsArr.getString(scriptIndex));
                                hasModuleCode = true;
                            }
                        }
                    }
                    // Background scripts using ES module imports are loaded through a generated page
                    if (hasModuleCode) {
                        File htmlFile = new File(manifestFile.getParentFile().getAbsolutePath(), "yjes6index.html");
                        // The page is generated only if it does not already exist. It loads every
                        // background script in manifest order, with detected module files as
                        // type=module and the rest as plain scripts.
                        if (!htmlFile.exists()) {
                            htmlFile.createNewFile();
                            StringBuilder html = new StringBuilder();
                            html.append("<html><head><meta charset=\"utf-8\"></head>\n");
                            html.append("<body>\n");
                            for (int scriptIndex = 0; scriptIndex < scriptsArr.length(); scriptIndex++) {
                                if (scriptSet.contains(scriptsArr.getString(scriptIndex))) {
                                    html.append("    <script type=\"module\" src=\"");
                                } else {
                                    html.append("    <script type=\"text/javascript\" src=\"");
                                }
                                html.append(scriptsArr.getString(scriptIndex));
                                html.append("\"></script>\n");
                            }
                            html.append("\n</body></html>");
                            FileUtils.writeStringToFile(htmlFile, html.toString());
                        }
                        // background switches from scripts to the generated page, which
                        // readManifest would also prefer over scripts.
                        manifestJson.getJSONObject("background").put("page", "yjes6index.html");
                        manifestJson.getJSONObject("background").remove("scripts");
                    }
                }
            } catch (Exception e6) {
                e6.printStackTrace();
            }
            jsonStr = manifestJson.toString();
            FileUtils.writeStringToFile(manifestFile, jsonStr);
            return geckoId;
        } catch (JSONException e7) {
            e7.printStackTrace();
            return null;
        }
    }

    /**
     * Builds a VellaNexCrxBean from the folder's manifest without modifying the file. It returns
     * null when no manifest file is found, or when any step in the main block throws, for example
     * when name, version or manifest_version is missing or is not the expected type.
     */
    public static VellaNexCrxBean readManifest(File extractedDir) throws Exception {
        VellaNexCrxBean crxBean;
        File manifestFile = ExtensionParser.findManifestFile(extractedDir);
        File localeFile = ExtensionParser.findMessagesFile(extractedDir);
        if (manifestFile == null) {
            return null;
        }
        HashMap<String, String> localeMap;
        String manifestText = FileUtils.readFileText(manifestFile);
        try {
            // Locale messages are collected as a key-to-message map. Each key is then passed to
            // ExtensionParser.replaceInValues with its __MSG_key__ token before any field is read,
            // and a failing replacement is skipped.
            localeMap = new HashMap<>();
            crxBean = new VellaNexCrxBean();
            if (localeFile != null) {
                String localeText = FileUtils.readFileText(localeFile);
                crxBean.setLocaleString(localeText);
                JSONObject localeJson = new JSONObject(localeText);
                Iterator<String> keys = localeJson.keys();
                while (keys.hasNext()) {
                    String key = keys.next().toString();
                    localeMap.put(key, localeJson.getJSONObject(key).getString("message"));
                }
            }
            JSONObject manifestJson = new JSONObject(manifestText);
            if (localeMap.size() > 0) {
                Iterator<String> localeKeys = localeMap.keySet().iterator();
                while (localeKeys.hasNext()) {
                    try {
                        String key = localeKeys.next();
                        String value = localeMap.get(key);
                        ExtensionParser.replaceInValues(manifestJson, "__MSG_" + key + "__", value);
                    } catch (Exception ignored) {
                    }
                }
            }
            // The bean id comes from the raw manifest text, so any textual change to the manifest
            // gives a different id; content also keeps the text as it was before locale
            // replacement.
            crxBean.setID(MiscUtils3.md5Hex(manifestText));
            crxBean.setContent(manifestText);
            crxBean.setName(manifestJson.getString("name"));
            if (manifestJson.has("author")) {
                crxBean.setAuthor(manifestJson.getString("author"));
            }
            if (manifestJson.has("homepage_url")) {
                crxBean.setHomepage_url(manifestJson.getString("homepage_url"));
            }
            if (manifestJson.has("background")) {
                JSONObject backgroundObj = manifestJson.getJSONObject("background");
                VellaNexCrxBean.BackgroundBean backgroundBean = new VellaNexCrxBean.BackgroundBean();
                // A background page takes precedence, and scripts are read only when no page is
                // given.
                if (backgroundObj.has("page")) {
                    backgroundBean.setPage(backgroundObj.getString("page"));
                } else if (backgroundObj.has("scripts")) {
                    JSONArray scriptsArr = backgroundObj.getJSONArray("scripts");
                    ArrayList<String> scriptsList = new ArrayList<>();
                    for (int i = 0; i < scriptsArr.length(); i++) {
                        scriptsList.add(scriptsArr.getString(i));
                    }
                    backgroundBean.setScripts(scriptsList);
                }
                crxBean.setBackground(backgroundBean);
            }
            crxBean.setVersion(manifestJson.getString("version"));
            crxBean.setManifest_version(manifestJson.getInt("manifest_version"));
            if (manifestJson.has("description")) {
                crxBean.setDescription(manifestJson.getString("description"));
            }
            if (manifestJson.has("permissions")) {
                ArrayList<String> permissionsList = new ArrayList<>();
                JSONArray permissionsArr = manifestJson.getJSONArray("permissions");
                for (int permissionIndex = 0; permissionIndex < permissionsArr.length(); permissionIndex++) {
                    permissionsList.add(permissionsArr.getString(permissionIndex));
                }
                crxBean.setPermissions(permissionsList);
            }
            if (manifestJson.has("web_accessible_resources")) {
                ArrayList<String> resourcesList = new ArrayList<>();
                JSONArray resourcesArr = manifestJson.getJSONArray("web_accessible_resources");
                for (int resourceIndex = 0; resourceIndex < resourcesArr.length(); resourceIndex++) {
                    resourcesList.add(resourcesArr.getString(resourceIndex));
                }
                crxBean.setWeb_accessible_resources(resourcesList);
            }
            if (manifestJson.has("content_scripts")) {
                ArrayList<VellaNexCrxBean.ContentScriptsBean> scriptsBeans = new ArrayList<>();
                JSONArray contentScriptsArr = manifestJson.getJSONArray("content_scripts");
                for (int scriptIndex = 0; scriptIndex < contentScriptsArr.length(); scriptIndex++) {
                    JSONObject scriptObj = contentScriptsArr.getJSONObject(scriptIndex);
                    VellaNexCrxBean.ContentScriptsBean scriptsBean = ExtensionParser.parseContentScript(scriptObj);
                    scriptsBeans.add(scriptsBean);
                }
                crxBean.setContent_scripts(scriptsBeans);
            }
            // Keeps the largest of the 128, 64, 32 and 16 icon entries. When icons is not an
            // object, getJSONObject throws and the raw value is stored as a string instead.
            if (manifestJson.has("icons")) {
                try {
                    JSONObject iconsObj = manifestJson.getJSONObject("icons");
                    if (iconsObj.has("128")) {
                        crxBean.setIcons(iconsObj.getString("128"));
                    } else if (iconsObj.has("64")) {
                        crxBean.setIcons(iconsObj.getString("64"));
                    } else if (iconsObj.has("32")) {
                        crxBean.setIcons(iconsObj.getString("32"));
                    } else if (iconsObj.has("16")) {
                        crxBean.setIcons(iconsObj.getString("16"));
                    }
                } catch (Exception e) {
                    crxBean.setIcons(manifestJson.getString("icons"));
                    e.printStackTrace();
                }
            }
            if (manifestJson.has("browser_action")) {
                JSONObject browserActionObj = manifestJson.getJSONObject("browser_action");
                VellaNexCrxBean.BrowserActionBean browserActionBean = new VellaNexCrxBean.BrowserActionBean();
                if (browserActionObj.has("default_icon")) {
                    if (browserActionObj.has("default_icon")) {
                        try {
                            JSONObject iconObj = browserActionObj.getJSONObject("default_icon");
                            // An object default_icon yields its 32 entry, else its 16 entry; a
                            // plain string makes getJSONObject throw and is stored as it is in the
                            // catch.
                            if (iconObj.has("32")) {
                                browserActionBean.setDefault_icon(iconObj.getString("32"));
                            } else if (iconObj.has("16")) {
                                browserActionBean.setDefault_icon(iconObj.getString("16"));
                            }
                        } catch (Exception ignored2) {
                            browserActionBean.setDefault_icon(browserActionObj.getString("default_icon"));
                        }
                    }
                }
                if (browserActionObj.has("default_popup")) {
                    browserActionBean.setDefault_popup(browserActionObj.getString("default_popup"));
                }
                if (browserActionObj.has("default_title")) {
                    browserActionBean.setDefault_title(browserActionObj.getString("default_title"));
                }
                crxBean.setBrowser_action(browserActionBean);
            }
        } catch (Exception e3) {
            e3.printStackTrace();
            crxBean = null;
        }
        if (crxBean == null) {
            return null;
        }
        // Set only on success; path is the extracted folder that buildXpi later uses as the copy
        // target for the helper scripts.
        crxBean.setPath(extractedDir.getAbsolutePath());
        crxBean.setManifestString(manifestText);
        crxBean.getName();
        return crxBean;
    }

    /**
     * Prepares the extracted folder and zips it to the CRX directory as <folder name>.xpi. It
     * returns that path, or null when zipping throws. It copies the helper scripts, injects tags
     * that load them into every HTML file found, converts the manifest and deletes
     * mozilla-recommendation.json before zipping. A manifest conversion error is only logged, and
     * zipping still proceeds.
     */
    public static String buildXpi(VellaNexCrxBean vellaNexCrxBean, File extractedDir, String crxId) {
        String xpiPath;
        File manifestFile = ExtensionParser.findManifestFile(extractedDir);
        File localeFile = ExtensionParser.findMessagesFile(extractedDir);
        ArrayList<File> htmlFiles = ExtensionParser.findHtmlFiles(extractedDir);
        BaseApplication appContext = BaseApplication.getAppContext();
        // The copies land in the folder that readManifest recorded as the bean path, which the
        // root-relative /bookmark.js and /contentmenuyj.js URLs injected below refer to.
        FileUtils.copyAssetToDir(appContext, "testmenu/bookmark.js", vellaNexCrxBean.getPath(), "bookmark.js");
        FileUtils.copyAssetToDir(appContext, "testmenu/contentmenuyj.js", vellaNexCrxBean.getPath(), "contentmenuyj.js");
        for (File file : htmlFiles) {
            Element document = Jsoup.parse(FileUtils.readFileText(file));
            Elements elementsByTag = document.getElementsByTag("head");
            // The two tags are inserted, in that order, before the first script in head so the
            // helpers load first; a head without scripts gets them appended.
            if (elementsByTag.size() > 0) {
                Elements elementsByTag2 = elementsByTag.get(0).getElementsByTag("script");
                if (elementsByTag2.size() > 0) {
                    elementsByTag2.get(0).before("<script src=\"/bookmark.js\"></script>").before("<script src=\"/contentmenuyj.js\"></script>");
                } else {
                    elementsByTag.get(0).append("<script src=\"/bookmark.js\"></script>").append("<script src=\"/contentmenuyj.js\"></script>");
                }
            } else {
                document.append("<head><script src=\"/bookmark.js\"></script><script src=\"/contentmenuyj.js\"></script></head>");
            }
            FileUtils.writeStringToFile(file, document.html());
        }
        Iterator<File> it = htmlFiles.iterator();
        // The first HTML file whose name contains "options" becomes the options page, passed
        // relative to the extracted folder; for example, <dir>/options/index.html becomes
        // /options/index.html.
        String optionsPage = null;
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            File next = it.next();
            if (next.getName().contains("options")) {
                optionsPage = next.getAbsolutePath();
                break;
            }
        }
        try {
            // With a crxId, the returned Gecko id is mapped to it in ExtensionManager's map, and
            // the whole map is stored as JSON under GECKOID2CRXID.
            if (TextUtils.isEmpty(crxId)) {
                convertManifest(manifestFile, localeFile, optionsPage != null ? optionsPage.replace(extractedDir.getAbsolutePath(), "") : null);
            } else {
                String geckoId = convertManifest(manifestFile, localeFile, optionsPage != null ? optionsPage.replace(extractedDir.getAbsolutePath(), "") : null);
                HashMap<String, String> geckoIdToCrxIdMap = ExtensionManager.getGeckoIdToCrxIdMap();
                geckoIdToCrxIdMap.put(geckoId, crxId);
                MmkvPrefs.putString("GECKOID2CRXID", GsonProvider.get().gson().toJson(geckoIdToCrxIdMap));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        File recommendationFile = new File(extractedDir.getAbsolutePath() + "/mozilla-recommendation.json");
        if (recommendationFile.exists()) {
            recommendationFile.delete();
        }
        try {
            xpiPath = FileUtils.getCrxDir() + "/" + extractedDir.getName() + ".xpi";
            ZipUtils.zipDirectory(extractedDir.getAbsolutePath(), xpiPath);
        } catch (Exception e2) {
            e2.printStackTrace();
            xpiPath = null;
        }
        return xpiPath;
    }

    public static void loadExtension(VellaNexCrxBean vellaNexCrxBean, File file, Context context, final InstallCallback installCallback, String crxId) {
        try {
            final String xpiPath = buildXpi(vellaNexCrxBean, file, crxId);
            com.norvanex.modulebase.globalvariable.BaseApplication.getAppContext().getHandler().post(new Runnable() {
                @Override
                public final void run() {
                    String xpiUrl = "file://" + xpiPath;
                    ExtensionManager.installExtension(context, xpiUrl, new ExtensionManager.Callback2() {
                        @Override
                        public final void onDone() {
                            if (installCallback != null) {
                                installCallback.onFinished(true);
                            }
                            GeekThreadPools.executeWithGeekThreadPool(new FileCleanupRunnable(xpiPath, file));
                        }
                    });
                }
            });
        } catch (Exception ignored) {
            ToastUtils.postToast(context.getString(R.string.crx_error));
        }
    }

    /**
     * Queues an InstallRunnable on the pool; silent decides there whether a .crx source goes
     * through the viewer first.
     */
    public static void installAsync(String path, boolean silent, Context context, InstallCallback installCallback) {
        GeekThreadPools.executeWithGeekThreadPool(new InstallRunnable(path, silent, context, installCallback));
    }

    public static File extractCrx(String crxPath) throws Exception {
        String dirName;
        String localPath = crxPath.replace("file://", "");
        try {
            String urlPath = new URL(localPath).getPath();
            dirName = urlPath.substring(urlPath.lastIndexOf("/") + 1);
            if (dirName.contains(".")) {
                dirName = dirName.substring(0, dirName.lastIndexOf("."));
            }
            if (TextUtils.isEmpty(dirName)) {
                dirName = MiscUtils3.md5Hex(localPath);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            dirName = MiscUtils3.md5Hex(localPath);
        }
        File extractedDir = new File(FileUtils.getCrxDir() + "/" + dirName);
        String extractedPath = FileUtils.getCrxDir() + "/" + dirName;
        if (extractedDir.exists()) {
            BrowserUtils.deleteRecursively(new File(extractedPath));
        }
        File targetDir = new File(extractedPath);
        if (!targetDir.exists()) {
            targetDir.mkdirs();
        }
        File crxFile = new File(localPath);
        try {
            // On any unzip failure the partial folder is removed before the CRX parse writes into
            // the same path.
            ZipUtils.unzip(crxFile, extractedPath.concat("/"));
        } catch (Exception e2) {
            e2.printStackTrace();
            File staleDir = new File(extractedPath);
            if (staleDir.exists()) {
                BrowserUtils.deleteRecursively(staleDir);
            }
            String absolutePath = crxFile.getAbsolutePath();
            // Fall back to reading the CRX header and unpacking the zip payload behind it
            try (FileInputStream fileInputStream = new FileInputStream(absolutePath);
                 BufferedInputStream bufferedInputStream = new BufferedInputStream(fileInputStream)) {
                // The header starts with the 4-byte magic, then a little-endian version that must
                // be 2 or 3, then a 4-byte length. A mismatch throws an IOException, which
                // propagates to install.
                byte[] magic = new byte[4];
                bufferedInputStream.read(magic);
                if (!new String(magic, "UTF-8").equals("Cr24")) {
                    throw new IOException("不是有效的CRX文件！");
                }
                byte[] versionBytes = new byte[4];
                bufferedInputStream.read(versionBytes);
                ByteBuffer versionBuffer = ByteBuffer.wrap(versionBytes);
                ByteOrder byteOrder = ByteOrder.LITTLE_ENDIAN;
                int version = versionBuffer.order(byteOrder).getInt();
                if (version != 2 && version != 3) {
                    throw new IOException("不支持的CRX版本：" + version);
                }
                byte[] headerLengthBytes = new byte[4];
                bufferedInputStream.read(headerLengthBytes);
                // For version 3 this single length is all that is skipped. For version 2 the
                // second length is added, so a key length of 294 and a signature length of 256
                // skip 550 bytes after the 16-byte prefix.
                long headerLength = ByteBuffer.wrap(headerLengthBytes).order(byteOrder).getInt();
                // A version 2 header holds the key length, then the signature length
                if (version == 2) {
                    bufferedInputStream.read(headerLengthBytes);
                    headerLength += ByteBuffer.wrap(headerLengthBytes).order(byteOrder).getInt();
                }
                // skip may skip fewer bytes than asked, so it repeats until the header is passed
                while (headerLength > 0) {
                    long skipped = bufferedInputStream.skip(headerLength);
                    // When skip makes no progress, reading one byte tells end of stream apart from
                    // a stall. At end of stream the loop stops, and the zip reader then finds no
                    // entries.
                    if (skipped <= 0) {
                        if (bufferedInputStream.read() == -1) {
                            break;
                        }
                        skipped = 1;
                    }
                    headerLength -= skipped;
                }
                try (ZipInputStream zipInputStream = new ZipInputStream(bufferedInputStream)) {
                    while (true) {
                        ZipEntry zipEntry = zipInputStream.getNextEntry();
                        if (zipEntry == null) {
                            break;
                        }
                        // Each entry path is checked by resolveEntry before anything is written,
                        // so an entry resolving outside the folder aborts extraction with an
                        // IOException.
                        File entryFile = resolveEntry(new File(extractedPath), zipEntry.getName());
                        if (zipEntry.isDirectory()) {
                            entryFile.mkdirs();
                        } else {
                            // Parent folders are created because a file entry can appear without a
                            // preceding directory entry.
                            entryFile.getParentFile().mkdirs();
                            try (FileOutputStream fileOutputStream = new FileOutputStream(entryFile)) {
                                byte[] buffer = new byte[4096];
                                while (true) {
                                    int read = zipInputStream.read(buffer);
                                    if (read <= 0) {
                                        break;
                                    }
                                    fileOutputStream.write(buffer, 0, read);
                                }
                            }
                        }
                        zipInputStream.closeEntry();
                    }
                }
            }
        }
        // The folder is returned even when the CRX parse wrote nothing; install checks whether it
        // exists.
        return extractedDir;
    }

    /**
     * Resolves entryName under baseDir canonically, collapsing .. segments, and throws IOException
     * unless the result is baseDir itself or lies inside it. For example, ../x.js under /crx/foo
     * resolves to /crx/x.js and is rejected.
     */
    private static File resolveEntry(File baseDir, String entryName) throws IOException {
        File base = baseDir.getCanonicalFile();
        File entry = new File(base, entryName).getCanonicalFile();
        if (!entry.equals(base) && !entry.getPath().startsWith(base.getPath() + File.separator)) {
            throw new IOException("Zip entry is outside of the target dir: " + entryName);
        }
        return entry;
    }
}
