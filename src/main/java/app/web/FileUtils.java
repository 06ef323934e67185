package app.web;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.norvanex.modulebase.globalvariable.BaseApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.util.Locale;

import cn.vellanex.R;

/** The app's folders, file copies and reads, size and type names, and the file and folder pickers. */
public final class FileUtils {

    /** Request code of the file, photo and gallery pickers; the screens answer it in onActivityResult. */
    public static final int REQUEST_PICK_FILE = 32;

    /** Told how far a copy has got. */
    public interface CopyListener {
        void onCopyProgress(long copied, long total);
    }

    private FileUtils() {
    }

    private static Context app() {
        return BaseApplication.getAppContext();
    }

    private static String dir(File parent, String name) {
        File d = name == null ? parent : new File(parent, name);
        if (!d.exists()) {
            d.mkdirs();
        }
        return d.getAbsolutePath();
    }

    // ---- folders ----

    public static String getExternalStoragePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /** The app's own folder on external storage (Android/data/package/files), else its files folder. */
    public static String getBaseDir() {
        File d = app().getExternalFilesDir(null);
        return dir(d != null ? d : app().getFilesDir(), null);
    }

    private static File base() {
        return new File(getBaseDir());
    }

    private static File cache() {
        File d = app().getExternalCacheDir();
        return d != null ? d : app().getCacheDir();
    }

    /** Scratch folder for files on their way somewhere else. */
    public static String getClearDir() {
        return dir(base(), "clear");
    }

    public static String getClearCacheDir() {
        return dir(cache(), "clear");
    }

    public static String getCrxDir() {
        return dir(base(), "crx");
    }

    public static String getPlugDir() {
        return dir(base(), "plug");
    }

    public static String getUserJsDir() {
        return dir(base(), "userjs");
    }

    public static String getSyncDataDir() {
        return dir(base(), "sync");
    }

    public static String getCollectDir() {
        return dir(base(), "collect");
    }

    public static String getExportDir() {
        return dir(base(), "export");
    }

    public static String getBackgroundDir() {
        return dir(base(), "background");
    }

    public static String getMusicDir() {
        return dir(base(), "music");
    }

    public static String getMimgDownloadDir() {
        return dir(base(), "mimg");
    }

    /** The app's own download folder (needs no permission). */
    public static String getDownloadDir() {
        return dir(base(), Environment.DIRECTORY_DOWNLOADS);
    }

    public static String getDownloadsDir() {
        return getDownloadDir();
    }

    public static String getDefaultDownloadDir() {
        return getDownloadDir();
    }

    /** The font the user chose for pages; its web-font copy sits beside it as .woff. */
    public static String getCustomFontPath() {
        return dir(base(), "font") + "/custom.ttf";
    }

    public static String getFontPath() {
        return getCustomFontPath();
    }

    public static String getTabCacheDir() {
        return dir(cache(), "tab");
    }

    public static String getCacheTabDir() {
        return getTabCacheDir();
    }

    public static String getHomeCacheDir() {
        return dir(cache(), "home");
    }

    public static String getM3u8CacheDir() {
        return dir(cache(), "m3u8");
    }

    public static String getTempDir() {
        return dir(cache(), "temp");
    }

    public static String getCachePath() {
        return dir(cache(), null);
    }

    public static String getCacheRoot() {
        return getCachePath();
    }

    /** The saved playlist of a video address, or null when none was saved. */
    public static String getLocalM3u8Path(String url) {
        File f = new File(getM3u8CacheDir(), HashUtils.md5(url) + ".m3u8");
        return f.exists() ? f.getAbsolutePath() : null;
    }

