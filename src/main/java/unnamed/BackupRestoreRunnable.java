/*
 * Restores a chosen set of backup files into the app, then asks the user to restart. The
 * constructor takes the selected paths and a RestoreSelectionListener whose runnable supplies the
 * activity and the backup directory. run() walks the set and dispatches each file by its bare name
 * to a matching restore routine; names it does not know are ignored. Each routine sits in its own
 * try block, so a failing file or step is printed and the loop moves on. Once every path has been
 * attempted, the tip dialog is dismissed and the restart dialog is shown on the UI thread.
 */
package unnamed;

import app.web.FileUtils;

import android.os.Environment;
import android.text.TextUtils;

import browser.ui.activities.settle.BackupSettleActivity;
import browser.ui.activities.settle.base.SimpleListv2Activity;

import com.example.moduledatabase.sql.model.BackUpChromeBean;
import com.example.moduledatabase.sql.model.BookGeckoBean;
import com.example.moduledatabase.sql.model.CustSetting;
import com.example.moduledatabase.sql.model.LauncherIconBean;
import com.example.moduledatabase.sql.model.MySptBean;
import com.example.moduledatabase.sql.model.PwBookmarkData;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;
import com.kongzue.dialog.v3.TipDialog;
import com.norvanex.modulebase.beans.BackUpBean;
import com.norvanex.modulebase.beans.HistoryChildBean;
import com.norvanex.modulefunc.activitys.base.BaseBackActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONObject;

public final class BackupRestoreRunnable implements Runnable {
    /**
     * Paths of the files to restore. Only the final name component decides how a file is handled,
     * and because this is a HashSet the files are applied in no fixed order.
     */
    public final HashSet files;
    /**
     * Supplies the activity (owner.runnable.activity) and the backup directory string
     * (owner.runnable.title) that run() uses.
     */
    public final RestoreSelectionListener owner;

    public BackupRestoreRunnable(RestoreSelectionListener restoreSelectionListener, HashSet hashSet) {
        this.owner = restoreSelectionListener;
        this.files = hashSet;
    }

