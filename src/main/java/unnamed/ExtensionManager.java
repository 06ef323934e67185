/*
 * Static helpers that manage the GeckoView extensions of the app's browser profile.
 * backupExtensions packs the profile's extension files and per-extension storage into a zip with a
 * desc.txt descriptor. importBackup unpacks such a zip into the profile, and restoreAfterImport
 * finishes the job in a later process by rewriting prefs.js, reinstalling queued files and
 * disabling the ids the backup recorded. freezeExtensions disables enabled extensions and records
 * their ids under TEMPFROZZ; unfreezeExtensions checks TEMPFROZZ and ALLCLOSEDCRXv4 before handing
 * the list to UnfreezeListConsumer. The steps share state through stored preference strings and
 * static fields, and most work happens in callbacks from list() or install(), so completion is
 * reported through Callback2.onDone or dialogs.
 */
package unnamed;

import app.web.FileUtils;


import security.log.Logger2;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.LruCache;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulewebgecko.ExtensionDetailDialog;
import com.norvanex.modulewebgecko.R;
import com.norvanex.modulewebgecko.beans.BackUpDesc;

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

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.GeckoRuntime;
import org.mozilla.geckoview.WebExtension;
import org.mozilla.geckoview.WebExtensionController;

/**
 * 扩展管理器
 * 负责Firefox扩展的安装、备份、恢复、冻结、解冻等核心功能
 */
public final class ExtensionManager {

    // 等待重新安装的扩展路径列表
    public static JSONArray pendingReinstallPaths;
    // 扩展缓存
    public static LruCache<String, HashSet> extensionCache;

    /**
     * 内置扩展ID列表
     */
    public static final String[] builtinAddonIds = new String[]{
        "openfresh@norvanex.com",
        "openfreshpower@norvanex.com",
        "openvideo@norvanex.com",
        "open@norvanex.com",
        "addon@darkreader.org",
        "ttfhelper@norvanex.com",
        "ttfhelpersys@norvanex.com",
        "opentrans@norvanex.com",
        "huaweiytb@norvanex.com"
    };

    public static boolean pendingFlag = false;

    /**
     * 扩展服务是否忙碌
     */
    public static boolean extensionsBusy = false;
    // 扩展总数
    public static int totalExtensions = -1;
    // 跳过的扩展数量
    public static int skippedCount = 0;
    // 本次运行中已导入备份的标志
    public static boolean importPending = false;


    /**
     * 显示需要安装扩展的提示对话框
     */
    public static void showNeedGlqDialog(ExtensionManager extensionManager,
                                         AppCompatActivity appCompatActivity, Callback2 callback2) {
        // Three-button prompt: OK passes the activity to GlqOkClickListener, cancel uses
        // GlqCancelClickListener, and the extra "installed" button hands callback2 to
        // GlqOtherClickListener, so only the listener classes decide whether callback2 runs.
        MessageDialog.show(appCompatActivity, R.string.tip, R.string.need_a_glq)
                .setOkButton(R.string.godown)
                .setOnOkButtonClickListener(new GlqOkClickListener(appCompatActivity))
                .setCancelButton(R.string.cancel)
                .setOnCancelButtonClickListener(new GlqCancelClickListener())
                .setOnOtherButtonClickListener(new GlqOtherClickListener(callback2))
                .setOtherButton(appCompatActivity.getString(R.string.i_install_ed));
    }

    /**
     * Compares canonical paths, so ".." segments and symlinks are resolved before the test.
     * Appending File.separator stops a sibling from matching: with base /x/plug, the target
     * /x/plugX fails while /x/plug/a passes. Throws IOException when a path can't be
     * canonicalised.
     */
    private static boolean isInside(File base, File target) throws IOException {
        String basePath = base.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        return targetPath.equals(basePath) || targetPath.startsWith(basePath + File.separator);
    }

