package unnamed;

import android.text.TextUtils;

import com.norvanex.modulebase.beans.VellaNexCrxBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helpers for reading an unpacked extension: manifest fields, locale messages and HTML files.
 */
public final class ExtensionParser {
    /**
     * The key is required. getJSONArray throws if it is missing or is not an array, and getString
     * throws on a non-string element.
     */
    public static ArrayList readStringList(String str, JSONObject jSONObject) throws Exception {
        JSONArray jSONArray = jSONObject.getJSONArray(str);
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < jSONArray.length(); i++) {
            arrayList.add(jSONArray.getString(i));
        }
        return arrayList;
    }

    /**
     * Copies only the keys that are present, so absent ones keep the bean's defaults.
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
     * Collects every file ending in ".html" (case-sensitive) below the directory, depth first. The
     * argument must be a readable directory, since listFiles returns null otherwise.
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
     * Replaces text in every string value, recursing into nested objects. Arrays and non-string
     * values are left as they are.
     */
    public static void replaceInValues(JSONObject jSONObject, String str, String str2) throws JSONException {
        Iterator<String> itKeys = jSONObject.keys();
        while (itKeys.hasNext()) {
            String next = itKeys.next();
            Object obj = jSONObject.get(next);
            if (obj instanceof JSONObject) {
                replaceInValues((JSONObject) obj, str, str2);
            } else if (obj instanceof String) {
                // put only overwrites an existing key, so the key iteration stays valid.
                jSONObject.put(next, ((String) obj).replace(str, str2));
            }
        }
    }

    /**
     * Looks only at the top level of the directory. It returns null when there is no manifest or
     * when the listing fails.
     */
    public static File findManifestFile(File file) {
        try {
            for (File file2 : file.listFiles()) {
                if (TextUtils.equals("manifest.json", file2.getName())) {
                    return file2;
                }
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static File findMessagesFile(File file) {
        // Lookup order: exact locale, the same locale with the other separator, zh_CN, en, then
        // the first folder listed.
        String strA = UrlUtil.join(file.getAbsolutePath(), "/_locales");
        File file2 = new File(strA);
        if (!file2.exists()) {
            return null;
        }
        String localeName = BrowserUtils.getLocaleName();
        String str = strA + "/" + localeName + "/messages.json";
        File file3 = new File(str);
        if (file3.exists()) {
            return file3;
        }
        // Try the locale with the other separator style (zh_CN <-> zh-CN)
        if (localeName.contains("_")) {
            // Example: for the locale zh_CN, this tries _locales/zh-CN/messages.json.
            File file4 = new File(StringBuilderUtils.newBuilder(strA, "/") + localeName.replace("_", "-") + "/messages.json");
            if (file4.exists()) {
                return file4;
            }
        } else if (localeName.contains("-")) {
            File file5 = new File(StringBuilderUtils.newBuilder(strA, "/") + localeName.replace("-", "_") + "/messages.json");
            if (file5.exists()) {
                return file5;
            }
        }
        File file6 = new File(strA + "/zh_CN/messages.json");
        if (file6.exists()) {
            return file6;
        }
        File file7 = new File(strA + "/en/messages.json");
        if (file7.exists()) {
            return file7;
        }
        File[] fileArrListFiles = file2.listFiles();
        if (fileArrListFiles != null && fileArrListFiles.length > 0) {
            // This last fallback is not checked for existence, so the returned file may be absent.
            return new File(fileArrListFiles[0].getAbsolutePath() + "/messages.json");
        }
        return null;
    }
}