    @Override // java.lang.Runnable
    public final void run() {
        KeyValueStore.putBoolean("homecachev20", false);
        BaseBackActivity baseBackActivity = this.owner.runnable.activity;
        // Used as a plain string prefix for fontdesc.back, ttfcache, woffcache, bg.jpg and
        // logo.png, so it must end with a path separator for those files to be found inside the
        // directory.
        String backupDir = this.owner.runnable.title;
        Iterator it2 = this.files.iterator();
        while (it2.hasNext()) {
            String path = (String) it2.next();
            File file = new File(path);
            String name = file.getName();
            if (TextUtils.equals(name, "bookmark.back")) {
                try {
                    String content = FileUtils.readFile(file);
                    // The list is synced under "0" only when it has entries. A parse or sync
                    // failure is printed, and the companion file below is still tried.
                    ArrayList bookmarks = (ArrayList) GsonProvider.getInstance().getGson().fromJson(content, new BookmarkListTypeToken().getType());
                    if (bookmarks.size() > 0) {
                        BookmarkUtils.syncBookmarks(bookmarks, "0", null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The companion file is found by replacing every occurrence of bookmark.back in
                // the full path, e.g. /x/bookmark.back becomes /x/bookmarkpw.back. When that file
                // is absent, nothing more is done for this entry.
                File passwordFile = new File(path.replace("bookmark.back", "bookmarkpw.back"));
                if (passwordFile.exists()) {
                    try {
                        // The companion text is trimmed, decrypted with StringCipher and parsed as
                        // PwBookmarkData. A non-empty pw is stored under bookkey, and its
                        // bookmarks are synced under "-2" when the list has entries.
                        PwBookmarkData pwBookmarkData = GsonProvider.getInstance().getGson().fromJson(new app.web.StringCipher("YOUR_BOOKMARK_CIPHER_KEY").decrypt(FileUtils.readFile(passwordFile).trim()), PwBookmarkData.class);
                        String pw = pwBookmarkData.getPw();
                        if (!TextUtils.isEmpty(pw)) {
                            MmkvPrefs.putString("bookkey", pw);
                        }
                        ArrayList<BookGeckoBean> mlists = pwBookmarkData.getMlists();
                        if (mlists.size() > 0) {
                            BookmarkUtils.syncBookmarks(mlists, "-2", null);
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                } else {
                    continue;
                }
            } else if (TextUtils.equals(name, "launcher.back")) {
                try {
                    // icon.zip, found next to launcher.back, is unpacked into the external files
                    // folder named by the data directory path. Unzipping and parsing share one try
                    // block, so a missing or broken archive also skips restoring the icon list.
                    ZipUtils.unzip(new File(file.getAbsolutePath().replace("launcher.back", "icon.zip")), baseBackActivity.swipeActivity.getExternalFilesDir(Environment.getDataDirectory().getAbsolutePath()).getAbsolutePath() + "/");
                    String readStreamAsString = FileUtils.readStreamAsString(new FileInputStream(file));
                    ArrayList launcherIcons = BookmarkStore.getLauncherIcons();
                    ArrayList<LauncherIconBean> icons = (ArrayList) GsonProvider.getInstance().getGson().fromJson(readStreamAsString, new LauncherIconListType().getType());
                    // The parsed icons are passed together with the icons BookmarkStore already
                    // holds, along with the activity.
                    LauncherIconUtils.filterAndSaveIcons(icons, launcherIcons, baseBackActivity.swipeActivity, null);
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            } else if (TextUtils.equals(name, "setting.back")) {
                try {
                    String readStreamAsString2 = FileUtils.readStreamAsString(new FileInputStream(file));
                    // Any exception inside this loop, such as a cast failure on one value, ends
                    // the loop, so no settings after the failing entry are applied.
                    Iterator it3 = ((ArrayList) GsonProvider.getInstance().getGson().fromJson(readStreamAsString2, new CustSettingListToken().getType())).iterator();
                    while (it3.hasNext()) {
                        CustSetting custSetting = (CustSetting) it3.next();
                        String key = custSetting.key;
                        Object value = custSetting.value;
                        // storage 0 sends the value to KeyValueStore or AppPrefs; any other
                        // storage value sends it to MmkvPrefs.
                        if (custSetting.storage == 0) {
                            if ((TextUtils.equals(key, "sc") || TextUtils.equals(key, "sc_more") || TextUtils.equals(key, "mMiniLists")) && value instanceof String) {
                                String json = (String) value;
                                // For these three keys, an empty JSON string is skipped without
                                // being stored.
                                if (TextUtils.isEmpty(json)) {
                                    continue;
                                }
                                // Settings holding malformed JSON are skipped.
                                JsonReader reader = new JsonReader(new StringReader(json));
                                reader.setLenient(false);
                                try {
                                    JsonParser.parseReader(reader);
                                } catch (Exception ignored) {
                                    // The reader is closed on every path: here before skipping the
                                    // setting, in the Throwable branch before rethrowing, and
                                    // after a successful parse below.
                                    try {
                                        reader.close();
                                    } catch (IOException ignoredClose) {
                                    }
                                    continue;
                                } catch (Throwable th) {
                                    try {
                                        reader.close();
                                    } catch (IOException ignoredClose) {
                                    }
                                    throw th;
                                }
                                try {
                                    reader.close();
                                } catch (IOException ignoredClose) {
                                }
                            }
                            // PROGRESSCOLOR is always narrowed from Double to int, and any other
                            // Double value gets the same treatment, e.g. 3.0 is stored as 3.
                            // Non-numeric values go unchanged to AppPrefs.putValue, which takes
                            // the value before the key.
                            if (TextUtils.equals(custSetting.key, "PROGRESSCOLOR")) {
                                KeyValueStore.putInt((int) ((Double) value).doubleValue(), key);
                            } else if (value instanceof Double) {
                                KeyValueStore.putInt((int) ((Double) value).doubleValue(), key);
                            } else {
                                AppPrefs.putValue(value, key);
                            }
                        } else if (value instanceof Double) {
                            MmkvPrefs.putInt((int) ((Double) value).doubleValue(), key);
                        } else {
                            MmkvPrefs.putValue(value, key);
                        }
                    }
                } catch (Exception e4) {
                    e4.printStackTrace();
                }
                // The font, background and logo steps run only when setting.back is among the
                // selected files. Each step has its own try block, so one failing step does not
                // block the others.
                try {
                    File fontDescFile = new File(backupDir + "fontdesc.back");
                    if (fontDescFile.exists()) {
                        File ttfCache = new File(backupDir + "ttfcache");
                        File woffCache = new File(backupDir + "woffcache");
                        // Fonts are restored only when fontdesc.back and at least one cached font
                        // file exist. getString throws if either name is missing from the
                        // description, and that also skips copying the font files.
                        if (ttfCache.exists() || woffCache.exists()) {
                            JSONObject fontDesc = new JSONObject(FileUtils.readStreamAsString(new FileInputStream(fontDescFile)));
                            AppPrefs.putString2("FONTABOT", fontDesc.getString("FONTABOT"));
                            AppPrefs.putString2("UP_CHINAFONTNAME", fontDesc.getString("UP_CHINAFONTNAME"));
                            if (ttfCache.exists()) {
                                File ttfTarget = new File(FileUtils.getCustomFontPath());
                                // Any existing font at the target is deleted before the cached
                                // copy is written.
                                if (ttfTarget.exists()) {
                                    ttfTarget.delete();
                                }
                                FileUtils.copyStream(new FileInputStream(ttfCache), new FileOutputStream(ttfTarget));
                            }
                            if (woffCache.exists()) {
                                // The woff target is derived from the ttf path, e.g.
                                // fonts/custom.ttf becomes fonts/custom.woff. replace changes
                                // every ".ttf" occurrence in the path.
                                File woffTarget = new File(FileUtils.getCustomFontPath().replace(".ttf", ".woff"));
                                if (woffTarget.exists()) {
                                    woffTarget.delete();
                                }
                                FileUtils.copyStream(new FileInputStream(woffCache), new FileOutputStream(woffTarget));
                            }
                        }
                    }
                } catch (Exception e5) {
                    e5.printStackTrace();
                }
                try {
                    File backgroundFile = new File(backupDir + "bg.jpg");
                    if (backgroundFile.exists()) {
                        // The background is copied into the external files folder, and the
                        // absolute path of the copy, not of the backup file, is recorded.
                        File backgroundCopy = new File(baseBackActivity.swipeActivity.getExternalFilesDir(Environment.getDataDirectory().getAbsolutePath()).getAbsolutePath(), "bg.jpg");
                        FileUtils.copyStream(new FileInputStream(backgroundFile), new FileOutputStream(backgroundCopy));
                        AppPrefs.setBackground(backgroundCopy.getAbsolutePath());
                    }
                } catch (Exception e6) {
                    e6.printStackTrace();
                }
                try {
                    File logoFile = new File(backupDir + "logo.png");
                    if (logoFile.exists()) {
                        File logoCopy = new File(baseBackActivity.swipeActivity.getExternalFilesDir(Environment.getDataDirectory().getAbsolutePath()).getAbsolutePath(), "logo.png");
                        FileUtils.copyStream(new FileInputStream(logoFile), new FileOutputStream(logoCopy));
                        // As with the background, the path stored under logo is that of the copy.
                        AppPrefs.putString2("logo", logoCopy.getAbsolutePath());
                    }
                } catch (Exception e7) {
                    e7.printStackTrace();
                }
            } else if (TextUtils.equals(name, "plug.back")) {
                // plug.back is imported only when PackageChecks.cached is true, while js.back
                // below is handled only when it is false, so at most one of the two takes effect
                // in a run.
                if (PackageChecks.cached) {
                    try {
                        ExtensionManager.importBackup(1, file.getAbsolutePath());
                    } catch (Exception e8) {
                        e8.printStackTrace();
                    }
                }
            } else if (TextUtils.equals(name, "AllExtensions.zip")) {
                // The extensions archive is skipped here.
            } else if (TextUtils.equals(name, "js.back")) {
                if (!PackageChecks.cached) {
                    try {
                        // Existing scripts are loaded first; then every script parsed from js.back
                        // is passed to MySptDao.save.
                        ArrayList<MySptBean> queryAll = MySptDao.queryAll();
                        String readStreamAsString3 = FileUtils.readStreamAsString(new FileInputStream(file));
                        Iterator it4 = ((ArrayList) GsonProvider.getInstance().getGson().fromJson(readStreamAsString3, new ScriptListType().getType())).iterator();
                        while (it4.hasNext()) {
                            MySptBean mySptBean = (MySptBean) it4.next();
                            Iterator it5 = queryAll.iterator();
                            while (it5.hasNext()) {
                                TextUtils.equals(mySptBean.getMd5(), ((MySptBean) it5.next()).getMd5());
                            }
                            MySptDao.save(mySptBean);
                        }
                    } catch (Exception e9) {
                        e9.printStackTrace();
                    }
                }
            } else if (TextUtils.equals(name, "tempjs.back")) {
                try {
                    // The whole file text is handed to restoreExtensionStorage without being
                    // parsed here.
                    BackupSettleActivity.restoreExtensionStorage(FileUtils.readStreamAsString(new FileInputStream(file)));
                } catch (Exception e10) {
                    e10.printStackTrace();
                }
            } else if (TextUtils.equals(name, "password.back")) {
                try {
                    String readStreamAsString4 = FileUtils.readStreamAsString(new FileInputStream(file));
                    // The same text is parsed twice: first as a BackUpBean for PasswordStore, then
                    // as a settings list. If the first step throws, no settings are applied.
                    PasswordStore.restoreBackup(GsonProvider.getInstance().getGson().fromJson(readStreamAsString4, BackUpBean.class));
                    for (CustSetting custSetting2 : (ArrayList<CustSetting>) (ArrayList) GsonProvider.getInstance().getGson().fromJson(readStreamAsString4, new CustSettingListToken().getType())) {
                        String key = custSetting2.key;
                        Object value = custSetting2.value;
                        // Unlike setting.back, values here are stored without Double-to-int
                        // narrowing.
                        if (custSetting2.storage == 0) {
                            AppPrefs.putValue(value, key);
                        } else {
                            MmkvPrefs.putValue(value, key);
                        }
                    }
                } catch (Exception e11) {
                    e11.printStackTrace();
                }
            } else if (TextUtils.equals(name, "history.back")) {
                try {
                    Iterator it6 = ((ArrayList) GsonProvider.getInstance().getGson().fromJson(FileUtils.readStreamAsString(new FileInputStream(file)), new HistoryListType().getType())).iterator();
                    while (it6.hasNext()) {
                        HistoryChildBean historyChildBean = (HistoryChildBean) it6.next();
                        String title = historyChildBean.getTitle();
                        String url = historyChildBean.getUrl();
                        // Each entry's getData value, title and url are passed to
                        // addHistoryWithDate.
                        SyncHistoryDao.addHistoryWithDate(historyChildBean.getData(), title, url);
                    }
                } catch (Exception e12) {
                    e12.printStackTrace();
                }
            } else if (TextUtils.equals(name, "jspassword.back")) {
                try {
                    // As with bookmarkpw.back, the text is trimmed before decryption so
                    // surrounding whitespace does not reach the cipher.
                    String trim = FileUtils.readStreamAsString(new FileInputStream(file)).trim();
                    String decrypted = new app.web.StringCipher("YOUR_PASSWORD_CIPHER_KEY").decrypt(trim);
                    ArrayList passwords = (ArrayList) GsonProvider.getInstance().getGson().fromJson(decrypted, new AutoFillListTypeToken().getType());
                } catch (Exception e13) {
                    e13.printStackTrace();
                }
            } else if (TextUtils.equals(name, "chromepassword.back")) {
                try {
                    String trim2 = FileUtils.readStreamAsString(new FileInputStream(file)).trim();
                    // A decryption or parse failure is printed, and the loop continues with the
                    // next path.
                    BackUpChromeBean backUpChromeBean = GsonProvider.getInstance().getGson().fromJson(new app.web.StringCipher("YOUR_PASSWORD_CIPHER_KEY").decrypt(trim2), BackUpChromeBean.class);
                } catch (Exception e14) {
                    e14.printStackTrace();
                }
            }
        }
        // Runs after every selected path has been attempted, whatever failed. The posted code
        // casts the owner's activity to SimpleListv2Activity to show the restart dialog, so that
        // activity must be one.
        baseBackActivity.runOnUiThread(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                TipDialog.dismiss();
                int stable = BackupSettleActivity.$stable;
                ((SimpleListv2Activity) BackupRestoreRunnable.this.owner.runnable.activity).showRestartDialog();
            }
        });
    }
}
