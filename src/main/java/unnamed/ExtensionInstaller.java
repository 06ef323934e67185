/*
 * Runnable that processes one GeckoView web extension. It finds the extension's .xpi in the app's
 * default Gecko profile, unpacks it once into the crx directory and reads its manifest.json. From
 * the manifest it stores any new-tab override URL under the key newtabkv, as a JSON map keyed by
 * extension id. It also copies the largest declared icon to img/<id>.png. Failures are printed or
 * ignored and the method returns nothing, so callers cannot tell which steps ran.
 */
package unnamed;

import app.web.FileUtils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.norvanex.modulebase.globalvariable.BaseApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;
import org.mozilla.geckoview.WebExtension;

public final class ExtensionInstaller implements Runnable {

    public final WebExtension extension;

    public ExtensionInstaller(WebExtension extension) {
        this.extension = extension;
    }

    @Override
    public final void run() {
        // Stays null unless the manifest has chrome_url_overrides with a newtab entry; only then
        // is the stored map updated.
        String newTabUrl = null;
        Context appContext = BaseApplication.getAppContext();
        // Profile root under the app's private data directory, built from the package name.
        String mozillaPath = "/data/data/" + appContext.getPackageName() + "/files/mozilla";
        File file = new File(mozillaPath);
        String profileName;
        if (file.isDirectory()) {
            profileName = null;
            // If several children contain ".default", the last one listed wins, and listFiles
            // gives no fixed order.
            for (File child : file.listFiles()) {
                if (child.getName().contains(".default")) {
                    profileName = child.getName();
                }
            }
        } else {
            profileName = null;
        }
        // Without a matching profile folder the run ends here and nothing is done.
        if (!TextUtils.isEmpty(profileName)) {
            WebExtension entry = extension;
            File xpiFile = new File("/data/data/" + appContext.getPackageName() + "/files/mozilla/" + profileName + "/extensions/" + entry.id + ".xpi");
            // Only an extension whose .xpi is present in the profile's extensions folder is
            // processed.
            if (xpiFile.exists()) {
                try {
                    // extractedDir and extractedPath name the same folder; its name ends in .xpi
                    // even though it holds the unpacked contents.
                    File extractedDir = new File((FileUtils.getCrxDir() + "/" + (entry.id + ".xpi")));
                    String extractedPath = FileUtils.getCrxDir() + "/" + (entry.id + ".xpi");
                    // Unpacking happens only when the folder does not exist yet, so later runs
                    // reuse what an earlier run unpacked.
                    if (!extractedDir.exists()) {
                        File targetDir = new File(extractedPath);
                        if (!targetDir.exists()) targetDir.mkdirs();
                        ZipUtils.unzip(xpiFile, extractedPath + "/");
                    }
                    File[] extractedFiles = extractedDir.listFiles();
                    File manifestFile = null;

                    // Only top-level entries are checked, so manifest.json must sit at the root of
                    // the unpacked folder.
                    for (int i = 0; i < extractedFiles.length; i++) {
                        if (TextUtils.equals("manifest.json", extractedFiles[i].getName())) {
                            manifestFile = extractedFiles[i];
                            break;
                        }
                    }
                    if (manifestFile != null) {
                        // Icons are skipped when the manifest cannot be parsed
                        manifest:
                        {
                            JSONObject manifestJson;
                            try {
                                String manifestText = FileUtils.readText(manifestFile);
                                manifestJson = new JSONObject(manifestText);

                                // newtab is read only when the override object exists. If that
                                // object lacks newtab, getString throws JSONException and the rest
                                // of the manifest is skipped.
                                if (manifestJson.has("chrome_url_overrides")) {
                                    newTabUrl = manifestJson.getJSONObject("chrome_url_overrides").getString("newtab");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // Leaves the labelled block and skips the icon step. newTabUrl is
                                // still null here, so nothing is stored either.
                                break manifest;
                            }

                            try {
                                // A missing icons object throws, and the outer catch swallows it,
                                // so no icon is copied.
                                JSONObject icons = manifestJson.getJSONObject("icons");
                                int largestSize = 0;
                                String largestKey = "";
                                // Keys are icon sizes written as strings; keys 16, 48 and 128
                                // leave largestKey as "128". A key that is not a number throws
                                // NumberFormatException, which abandons the whole icon step.
                                for (Iterator<String> it = icons.keys(); it.hasNext(); ) {
                                    String key = it.next().toString();
                                    int parseInt = Integer.parseInt(key);
                                    if (parseInt > largestSize) {
                                        largestSize = parseInt;
                                        largestKey = key;
                                    }
                                }
                                // Empty only when no key parsed to a size above 0.
                                if (!TextUtils.isEmpty(largestKey)) {
                                    String iconName = icons.getString(largestKey);
                                    String absolutePath = extractedDir.getAbsolutePath() + "/" + iconName;
                                    try {
                                        String crxDir = FileUtils.getCrxDir();
                                        // The copy is always named <crxDir>/img/<id>.png, whatever
                                        // format the source icon has.
                                        String iconPath = crxDir + File.separator + "img" + File.separator + entry.id + ".png";
                                        File imgDir = new File(crxDir + File.separator + "img");
                                        if (!imgDir.exists()) {
                                            imgDir.mkdirs();
                                        }
                                        // The icon path comes from the manifest, so it is resolved
                                        // to a canonical path and copied only if it stays inside
                                        // the unpacked folder; a name such as ../../x is refused.
                                        if (isWithinDirectory(extractedDir, new File(absolutePath))) {
                                            // try-with-resources closes both streams even when the
                                            // copy throws.
                                            try (FileOutputStream fileOutputStream = new FileOutputStream(iconPath);
                                                 FileInputStream fileInputStream = new FileInputStream(absolutePath)) {
                                                FileUtils.copyStream(fileInputStream, fileOutputStream);
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } catch (Exception e) {
                                // Missing or malformed icon entries are ignored
                            }
                        }
                        // Only a non-empty new-tab URL is stored.
                        if (!TextUtils.isEmpty(newTabUrl)) {
                            String stored = MmkvPrefs.getString("newtabkv", "");
                            Gson gson = GsonProvider.getInstance().getGson();
                            // The existing map is read back with the String-to-String token; an
                            // empty stored value starts a fresh map instead.
                            HashMap hashMap = TextUtils.isEmpty(stored) ? new HashMap() : (HashMap) gson.fromJson(stored, new NewTabMapTypeToken().getType());
                            // The extension id is the key, so processing the same extension again
                            // overwrites its earlier URL.
                            hashMap.put(entry.id, newTabUrl);
                            MmkvPrefs.putString("newtabkv", gson.toJson(hashMap));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Compares canonical paths, so ".." segments and symlinks are resolved first. Appending the
     * separator stops a sibling such as /a/bc from matching the base /a/b, and the base itself
     * does not match.
     */
    private static boolean isWithinDirectory(File base, File file) throws IOException {
        String basePath = base.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        return filePath.startsWith(basePath + File.separator);
    }
}