    /**
     * Checks every entry name against destDir before anything is extracted. An entry such as
     * ../evil resolves outside base and aborts the whole call with IOException, so callers run
     * this before ZipUtils.unzip and nothing from a rejected archive is written.
     */
    private static void checkZipEntries(File zip, String destDir) throws IOException {
        File base = new File(destDir);
        try (ZipFile zipFile = new ZipFile(zip)) {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                if (!isInside(base, new File(base, entry.getName()))) {
                    throw new IOException("Invalid zip entry: " + entry.getName());
                }
            }
        }
    }

    /**
     * 解析UUID偏好设置
     */
    public static HashMap<String, String> parseUuidPref(String line) {
        // Strips the user_pref wrapper and the trailing ");", then turns each \" back into a plain
        // quote so the remaining text can be parsed as the JSON object of extension id to uuid.
        // Any parse failure is logged and null is returned instead of an exception.
        try {
            HashMap<String, String> hashMap = new HashMap<>();
            String jsonStr = line.replace("user_pref(\"extensions.webextensions.uuids\", \"","")
                    .replace(");","").replace("\\\"","\"");
            JSONObject uuidJson = new JSONObject(jsonStr);
            Iterator<String> keys = uuidJson.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                String value = uuidJson.getString(key);
                hashMap.put(key, value);
            }
            return hashMap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 备份扩展到指定路径
     * @param path 备份文件路径
     * @return 备份结果信息
     */
    public static String backupExtensions(String path) throws Exception {
        GeckoRuntime runtime = (GeckoRuntime) BaseApplication.getAppContext().getCeckoRuntime();
        HashSet<String> disabledIds = new HashSet<>();

        if (runtime != null) {
            WebExtensionController controller = runtime.getWebExtensionController();
            // The collection runs on the app handler while this thread waits on the latch until
            // the list callback or its failure path counts down. Calling this on the thread that
            // handler runs on would therefore never return, so backups must run on a worker
            // thread.
            CountDownLatch latch = new CountDownLatch(1);
            com.norvanex.modulebase.globalvariable.BaseApplication.getAppContext().getHandler().post(new CollectDisabledRunnable(controller,disabledIds,latch));
            latch.await();
        }

        // Picks a folder under files/mozilla whose name contains ".default". With several matches
        // the last one listFiles returns wins, and listFiles gives no fixed order.
        String fullPath = "/data/data/" + com.norvanex.modulebase.globalvariable.BaseApplication.getAppContext().getPackageName() + "/files/mozilla";
        File profileDir = null;
        File file = new File(fullPath);
        if (file.isDirectory()){
            for (File c : file.listFiles()) {
                if (c.getName().contains(".default")) {
                    profileDir = c;
                }
            }
        }

        // Failures are reported through the returned string with an "error:" prefix rather than an
        // exception; success uses a "success:" prefix.
        if (profileDir == null) {
            return "error:找不到拓展目录文件";
        }


        // Profile entries copied into the backup. Directories among them are zipped to <name>.back
        // and plain files are copied under their own name; every other profile entry is left out.
        final String[] FILE_NAMES = {"browser-extension-data", "extensions", "extension-store", "addons.json","addonStartup.json.lz4","extension-settings.json","extensions.json","prefs.js"};

        File[] files = profileDir.listFiles();

        // The staging folder name carries only month, day, hour and minute, so two backups in the
        // same minute share one staging folder.
        String time =  "yjplug_" + new SimpleDateFormat("MM-dd-HH-mm").format(new Date(System.currentTimeMillis()));

        String plugPath = FileUtils.getPlugDir() + "/" + time;

        File plugDir = new File(plugPath);
        if (!plugDir.exists()){
            plugDir.mkdirs();
        }

        for (File profileEntry : files) {
            for (int i = 0; i < FILE_NAMES.length; i++) {
                String fileName = FILE_NAMES[i];
                if (!TextUtils.equals(profileEntry.getName(),fileName)) {
                    continue;
                }

                // The .back suffix marks a zipped directory; importBackup relies on it to decide
                // what to unzip back into the profile.
                if (profileEntry.isDirectory()) {
                    String zipPath = plugPath + "/" + fileName + ".back";
                    ZipUtils.zipDirectory(profileEntry.getAbsolutePath(), zipPath);
                } else {
                    String outPath = plugPath + "/" + fileName;
                    File tmpFile = new File(outPath);
                    if (!tmpFile.exists()){
                        tmpFile.createNewFile();
                    }
                    FileUtils.copyStream(new FileInputStream(profileEntry), new FileOutputStream(outPath));
                }
                break;
            }
        }


        // Per-extension storage lives in storage/default. A missing folder makes listFiles return
        // null, which becomes an empty array so the loop is skipped. Each moz-extension* folder is
        // zipped to storage/<folder>.back, and a failure on one folder is logged while the rest
        // continue.
        File[] list = new File(profileDir.getAbsolutePath() + "/storage/default").listFiles();
        if (list == null) list = new File[0];
        for (File storageFolder : list) {
            try {
                //只备份moz-extension开头的文件夹
                if (!storageFolder.getName().startsWith("moz-extension")) {
                    continue;
                }
                String storageDir = plugPath + "/" + "storage";
                File tmpFile = new File(storageDir);
                if (!tmpFile.exists()) {
                    tmpFile.mkdirs();
                }
                String outPath = storageDir + "/" + storageFolder.getName() + ".back";
                ZipUtils.zipDirectory(storageFolder.getAbsolutePath(), outPath);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // desc.txt stores, as BackUpDesc JSON, the profile folder name, the disabled ids collected
        // above, and the GECKOID2CRXID and newtabkv strings. importBackup refuses an archive
        // without it.
        String descPath = FileUtils.getPlugDir() + "/" + time + "/desc.txt";
        File descFile = new File(descPath);
        if (!descFile.exists()) {
            descFile.createNewFile();
        }
        String crxId = MmkvPrefs.getString("GECKOID2CRXID", "");
        BackUpDesc backUpDesc = new BackUpDesc(profileDir.getName(),disabledIds, crxId,MmkvPrefs.getString("newtabkv",""));
        FileUtils.writeStringToFile(descFile, GsonProvider.get().gson().toJson(backUpDesc));

        // The whole staging folder becomes the zip at path and is then deleted. If zipping throws,
        // the exception propagates and the staging folder remains.
        ZipUtils.zipDirectory(plugPath,path);
        BrowserUtils.deleteRecursively(new File(plugPath));
        return "success:备份成功，备份文件路径为".concat(path);
    }

    /**
     * 冻结浏览器扩展
     * @param context 上下文
     * @param callback2 冻结完成回调
     * @param showWait 是否显示等待对话框
     * @param skipProxy 是否跳过代理相关扩展
     * @param needGetMap 是否忽略白名单过滤
     */
    public static void freezeExtensions(Context context,Callback2 callback2,boolean showWait,boolean skipProxy,boolean needGetMap) {
        if ( showWait) {
            WaitDialog.show((AppCompatActivity) context, context.getString(R.string.frozing));
        }


        // A non-empty TEMPFROZZ means a freeze is already recorded, so this call touches no
        // extension and only reports done through callback2; the wait dialog opened above is not
        // dismissed on that path.
        if (TextUtils.isEmpty(MmkvPrefs.getString("TEMPFROZZ",""))) {
            GeckoRuntime runtime = (GeckoRuntime) BaseApplication.getAppContext().getCeckoRuntime();

            if (runtime != null) {
                WebExtensionController controller = runtime.getWebExtensionController();
                if (controller != null) {
                    controller.list().accept(new GeckoResult.Consumer<List<WebExtension>>() {
                        @Override
                        public void accept(List<WebExtension> extensions) {
                            // newtabkv holds a JSON map keyed by extension id; ids present in it
                            // stay enabled.
                            String preUuidString = MmkvPrefs.getString("newtabkv","");
                            Gson gson = GsonProvider.get().gson();
                            HashMap<String, String> preUuidMap = null;
                            if (TextUtils.isEmpty(preUuidString)){
                                preUuidMap = new HashMap<>();
                            }else {
                                preUuidMap = gson.fromJson(preUuidString, new StringMapTypeToken().getType());
                            }

                            // The SCHAWHITE whitelist is applied unless needGetMap is true, in
                            // which case whiteSet stays empty and whitelisted extensions can be
                            // frozen too.
                            String whiteListString = KeyValueStore.kv.decodeString("SCHAWHITE","");
                            HashSet<String> whiteSet = new HashSet<>();
                            if (!TextUtils.isEmpty( whiteListString) && !needGetMap) {
                                whiteSet = gson.fromJson(whiteListString, new StringSetTypeToken2().getType());
                            }


                            List<String> ids = new ArrayList<>();
                            List<WebExtension> webExtensionList = new ArrayList<>();
                            for (WebExtension extension : extensions) {
                                if (whiteSet.contains(extension.id)) {
                                    continue;
                                }
                                // Extensions whose id contains any of these fixed substrings, or
                                // that appear in newtabkv, are never frozen.
                                if (extension.id.contains("norvanex") || extension.id.contains("addon@darkreader.org")||preUuidMap.containsKey(extension.id)||extension.id.contains("extension.author@mail.example")||extension.id.contains("@ublacklist")) {
                                    continue;
                                }
                                // With skipProxy, a required permission containing "proxy" keeps
                                // the extension enabled; for example, permissions ["storage",
                                // "proxy"] skip it.
                                if (skipProxy) {
                                    String[] permissions = extension.metaData.requiredPermissions;
                                    boolean hasProxyFlag = false;
                                    for (String permission : permissions) {
                                        if (permission.contains("proxy")) {
                                            hasProxyFlag = true;
                                            break;
                                        }
                                    }
                                    if (hasProxyFlag) {
                                        continue;
                                    }
                                }
                                // Only enabled extensions are collected, so TEMPFROZZ lists
                                // exactly the ids this call switches off.
                                if (extension.metaData.enabled) {
                                    ids.add(extension.id);
                                    webExtensionList.add(extension);
                                }
                            }
                            // The id list is saved before the disable calls are issued. disable()
                            // returns a result that is not awaited, so the done dialog and onDone
                            // can run before every extension is actually disabled.
                            MmkvPrefs.putString("TEMPFROZZ", gson.toJson(ids));
                            for(WebExtension extension:webExtensionList){
                                String name = extension.metaData.name;
                                controller.disable(extension, WebExtensionController.EnableSource.USER);
                            }

                            ids.clear();
                            webExtensionList.clear();

                            if (showWait) {
                                ((AppCompatActivity) context).runOnUiThread(new FreezeDoneRunnable());
                            }

                            if (callback2 != null){
                                callback2.onDone();
                            }

                        }
                    });
                    // Returning here leaves completion to the list callback. The code below runs
                    // only when there is no runtime or no controller, and then reports done at
                    // once.
                    return;
                }
            }
            if (showWait) {
                ((AppCompatActivity) context).runOnUiThread(new FreezeDoneRunnable());
            }
            if (callback2 != null) {
                callback2.onDone();
            }
        } else {
            if (callback2 != null) {
                callback2.onDone();
            }
        }


    }

    /**
     * 获取扩展缓存
     */
    public static LruCache<String, HashSet> getExtensionCache() {
        // Created on first use with room for five entries; putting a sixth evicts the least
        // recently used one.
        if(extensionCache == null) {
            extensionCache = new LruCache<>(5);
        }
        return  extensionCache;
    }

    /**
     * 获取Gecko ID到Crx ID的映射
     */
    public static HashMap<String, String> getGeckoIdToCrxIdMap() {
        // Parses GECKOID2CRXID with Gson first. If that throws, org.json is tried and each value
        // is read with getString, which turns non-string values into text. An empty pref, or input
        // both parsers reject, yields an empty map.
        String crxIdStr = MmkvPrefs.getString("GECKOID2CRXID", "");
        HashMap<String, String> geckoId2CrxIdMap = new HashMap<>();

        if (!TextUtils.isEmpty(crxIdStr)) {
            try {
                geckoId2CrxIdMap = GsonProvider.get().gson().fromJson(crxIdStr, new TypeToken<HashMap<String, String>>() {
                }.getType());
            } catch (Exception e) {
                try {
                    JSONObject jsonObject = new JSONObject(crxIdStr);
                    HashMap map = new HashMap<>();
                    Iterator<String> keys = jsonObject.keys();
                    while(keys.hasNext()){
                        String k = keys.next();
                        map.put(k,jsonObject.getString(k));
                    }
                    return map;
                } catch (Exception e2) {
                    e.printStackTrace();
                }
                e.printStackTrace();
            }
        }
        return geckoId2CrxIdMap;
    }

    /**
     * 获取扩展配置文件目录
     */
    public static File getProfileDir() {
        // Same lookup as in backupExtensions. Returns null when files/mozilla is absent or holds
        // no ".default" entry.
        String fullPath = "/data/data/" + com.norvanex.modulebase.globalvariable.BaseApplication.getAppContext().getPackageName() + "/files/mozilla";
        File profileDir = null;
        File file = new File(fullPath);
        if (file.isDirectory()){
            for (File c : file.listFiles()) {
                if (c.getName().contains(".default")) {
                    profileDir = c;
                }
            }
        }
        return profileDir;
    }

    /**
     * 安装Firefox扩展
     */
    public static void installExtension(Context context,String path, Callback2 callback2) {

        // Shows a wait dialog, then installs from path. Success goes to InstallResultListener with
        // the runtime and callback. Failure dismisses the wait dialog and shows BrowserUtils'
        // message for the exception text, and callback2 is not called on that path.
        WaitDialog.show((AppCompatActivity) context,R.string.loding_wait);

        GeckoRuntime runtime = (GeckoRuntime) com.norvanex.modulebase.globalvariable.BaseApplication.getAppContext().getCeckoRuntime();
        WebExtensionController controller = runtime.getWebExtensionController();
        controller.install(path).then(new InstallResultListener(context,runtime,callback2), new GeckoResult.OnExceptionListener<Object>() {
            @Override
            public GeckoResult<Object> onException(Throwable exception) throws Throwable {
                String message = exception.toString();
                String tip = BrowserUtils.getErrorMessage(context, message);
                TipDialog.dismiss();
                MessageDialog.show((AppCompatActivity) context, context.getString(R.string.tip), tip).setOnOkButtonClickListener(new DismissDialogClickListener());
                return null;
            }
        });
    }

    /**
     * 判断扩展是否在白名单中
     */
    public static boolean isWhitelisted(String extensionId) {
        // Reads the same SCHAWHITE JSON set that freezeExtensions uses as its whitelist; an empty
        // value means no id is whitelisted.
        String crxIdStr = KeyValueStore.kv.decodeString("SCHAWHITE", "");
        Gson gson = GsonProvider.get().gson();

        if (TextUtils.isEmpty(crxIdStr)) return false;
        HashSet<String> whitelist = gson.fromJson(crxIdStr, new TypeToken<HashSet<String>>() {
        }.getType());
        return whitelist.contains(extensionId);
    }

    /**
     * 获取插件通知组映射
     */
    public static HashMap<String, Boolean> getPlugNotifyGroupMap() {
        // Never returns null: a missing, unparsable or JSON-null PLUG_NOTIFY_GROUP_MAP yields an
        // empty map.
        String storedJson = MmkvPrefs.getString("PLUG_NOTIFY_GROUP_MAP", "");
        HashMap<String, Boolean> mapPlug = null;
        if (!TextUtils.isEmpty(storedJson)) {
            try {
                mapPlug = GsonProvider.get().gson().fromJson(storedJson, new TypeToken<HashMap<String, Boolean>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (mapPlug == null) {
            mapPlug = new HashMap<>();
        }
        return mapPlug;
    }

    /**
     * 导入备份文件
     * @param type 备份类型
     * @param backFilePath 备份文件路径
     * @return 导入结果信息
     */
    public static String importBackup(int type,String backFilePath) throws Exception {

        // For type 1 the import also restores per-extension storage and the saved prefs.js lines.
        // Any other type restores only the profile folders, the merged addon lists and the loose
        // files.
        File profileDir = getProfileDir();

        if(profileDir  == null){
            return "找不到拓展目录文件";
        }

        // The scratch folder is wiped and recreated so files from an earlier import can't mix in.
        // The archive's entry names are validated before it is unzipped there.
        String tmpPath = FileUtils.getClearDir() + "/plug";
        File tmpDir = new File(tmpPath);
        BrowserUtils.deleteRecursively(tmpDir);
        if (!tmpDir.exists()) {
            tmpDir.mkdirs();
        }
        checkZipEntries(new File(backFilePath), tmpPath);
        ZipUtils.unzip(new File(backFilePath), tmpPath + "/");
        File[] files = new File(tmpPath).listFiles();

        File descFile = new File(tmpPath + "/desc.txt");

        if (!descFile.exists()) {
            return "描述文件丢失，导入失败";
        }

        String descStr = FileUtils.readStreamAsString(new FileInputStream(descFile));

        // desc_txt is stored before any later step can fail; restoreAfterImport reads it to
        // reapply the backup's disabled states.
        MmkvPrefs.putString("desc_txt",descStr);

        BackUpDesc backUpDesc = GsonProvider.get().gson().fromJson(descStr, BackUpDesc.class);
        HashMap<String, String> geckoMapId = getGeckoIdToCrxIdMap();
        try{
            // Imported newtabkv entries are merged over the local map, so for a shared id the
            // backup's value wins. A parse failure is logged and skips the merge without aborting
            // the import.
            String newtabJson = backUpDesc.getHomekv();
            if (!TextUtils.isEmpty( newtabJson)) {
                String newtabJsonLocal = MmkvPrefs.getString("newtabkv", "");
                Gson gson = GsonProvider.get().gson();
                HashMap<String, String> map;
                if ( TextUtils.isEmpty( newtabJsonLocal)){
                    map = new HashMap<>();
                }else {
                    map = gson.fromJson(newtabJsonLocal,new TypeToken<HashMap<String, String>>() {}.getType());
                }

                HashMap<String,String> mapImport = gson.fromJson(newtabJson, new TypeToken<HashMap<String, String>>() {
                }.getType());

                for ( Map.Entry<String, String> e : mapImport.entrySet()) {
                    System.out.println("Key = " + e.getKey() + ", Value = " + e.getValue());
                    map.put(e.getKey(), e.getValue());
                }

                MmkvPrefs.putString("newtabkv", gson.toJson(map));
            }
        }catch (Exception e) {
            e.printStackTrace();
        }


        // GECKOID2CRXID merges the other way: putting the local map after the imported one lets
        // local values win. For example, backup a->x and local a->y store a->y.
        String json = backUpDesc.getGecko2crx();
        HashMap<String, String> crxIdMap = new HashMap<>();

        if (!TextUtils.isEmpty(json)) {
            crxIdMap = GsonProvider.get().gson().fromJson(json, new TypeToken<HashMap<String, String>>() {
            }.getType());
        }
        crxIdMap.putAll(geckoMapId);
        MmkvPrefs.putString("GECKOID2CRXID", GsonProvider.get().gson().toJson(crxIdMap));


        // An empty path leaves the archive's profile name unknown. By this point newtabkv and
        // GECKOID2CRXID have already been saved.
        if (TextUtils.isEmpty(backUpDesc.getPath())){
            return "描述文件异常，导入失败";
        }
        // Once set, restoreAfterImport returns at once for the rest of this process. The restore
        // therefore runs only after the restart the success message asks for.
        importPending = true;

        final String dirName = backUpDesc.getPath();
        String extensionsSonDir = profileDir.getAbsolutePath() + "/extensions";

        // Files under extensions/ are listed before any archive is unzipped, so the reinstall list
        // holds the files present before the import.
        File[] files2 = new File(extensionsSonDir).listFiles();
        if (files2 == null) files2 = new File[0];

        for (File item : files) {

            final String name = item.getName();

            if(name.endsWith(".back")){

                String newResPath;

                //判断下是不是dir的话需要把文件名去掉
                int lastIndexOf = name.lastIndexOf(".");
                int firstIndexOf = name.indexOf(".");
                // Exactly one dot, as in extensions.back, means the archive holds a profile
                // subfolder named by stripping ".back"; a name with more dots is unpacked straight
                // into the profile root.
                if (firstIndexOf == lastIndexOf){
                    newResPath = profileDir.getAbsolutePath() + "/" + item.getName().replace(".back","");
                } else {
                    newResPath = profileDir.getAbsolutePath();
                }



                File newFile = new File(newResPath);
                if (!newFile.exists()){
                    newFile.mkdirs();
                }

                checkZipEntries(item, newResPath);
                ZipUtils.unzip(item,newResPath + "/");

            } else if(TextUtils.equals("storage",name)){
                // Storage archives are restored only for type 1. Each storage/<folder>.back goes
                // to storage/default/<folder>, and a name resolving outside storage/default is
                // skipped.
                if (type!=1) {
                    continue;
                }
                File[] storages = item.listFiles();
                for (File item2 : storages) {
                    String newResPath = profileDir.getAbsolutePath() + "/storage/default/" + item2.getName().replace(".back", "");
                    File newFile = new File(newResPath);
                    if (!isInside(new File(profileDir.getAbsolutePath() + "/storage/default"), newFile)) {
                        continue;
                    }
                    if (!newFile.exists()) {
                        newFile.mkdirs();
                    }
                    checkZipEntries(item2, newResPath);
                    ZipUtils.unzip(item2, newResPath + "/");
                }
            } else if(TextUtils.equals("prefs.js",name)){
                // Only the uuid and cached client-id lines of the backed-up prefs.js are kept, in
                // prefs_js as a pref-name-to-line JSON map; with repeated matches the last line
                // wins. The local prefs.js is rewritten later by restoreAfterImport, not here.
                if (type!=1) {
                   continue;
                }
               HashMap<String,String> hashMap =null;
               try {
                   String prefsText = FileUtils.readStreamAsString(new FileInputStream(item));
                   String[] lines = prefsText.split("\n");
                   hashMap = new HashMap<>();
                   for (String line : lines) {
                       if (line.contains("extensions.webextensions.uuids")) {
                           hashMap.put("extensions.webextensions.uuids",line);
                       }else if(line.contains("toolkit.telemetry.cachedClientID")){
                           hashMap.put("toolkit.telemetry.cachedClientID",line);
                       }
                   }
               }catch (Exception e){
                   e.printStackTrace();
               }

               String json2 = GsonProvider.get().gson().toJson(hashMap);
                MmkvPrefs.putString("prefs_js",json2);


            }else if(TextUtils.equals("extensions.json",name)) {
                // Merges the addon lists by id: every imported entry first, then each local entry
                // whose id is not among them, so the backup wins on shared ids. For example,
                // imported [a, b] and local [b, c] give [a, b, c] with b from the backup.
                File addonsJsonFile = new File(profileDir.getAbsolutePath() + "/extensions.json");
                String jsonStr = FileUtils.readStreamAsString(new FileInputStream(addonsJsonFile));
                JSONArray addons = new JSONArray();
                JSONObject localJson = new JSONObject(jsonStr);
                JSONArray array = localJson.getJSONArray("addons");

                String jsonStr2 = FileUtils.readStreamAsString(new FileInputStream(item));
                JSONObject importedJson = new JSONObject(jsonStr2);
                JSONArray array2 = importedJson.getJSONArray("addons");

                int len = array2.length();
                HashSet<String> hashSet = new HashSet<>();
                for (int m = 0; m < len; m++) {
                    addons.put(array2.get(m));
                    hashSet.add(array2.getJSONObject(m).getString("id"));
                }


                int len2 = array.length();

                for (int n = 0; n < len2; n++) {
                    if (!hashSet.contains(array.getJSONObject(n).getString("id"))) {
                        addons.put(array.get(n));
                    }
                }

                // The merged list replaces addons inside the imported JSON, so its other fields
                // come from the backup. Each occurrence of the backup's profile folder name is
                // then replaced with the local one so paths point into this profile.
                importedJson.put("addons", addons);

                FileUtils.writeStringToFile(addonsJsonFile, importedJson.toString().replaceAll(dirName,profileDir.getName()));
            } else if (TextUtils.equals("addons.json", name)) {
                // Same id merge as for extensions.json, written back without the profile-name
                // substitution.
                File addonsJsonFile = new File(profileDir.getAbsolutePath() + "/addons.json");
                String jsonStr = FileUtils.readStreamAsString(new FileInputStream(addonsJsonFile));
                JSONArray addons = new JSONArray();
                JSONObject localJson = new JSONObject(jsonStr);
                JSONArray array = localJson.getJSONArray("addons");

                String jsonStr2 = FileUtils.readStreamAsString(new FileInputStream(item));
                JSONObject importedJson = new JSONObject(jsonStr2);
                JSONArray array2 = importedJson.getJSONArray("addons");

                int len = array2.length();
                HashSet<String> hashSet = new HashSet<>();
                for (int m = 0; m < len; m++) {
                    addons.put(array2.get(m));
                    hashSet.add(array2.getJSONObject(m).getString("id"));
                }


                int len2 = array.length();

                for (int n = 0; n < len2; n++) {
                    if (!hashSet.contains(array.getJSONObject(n).getString("id"))) {
                        addons.put(array.get(n));
                    }
                }

                importedJson.put("addons", addons);

                FileUtils.writeStringToFile(addonsJsonFile, importedJson.toString());

            }else {
                // Every other top-level file replaces the profile file of the same name. That
                // includes addonStartup.json.lz4, extension-settings.json and desc.txt itself.
                File crxFile = new File(profileDir.getAbsolutePath() + "/" + item.getName());
                if (crxFile.exists()) {
                    crxFile.delete();
                }
                crxFile.createNewFile();
                FileUtils.copyStream(new FileInputStream(item),new FileOutputStream(crxFile));
            }
        }

        ArrayList<String> list = new ArrayList<>();
        for (File file : files2){
            list.add(file.getAbsolutePath());
        }
        // wait_reinstall is written only when extensions/ held files; restoreAfterImport installs
        // each listed path.
        if (list.size()>0) {
            MmkvPrefs.putString("wait_reinstall",GsonProvider.get().gson().toJson(list));
        }

        return "导入成功，请重启App使配置生效";
    }

    /**
     * 获取扩展文件列表
     */
    public static File[] getExtensionFiles() {
        // Returns an empty array when there is no profile, but listFiles still returns null when
        // extensions/ is missing, so callers must handle null.
        File profileDir = getProfileDir();

        if(profileDir  == null){
            return new File[]{};
        }
        String extensionsSonDir = profileDir.getAbsolutePath() + "/extensions";
        return new File(extensionsSonDir).listFiles();
    }

    /**
     * 按顺序安装文件
     */
    public static void  installFilesSequentially(int index, Callback2 callback2, File[] files) {
        // Installs files[index] and, on success, recurses with index+1, so installs run one at a
        // time in array order. After the last one, callback2.onDone runs and
        // DelayedRestartRunnable is posted 2 seconds later. accept handles only success, so a
        // failed install ends the chain before onDone. An empty array fails at files[0].
        GeckoRuntime runtime = (GeckoRuntime) com.norvanex.modulebase.globalvariable.BaseApplication.getAppContext().getCeckoRuntime();
        runtime.getWebExtensionController().install("file://" + files[index].getAbsolutePath()).accept(new GeckoResult.Consumer<WebExtension>() {
                    @Override
                    public void accept(WebExtension value) {
                        if (index < files.length - 1) {
                            installFilesSequentially(index+1,callback2, files);
                        } else {
                            callback2.onDone();
                            com.norvanex.modulebase.globalvariable.BaseApplication.getAppContext().getHandler().postDelayed(new DelayedRestartRunnable(), 2000);
                        }
                    }
                });
    }

    /**
     * 禁用已启用的扩展及两个内置扩展，500毫秒后交给后续任务处理
     */
    public static void disableUnwantedExtensions() {
        // Disables every enabled extension, plus the two ids matched by name even if they are
        // already off. For each one it posts a DisableExtensionRunnable 500 ms later, holding this
        // consumer and the extension.
        GeckoRuntime runtime = (GeckoRuntime) BaseApplication.getAppContext().getCeckoRuntime();
        if (runtime != null) {
            WebExtensionController controller = runtime.getWebExtensionController();
            controller.list().accept(new GeckoResult.Consumer<List<WebExtension>>() {
                @Override
                public void accept(List<WebExtension> extensions) {
                    for (WebExtension extension : extensions) {
                            String id = extension.id;
                            if (extension.metaData.enabled || TextUtils.equals(id, "open@norvanex.com") || TextUtils.equals(id, "openvideo@norvanex.com")) {
                                controller.disable(extension, WebExtensionController.EnableSource.USER);
                                com.norvanex.modulebase.globalvariable.BaseApplication.getAppContext().getHandler().postDelayed(new DisableExtensionRunnable(this, extension), 500);
                            }
                    }
                }
            });
        }
    }

    /**
     * 逐个检查扩展更新
     */
    public static void installUpdatesInOrder( int index, StringBuilder b, List<WebExtension> list, Activity activity) {
        // Recursion ends when index reaches list.size(). The wait tip is dismissed, then either a
        // no-updates dialog or the collected update names appear, and extensionsBusy is cleared 2
        // s later. The update branch casts the activity to
        // ExtensionDetailDialog.ExtensionDetailCallback, so the activity must implement it.
        if (index == list.size()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    TipDialog.dismiss();
                    StringBuilder content = b;
                    if (content == null || content.length() == 0) {
                        ClipboardUtil.showDialog(activity, R.string.tip, R.string.open_ed_checked, new PlugNotifyClickListener(1));
                    } else {
                        MessageDialog.show((AppCompatActivity) activity, activity.getString(R.string.tip), activity.getString(R.string.have_update) + b.toString() + " " + activity.getString(R.string.just_opened));
                        ((ExtensionDetailDialog.ExtensionDetailCallback) activity).onExtensionUpdated();
                    }
                }
            });

            com.norvanex.modulebase.globalvariable.BaseApplication.getAppContext().getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    extensionsBusy = false;
                }
            }, 2000);

            return;
        }

        int nextIndex = index + 1;

        WebExtension extension = list.get(index);
        // Built-in and disabled extensions are skipped without a server call; skippedCount shifts
        // the progress number so only checked extensions are counted.
        if (extension.isBuiltIn || !extension.metaData.enabled) {
            skippedCount++;
            installUpdatesInOrder( nextIndex, b, list, activity);
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    String name = extension.metaData.name;
                    // Progress is the checked position over the total. With totalExtensions 5,
                    // index 3 and one skip, it reads "3/5 name". A totalExtensions of -1 falls
                    // back to list.size().
                    String msg = (index + 1 - skippedCount) + "/" + (totalExtensions == -1 ? list.size() : totalExtensions) + " " + extension.metaData.name;
                    // An open wait dialog is reused by updating its message instead of stacking a
                    // new one.
                    if (TipDialog.waitDialogTemp != null){
                        TipDialog.waitDialogTemp.setMessage( msg);
                    }else {
                        WaitDialog.show((AppCompatActivity) activity, msg);
                    }

                    GeckoRuntime geckoRuntime = (GeckoRuntime) BaseApplication.getAppContext().getCeckoRuntime();
                    WebExtension ext = list.get(index);
                    String id = ext.id;
                    String version = ext.metaData.version;

                    // Moving past this extension is left to CheckUpdateCallback, which gets index
                    // + 1 and the shared log b; the catch below advances by itself when the check
                    // can't be started.
                    CloudClient.getInstance().checkFoxVersion(new CheckUpdateCallback(ext, activity, b, index + 1, list, geckoRuntime), id, version);

                } catch (Exception e) {
                    installUpdatesInOrder( nextIndex, b, list, activity);
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 处理脚本安装：只有一个扩展时提示安装，否则向服务器查询
     */
    public final void handleInstallScript(Callback2 callback, AppCompatActivity appCompatActivity) {
        // A true HANDLEINSTALLSCRIPT flag skips everything and reports done at once.
        if (MmkvPrefs.getBoolean("HANDLEINSTALLSCRIPT", false)) {
            callback.onDone();
            return;
        }
        GeckoRuntime runtime = (GeckoRuntime) com.norvanex.modulebase.globalvariable.BaseApplication.getAppContext().getCeckoRuntime();
        runtime.getWebExtensionController().list().accept(new GeckoResult.Consumer<List<WebExtension>>() {
            @Override
            public void accept(List<WebExtension> extensions) {
                int len = extensions.size();
                // Zero or one installed extension triggers the install prompt instead of a server
                // query. With more, the type-2 list is fetched over OkHttp and
                // InstallResultCallback receives it together with the installed list.
                if (len <= 1) {
                    showNeedGlqDialog(ExtensionManager.this, appCompatActivity, callback);
                    return;
                }

                CloudClient client = CloudClient.getInstance();
                InstallResultCallback foxListCallback = new InstallResultCallback(new InstallRequest(ExtensionManager.this, appCompatActivity, callback), extensions);
                Request request = new Request.Builder().url((CloudUrls.baseApiUrl() + "/crx/getFoxByType").concat("?type=2")).build();
                client.httpClient.newCall(request).enqueue(new HttpResponseCallback(foxListCallback));
            }
        });
    }

    /** What handleInstallScript's server check needs to answer: the manager, the activity and the done callback. */
    public static final class InstallRequest {
        public final ExtensionManager manager;
        public final AppCompatActivity activity;
        public final Callback2 callback;

        public InstallRequest(ExtensionManager manager, AppCompatActivity activity, Callback2 callback) {
            this.manager = manager;
            this.activity = activity;
            this.callback = callback;
        }
    }

    /** Receives the extension list of an update check, with the check's activity and log. */
    public abstract static class UpdateConsumer implements GeckoResult.Consumer<List<WebExtension>> {
        public final Activity activity;
        public final StringBuilder log;

        UpdateConsumer(Activity activity, StringBuilder log) {
            this.activity = activity;
            this.log = log;
        }
    }

    /**
     * 检查扩展更新
     */
    public static void checkUpdates(Activity activity,int total) {

        // Sets the busy flag and resets the counters installUpdatesInOrder reads for its progress
        // text. extensionsBusy is cleared there 2 s after the last extension; an empty list posts
        // nothing, so the flag stays set.
        extensionsBusy = true;
        totalExtensions = total;
        skippedCount = 0;

        GeckoRuntime geckoRuntime = (GeckoRuntime) com.norvanex.modulebase.globalvariable.BaseApplication.getAppContext().getCeckoRuntime();

        StringBuilder b = new StringBuilder();
        geckoRuntime.getWebExtensionController().list().accept(new UpdateConsumer(activity, b) {
            @Override
            public void accept(List<WebExtension> list) {
                if (list.size() > 0) {
                    activity.runOnUiThread(new UpdateRunnable(this,list));
                }
            }
        });
    }

    /**
     * 恢复扩展配置
     */
    public static void restoreAfterImport() {
        // importPending is set by importBackup in this process, so the restore waits until the app
        // runs again and the static field starts false.
        if (importPending) return;
        // 恢复uuid
        String prefsJsonStr = MmkvPrefs.getString("prefs_js","");
        // An import that kept no prefs.js lines (any type but 1) still leaves desc_txt, and its
        // extensions are reinstalled and their disabled state reapplied the same way.
        if (!TextUtils.isEmpty(prefsJsonStr) || !TextUtils.isEmpty(MmkvPrefs.getString("desc_txt",""))) {
            // prefs_js maps pref names to full prefs.js lines. When it is empty, the map stays
            // empty and prefs.js is written back unchanged before the reinstall and disable steps
            // run.
            HashMap<String,String> map = TextUtils.isEmpty(prefsJsonStr) ? new HashMap<>() : GsonProvider.get().gson().fromJson(prefsJsonStr, new TypeToken<HashMap<String, String>>() {
            }.getType());

            File myprofileDir = getProfileDir();
            if (myprofileDir != null) {
                StringBuilder sb = new StringBuilder();
                String prefsText = FileUtils.readTextFile(myprofileDir.getAbsolutePath() + "/prefs.js");
                 String[] lines = prefsText.split("\n");
                 for (String line2 : lines) {
                     // Each local line containing a saved key is replaced. The uuid line becomes
                     // the union of local and imported maps, imported values winning: local {a:u1,
                     // b:u2} plus imported {a:u9} gives a:u9, b:u2. Any other key's line is
                     // swapped for the saved line. A saved key with no matching local line is not
                     // added.
                     for(String key2:map.keySet()) {
                         if (line2.contains(key2)) {
                             if(line2.contains("extensions.webextensions.uuids")) {
                                 HashMap<String, String> rawMap = parseUuidPref(line2);
                                 HashMap<String, String> appendMap = parseUuidPref(map.get(key2));
                                 HashMap<String, String> finalMap = new HashMap<>();
                                 finalMap.putAll(rawMap);
                                 finalMap.putAll(appendMap);
                                 // Each quote in Gson's output becomes \" so the map sits inside
                                 // the quoted pref value, the form parseUuidPref undoes.
                                 line2 = "user_pref(\"extensions.webextensions.uuids\", \"" + GsonProvider.get().gson().toJson(finalMap).replaceAll("\"","\\\\\\\"") + "\");";
                             }else {
                                 line2 = map.get(key2);
                             }
                             break;
                         }
                     }
                     sb.append(line2);
                     sb.append("\n");
                 }
                 String newPrefsStr = sb.toString();
                 File prefs = new File(myprofileDir.getAbsolutePath() + "/prefs.js");
                FileUtils.writeStringToFile(prefs,newPrefsStr);
                // prefs_js is cleared so the rewrite happens once.
                MmkvPrefs.putString("prefs_js","");
                String waitReinstallPath = MmkvPrefs.getString("wait_reinstall","");
                if (!TextUtils.isEmpty(waitReinstallPath)) {
                    //需要重新安装的xpi文件
                    try{
                        // The saved paths are installed on the handler thread without waiting for
                        // one another; RemoveIndexConsumer drops an entry from
                        // pendingReinstallPaths when its install succeeds. One fixed file name is
                        // skipped.
                        pendingReinstallPaths = new JSONArray(waitReinstallPath);
                        com.norvanex.modulebase.globalvariable.BaseApplication.getAppContext().getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                try{
                                    GeckoRuntime geckoRuntime = (GeckoRuntime) com.norvanex.modulebase.globalvariable.BaseApplication.getAppContext().getCeckoRuntime();
                                    List<String> addresses = new ArrayList<>();
                                    for (int i = 0; i < pendingReinstallPaths.length(); i++) {
                                        addresses.add(pendingReinstallPaths.getString(i));
                                    }
                                    for (int i = 0; i < addresses.size(); i++) {
                                        try {
                                            String add = addresses.get(i);
                                            if(add.contains("addon@darkreader.org.xpi"))continue;
                                            geckoRuntime.getWebExtensionController().install("file://" + add).accept(new RemoveIndexConsumer(i));
                                        } catch (Exception e) {
                                            continue;
                                        }
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        });
                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                    // Cleared right after posting, before the installs finish, so a path whose
                    // install fails is not retried on a later start.
                    MmkvPrefs.putString("wait_reinstall","");
                }

                try {
                    // Blocks the calling thread for 1.3 s. It does not wait for the posted
                    // installs, which may still be running when the disable step below is posted.
                    Thread.sleep(1300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // 恢复状态
                String descJson = MmkvPrefs.getString("desc_txt","");
                if (!TextUtils.isEmpty(descJson)) {
                     BackUpDesc backUpDesc = GsonProvider.get().gson().fromJson(descJson, BackUpDesc.class);
                     // Ids disabled at backup time, plus one fixed entry in night mode, are added
                     // to ALLCLOSEDCRXv4, which unfreezeExtensions reads; existing entries are
                     // kept.
                     HashSet<String> closeIds = backUpDesc.getDisableList();
                     if (BaseApplication.getAppContext().isNightMode()){
                         closeIds.add("addon@darkreader.org.xpi");
                     }
                     String jsonList = MmkvPrefs.getString("ALLCLOSEDCRXv4","");
                     Gson gson = GsonProvider.get().gson();
                     HashSet<String> allclosedSet;
                    if (TextUtils.isEmpty(jsonList)){
                        allclosedSet = new HashSet<>();
                    } else {
                        allclosedSet = gson.fromJson(jsonList, new TypeToken<HashSet<String>>() {
                        }.getType());
                    }
                    allclosedSet.addAll(closeIds);
                    MmkvPrefs.putString("ALLCLOSEDCRXv4",gson.toJson(allclosedSet));
                    com.norvanex.modulebase.globalvariable.BaseApplication.getAppContext().getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            try{
                                GeckoRuntime geckoRuntime = (GeckoRuntime) com.norvanex.modulebase.globalvariable.BaseApplication.getAppContext().getCeckoRuntime();
                                geckoRuntime.getWebExtensionController().list().accept(new GeckoResult.Consumer<List<WebExtension>>() {
                                    @Override
                                    public void accept(List<WebExtension> list) {
                                        for (WebExtension extension : list) {
                                            // Each installed extension whose id is in closeIds
                                            // gets its own ExtensionDisableTask2 posted to the
                                            // handler.
                                            if (closeIds.contains(extension.id)){
                                                com.norvanex.modulebase.globalvariable.BaseApplication.getAppContext().getHandler().post(new ExtensionDisableTask2(this,extension));
                                            }
                                        }
                                    }
                                });
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    });
                    MmkvPrefs.putString("desc_txt","");
                }

            }
        }
    }

    /**
     * 解冻扩展
     */
    public static boolean unfreezeExtensions(Context context,Callback2 callback2, boolean isShowWait) {
        if (isShowWait){
            WaitDialog.show((AppCompatActivity) context, context.getString(R.string.unfrozz));
        }
        // No TEMPFROZZ means nothing is recorded as frozen: returns true without calling callback2
        // or closing the wait dialog.
        if (TextUtils.isEmpty(MmkvPrefs.getString("TEMPFROZZ",""))) {
            return true;
        }
        // An empty ALLCLOSEDCRXv4 closes the wait dialog and returns false, again without
        // callback2.
        if (TextUtils.isEmpty(MmkvPrefs.getString("ALLCLOSEDCRXv4",""))){
            if (isShowWait){
                TipDialog.dismiss();
            }
            return false;
        }else {
            GeckoRuntime runtime = (GeckoRuntime) BaseApplication.getAppContext().getCeckoRuntime();

            // With no runtime, true is returned and neither the dialog nor callback2 is handled.
            if (runtime != null) {
                WebExtensionController controller = runtime.getWebExtensionController();
                if (controller != null) {
                    String jsonList = MmkvPrefs.getString("ALLCLOSEDCRXv4","");
                    HashSet<String> disbaleList;
                    if (TextUtils.isEmpty(jsonList)){
                        disbaleList = new HashSet<>();
                    }else {
                        disbaleList = GsonProvider.get().gson().fromJson(jsonList,new TypeToken<HashSet<String>>() {
                        }.getType());
                    }
                    // UnfreezeListConsumer receives the closed-id set and callback2 and finishes
                    // asynchronously; true is returned before that work completes.
                    controller.list().accept(new UnfreezeListConsumer(controller,disbaleList,context,callback2));
                } else {
                    ((AppCompatActivity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            TipDialog.dismiss();
                            if (callback2 != null) {
                                callback2.onDone();
                            }
                        }
                    });
                }
            }
        }
        return true;
    }

    /**
     * Completion hook shared by the install, freeze, unfreeze and update flows; onDone carries no
     * result.
     */
    public interface Callback2 {
        void onDone();
    }
}
