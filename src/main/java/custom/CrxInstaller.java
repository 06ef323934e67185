/*
 * Turns a packed browser extension into a Gecko add-on package and installs it. unpackCrx extracts
 * the archive into a folder under the CRX directory, and parseCrxBean reads that folder's manifest
 * into a bean whose path points back at the folder. buildXpi then copies two helper scripts into
 * the folder, tags every HTML page with them, rewrites the manifest through patchManifest and zips
 * the folder into an .xpi. installExtension posts the install to the application handler and
 * deletes both the .xpi and the folder once the install reports back. When a crx id is given, the
 * resulting gecko id is mapped to it in the settings entry GECKOID2CRXID.
 */
package custom;

import android.content.Context;
import android.text.TextUtils;

import com.pelvivel.thread.GeekThreadPools;
import com.norvanex.modulebase.beans.VellaNexCrxBean;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulefunc.utils.AddonListFetcher;
import unnamed.ExtensionParser;
import com.norvanex.modulewebgecko.R;

import app.autofill.ExtensionManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import app.web.ArchiveUtils;
import app.web.BrowserUtils;
import app.web.FileUtils;
import app.web.GlobalConfig;
import app.web.HashUtils;
import app.web.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import settings.SettingsStore;

/**
 * CRX/XPI 安装中心
 * 处理 Chrome 扩展的解压、Manifest 修补以及打包转换为 Firefox 格式
 */
public class CrxInstaller {

    /**
     * Receives the final outcome; wherever a caller has a non-null listener it reports through it
     * instead of showing a toast.
     */
    public interface InstallListener {
        void onResult(boolean success);
    }

    // 注入必要的脚本标签
    private static void injectScriptTags(ArrayList<File> htmlFiles) {
        // Each page gets the two helper tags before the first script found inside its head, so
        // they load ahead of the page's own scripts. Jsoup's before() returns the element it was
        // called on, so the chained call also inserts in front of that script, giving bookmark.js
        // then contentmenuyj.js. With no script in the head, append() likewise returns the head
        // and the tags land at its end in the same order.
        for (File f : htmlFiles) {
            Element e = Jsoup.parse(FileUtils.readFileToString(f));
            Elements es = e.getElementsByTag("head");
            if (es.size() > 0) {
                Elements bodyEs = es.get(0).getElementsByTag("script");
                if (bodyEs.size() > 0) {
                    bodyEs.get(0).before("<script src=\"/bookmark.js\"></script>")
                            .before("<script src=\"/contentmenuyj.js\"></script>");
                } else {
                    es.get(0).append("<script src=\"/bookmark.js\"></script>")
                            .append("<script src=\"/contentmenuyj.js\"></script>");
                }
            } else {
                e.append("<head><script src=\"/bookmark.js\"></script>" + "<script src=\"/contentmenuyj.js\"></script></head>");
            }
            // The parsed document is serialized again and overwrites the page, so any markup Jsoup
            // normalizes is rewritten along with the new tags.
            String s = e.html();
            FileUtils.writeStringToFile(f, s);
        }
    }

    // 解析 Bean
    public static VellaNexCrxBean parseCrxBean(File dir) throws Exception {
        // Returns null when no manifest is found or the parser yields no bean; the messages file
        // may be null and is passed along so a localized name can be resolved.
        File manifestFile = ExtensionParser.findManifestFile(dir);
        File msgFile = ExtensionParser.findMessagesFile(dir);
        if (manifestFile != null) {
            String json = FileUtils.readFileToString(manifestFile);
            VellaNexCrxBean bean = ExtensionParser.parseBean(json, msgFile);
            if (bean != null) {
                // The recorded folder path is what buildXpi copies the helper scripts into and
                // what installExtension deletes after installing.
                bean.setPath(dir.getAbsolutePath());
                bean.setManifestString(json);
                bean.getName();
                return bean;
            }
        }
        return null;
    }

