/*
 * Decides where downloads go, reacts to finished downloads and records their progress, driven by
 * MmkvPrefs keys: "DOWNLOADINDEXv2" picks app-private storage (0) or a user-chosen document tree
 * whose URI is kept under "DOWNLOADURLv2". The directory getters turn that choice into a file
 * path, with resolveDownloadPath mapping tree URIs onto external storage. scanDownloadedFile and
 * handleDownloadedFile share handledPaths to skip paths already seen, then route videos and images
 * into MediaStore and APKs to FileOpener. trackDownloadProgress writes a DownloadDatabase2 record,
 * hands the caller a working directory, and on a background pool later copies the file into the
 * tree and marks the record complete.
 */
package unnamed;

import app.web.FileUtils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;

import androidx.appcompat.app.AppCompatActivity;

import browser.ui.activities.CompatStatusBarActivity;

import com.example.moduledatabase.sql.model.DownloadV2Bean;
import com.pelvivel.thread.GeekThreadPools;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulebase.events.PicInputEvent;
import com.norvanex.modulebase.globalvariable.BaseApplication;
import com.norvanex2.modulefunc.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.WeakHashMap;

/**
 * Handles download permission validation, post-download processing (gallery insertion,
 * APK installs) and saving bitmaps.
 */
public final class DownloadMediaHelper {

    /**
     * Paths already passed to scanDownloadedFile or handleDownloadedFile, shared by both so a path
     * seen by one is skipped by the other; created lazily on first use. Because keys are weak, an
     * entry can vanish once the path string is no longer strongly referenced, after which the same
     * path would be processed again.
     */
    public static WeakHashMap<String, Boolean> handledPaths;

    /**
     * Receives the directory that a download should be written to.
     */
    public static interface PathCallback {
        /**
         * Invoked once by trackDownloadProgress, on the calling thread, with the directory to
         * write into; for a document-tree target this is the temporary directory that is copied
         * from afterwards.
         */
        void onPathReady(String path);
    }

