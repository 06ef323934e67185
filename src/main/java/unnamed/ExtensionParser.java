/*
 * Reads an unpacked browser extension into a VellaNexCrxBean. findManifestFile and
 * findMessagesFile locate manifest.json and the best-matching locale messages.json in the
 * extension folder. parseBean then loads the messages, substitutes their __MSG_key__ placeholders
 * across the manifest through replaceInValues, and copies the known manifest fields, using
 * readStringList and parseContentScript for arrays and content scripts. findHtmlFiles separately
 * collects the .html files under a folder, and no state is kept between calls.
 */
package unnamed;

import android.text.TextUtils;

import com.norvanex.modulebase.beans.VellaNexCrxBean;

import app.web.FileUtils;
import app.web.HashUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ExtensionParser {
    /**
     * Copies each element of the named array as a string, in order. A missing key or a non-array
     * value makes getJSONArray throw JSONException, and an empty array gives an empty list.
     */
    public static ArrayList readStringList(String key, JSONObject json) throws Exception {
        JSONArray array = json.getJSONArray(key);
        ArrayList values = new ArrayList();
        for (int i = 0; i < array.length(); i++) {
            values.add(array.getString(i));
        }
        return values;
    }

    /**
     * Fills only the keys present in the object, so absent keys keep the bean's defaults; a
     * present key of the wrong type throws to the caller.
     */
    public static VellaNexCrxBean.ContentScriptsBean parseContentScript(JSONObject jSONObject) throws Exception {
        VellaNexCrxBean.ContentScriptsBean contentScriptsBean = new VellaNexCrxBean.ContentScriptsBean();
        if (jSONObject.has("all_frames")) {
            contentScriptsBean.setAll_frames(jSONObject.getBoolean("all_frames"));
        }
        if (jSONObject.has("js")) {
            contentScriptsBean.setJs(readStringList("js", jSONObject));
        }
        if (jSONObject.has("css")) {
            contentScriptsBean.setCss(readStringList("css", jSONObject));
        }
        if (jSONObject.has("matches")) {
            contentScriptsBean.setMatches(readStringList("matches", jSONObject));
        }
        if (jSONObject.has("run_at")) {
            contentScriptsBean.setRun_at(jSONObject.getString("run_at"));
        }
        if (jSONObject.has("match_about_blank")) {
            contentScriptsBean.setMatch_about_blank(jSONObject.getBoolean("match_about_blank"));
        }
        return contentScriptsBean;
    }

    /**
     * Walks the tree depth-first, recursing into each subfolder before the next entry, and keeps
     * files whose names end in .html; the match is case-sensitive, so page.HTML is skipped.
     */
    public static ArrayList<File> findHtmlFiles(File file) {
        ArrayList<File> arrayListAsList = new ArrayList<>();
        File[] fileArrListFiles = file.listFiles();
        for (int i = 0; i < fileArrListFiles.length; i++) {
            if (fileArrListFiles[i].isDirectory()) {
                arrayListAsList.addAll(findHtmlFiles(fileArrListFiles[i]));
            } else if (fileArrListFiles[i].getName().endsWith(".html")) {
                arrayListAsList.add(fileArrListFiles[i]);
            }
        }
        return arrayListAsList;
    }

    /**
     * Replaces target inside every string value, recursing into nested objects; values inside a
     * JSONArray and non-string values are left untouched. Example: {"name":"__MSG_title__"} with
     * target __MSG_title__ and replacement Demo becomes {"name":"Demo"}.
     */
    public static void replaceInValues(JSONObject json, String target, String replacement) throws JSONException {
        Iterator<String> itKeys = json.keys();
        while (itKeys.hasNext()) {
            String next = itKeys.next();
            Object value = json.get(next);
            if (value instanceof JSONObject) {
                replaceInValues((JSONObject) value, target, replacement);
            } else if (value instanceof String) {
                json.put(next, ((String) value).replace(target, replacement));
            }
        }
    }

    /**
     * Checks only the direct children for a file named exactly manifest.json and returns the first
     * one; nested folders are not searched.
     */
    public static File findManifestFile(File dir) {
        try {
            for (File child : dir.listFiles()) {
                if (TextUtils.equals("manifest.json", child.getName())) {
                    return child;
                }
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Picks messages.json from _locales in this order: the current locale, the same locale with _
     * and - swapped, zh_CN, en, then the first listed locale folder. Example: for pt-BR it tries
     * _locales/pt-BR, then _locales/pt_BR, then zh_CN and en.
     */
    public static File findMessagesFile(File extensionDir) {
        String localesPath = UrlUtil.join(extensionDir.getAbsolutePath(), "/_locales");
        File localesDir = new File(localesPath);
        // Without a _locales folder there are no messages files, so null is returned before the
        // locale is looked up.
        if (!localesDir.exists()) {
            return null;
        }
        String localeName = BrowserUtils.getLocaleName();
        String messagesPath = localesPath + "/" + localeName + "/messages.json";
        File localeFile = new File(messagesPath);
        if (localeFile.exists()) {
            return localeFile;
        }
        // Try the locale with the other separator style (zh_CN <-> zh-CN)
        if (localeName.contains("_")) {
            File dashedFile = new File(localesPath + "/" + localeName.replace("_", "-") + "/messages.json");
            if (dashedFile.exists()) {
                return dashedFile;
            }
        } else if (localeName.contains("-")) {
            File underscoredFile = new File(localesPath + "/" + localeName.replace("-", "_") + "/messages.json");
            if (underscoredFile.exists()) {
                return underscoredFile;
            }
        }
        File zhCnFile = new File(localesPath + "/zh_CN/messages.json");
        if (zhCnFile.exists()) {
            return zhCnFile;
        }
        File enFile = new File(localesPath + "/en/messages.json");
        if (enFile.exists()) {
            return enFile;
        }
        // listFiles gives null when the folder cannot be listed, and that case is handled the same
        // as an empty folder.
        File[] localeDirs = localesDir.listFiles();
        if (localeDirs != null && localeDirs.length > 0) {
            // This last fallback is not checked for existence, so the returned extensionDir may be absent.
            return new File(localeDirs[0].getAbsolutePath() + "/messages.json");
        }
        return null;
    }

    /**
     * Reads a crx manifest into a bean. The messages file, when given, fills the __MSG_key__
     * placeholders. Returns null when the manifest cannot be parsed.
     */
    public static VellaNexCrxBean parseBean(String manifestText, File localeFile) {
        try {
            HashMap<String, String> localeMap = new HashMap<>();
            VellaNexCrxBean crxBean = new VellaNexCrxBean();
            // With no messages file the map stays empty, so no placeholders are replaced and the
            // manifest keeps its __MSG_ text.
            if (localeFile != null) {
                String localeText = FileUtils.readFileText(localeFile);
                crxBean.setLocaleString(localeText);
                JSONObject localeJson = new JSONObject(localeText);
                Iterator<String> keys = localeJson.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // Each messages entry must be an object with a message string; otherwise the
                    // exception ends the whole parse with null.
                    localeMap.put(key, localeJson.getJSONObject(key).getString("message"));
                }
            }
            JSONObject manifestJson = new JSONObject(manifestText);
            // Each key costs one full pass over the manifest, and a failing pass is skipped so
            // that the other keys are still applied.
            for (String key : localeMap.keySet()) {
                try {
                    replaceInValues(manifestJson, "__MSG_" + key + "__", localeMap.get(key));
                } catch (Exception ignored) {
                }
            }
            // The ID and content come from the raw manifest text before substitution, so the ID
            // does not depend on the messages file.
            crxBean.setID(HashUtils.md5Hex(manifestText));
            crxBean.setContent(manifestText);
            // name, version and manifest_version are read without a has check, so if any of them
            // is missing parseBean returns null.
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
                // A background page takes precedence and scripts are read only when there is no
                // page; with neither, the background bean is still attached with nothing set.
                if (backgroundObj.has("page")) {
                    backgroundBean.setPage(backgroundObj.getString("page"));
                } else if (backgroundObj.has("scripts")) {
                    backgroundBean.setScripts(readStringList("scripts", backgroundObj));
                }
                crxBean.setBackground(backgroundBean);
            }
            crxBean.setVersion(manifestJson.getString("version"));
            crxBean.setManifest_version(manifestJson.getInt("manifest_version"));
            if (manifestJson.has("description")) {
                crxBean.setDescription(manifestJson.getString("description"));
            }
            if (manifestJson.has("permissions")) {
                crxBean.setPermissions(readStringList("permissions", manifestJson));
            }
            if (manifestJson.has("web_accessible_resources")) {
                crxBean.setWeb_accessible_resources(readStringList("web_accessible_resources", manifestJson));
            }
            if (manifestJson.has("content_scripts")) {
                ArrayList<VellaNexCrxBean.ContentScriptsBean> scriptsBeans = new ArrayList<>();
                JSONArray contentScriptsArr = manifestJson.getJSONArray("content_scripts");
                for (int i = 0; i < contentScriptsArr.length(); i++) {
                    scriptsBeans.add(parseContentScript(contentScriptsArr.getJSONObject(i)));
                }
                crxBean.setContent_scripts(scriptsBeans);
            }
            if (manifestJson.has("icons")) {
                try {
                    JSONObject iconsObj = manifestJson.getJSONObject("icons");
                    // Takes the first size present among 128, 64, 32 and 16; for example, an icons
                    // object with 16 and 48 yields the 16 entry. If none of these sizes is
                    // present, no icon is set.
                    for (String size : new String[]{"128", "64", "32", "16"}) {
                        if (iconsObj.has(size)) {
                            crxBean.setIcons(iconsObj.getString(size));
                            break;
                        }
                    }
                } catch (Exception e) {
                    crxBean.setIcons(manifestJson.getString("icons"));
                }
            }
            if (manifestJson.has("browser_action")) {
                JSONObject browserActionObj = manifestJson.getJSONObject("browser_action");
                VellaNexCrxBean.BrowserActionBean browserActionBean = new VellaNexCrxBean.BrowserActionBean();
                if (browserActionObj.has("default_icon")) {
                    try {
                        JSONObject iconObj = browserActionObj.getJSONObject("default_icon");
                        // Prefers the 32 entry, then 16; an object with neither leaves the icon
                        // unset, and a plain string value is taken through the catch below.
                        if (iconObj.has("32")) {
                            browserActionBean.setDefault_icon(iconObj.getString("32"));
                        } else if (iconObj.has("16")) {
                            browserActionBean.setDefault_icon(iconObj.getString("16"));
                        }
                    } catch (Exception e) {
                        browserActionBean.setDefault_icon(browserActionObj.getString("default_icon"));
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
            return crxBean;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