    // 预处理脚本列表
    private static JSONArray prependRequiredScripts(JSONArray original) {
        // Builds a new array with the two helpers first, then every original entry in order.
        // Presence is tested on the serialized text including quotes, so only an exact entry
        // counts. For example ["a.js"] becomes ["bookmark.js","contentmenuyj.js","a.js"], while
        // ["contentmenuyj.js","a.js"] becomes ["bookmark.js","contentmenuyj.js","a.js"]. A second
        // call on the result changes nothing. On an exception, whatever was built so far is
        // returned.
        JSONArray result = new JSONArray();
        try {
            if (!original.toString().contains("\"bookmark.js\"")) {
                result.put("bookmark.js");
            }
            if (!original.toString().contains("\"contentmenuyj.js\"")) {
                result.put("contentmenuyj.js");
            }
            for (int i = 0; i < original.length(); i++) {
                result.put(original.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    // 核心：将文件夹打包为 XPI，并修补 Manifest
    public static String buildXpi(VellaNexCrxBean bean, File parentDir, String crxId) {
        // Manifest, messages and pages are looked up in parentDir, whereas the helpers are copied
        // to bean.getPath(). These are the same folder when the bean came from parseCrxBean on
        // that directory.
        File manifestFile = ExtensionParser.findManifestFile(parentDir);
        File msgFile = ExtensionParser.findMessagesFile(parentDir);
        ArrayList<File> htmlFiles = ExtensionParser.findHtmlFiles(parentDir);

        BaseApplication ctx = BaseApplication.getAppContext();
        FileUtils.copyAsset(ctx, "testmenu/bookmark.js", bean.getPath(), "bookmark.js");
        FileUtils.copyAsset(ctx, "testmenu/contentmenuyj.js", bean.getPath(), "contentmenuyj.js");

        injectScriptTags(htmlFiles);

        // The first page whose file name contains "options" becomes the options page, made
        // relative by stripping the folder prefix. For example <folder>/opts/options.html gives
        // /opts/options.html. patchManifest uses it only when the manifest has no options_ui.
        String optionsPage = null;
        for (File f : htmlFiles) {
            String name = f.getName();
            if (name.contains("options")) {
                String fullPath = f.getAbsolutePath();
                optionsPage = fullPath.replace(parentDir.getAbsolutePath(), "");
                break;
            }
        }

        String geckoId = null;
        try {
            // A null gecko id from patchManifest aborts the build in both branches. An exception
            // thrown while patching or saving the id map is only printed, and packaging still goes
            // ahead.
            if (!TextUtils.isEmpty(crxId)) {
                geckoId = patchManifest(manifestFile, msgFile, optionsPage);
                if (geckoId == null) {
                    return null;
                }
                HashMap<String, String> map = ExtensionManager.getGeckoIdToCrxMap();
                map.put(geckoId, crxId);
                String json = GlobalConfig.getInstance().getGson().toJson(map);
                SettingsStore.putString("GECKOID2CRXID", json);
            } else {
                if (patchManifest(manifestFile, msgFile, optionsPage) == null) {
                    return null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This file is removed so it is not packed into the add-on.
        File mozillaRec = new File(parentDir.getAbsolutePath() + "/mozilla-recommendation.json");
        if (mozillaRec.exists()) {
            mozillaRec.delete();
        }

        try {
            // The package is written into the CRX directory as the folder name plus ".xpi". Null
            // is returned if zipping fails.
            String xpiPath = FileUtils.getCrxDir() + "/" + parentDir.getName() + ".xpi";
            ArchiveUtils.zipFolder(parentDir.getAbsolutePath(), xpiPath);
            return xpiPath;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Rewrites the manifest file in place and returns the gecko id. It returns null only when a
     * JSONException escapes the inner handlers, for example on malformed JSON or a missing
     * manifest_version or name.
     */
    private static String patchManifest(File manifestFile, File msgFile, String optionsPage) {
        String manJson = FileUtils.readFileToString(manifestFile);
        try {
            JSONObject jo = new JSONObject(manJson);
            int version = jo.getInt("manifest_version");
            // bgJo is the live object inside jo, so later edits through it change the written
            // manifest. The exception is when the service-worker branch replaces background; the
            // replacement already lists the helpers first.
            JSONObject bgJo = null;
            if (jo.has("background")) {
                bgJo = jo.getJSONObject("background");
            }

            // 转为 MV2 时是否已将 web_accessible_resources 展平为资源列表
            boolean hasConvertedToMV2 = false;

            // Native MV2 only gets a default CSP. MV3 that already declares gecko settings keeps
            // its MV3 structure. Every other MV3 manifest is downgraded to MV2 below.
            if (version == 2) {
                // 原生 MV2，只需补全 CSP
                if (!jo.has("content_security_policy")) {
                    jo.put("content_security_policy", "script-src 'self' 'unsafe-eval'; object-src 'self'");
                }
            } else {
                boolean isGecho = false;
                if (jo.has("browser_specific_settings") && jo.getJSONObject("browser_specific_settings").has("gecko")) {
                    isGecho = true;
                }

                if (!isGecho) {
                    // 如果不是原生 Gecko MV3，我们将其强制转为 MV2
                    jo.remove("manifest_version");
                    jo.put("manifest_version", 2);

                    if (bgJo != null) {
                        if (bgJo.has("type")) {
                            TextUtils.equals(bgJo.getString("type"), "module");
                        }
                        if (bgJo.has("service_worker")) {
                            // A service worker becomes an MV2 script list with the helpers in
                            // front. For example "sw.js" gives
                            // {"scripts":["bookmark.js","contentmenuyj.js","sw.js"]}; any other
                            // keys of the old background object are dropped.
                            String service_worker = bgJo.getString("service_worker");
                            jo.remove("background");
                            JSONArray scriptsArr2 = new JSONArray();
                            scriptsArr2.put("bookmark.js");
                            scriptsArr2.put("contentmenuyj.js");
                            scriptsArr2.put(service_worker);
                            JSONObject scJo = new JSONObject();
                            scJo.put("scripts", scriptsArr2);
                            jo.put("background", scJo);
                        }
                    }

                    // A placeholder browser_action is added first; if the manifest has an MV3
                    // action, that action overwrites it further down.
                    if (!jo.has("browser_action")) {
                        JSONObject baJo = new JSONObject();
                        baJo.put("default_title", "popup");
                        jo.put("browser_action", baJo);
                    }

                    // MV3 的 web_accessible_resources 展平为资源列表
                    if (jo.has("web_accessible_resources")) {
                        hasConvertedToMV2 = true;

                        // Every entry's resources list is concatenated into one flat list, and
                        // matches or other keys are dropped. For example
                        // [{"resources":["a.png"]},{"resources":["b.css"]}] becomes
                        // ["a.png","b.css"]. An entry without resources throws, which makes the
                        // whole patch return null.
                        JSONArray updateJa = new JSONArray();
                        JSONArray originalArr = jo.getJSONArray("web_accessible_resources");
                        for (int i = 0; i < originalArr.length(); i++) {
                            JSONObject tmp = originalArr.getJSONObject(i);
                            JSONArray resources = tmp.getJSONArray("resources");
                            for (int j = 0; j < resources.length(); j++) {
                                updateJa.put(resources.get(j));
                            }
                        }
                        jo.put("web_accessible_resources", updateJa);
                    }

                    if (jo.has("action")) {
                        jo.put("browser_action", jo.get("action"));
                    }

                    // A missing CSP gets the default string. An object CSP is replaced by its
                    // extension_pages string. A CSP that is already a string makes getJSONObject
                    // throw, and that exception is caught so the value stays unchanged.
                    if (!jo.has("content_security_policy")) {
                        jo.put("content_security_policy", "script-src 'self' 'unsafe-eval'; object-src 'self'");
                    } else {
                        try {
                            JSONObject csp = jo.getJSONObject("content_security_policy");
                            if (csp.has("extension_pages")) {
                                jo.put("content_security_policy", csp.getString("extension_pages"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            // Existing background scripts get the helpers in front without duplicates.
            if (bgJo != null && bgJo.has("scripts")) {
                JSONArray map = bgJo.getJSONArray("scripts");
                bgJo.put("scripts", prependRequiredScripts(map));
            }

            // Optional permissions are taken out here and appended to the permissions list below.
            JSONArray optPermsArr = null;
            if (jo.has("optional_permissions")) {
                optPermsArr = jo.getJSONArray("optional_permissions");
                jo.remove("optional_permissions");
            }

            if (jo.has("incognito")) {
                jo.remove("incognito");
            }

            // The detected options page is used only when the manifest declares none. For example
            // "/opts/options.html" gives {"page":"/opts/options.html"}.
            if (!jo.has("options_ui") && !TextUtils.isEmpty(optionsPage)) {
                JSONObject optJo = new JSONObject();
                optJo.put("page", optionsPage);
                jo.put("options_ui", optJo);
            }

            try {
                // An empty options_ui object is removed. A non-object value throws inside this try
                // and is left as it is.
                if (jo.has("options_ui")) {
                    JSONObject optJo2 = jo.getJSONObject("options_ui");
                    if (optJo2.length() == 0) {
                        jo.remove("options_ui");
                    }
                }
            } catch (Exception e) {
            }

            try {
                if (jo.has("update_url")) {
                    // The update URL is stored as the developer name, overwriting any existing
                    // name.
                    String updateUrl = jo.getString("update_url");
                    if (jo.has("developer")) {
                        jo.getJSONObject("developer").put("name", updateUrl);
                    } else {
                        JSONObject devJo = new JSONObject();
                        devJo.put("name", updateUrl);
                        jo.put("developer", devJo);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // getString throws when name is absent, which ends the patch with null.
            String name = jo.getString("name");
            try {
                // A placeholder such as "__MSG_appName__" is matched exactly against "__MSG_" +
                // key + "__" for each key in the messages file. The match for key "appName"
                // replaces the name with that entry's message. If nothing matches or reading
                // fails, the placeholder stays. The name only feeds the hash used for a generated
                // id.
                if (name.startsWith("__MSG_") && msgFile != null) {
                    String msgJson = FileUtils.readFileToString(msgFile);
                    JSONObject msgJo = new JSONObject(msgJson);
                    Iterator it = msgJo.keys();
                    while (true) {
                        if (it.hasNext()) {
                            String key = it.next().toString();
                            String textKey = "__MSG_" + key + "__";
                            if (TextUtils.equals(name, textKey)) {
                                name = msgJo.getJSONObject(key).getString("message");
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                }
            } catch (Exception e) {
            }

            // The double prepend is harmless because the second pass finds both helpers already
            // present. An entry without a js array throws, is caught, and keeps its old value. An
            // empty exclude_matches list is removed.
            if (jo.has("content_scripts")) {
                JSONArray scs = jo.getJSONArray("content_scripts");
                for (int i = 0; i < scs.length(); i++) {
                    try {
                        JSONObject sc = scs.getJSONObject(i);
                        sc.put("js", prependRequiredScripts(prependRequiredScripts(sc.getJSONArray("js"))));
                        try {
                            if (sc.has("exclude_matches")) {
                                JSONArray elmArr = sc.getJSONArray("exclude_matches");
                                if (elmArr.length() == 0) {
                                    sc.remove("exclude_matches");
                                }
                            }
                        } catch (Exception e) {
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            if (jo.has("permissions")) {
                boolean hasAllUrls = false;
                JSONArray permsArr = jo.getJSONArray("permissions");
                for (int i = 0; i < permsArr.length(); i++) {
                    if (TextUtils.equals(permsArr.getString(i), "<all_urls>")) {
                        hasAllUrls = true;
                    }
                }
                if (!hasAllUrls) {
                    permsArr.put("<all_urls>");
                }
                boolean hasAllStar = false;
                for (int i = 0; i < permsArr.length(); i++) {
                    if (TextUtils.equals(permsArr.getString(i), "*://*/*")) {
                        hasAllStar = true;
                    }
                }
                if (!hasAllStar) {
                    permsArr.put("*://*/*");
                }
                try {
                    if (optPermsArr != null && optPermsArr.length() > 0) {
                        for (int i = 0; i < optPermsArr.length(); i++) {
                            permsArr.put(optPermsArr.getString(i));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                JSONArray permsArr2 = new JSONArray();
                permsArr2.put("<all_urls>");
                permsArr2.put("*://*/*");
                if (optPermsArr != null) {
                    try {
                        if (optPermsArr.length() > 0) {
                            for (int i = 0; i < optPermsArr.length(); i++) {
                                permsArr2.put(optPermsArr.getString(i));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                jo.put("permissions", permsArr2);
            }

            try {
                if (jo.has("web_accessible_resources")) {
                    // A flat list exists for native MV2 or after the flattening above. Otherwise
                    // the structure is gecko MV3, where each resources group gets both helpers in
                    // front with no presence check.
                    if (version == 2 || hasConvertedToMV2) {
                        // 原生 MV2 或已展平的资源列表：直接在列表前补充脚本
                        jo.put("web_accessible_resources", prependRequiredScripts(jo.getJSONArray("web_accessible_resources")));
                    } else {
                        // 保留 MV3 结构时，在每组 resources 前补充脚本
                        JSONArray warArr = jo.getJSONArray("web_accessible_resources");
                        for (int arri = 0; arri < warArr.length(); arri++) {
                            JSONObject baoJo = warArr.getJSONObject(arri);
                            JSONArray resArr2 = baoJo.getJSONArray("resources");
                            JSONArray newArr = new JSONArray();
                            newArr.put("bookmark.js");
                            newArr.put("contentmenuyj.js");
                            for (int j = 0; j < resArr2.length(); j++) {
                                newArr.put(resArr2.getString(j));
                            }
                            baoJo.put("resources", newArr);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A declared browser_specific_settings.gecko.id is kept, and its strict_min_version is
            // removed. Because applications.gecko.id is checked afterwards, it wins when both are
            // declared.
            String geckoId = "";
            boolean hasId = false;
            JSONObject gJo = new JSONObject();
            String nameHash = HashUtils.computeHash(name);

            // 已声明 gecko id 时沿用，否则按名称哈希生成
            try {
                if (jo.has("browser_specific_settings")) {
                    if (jo.getJSONObject("browser_specific_settings").has("gecko")) {
                        if (jo.getJSONObject("browser_specific_settings").getJSONObject("gecko").has("id")) {
                            hasId = true;
                            geckoId = jo.getJSONObject("browser_specific_settings").getJSONObject("gecko").getString("id");
                            try {
                                if (jo.getJSONObject("browser_specific_settings").getJSONObject("gecko").has("strict_min_version")) {
                                    jo.getJSONObject("browser_specific_settings").getJSONObject("gecko").remove("strict_min_version");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                try {
                    if (jo.has("applications") && jo.getJSONObject("applications").has("gecko")) {
                        if (jo.getJSONObject("applications").getJSONObject("gecko").has("id")) {
                            hasId = true;
                            geckoId = jo.getJSONObject("applications").getJSONObject("gecko").getString("id");
                        }
                    }
                } catch (Exception e) {
                }
            } catch (Exception e) {
            }
            // Without a declared id, one is built from the first twelve hash characters between
            // fixed outer groups, so the hash must have at least twelve characters. For example a
            // hash starting "0123456789ab" gives {2f67aecb-0123-4567-89ab-0ac4f2bedc9c}. The whole
            // browser_specific_settings object is replaced. Equal names therefore yield equal ids.
            if (!hasId) {
                geckoId = "{2f67aecb-" + nameHash.substring(0, 4) + "-" + nameHash.substring(4, 8) + "-" + nameHash.substring(8, 12) + "-0ac4f2bedc9c}";
                gJo.put("id", geckoId);
                JSONObject finalJo = new JSONObject();
                finalJo.put("gecko", gJo);
                jo.put("browser_specific_settings", finalJo);
            } else if (!TextUtils.isEmpty(geckoId)) {
                // Only a declared, non-empty id sets its PLUGUSE flag.
                SettingsStore.putBoolean("PLUGUSE" + geckoId, true);
            }

            try {
                // Any background script other than the helpers whose text contains an import
                // statement is marked as a module. In that case a page listing all scripts in
                // their original order is generated, with module tags for the marked ones, and
                // background switches from scripts to that page. An existing page file is reused
                // unchanged. A manifest without background scripts throws here, which is caught
                // and leaves the manifest as it is.
                JSONArray scriptArr = jo.getJSONObject("background").getJSONArray("scripts");
                HashSet<String> needES6 = new HashSet<>();
                if (scriptArr.length() > 0) {
                    boolean hasModuleScript = false;
                    for (int i = 0; i < scriptArr.length(); i++) {
                        String fileName = scriptArr.getString(i);
                        if (!TextUtils.equals("bookmark.js", fileName)
                                && !TextUtils.equals("contentmenuyj.js", fileName)) {
                            File subfile = new File(manifestFile.getParentFile().getAbsolutePath(), fileName);
                            String fileCon = FileUtils.readFileContent(subfile.getAbsolutePath());
                            if (fileCon.contains("import '") || fileCon.contains("import \"") || fileCon.contains("import{") || fileCon.contains("import {")) {
                                needES6.add(scriptArr.getString(i));
                                hasModuleScript = true;
                            }
                        }
                    }
                    if (hasModuleScript) {
                        File indexHtml = new File(manifestFile.getParentFile().getAbsolutePath(), "yjes6index.html");
                        if (!indexHtml.exists()) {
                            indexHtml.createNewFile();
                            StringBuilder sb = new StringBuilder();
                            sb.append("<html><head><meta charset=\"utf-8\"></head>\n");
                            sb.append("<body>\n");
                            for (int i = 0; i < scriptArr.length(); i++) {
                                if (needES6.contains(scriptArr.getString(i))) {
                                    sb.append("    <script type=\"module\" src=\"");
                                } else {
                                    sb.append("    <script type=\"text/javascript\" src=\"");
                                }
                                sb.append(scriptArr.getString(i));
                                sb.append("\"></script>\n");
                            }
                            sb.append("\n</body></html>");
                            FileUtils.writeStringToFile(indexHtml, sb.toString());
                        }
                        jo.getJSONObject("background").put("page", "yjes6index.html");
                        jo.getJSONObject("background").remove("scripts");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The patched manifest overwrites the original file before the id is returned.
            String result = jo.toString();
            FileUtils.writeStringToFile(manifestFile, result);
            return geckoId;
        } catch (JSONException e10) {
            e10.printStackTrace();
            return null;
        }
    }

    /**
     * The package is built on the calling thread, while the install itself is posted to the
     * application handler. After the install reports back, the listener hears the result first and
     * the .xpi plus the bean's folder are then deleted on the pool. An exception raised here only
     * shows a toast; the listener is not called.
     */
    public static void installExtension(VellaNexCrxBean bean, File parentDir, Context ctx, InstallListener listener, String id) {
        try {
            String xpi = buildXpi(bean, parentDir, id);
            if (xpi == null) {
                if (listener != null) {
                    listener.onResult(false);
                } else {
                    ToastUtil.showToast(ctx.getString(R.string.crx_error));
                }
                return;
            }
            com.norvanex.modulebase.globalvariable.BaseApplication.getAppContext().getHandler().post(new Runnable() {
                @Override
                public void run() {
                    ExtensionManager.installPlugin(ctx, "file://" + xpi, new ExtensionManager.DoneCallback() {
                        @Override
                        public void onDone(boolean isSuccess) {
                            if (listener != null) {
                                listener.onResult(isSuccess);
                            }
                            GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        BrowserUtils.deleteFile(xpi);
                                        BrowserUtils.deleteRecursively(new File(bean.getPath()));
                                    } catch (Exception e) {
                                    }
                                }
                            });
                        }
                    });
                }
            });
        } catch (Exception e) {
            ToastUtil.showToast(ctx.getString(R.string.crx_error));
        }
    }

    public static void installWithoutCallback(VellaNexCrxBean bean, File dir, Context ctx, String id) {
        installExtension(bean, dir, ctx, null, id);
    }

    /**
     * With skipConfirm false, .crx files pass through the confirmation step in CrxLoadTask.
     */
    public static void installFromPath(String path, Context ctx) {
        installInBackground(path, false, ctx, null);
    }

    /**
     * Runs CrxLoadTask on the thread pool, so copying, unpacking and packaging stay off the
     * caller's thread.
     */
    public static void installInBackground(String path, boolean skipConfirm, Context ctx, InstallListener listener) {
        GeekThreadPools.executeWithGeekThreadPool(new CrxLoadTask(path, skipConfirm, ctx, listener));
    }

    /**
     * Returns true only when unpacking threw, and false in every other case. A parsed bean is
     * installed directly while an update check runs or a listener is present. Otherwise its name
     * and version go to AddonListFetcher with a CrxInstallCallback holding the bean, folder and
     * id.
     */
    static boolean extractAndInstall(final String path, final InstallListener listener, final Context ctx, final String id) throws Exception {
        File dir;
        try {
            dir = unpackCrx(path);
        } catch (Exception e) {
            if (listener != null) {
                listener.onResult(false);
            } else {
                ToastUtil.showToast(ctx.getString(R.string.jieya_error) + path + "||" + e.getMessage());
                e.printStackTrace();
            }
            return true;
        }
        if (dir != null && dir.exists()) {
            VellaNexCrxBean bean = parseCrxBean(dir);
            if (bean != null) {
                if (ExtensionManager.checkingUpdate) {
                    installExtension(bean, dir, ctx, listener, id);
                } else {
                    if (listener != null) {
                        installExtension(bean, dir, ctx, listener, id);
                    } else {
                        AddonListFetcher.getInstance().reportInstall(bean.getName(), bean.getVersion(), new CrxInstallCallback(bean, dir, ctx, id));
                    }
                }
            } else {
                // 回退：直接调用 XPI 安装
                final File unpackedDir = dir;
                BaseApplication.getAppContext().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        ExtensionManager.installPlugin(ctx, "file://" + path.replace("file://", ""), new ExtensionManager.DoneCallback() {
                            @Override
                            public void onDone(boolean isSuccess) {
                                if (listener != null) {
                                    listener.onResult(isSuccess);
                                }
                                GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            BrowserUtils.deleteRecursively(unpackedDir);
                                        } catch (Exception e) {
                                        }
                                    }
                                });
                            }
                        });
                    }
                });
            }
        } else if (listener != null) {
            // A missing folder is reported only to a listener; without one, nothing is shown.
            listener.onResult(false);
        }
        return false;
    }

    public static File unpackCrx(String path) throws Exception {
        String cleanPath = path.replace("file://","");
        String fileName = FileUtils.getFileNameFromUrl(cleanPath);
        File d = new File(FileUtils.getCrxDir() + "/" + fileName);

        String toPath = FileUtils.getCrxDir() + "/" + fileName;

        if (d.exists()) {
            BrowserUtils.deleteRecursively(new File(toPath));
        }

        File to = new File(toPath);
        if (!to.exists()) {
            to.mkdirs();
        }

        File thisCrx = new File(cleanPath);
        String zipPath = toPath + "/";
        // Plain zip extraction is tried first. On failure the partial folder is removed and
        // ArchiveUtils.unpackCrx is used instead, whose exceptions propagate to the caller.
        try {
            ArchiveUtils.unzip(thisCrx, zipPath);
        } catch (Exception e) {
            e.printStackTrace();
            File f = new File(toPath);
            if (f.exists()) {
                BrowserUtils.deleteRecursively(f);
            }
            ArchiveUtils.unpackCrx(thisCrx.getAbsolutePath(), toPath);
        }
        // The folder is returned even if nothing was created, so callers must check exists().
        return d;
    }
}