    /**
     * Checks permissions on the download folder.
     * If missing permission, prompts user to reselect directory.
     *
     * @return true if access is valid, false if user must reselect
     */
    public static boolean checkDownloadPermission(Context context) {
        // Only mode 1 (a document tree) is checked; mode 0, any other value, or an empty stored
        // URI all return true without a prompt.
        int downloadIndex = MmkvPrefs.getInt(0,"DOWNLOADINDEXv2");
        if (downloadIndex == 1) {
            String rawPath = MmkvPrefs.getString("DOWNLOADURLv2", "");
            if (!TextUtils.isEmpty(rawPath)) {
                Uri persistedUri = Uri.parse(rawPath);
                try {
                    // Re-takes the persistable read/write grant on the stored tree; a failure here
                    // is only printed and the write check below still runs.
                    BaseApplication.getAppContext().getContentResolver().takePersistableUriPermission(persistedUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                TreeDocument tree = DocumentFileBase.fromTreeUri(BaseApplication.getAppContext(), Uri.parse(rawPath));
                Context treeContext = tree.context;
                Uri treeUri = tree.uri;
                boolean writable;
                // Writable requires a write grant on the tree, a non-empty MIME type, and flags
                // allowing delete, or creating children on a directory, or write. For example a
                // directory whose flags contain only FLAG_DIR_SUPPORTS_CREATE counts as writable,
                // while one with flags 0 does not.
                if (treeContext.checkCallingOrSelfUriPermission(treeUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != PackageManager.PERMISSION_GRANTED) {
                    writable = false;
                } else {
                    String type = DocumentQueryHelper.queryString(treeContext, treeUri, "mime_type");
                    int flags = (int) DocumentQueryHelper.queryLong(treeContext, treeUri, "flags", 0L);
                    writable = !TextUtils.isEmpty(type) && (
                            (flags & DocumentsContract.Document.FLAG_SUPPORTS_DELETE) != 0 ||
                                    (DocumentsContract.Document.MIME_TYPE_DIR.equals(type) && (flags & DocumentsContract.Document.FLAG_DIR_SUPPORTS_CREATE) != 0) ||
                                    (!TextUtils.isEmpty(type) && (flags & DocumentsContract.Document.FLAG_SUPPORTS_WRITE) != 0));
                }
                if (!writable) {
                    // The context is cast to AppCompatActivity to host the dialog; OK reopens the
                    // document-tree picker with request code 848461, and both buttons return false
                    // from onClick.
                    MessageDialog.show((AppCompatActivity) context, R.string.tip, R.string.reget_download_permission).setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                        @Override
                        public final boolean onClick(BaseDialog dialog, View view) {
                            FileUtils.openDocumentTree(context, 848461);
                            return false;
                        }
                    }).setOnCancelButtonClickListener(new OnDialogButtonClickListener() {
                        @Override
                        public final boolean onClick(BaseDialog dialog, View view) {
                            return false;
                        }
                    }).setCancelButton(R.string.cancel);
                    // Returns false as soon as the dialog is shown, without waiting for the user's
                    // choice.
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Returns the current download directory path based on user preference.
     * Falls back to app-private external storage if user hasn't chosen a custom path.
     */
    public static String getDownloadDirectory() {
        String directory;
        int index = MmkvPrefs.getInt(0,"DOWNLOADINDEXv2");
        // Mode 0 uses the app-specific external Downloads directory, created if absent; any other
        // mode converts the stored tree URI to a path.
        if (index == 0) {
            directory = BaseApplication.getAppContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
            File dir = new File(directory);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        } else {
            directory = resolveDownloadPath(MmkvPrefs.getString("DOWNLOADURLv2",""));
        }
        return directory;
    }

    /**
     * Returns the pictures directory path based on user preference.
     * Similar to getDownloadDirectory but for Pictures type folders.
     */
    public static String getPicturesDirectory() {
        String directory;
        int index = MmkvPrefs.getInt(0,"DOWNLOADINDEXv2");
        // Same choice as getDownloadDirectory, but the app-specific folder is Pictures and is not
        // created here; a custom folder resolves to the same path for both getters.
        if (index == 0) {
            directory = BaseApplication.getAppContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath();
        } else {
            directory = resolveDownloadPath(MmkvPrefs.getString("DOWNLOADURLv2",""));
        }
        return directory;
    }

    /**
     * Handles a completed download by scanning it into the gallery (images/videos)
     * or auto-installing (APKs).
     */
    public static void scanDownloadedFile(Context context, String path) {
        try {
            File file;
            if (handledPaths == null) {
                handledPaths = new WeakHashMap<>();
            }
            // The path is recorded before any work, so a path whose handling throws is still
            // marked and is not retried.
            if (!handledPaths.containsKey(path)) {
                handledPaths.put(path, true);
                file = new File(path);
                String fileName = file.getName();
                // Videos are matched by file-name suffix only; with the "tuku" preference (default
                // true) off, nothing else is done for the file.
                if (fileName.endsWith(".mp4") || fileName.endsWith(".mkv") || fileName.endsWith(".rmvb") || fileName.endsWith(".flv") || fileName.endsWith(".wmv") || fileName.endsWith(".m4v") || fileName.endsWith(".mov") || fileName.endsWith(".3gp") || fileName.endsWith(".avi")) {
                    if (MmkvPrefs.getBoolean("tuku",true)) {
                        ContentValues contentValues = new ContentValues();
                        // On every Android version this branch registers the file by absolute path
                        // in the _data column with a wildcard video MIME type, then broadcasts a
                        // scan request for the file URI.
                        contentValues.put("_data", file.getAbsolutePath());
                        contentValues.put("mime_type", "video/*");
                        context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);
                        Intent scanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file));
                        context.sendBroadcast(scanIntent);
                        return;
                    }
                } else if (!(!fileName.contains("png") && !fileName.contains("jpeg") && !fileName.contains("jpg") && !fileName.contains("webp"))) {
                    MmkvPrefs.migrateFromPrefs(context);
                    if (MmkvPrefs.getBoolean("tuku",true)) {
                        // From Android Q the bytes are copied into a new MediaStore entry; earlier
                        // versions register the existing file through _data as image/jpeg
                        // regardless of the real format and broadcast the returned content URI.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            insertImageToGallery(context, file);
                            return;
                        }

                        ContentValues contentValues = new ContentValues();
                        contentValues.put("_data", file.getAbsolutePath());
                        contentValues.put("mime_type", "image/jpeg");
                        Uri uriIMG = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                        Intent scanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uriIMG);
                        context.sendBroadcast(scanIntent);
                        return;
                    }
                } else if (fileName.contains(".apk")) {
                    if (MmkvPrefs.getBoolean("AUTOINSTALLAPP",true)) {
                        FileOpener fileOpener = new FileOpener(context);
                        fileOpener.installApk(path);
                        return;
                    }
                }
                return;
            }
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles download of files with extension recognition.
     * Auto-installs APKs, passes crx/xpi extensions on, posts a snackbar event for other files.
     */
    public static void handleDownloadedFile(CompatStatusBarActivity container, String path) {
        Context context = container;
        try {
            if (handledPaths == null) {
                handledPaths = new WeakHashMap<>();
            }
            // Same dedupe and routing as scanDownloadedFile, except that videos also go through
            // MediaStore copying on Android Q and later, webp names are not treated as images, and
            // files of other types are handed on rather than ignored.
            if (!handledPaths.containsKey(path)) {
                handledPaths.put(path, true);
                File file = new File(path);
                String fileName = file.getName();
                if (fileName.endsWith(".mp4") || fileName.endsWith(".mkv") || fileName.endsWith(".rmvb") || fileName.endsWith(".flv") || fileName.endsWith(".wmv") || fileName.endsWith(".m4v") || fileName.endsWith(".mov") || fileName.endsWith(".3gp") || fileName.endsWith(".avi")) {
                    if (!MmkvPrefs.getBoolean("tuku",true)) {
                        return;
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        DownloadMediaHelper.insertVideoToGallery(container, file);
                        return;
                    }

                    ContentValues contentValues = new ContentValues();
                    contentValues.put("_data", file.getAbsolutePath());
                    contentValues.put("mime_type", "video/*");
                    Uri uri = context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);
                    context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri));
                    return;
                }
                // A contains-match, so any name with png, jpeg or jpg anywhere takes this branch
                // before the APK and extension checks.
                if (fileName.contains("png") || fileName.contains("jpeg") || fileName.contains("jpg")) {
                    MmkvPrefs.migrateFromPrefs(context);
                    if (!MmkvPrefs.getBoolean("tuku",true)) {
                        return;
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        DownloadMediaHelper.insertImageToGallery(container, file);
                        return;
                    }

                    ContentValues contentValues = new ContentValues();
                    contentValues.put("_data", file.getAbsolutePath());
                    contentValues.put("mime_type", "image/jpeg");
                    Uri uriIMG = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                    container.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uriIMG));
                    return;
                }
                // With "AUTOINSTALLAPP" off an APK falls through to return without the snackbar
                // event, since that event is posted only in the non-APK branch.
                if (fileName.contains(".apk")) {
                    if (MmkvPrefs.getBoolean("AUTOINSTALLAPP",true)) {
                        FileOpener fileOpener = new FileOpener(container);
                        fileOpener.installApk(path);
                        return;
                    }
                } else {
                    // Both .crx and .xpi names go to FileOpener.addCrxOnHome, matched anywhere in
                    // the name.
                    if (fileName.contains(".crx")) {
                        new FileOpener(container).addCrxOnHome(path);
                        return;
                    }
                    if (fileName.contains(".xpi")) {
                        new FileOpener(container).addCrxOnHome(path);
                        return;
                    }
                    // The payload joins name and path with "$$": a.zip at /d/a.zip gives
                    // "a.zip$$/d/a.zip".
                    EventDispatcher.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.SNICKER, fileName + "$$" + path));
                }
                return;
            }
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inserts a downloaded image into the device gallery via MediaStore.
     */
    public static void insertImageToGallery(Context context, File file) {
        // 获取文件的MIME类型
        String mimetype = URLConnection.getFileNameMap()
                .getContentTypeFor(file.getName());
        // 获取文件的名称
        String name = file.getName();
        // 获取ContentResolver对象
        ContentResolver localContentResolver = context.getContentResolver();
        // 创建一个ContentValues对象，用于存储要插入到Media库中的信息
        ContentValues localContentValues = new ContentValues();
        // 将文件名添加到ContentValues中
        localContentValues.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        // 将MIME类型添加到ContentValues中
        localContentValues.put(MediaStore.Images.Media.MIME_TYPE, mimetype);
        // The RELATIVE_PATH column exists from Android Q, the only case in which the callers reach
        // this method; the image is filed under DCIM, and the MIME type from URLConnection's
        // file-name map can be null for an unknown extension.
        localContentValues.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM);

        // 使用localContentResolver将要插入到Media库中的信息保存为一个Uri对象
        Uri uri = localContentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, localContentValues);
        // insert returns null when the provider rejects the row; nothing is copied then.
        if (uri == null) {
            return;
        }
        // Both streams are closed by try-with-resources; a failed copy is only printed and the
        // entry inserted above is left in place.
        try (OutputStream os = localContentResolver.openOutputStream(uri);
             InputStream fis = new FileInputStream(file)) {
            FileUtils.copyStream(fis, os);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inserts a downloaded video into the device gallery via MediaStore.
     */
    public static void insertVideoToGallery(Context context, File file) {
        // 获取文件的MIME类型
        String mimetype = URLConnection.getFileNameMap()
                .getContentTypeFor(file.getName());
        // 获取文件的名称
        String name = file.getName();
        // 获取ContentResolver对象
        ContentResolver localContentResolver = context.getContentResolver();
        // 创建一个ContentValues对象，用于存储要插入到Media库中的信息
        ContentValues localContentValues = new ContentValues();
        // 将文件名添加到ContentValues中
        localContentValues.put(MediaStore.Video.Media.DISPLAY_NAME, name);
        // 将MIME类型添加到ContentValues中
        localContentValues.put(MediaStore.Video.Media.MIME_TYPE, mimetype);
        // Works as insertImageToGallery does, but on the Video table, and the video is also filed
        // under DCIM.
        localContentValues.put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM);

        // 使用localContentResolver将要插入到Media库中的信息保存为一个Uri对象
        Uri uri = localContentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, localContentValues);
        // A null URI from insert ends the method before any stream is opened.
        if (uri == null) {
            return;
        }
        try (OutputStream os = localContentResolver.openOutputStream(uri);
             InputStream fis = new FileInputStream(file)) {
            FileUtils.copyStream(fis, os);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Saves a Bitmap to disk, handling both app-private and SAF-managed storage.
     */
    public static void saveBitmap(Bitmap bitmap, String imagePath) {
        try {
            // URLUtil.guessFileName takes the name from the last segment of imagePath; that name
            // is what the document-tree branch creates.
            String imageFileName = URLUtil.guessFileName(imagePath, "", "");
            OutputStream outputStream;

            // Paths inside this app's external-storage directory are written directly, creating
            // parent folders and the file if missing; any other path goes into the document tree
            // stored under "DOWNLOADURLv2", where only the file name from imagePath is used.
            if (imagePath.startsWith(FileUtils.getExternalStoragePath()+"/Android/data/"+BaseApplication.getAppContext().getPackageName())) {

                File file = new File(imagePath);
                if (!file.exists()) {
                    file.getParentFile().mkdirs();
                    file.createNewFile();
                }
                outputStream = new FileOutputStream(imagePath);
            } else {
                Context context = BaseApplication.getAppContext();
                String folderPath = MmkvPrefs.getString("DOWNLOADURLv2", "");
                DocumentFileBase documentFile = DocumentFileBase.fromTreeUri(context, Uri.parse(folderPath));
                String mimeType = FileUtils.getMimeTypeFromExtension2(FileUtils.getFileExtension(imageFileName));
                // createFile gets a MIME type looked up from the name's extension; the result is
                // cast to TreeDocument to reach its URI, and a null file or stream ends the method
                // without writing.
                DocumentFileBase file = documentFile.createFile(mimeType, imageFileName);
                outputStream = file != null ? context.getContentResolver().openOutputStream(((TreeDocument) file).uri) : null;
                if (outputStream == null) {
                    return;
                }
            }

            // Always encoded as PNG whatever the file extension; the quality value 100 has no
            // effect for the lossless PNG format.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);

            outputStream.flush();
            outputStream.close();
        } catch (IOException e) {
            e.getMessage();
        }
    }

    /**
     * 根据协议进行调整
     */
    public static String resolveDownloadPath(String rawPath) {
        String displayPath;
        Uri uri = Uri.parse(rawPath);
        String path = uri.getPath();
        // Downloads-provider trees: the root tree "/tree/downloads" maps to the public Downloads
        // directory, and a "/tree/msd:" tree maps to a subfolder of it whose name was saved under
        // "DOWNLOADURLKET_" plus md5Hex of the full raw URI.
        if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
            if (TextUtils.equals(path, "/tree/downloads")) {
                displayPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
                return displayPath;
            }
            if (path.startsWith("/tree/msd:")) {
                //如果是自定义文件夹
                String name = MmkvPrefs.getString("DOWNLOADURLKET_" +
                        MiscUtils3.md5Hex(rawPath), "");//避免名称相同
                displayPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/" + name;
                return displayPath;
            }
        }
        //可能是主存储
        displayPath = path.replace("/tree/primary:", FileUtils.getExternalStoragePath() + "/");
        return displayPath;
    }

    /**
     * Tracks a download: persists its record to the database and resolves the save path
     * (files outside app storage are written to a temporary dir and copied to the SAF folder).
     *
     * @param callback Receives the resolved download directory path (copy target if from SAF)
     */
    public static void trackDownloadProgress(String url, String fileName,
                                              PathCallback callback, String savePath) {
        // Loads the database class before use
        Object columns = DownloadDatabase2.COLUMNS;
        BaseApplication.getAppContext();
        DownloadDatabase2 db = new DownloadDatabase2();

        // Files named "temp.png" get no database record here and no completion update later.
        if (!TextUtils.equals("temp.png", fileName)) {
            // Seconds since the epoch, stored as an int in the new record.
            int now = Integer.parseInt(String.valueOf(System.currentTimeMillis() / 1000));
            DownloadV2Bean existing = new DownloadV2Bean(-1, "-1", "100", now, url, "", "", savePath, "downloading", fileName, "", url, "");
            // A record matching this URL and file name is reset to percent "50" and status
            // "running" instead of adding a duplicate; otherwise the new bean is inserted.
            DownloadV2Bean item = db.findByName(url, fileName);
            if (item != null) {
                item.setPercent("50");
                item.setStatus("running");
                DownloadDatabase2.updateBean(item);
            } else {
                db.insertBean(existing);
            }
        }

        String appDownloadDir = FileUtils.getExternalStoragePath() + "/Android/data/" + BaseApplication.getAppContext().getPackageName();
        String resolvedPath = savePath;
        boolean needsCopy;
        // Targets outside the app's external-storage directory are written first to
        // FileUtils.getClearDir() and copied into the document tree afterwards; targets inside it
        // are used as given.
        if (!savePath.startsWith(appDownloadDir)) {
            resolvedPath = FileUtils.getClearDir();
            needsCopy = true;
        } else {
            needsCopy = false;
        }
        // The callback runs on the calling thread before the background task is queued, so the
        // caller has its directory before the copy step can run.
        callback.onPathReady(resolvedPath);
        final boolean copyNeeded = needsCopy;
        final String targetDir = resolvedPath;
        GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
            @Override
            public final void run() {
                try {
                    // A fixed one-second pause precedes measuring and copying the file; an
                    // interruption is only printed and the work continues.
                    Thread.sleep(1000L);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String size;
                if (copyNeeded) {
                    // The length is read from the temporary file, which is then copied under the
                    // same name into the folder stored under "DOWNLOADURLv2".
                    File f = new File(FileUtils.getClearDir() + "/" + fileName);
                    String folderUri = MmkvPrefs.getString("DOWNLOADURLv2","");
                    size = "" + f.length();
                    FileUtils.copyFileToDocumentUri(Uri.parse(folderUri), f, BaseApplication.getAppContext(), fileName, null);
                } else {
                    File f = new File(targetDir + "/" + fileName);
                    // A missing file is recorded with length "0".
                    size = f.exists() ? "" + f.length() : "0";
                }
                try {
                    if (!TextUtils.equals("temp.png", fileName)) {
                        // The record is looked up again by URL and name, so one removed in the
                        // meantime is skipped; otherwise it is marked complete at 100 and a sticky
                        // PicInputEvent with its id, 100 and URL is posted.
                        DownloadV2Bean item = db.findByName(url, fileName);
                        if (item != null) {
                            item.setLength(size);
                            item.setPercent("100");
                            item.setStatus("taskComplete");
                            DownloadDatabase2.updateBean(item);
                            EventDispatcher.getDefault().postSticky(new PicInputEvent(item.getId(), 100, item.getUrl()));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