    /** Deletes the downloaded add-on packages waiting to be installed. */
    public static void cleanCrxCache() {
        deleteAll(new File(getClearCacheDir(), "plug"));
        File[] files = new File(getClearCacheDir()).listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.getName().endsWith(".crx") || f.getName().endsWith(".xpi")) {
                    f.delete();
                }
            }
        }
    }

    /** Deletes the directory with everything in it. */
    public static void deleteDir(File dir) {
        deleteAll(dir);
    }

    /** Bytes of all files under the directory. */
    public static long getDirSize(File dir) {
        long size = 0;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                size += f.isDirectory() ? getDirSize(f) : f.length();
            }
        }
        return size;
    }

    private static void deleteAll(File f) {
        File[] files = f.listFiles();
        if (files != null) {
            for (File c : files) {
                deleteAll(c);
            }
        }
        f.delete();
    }

    public static boolean exists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /** Shows paths on the phone's storage with a label instead of the storage root. */
    public static String replacePhoneMemLabel(String path) {
        if (path == null) {
            return null;
        }
        return path.replace(getExternalStoragePath(), app().getString(R.string.phone_storage_label));
    }

    public static String replaceStoragePathWithLabel(String path) {
        if (path != null && path.startsWith("/") && !path.startsWith(getExternalStoragePath())) {
            path = getExternalStoragePath() + path;
        }
        return replacePhoneMemLabel(path);
    }

    public static String resolveBackground(String background, String fallback) {
        return TextUtils.isEmpty(background) ? fallback : background;
    }

    /** The document-tree address of a file on the phone's storage, or null for other paths. */
    public static String resolveDocumentUri(String path) {
        String root = getExternalStoragePath();
        if (path == null || !path.startsWith(root)) {
            return null;
        }
        String rel = path.substring(root.length());
        while (rel.startsWith("/")) {
            rel = rel.substring(1);
        }
        return "content://com.android.externalstorage.documents/tree/" + Uri.encode("primary:" + rel);
    }

    public static File toFile(Uri uri) {
        if (uri == null) {
            return null;
        }
        String path = getPathFromUri(app(), uri);
        return path == null ? null : new File(path);
    }

    /** A file path for a file: or content: address, or null when it has none. */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (!"content".equals(uri.getScheme())) {
            return null;
        }
        if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
            String id = DocumentsContract.isDocumentUri(context, uri) ? DocumentsContract.getDocumentId(uri)
                    : DocumentsContract.getTreeDocumentId(uri);
            int colon = id.indexOf(':');
            if (colon > 0 && "primary".equalsIgnoreCase(id.substring(0, colon))) {
                return getExternalStoragePath() + "/" + id.substring(colon + 1);
            }
            return null;
        }
        try (Cursor c = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (c != null && c.moveToFirst()) {
                int i = c.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (i >= 0) {
                    return c.getString(i);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // ---- names and types ----

    public static String formatFileSize(long size) {
        return formatSizeWithUnit(size);
    }

    /** 1.5 MB style, two decimals at most. */
    public static String formatSizeWithUnit(long size) {
        if (size <= 0) {
            return "0 B";
        }
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        int i = (int) (Math.log10(size) / Math.log10(1024));
        i = Math.min(i, units.length - 1);
        return new DecimalFormat("#,##0.##").format(size / Math.pow(1024, i)) + " " + units[i];
    }

    /** 1.5M style, one decimal. */
    public static String formatSizeCompact(long size) {
        if (size < 1024) {
            return Math.max(size, 0) + "B";
        }
        String[] units = {"K", "M", "G", "T"};
        double v = size;
        int i = -1;
        while (v >= 1024 && i < units.length - 1) {
            v /= 1024;
            i++;
        }
        return String.format(Locale.US, "%.1f%s", v, units[i]);
    }

    /** 1.50 MB style, with 1000 to the unit. */
    public static String formatSizeDecimal(long size) {
        if (size < 1000) {
            return Math.max(size, 0) + " B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double v = size;
        int i = -1;
        while (v >= 1000 && i < units.length - 1) {
            v /= 1000;
            i++;
        }
        return String.format(Locale.US, "%.2f %s", v, units[i]);
    }

    /** name.ext becomes name(suffix).ext. */
    public static String appendSizeToFileName(long suffix, String fileName) {
        int dot = fileName.lastIndexOf('.');
        if (dot <= 0) {
            return fileName + "(" + suffix + ")";
        }
        return fileName.substring(0, dot) + "(" + suffix + ")" + fileName.substring(dot);
    }

    public static String guessFileName(String url, String contentDisposition, String mimeType) {
        return URLUtil.guessFileName(url, contentDisposition, mimeType);
    }

    public static String resolveFileName(String url, String contentDisposition, String mimeType) {
        return guessFileName(url, contentDisposition, mimeType);
    }

    public static String generateFileName(String url, String contentDisposition, String mimeType) {
        return guessFileName(url, contentDisposition, mimeType);
    }

    /** Replaces the characters file systems refuse. */
    public static String toSafeFileName(String name) {
        return name == null ? null : name.replaceAll("[\\\\/:*?\"<>|\\s]", "_");
    }

    /** The extension of a file name or path, lower case, without the dot; "" when none. */
    public static String getFileExtension(String name) {
        if (name == null) {
            return "";
        }
        int slash = name.lastIndexOf('/');
        int dot = name.lastIndexOf('.');
        if (dot <= slash || dot == name.length() - 1) {
            return "";
        }
        return name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    /** The extension of a web address's path (query and fragment dropped). */
    public static String getUrlExtension(String url) {
        if (url == null) {
            return "";
        }
        return getFileExtension(stripQuery(url));
    }

    private static String stripQuery(String url) {
        int q = url.indexOf('?');
        if (q >= 0) {
            url = url.substring(0, q);
        }
        int h = url.indexOf('#');
        if (h >= 0) {
            url = url.substring(0, h);
        }
        return url;
    }

    public static String getUrlLastSegment(String url) {
        if (url == null) {
            return "";
        }
        String path = stripQuery(url);
        while (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public static String getFileNameFromUrl(String url) {
        return getUrlLastSegment(url);
    }

    public static String getMimeType(String extension) {
        String type = extension == null ? null
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.ROOT));
        return type != null ? type : "*/*";
    }

    public static String getMimeTypeFromExtension2(String extension) {
        return getMimeType(extension);
    }

    public static String getMimeTypeFromFileName(String name) {
        return getMimeType(getFileExtension(name));
    }

    /** The type a file name or extension stands for. */
    public static String guessMimeTypeFromText(String text) {
        if (text == null) {
            return "*/*";
        }
        String ext = getFileExtension(text);
        return getMimeType(ext.isEmpty() ? text : ext);
    }

    public static String getExtensionFromMime(String mimeType) {
        String ext = mimeType == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        return ext != null ? ext : "";
    }

    public static String getExtensionFromMimeAlt(String mimeType) {
        return getExtensionFromMime(mimeType);
    }

    public static String getExtensionFromMimeType(String mimeType) {
        return getExtensionFromMime(mimeType);
    }

    // ---- reading and writing ----

    public static String readStreamAsString(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out, null, -1);
            return out.toString(StandardCharsets.UTF_8.name());
        } finally {
            in.close();
        }
    }

    public static String readStreamToString(InputStream in) throws IOException {
        return readStreamAsString(in);
    }

    public static String readString(InputStream in) throws IOException {
        return readStreamAsString(in);
    }

    public static String readFile(File file) throws IOException {
        return readStreamAsString(new FileInputStream(file));
    }

    public static String readFileText(File file) {
        try {
            return readFile(file);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static String readText(File file) throws IOException {
        return readFile(file);
    }

    public static String readFileToString(File file) {
        try {
            return readFile(file);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static String readFileToString(String path) {
        try {
            return readFile(new File(path));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static String readFileContent(String path) {
        try {
            return readFile(new File(path));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static String readTextFile(String path) {
        try {
            return readFile(new File(path));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void writeStringToFile(File file, String text) {
        try {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            try (OutputStream out = new FileOutputStream(file)) {
                out.write(text.getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void writeStringToFile(String path, String text) {
        writeStringToFile(new File(path), text);
    }

    public static void writeString(File file, String text) throws IOException {
        writeStringToFile(file, text);
    }

    public static void writeText(File file, String text) throws IOException {
        writeStringToFile(file, text);
    }

    public static void writeStreamToFile(File file, InputStream in) throws IOException {
        copyStream(in, new FileOutputStream(file));
    }

    private static long copy(InputStream in, OutputStream out, CopyListener listener, long total) throws IOException {
        byte[] buf = new byte[8192];
        long copied = 0;
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
            copied += n;
            if (listener != null) {
                listener.onCopyProgress(copied, total);
            }
        }
        out.flush();
        return copied;
    }

    /** Copies everything and closes both streams. */
    public static void copyStream(InputStream in, OutputStream out) throws IOException {
        copyStream(in, out, null);
    }

    public static void copyStream(InputStream in, OutputStream out, CopyListener listener) throws IOException {
        try {
            copy(in, out, listener, in.available());
        } finally {
            in.close();
            out.close();
        }
    }

    /** false when the copy failed. */
    public static boolean copyFileWithProgress(InputStream in, OutputStream out, CopyListener listener) {
        try {
            copyStream(in, out, listener);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Copies an asset into dir/name. */
    public static void copyAsset(Context context, String assetPath, String dir, String name) {
        try {
            new File(dir).mkdirs();
            copyStream(context.getAssets().open(assetPath), new FileOutputStream(new File(dir, name)));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void copyAssetToDir(Context context, String assetPath, String dir, String name) {
        copyAsset(context, assetPath, dir, name);
    }

    /** A content: address is copied to the scratch folder and its path returned; a plain path is returned as it is. */
    public static String copyDocumentToLocal(String path) {
        if (path == null || !path.startsWith("content://")) {
            return path;
        }
        Uri uri = Uri.parse(path);
        File out = new File(getClearDir(), nameOf(uri));
        try {
            copyStream(app().getContentResolver().openInputStream(uri), new FileOutputStream(out));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return out.getAbsolutePath();
    }

    /** Copies a file (path or content: address) into the scratch folder and returns the copy's path. */
    public static String copyToAppStorage(String path) throws IOException {
        if (path.startsWith("content://")) {
            return copyDocumentToLocal(path);
        }
        File src = new File(path);
        File out = new File(getClearDir(), src.getName());
        if (!out.getAbsolutePath().equals(src.getAbsolutePath())) {
            copyStream(new FileInputStream(src), new FileOutputStream(out));
        }
        return out.getAbsolutePath();
    }

    private static String nameOf(Uri uri) {
        try (Cursor c = app().getContentResolver().query(uri, new String[]{"_display_name"}, null, null, null)) {
            if (c != null && c.moveToFirst() && !TextUtils.isEmpty(c.getString(0))) {
                return c.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String last = uri.getLastPathSegment();
        if (last == null) {
            return "file" + System.currentTimeMillis();
        }
        return last.substring(last.lastIndexOf('/') + 1).replace(':', '_');
    }

    /** Writes base64 (a data: address or bare base64) to dir/name; returns the file's path, or null. */
    public static String saveBase64ToFile(String base64, String dir, String name) {
        try {
            int comma = base64.indexOf(',');
            if (base64.startsWith("data:") && comma > 0) {
                base64 = base64.substring(comma + 1);
            }
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            new File(dir).mkdirs();
            File out = new File(dir, name);
            try (OutputStream os = new FileOutputStream(out)) {
                os.write(bytes);
            }
            return out.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Copies a picked image (the result intent's address) to the scratch folder; its path, or null. */
    public static String saveImageFromIntent(Context context, Intent data) {
        return data == null ? null : saveImageFromUri(context, data.getData());
    }

    public static String saveImageFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        File out = new File(getClearDir(), "img" + System.currentTimeMillis() + ".png");
        try {
            copyStream(context.getContentResolver().openInputStream(uri), new FileOutputStream(out));
            return out.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // ---- document trees ----

    /** Keeps the right to write to a picked folder after restarts. */
    public static void persistUriPermission(Uri uri, Context context) {
        try {
            context.getContentResolver().takePersistableUriPermission(uri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Creates name in the picked folder tree and copies source into it; false when that failed. */
    public static boolean copyFileToDocumentUri(Uri treeUri, File source, Context context, String name, CopyListener listener) {
        try {
            ContentResolver resolver = context.getContentResolver();
            Uri parent = DocumentsContract.buildDocumentUriUsingTree(treeUri, DocumentsContract.getTreeDocumentId(treeUri));
            Uri target = DocumentsContract.createDocument(resolver, parent, getMimeTypeFromFileName(name), name);
            return copyFileToDocumentUri(treeUri, source, context, target, listener);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Copies source into a document already created in the tree. */
    public static boolean copyFileToDocumentUri(Uri treeUri, File source, Context context, Uri target, CopyListener listener) {
        if (target == null) {
            return false;
        }
        try {
            OutputStream out = context.getContentResolver().openOutputStream(target);
            if (out == null) {
                return false;
            }
            copyStream(new FileInputStream(source), out, listener);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean copyFileToUri(Uri treeUri, File source, Context context, String name) {
        return copyFileToDocumentUri(treeUri, source, context, name, null);
    }

    public static boolean copyToTree(Uri treeUri, File source, Context context, String name) {
        return copyFileToUri(treeUri, source, context, name);
    }

    public static boolean grantAndCopyToUri(Uri treeUri, File source, Context context) {
        persistUriPermission(treeUri, context);
        return copyFileToUri(treeUri, source, context, source.getName());
    }

    public static boolean persistUriAndCopy(Uri treeUri, File source, Context context) {
        return grantAndCopyToUri(treeUri, source, context);
    }

    public static boolean persistUriAndCopy(Uri treeUri, String sourcePath, Context context) {
        return grantAndCopyToUri(treeUri, new File(sourcePath), context);
    }

    /** Asks the user for a folder; the tree comes back to onActivityResult under requestCode. */
    public static void openDocumentTree(Context context, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        start(context, intent, requestCode);
    }

    public static void openDocumentTree(int requestCode, Context context) {
        openDocumentTree(context, requestCode);
    }

    public static void pickDirectory(int requestCode, Context context) {
        openDocumentTree(context, requestCode);
    }

    public static void notifySaved(int requestCode, Context context) {
        openDocumentTree(context, requestCode);
    }

    private static boolean start(Context context, Intent intent, int requestCode) {
        try {
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Opens a file with the app the system picks for its type. */
    public static void openFile(Context context, String path) {
        try {
            Uri uri;
            if (path.startsWith("content://")) {
                uri = Uri.parse(path);
            } else {
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
            }
            Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, getMimeTypeFromFileName(path))
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, R.string.open_file_failed, Toast.LENGTH_SHORT).show();
        }
    }

    public static void openFile(String path, Context context) {
        openFile(context, path);
    }

    // ---- permissions and pickers ----

    /**
     * Android 10 and later need no storage permission for the app's use; older versions ask for it
     * (message shown first when given). True when it is granted now.
     */
    public static boolean checkStoragePermission(Context context, String message) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return true;
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
        if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
        return false;
    }

    public static boolean checkPermission(Context context, String message) {
        return checkStoragePermission(context, message);
    }

    /** True when the storage permission is still missing (and was asked for). */
    public static boolean needsPermission(Context context, String type, String message) {
        return !checkStoragePermission(context, message);
    }

    /** Lets the user pick files of a type (any type when null); false when no picker could be opened. */
    public static boolean pickFile(Context context, String type, String message) {
        return pickFileWithType(context, type, message, false);
    }

    public static boolean pickFileWithType(Context context, String type, String message, boolean multiple) {
        if (!checkStoragePermission(context, message)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE)
                .setType(TextUtils.isEmpty(type) ? "*/*" : type).putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple);
        return start(context, Intent.createChooser(intent, null), REQUEST_PICK_FILE);
    }

    public static boolean openFilePicker(Context context, String message, boolean multiple) {
        return pickFileWithType(context, null, message, multiple);
    }

    public static boolean openGalleryPicker(Context context, boolean multiple) {
        Intent intent = new Intent(Intent.ACTION_PICK).setType("image/*").putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple);
        return start(context, intent, REQUEST_PICK_FILE);
    }

    /** Takes a photo; the camera app's picture comes back to onActivityResult. */
    public static boolean takePhoto(Context context) {
        return start(context, new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_PICK_FILE);
    }

    public static boolean openCamera(Context context) {
        return takePhoto(context);
    }

    public static void pickImage(Context context, int requestCode, String message) {
        if (checkStoragePermission(context, message)) {
            start(context, new Intent(Intent.ACTION_PICK).setType("image/*"), requestCode);
        }
    }

    public static void openImagePickerChecked(Context context, int requestCode, String message) {
        pickImage(context, requestCode, message);
    }
}
