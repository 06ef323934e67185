/*
 * Stateless static helpers for a browser front end: marking search keywords as HTML, parsing and
 * comparing version strings, mapping permission and error codes to localized text, catching
 * special URLs and opening videos or APKs, deleting files and caches, building the JavaScript that
 * picks a long-pressed page element, and small device, locale and network queries. The class holds
 * no fields, so calls need no order. extractVersionNumbers feeds compareVersions, and
 * deleteRecursively does the file deletion for clearCaches, clearDirectory and
 * deleteFileOrDocument. Most methods catch their own exceptions and return a fallback value, so
 * callers rarely see a failure.
 */
package unnamed;

import app.web.FileUtils;

import org.greenrobot.eventbus.EventBus;

import app.web.HashUtils;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.URLUtil;

import browser.ui.activities.CompatStatusBarActivity;

import com.norvanex.modulebase.R;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulebase.globalvariable.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BrowserUtils {

    /**
     * Keeps only the digit-and-dot runs of a version string and joins them with dots. Example:
     * "v1.2 build 35" yields the runs "1.2" and "35", which become "1.2.35". Input with no digits
     * gives an empty string.
     */
    public static String extractVersionNumbers(String version) {
        Pattern pattern = Pattern.compile("[0-9.]+");
        try {
            Matcher matcher = pattern.matcher(version);

            StringBuilder buffer = new StringBuilder();
            while (matcher.find()) {
                String num = matcher.group();
                // A dot is added only between runs, and only when the text so far does not already
                // end in one and the next run does not start with one, so dots are not doubled.
                if (buffer.length() > 0 && buffer.charAt(buffer.length() - 1) != '.' && !num.startsWith(".")) {
                    buffer.append('.');
                }
                buffer.append(num);
            }
            return buffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as a null version making matcher() throw, returns the input
            // unchanged instead of the filtered text.
            return version;
        }
    }

    /**
     * 标记关键字
     */
    public static String highlightMatchRed(String text, String key) {
        // Pattern.quote makes regex characters in the key match literally, and (?i) makes the
        // match ignore case.
        String pattern = "(?i)" + Pattern.quote(key);
        try {
            StringBuffer buffer = new StringBuffer();
            Pattern p = Pattern.compile(pattern);
            Matcher matcher = p.matcher(text);
            while (matcher.find()) {
                // The replacement is built from matcher.group(), so each hit keeps its own casing.
                // Example: key "hello" on "Hello hello" wraps both words, and the first stays
                // capitalized.
                matcher.appendReplacement(buffer, "<font color=\"#CD0000\">" + matcher.group() + "</font>");
            }
            // appendTail copies the text after the last match. Without it, that trailing text
            // would be lost from the result.
            matcher.appendTail(buffer);
            text = buffer.toString();
        } catch (Exception ignored) {
        }
        // If compiling or replacing throws, the original text comes back without any markup.
        return text;
    }

    /**
     * 标记关键字
     */
    public static String highlightMatchBlue(String text, String key) {
        // Unlike the red variant, empty or null text returns at once, before any pattern work.
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        String pattern = "(?i)" + Pattern.quote(key);
        try {
            StringBuffer buffer = new StringBuffer();
            Pattern p = Pattern.compile(pattern);
            Matcher matcher = p.matcher(text);
            while (matcher.find()) {
                matcher.appendReplacement(buffer, "<font color=\"#3D53C8\">" + matcher.group() + "</font>");
            }
            matcher.appendTail(buffer);
            String result = buffer.toString();
            // An empty result falls back to the original text, as an exception does.
            if (!TextUtils.isEmpty(result)) {
                return result;
            }
        } catch (Exception ignored) {
        }
        return text;
    }

    /**
     * True only on API 29 or later and only when the installed WebView reports the FORCE_DARK
     * feature. An exception from the check yields false.
     */
    public static boolean isForceDarkEnabled() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                    && androidx.webkit.WebViewFeature.isFeatureSupported(androidx.webkit.WebViewFeature.FORCE_DARK)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Turns requested permission names into a bulleted, newline-separated list of localized
     * descriptions. Each line is "·" followed by the description.
     */
    public static String getPermissionDescriptions(Context context, String[] perms) {
        StringBuilder builder = new StringBuilder();
        String[][] authz = new String[][]{
                new String[]
                        {"bookmarks", context.getString(R.string.foxpermission_0)},
                new String[]
                        {"browserSetting", context.getString(R.string.foxpermission_1)},
                new String[]
                        {"browsingData", context.getString(R.string.foxpermission_2)},
                new String[]
                        {"downloads", context.getString(R.string.foxpermission_3)},
                new String[]
                        {"downloads.open", context.getString(R.string.foxpermission_4)},
                new String[]
                        {"find", context.getString(R.string.foxpermission_5)},
                new String[]
                        {"geolocation", context.getString(R.string.foxpermission_6)},
                new String[]
                        {"history", context.getString(R.string.foxpermission_7)},
                new String[]
                        {"management", context.getString(R.string.foxpermission_8)},
                new String[]
                        {"nativeMessaging", context.getString(R.string.foxpermission_9)},
                new String[]
                        {"notifications", context.getString(R.string.foxpermission_10)},
                new String[]
                        {"pkcs11", context.getString(R.string.foxpermission_11)},
                new String[]
                        {"privacy", context.getString(R.string.foxpermission_12)},
                new String[]
                        {"proxy", context.getString(R.string.foxpermission_13)},
                new String[]
                        {"sessions", context.getString(R.string.foxpermission_14)},
                new String[]
                        {"tabs", context.getString(R.string.foxpermission_15)},
                new String[]
                        {"topSites", context.getString(R.string.foxpermission_16)},
                new String[]
                        {"webNavigation", context.getString(R.string.foxpermission_17)},
                new String[]
                        {"clipboardWrite", context.getString(R.string.foxpermission_18)},
                new String[]
                        {"clipboardRead", context.getString(R.string.foxpermission_19)},
        };
        // Output follows the order of perms, not the table. Names missing from the table are
        // skipped silently, and a name repeated in perms is listed again. An empty perms array
        // gives an empty string.
        for (String pe : perms) {
            for (String[] pair : authz) {
                if (TextUtils.equals(pair[0], pe)) {
                    builder.append("·");
                    builder.append(pair[1]);
                    builder.append("\n");
                    break;
                }
            }
        }
        return builder.toString();
    }

    public static void requestLocationPermissions(Activity activity) {
        if (androidx.core.content.ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                || androidx.core.content.ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // The dialog is shown only when at least one of the two location permissions is
            // missing. Both are asked for together, with request code 1, and the answer goes to
            // the activity's permission-result callback.
            androidx.core.app.ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                    1);
            return;
        }
    }

    /**
     * Checks an app-op for this package through AppOpsManager.checkOp, called by reflection with
     * the op code held in OP_SYSTEM_ALERT_WINDOW, and reports whether the mode is MODE_ALLOWED.
     */
    public static boolean isAppOpAllowed(Context context) {
        AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        int OP_SYSTEM_ALERT_WINDOW = 24;

        try {
            // Outside an incoming binder call, getCallingUid returns this process's own uid, so
            // the check is made for the app itself.
            int uid = Binder.getCallingUid();
            Class<?> appOpsManagerClazz = AppOpsManager.class;
            // checkOp(int, int, String) is looked up by reflection because the public API does not
            // expose this integer-op overload.
            Method checkOpMethod = appOpsManagerClazz.getDeclaredMethod("checkOp", new Class[]{
                    Integer.TYPE, Integer.TYPE, String.class});

            int result = (int) checkOpMethod.invoke(appOpsManager, OP_SYSTEM_ALERT_WINDOW, uid, context.getPackageName());
            return result == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            // Any reflection failure, such as a missing method, counts as allowed rather than
            // denied.
            return true;
        }
    }

    /**
     * Loads each string resource through the application context, then marks the chosen entry with
     * a check prefix for a single-choice list.
     */
    public static String[] buildCheckedOptionsFromResIds(int selectedIndex, int[] optionResIds) {
        String[] options = new String[optionResIds.length];
        for (int i = 0; i < optionResIds.length; i++) {
            options[i] = BaseApplication.getAppContext().getString(optionResIds[i]);
        }
        // selectedIndex must be a valid index into optionResIds. Otherwise an
        // ArrayIndexOutOfBoundsException reaches the caller.
        options[selectedIndex] = "√  " + options[selectedIndex];
        return options;
    }

    public static String[] markCheckedOption(int selectedIndex, String[] options) {
        // The array is copied first, so the caller's options keep no check mark. Example: index 1
        // of {"A","B"} gives {"A","√  B"}.
        String[] results = Arrays.copyOf(options, options.length);
        results[selectedIndex] = "√  " + results[selectedIndex];
        return results;
    }

    /**
     * Deletes several cache directories on external and internal storage, then clears Glide's disk
     * cache here and its memory cache on the main thread.
     */
    public static void clearCaches(Context context){
        try{
            String pkgName = context.getPackageName();
            deleteRecursively(new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/VideoCache/" + pkgName));
            deleteRecursively(new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/tencent/tbs/" + pkgName));
            deleteRecursively(new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/txcache"));
            deleteRecursively(new File("/data/data/" + pkgName + "/files/ttvideo"));
            deleteRecursively(new File(FileUtils.getM3u8CacheDir()));

            // Disk cache must be cleared off the main thread
            com.bumptech.glide.Glide imageLoader1 = com.bumptech.glide.Glide.get(context);
            // Glide's disk cache can only be cleared off the main thread. When this runs on the
            // main thread, the exception thrown here is caught below, so the directory deletions
            // above still happen but both Glide caches stay intact.
            if (!com.bumptech.glide.util.Util.isOnBackgroundThread()) {
                throw new IllegalArgumentException("You must call this method on a background thread");
            } else {
                imageLoader1.clearDiskCache();
                // Memory caches
                final com.bumptech.glide.Glide imageLoader2 = com.bumptech.glide.Glide.get(context);
                // clearMemory is posted to the main looper because Glide requires memory clearing
                // on the main thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        imageLoader2.clearMemory();
                    }
                });
            }
        } catch (Exception e) {

        }
    }

    /**
     * Returns 1, 0 or -1 by comparing dot- or underscore-separated numeric segments from left to
     * right after extractVersionNumbers has stripped letters.
     */
    public static int compareVersions(String version1, String version2) {
        try {
            // Identical raw strings return 0 before any parsing, which also covers equal strings
            // with non-numeric segments.
            if (version1.equals(version2)) {
                return 0;
            }
            version1 = extractVersionNumbers(version1);
            version2 = extractVersionNumbers(version2);
            String[] split1 = version1.split("[._]");
            String[] split2 = version2.split("[._]");

            int minLength = Math.min(split1.length, split2.length);
            long diff = 0;
            int index = 0;
            // When the loop ends without a break, index equals minLength, so the trailing checks
            // below start at the first segment only one side has.
            for (index = 0; index < minLength; index++) {
                diff = Long.parseLong(split1[index]) - Long.parseLong(split2[index]);
                if (diff != 0) {
                    break;
                }
            }
            // With equal common segments, any nonzero extra segment decides the result. Example:
            // "1.2.0" against "1.2" gives 0, and "1.2.1" against "1.2" gives 1. With a difference,
            // "1.10" against "1.9" gives 10 - 9 > 0, which is 1.
            if (diff == 0) {
                for (int i = index; i < split1.length; i++) {
                    if (Long.parseLong(split1[i]) > 0) {
                        return 1;
                    }
                }

                for (int i = index; i < split2.length; i++) {
                    if (Long.parseLong(split2[i]) > 0) {
                        return -1;
                    }
                }
                return 0;
            } else {
                return diff > 0 ? 1 : -1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Unparsable input, such as an empty segment from "1..2" or a null argument, is
            // reported as equal (0).
            return 0;
        }
    }

    /**
     * Returns true when the URL starts with the fixed preview prefix. In that case it reads the
     * key query parameter through NeverEqualPolicy.getQueryParam and posts an OPENSCRIBE
     * HomeActivityEvent carrying that key.
     */
    public static boolean handleScribeUrl(String url) {
        try {
            String oprnscribe = "https://admin.portal.example/h5/pages/websitePreview/websitePreview?key=";
            if (url.startsWith(oprnscribe)) {
                String key = NeverEqualPolicy.getQueryParam(url,"key");
                // The event is posted sticky, so a subscriber that registers later still receives
                // the latest one.
                EventBus.getDefault().postSticky(new HomeActivityEvent(HomeActivityEvent.Type.OPENSCRIBE,key));
                return true;
            }
        } catch (Exception ex) {
        }
        return false;
    }



    public static boolean handleDownloadUri(String url, CompatStatusBarActivity context, Uri uri) {
        try {
            if (url.startsWith("content://") || url.startsWith("file://")) {
                Object videoOpenerExtenstionSets = FileOpener.KNOWN_EXTENSIONS;
                String fileName = URLUtil.guessFileName(url, null, null);
                if (url.startsWith("content://")) {
                    try {
                        // guessFileName falls back to a .bin name when it cannot find a real one.
                        // For content URIs the resolved file path is then tried as a better source
                        // for the name and extension.
                        if (fileName.endsWith(".bin")) {
                            String realPath = FileUtils.getPathFromUri(context, uri);
                            if (!TextUtils.isEmpty(realPath)) {
                                fileName = URLUtil.guessFileName(realPath, null, null);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                String fileExtension = FileOpener.getFileExtension(fileName);
                if (FileOpener.isVideo(fileExtension)) {
                    final String finalFileName = fileName;
                    // The launch is posted to the application handler, so this method returns true
                    // before the activity actually starts.
                    BaseApplication.getAppContext().getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            app.web.ActivityLauncher.startVideoActivity(context, url, finalFileName);
                        }
                    });
                    return true;
                }
            }
        } catch (Exception ex) {
        }
        return false;
    }


    /**
     * Only URLs ending in ".1" that also contain "apk" are handled. The content is copied into a
     * new .apk file in the clear directory and handed to FileOpener.installApk. Exceptions inside
     * are caught and reported as false.
     */
    public static boolean installApkFromUri(Context context, String url) throws Exception {
        try {
            if (url.endsWith(".1") && url.contains("apk")) {
                ContentResolver contentResolver = context.getContentResolver();
                Uri uri = Uri.parse(url);
                InputStream inputStream = contentResolver.openInputStream(uri);
                // A unique id in the temp name keeps two installs from overwriting each other's
                // file.
                String fileName = "temp" + FileNameUtils.uniqueId() + ".apk";
                File file = new File(FileUtils.getClearDir() + "/" + fileName);
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                FileUtils.copyStream(inputStream, fileOutputStream);
                String path = file.getAbsolutePath();
                FileOpener fileOpener = new FileOpener(context);
                fileOpener.installApk(file.getAbsolutePath());
                return true;
            }
        } catch (Exception ex) {
        }
        return false;
    }

    /**
     * Returns the visible text of an HTML fragment with tags and all whitespace removed. If a
     * regex step throws, the text as processed so far is returned.
     */
    public static String stripHtml(String content) {
        // 过滤html标签
        String htmlStr = content;
        try {
            String regEx_script = "<script[^>]*?>[\\s\\S]*?<\\/script>"; // 定义script的正则表达式
            String regEx_style = "<style[^>]*?>[\\s\\S]*?<\\/style>"; // 定义style的正则表达式
            String regEx_html = "<[^>]+>"; // 定义HTML标签的正则表达式
            String regEx_html1 = "\\s*|\t|\r|\n"; // 定义空格回车换行符

            // Script and style blocks are removed whole before the generic tag pass. Otherwise
            // their code text would survive once only the tags were stripped.
            Pattern p_script = Pattern.compile(regEx_script, Pattern.CASE_INSENSITIVE);
            Matcher m_script = p_script.matcher(htmlStr);
            htmlStr = m_script.replaceAll(""); // 过滤script标签
            Pattern p_style = Pattern.compile(regEx_style, Pattern.CASE_INSENSITIVE);
            Matcher m_style = p_style.matcher(htmlStr);
            htmlStr = m_style.replaceAll(""); // 过滤style标签

            Pattern p_html = Pattern.compile(regEx_html, Pattern.CASE_INSENSITIVE);
            Matcher m_html = p_html.matcher(htmlStr);
            htmlStr = m_html.replaceAll(""); // 过滤html标签

            Pattern p_html1 = Pattern.compile(regEx_html1, Pattern.CASE_INSENSITIVE);
            Matcher m_html1 = p_html1.matcher(htmlStr);
            // This pattern matches any run of whitespace, so spaces between words disappear too.
            // Example: "<p>a b</p><script>x</script>" becomes "ab".
            htmlStr = m_html1.replaceAll("");
            htmlStr = htmlStr.trim();
        } catch (Exception e) {

            e.printStackTrace();
        }
        return htmlStr;
    }

    /**
     * Deletes depth-first, so each directory is emptied before its own delete, which File.delete
     * needs to succeed on a directory. A missing path does nothing.
     */
    public static void deleteRecursively(File pathOrDirectory) {
        if (pathOrDirectory.isDirectory()) {
            File[] files = pathOrDirectory.listFiles();
            // listFiles returns null for an unreadable directory. Then only the directory itself
            // is tried, and that delete fails if the directory still has contents.
            if (files != null) {
                for (int i = 0; files != null && i < files.length; i++) {
                    deleteRecursively(files[i]);
                }
            }
            pathOrDirectory.delete();
        } else if (pathOrDirectory.exists()) {
            pathOrDirectory.delete();
        }
    }

    /**
     * Deletes only a regular file. A directory or a missing path is left alone.
     */
    public static void deleteFileAtPath(String absPath) {
        File f = new File(absPath);
        if (f.isFile()) {
            if (f.exists()) {
                f.delete();
            }
            return;
        }
    }

    /**
     * Empties a directory but keeps the directory itself. A null or missing argument does nothing.
     */
    public static void clearDirectory(File parentDirFile) {
        if (parentDirFile == null) {
            return;
        }
        if (!parentDirFile.exists()) {
            return;
        }

        if (parentDirFile.isDirectory()) {
            File[] subFiles = parentDirFile.listFiles();
            if (subFiles != null) {
                for (File subFile : subFiles) {
                    deleteRecursively(subFile);
                }
            }
            return;
        }
        // A path that exists but is not a directory is deleted directly.
        parentDirFile.delete();
    }

    /**
     * Deletes a file or directory, using plain File calls inside app-private storage and the
     * Storage Access Framework document API elsewhere. Errors are printed and swallowed.
     */
    public static void deleteFileOrDocument(File file) {
        try {
            String path = file.getAbsolutePath();
            // Paths under /data/user/0/ or under this app's Android/data directory are deleted
            // directly with File operations.
            if (path.startsWith("/data/user/0/") || path.startsWith(FileUtils.getExternalStoragePath() +
                    "/Android/data/" + BaseApplication.getAppContext().getPackageName())) {
                deleteRecursively(file);
            } else {
                // Other paths are converted to a tree document URI, and the document's MIME type
                // decides how it is deleted.
                TreeDocument documentFile = DocumentFileBase.fromTreeUri(BaseApplication.getAppContext(), Uri.parse(FileUtils.resolveDocumentUri(path)));
                String mineType = DocumentQueryHelper.queryString(documentFile.context, documentFile.uri, "mime_type");

                // For a document directory, children are removed through the File API first. The
                // document itself is deleted only when listFiles returned a non-null array.
                if ("vnd.android.document/directory".equals(mineType)) {
                    File[] subFiles = file.listFiles();
                    if (subFiles != null) {
                        for (File subFile : subFiles) {
                            deleteRecursively(subFile);
                        }
                        documentFile.delete();
                    }
                } else {
                    if (documentFile.exists()) {
                        documentFile.canWrite();
                        documentFile.delete();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Strips three fixed query fragments, can shorten the scheme, and caps the result at 200
     * characters. Null or empty input is returned as is.
     */
    public static String cleanUrl(String url,boolean removeProtoal) {
        if(TextUtils.isEmpty(url)){
            return url;
        }
        url = url.replace("bid=sogou-mobb-BID_PLACEHOLDER_1&","");
        url = url.replace("bid=sogou-mobb-BID_PLACEHOLDER_2&","");
        url = url.replace("from=FROM_PLACEHOLDER&","");
        if(removeProtoal){
            url = url.replace("http://","");
            url = url.replace("moz-extension://","extension://");
        }
        // Longer results keep their first 200 characters. Example: a 250-character URL loses its
        // last 50.
        if(url.length() > 200){
            return url.substring(0, 200);
        }

        return url;
    }

    /**
     * Asks PackageManager for the activities that handle a browsable VIEW intent for a sample
     * https URI, and reports whether packageName owns one of them.
     */
    public static boolean isBrowserPackage(Context pContext,String packageName) {
        final Uri sampleUri = Uri.parse("https://browser.example");
        final Intent intent = new Intent(Intent.ACTION_VIEW, sampleUri);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        final PackageManager packageManager = pContext.getPackageManager();
        List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, 0);
        for (ResolveInfo resolveInfo : resolveInfos) {
            if(TextUtils.equals(packageName,resolveInfo.activityInfo.packageName)){
                return true;
            }
        }
        return false;
    }

    /**
     * Builds a self-invoking JavaScript snippet that finds the page element under a touch point
     * and describes it in an object named mapdom. x, y, sourceHeight and sourceWidth are pasted
     * into the script as raw text, so they must be numeric expressions. extraScript runs inside
     * the same try block, after mapdom and isVideo are set, so it can read both. Returns "" only
     * if building the string throws.
     */
    public static String buildSelectElementScript(String x, String y, String sourceHeight, String sourceWidth, String extraScript) {
        try {
            if (System.currentTimeMillis() >= 0) {
                // selectElement rescales the touch point from the source size to the viewport.
                // Example: x=540 with sourceWidth=1080 and innerWidth=360 gives 540*360/1080=180.
                // The point is resolved through shadow roots and accessible iframes.
                // findAdContainerByHitElement then climbs while the parent is under 200px high,
                // and for a zero-height element it takes the first child between 20px and 200px
                // high. Any script error calls JSInterface.x5OnlongClick with empty values.
                return "(()=>{"
                        + "function getYJTop(e){var t=e.offsetTop;return null!=e.offsetParent&&(t+=getYJTop(e.offsetParent)),t}"
                        + "function getYJLeft(e){var t=e.offsetLeft;return null!=e.offsetParent&&(t+=getYJLeft(e.offsetParent)),t}"
                        + "function safeTrim(v){return v?(''+v).trim():''}"
                        + "function cleanToken(v){return safeTrim(v).replace(/[^A-Za-z0-9_-]/g,'')}"
                        + "function cleanClassName(v){if(!v||typeof v!=='string'){return ''}var arr=v.split(/\\s+/);var out=[];for(var i=0;i<arr.length&&out.length<6;i++){if(arr[i]){out.push(arr[i])}}return out.join(' ')}"
                        + "function getNodeIndex(e){if(!e||!e.parentElement){return 0}var index=0;var tag=e.tagName;var children=e.parentElement.children;for(var i=0;i<children.length;i++){if(children[i].tagName===tag){index++;if(children[i]===e){return index}}}return index}"
                        + "function getParentPath(e){var parts=[];var current=e?e.parentElement:null;var depth=0;while(current&&depth<5){var part=current.tagName.toLowerCase();if(current.id){part+='#'+cleanToken(current.id);parts.unshift(part);break}else if(current.className&&typeof current.className==='string'){var cls=cleanClassName(current.className).replace(/\\s+/g,'.');if(cls){part+='.'+cls}}parts.unshift(part);current=current.parentElement;depth++}return parts.join(' > ')}"
                        + "function getTextFingerprint(e){var value=safeTrim((e&&((e.innerText||e.textContent)||''))||'').replace(/\\s+/g,' ');return value.length>80?value.substring(0,80):value}"
                        + "function getUrlMeta(url){var data={host:'',path:''};if(!url){return data}try{var u=new URL(url,location.href);data.host=u.host||'';data.path=u.pathname||''}catch(err){}return data}"
                        + "function getFramePath(){var parts=[];try{var w=window;while(w&&w!==w.parent){var frame=w.frameElement;if(!frame){break}var part=frame.tagName.toLowerCase();if(frame.id){part+='#'+cleanToken(frame.id)}else if(frame.className&&typeof frame.className==='string'){var cls=cleanClassName(frame.className).replace(/\\s+/g,'.');if(cls){part+='.'+cls}}parts.unshift(part);w=w.parent}}catch(err){}return parts.join(' > ')}"
                        + "function getShadowPath(e){var parts=[];try{var root=e&&e.getRootNode?e.getRootNode():null;while(root&&root.host){var host=root.host;var part=host.tagName.toLowerCase();if(host.id){part+='#'+cleanToken(host.id)}else if(host.className&&typeof host.className==='string'){var cls=cleanClassName(host.className).replace(/\\s+/g,'.');if(cls){part+='.'+cls}}parts.unshift(part);root=host.getRootNode?host.getRootNode():null}}catch(err){}return parts.join(' > ')}"
                        + "function getGlobalRect(e){if(!e||!e.getBoundingClientRect){return{left:0,top:0,width:0,height:0,right:0,bottom:0}}"
                        + "var rect=e.getBoundingClientRect();var box={left:rect.left,top:rect.top,width:rect.width,height:rect.height,right:rect.right,bottom:rect.bottom};"
                        + "var currentWindow=e.ownerDocument?e.ownerDocument.defaultView:window;"
                        + "while(currentWindow&&currentWindow!==window){var frameElement=currentWindow.frameElement;if(!frameElement){break}var frameRect=frameElement.getBoundingClientRect();box.left+=frameRect.left;box.top+=frameRect.top;box.right+=frameRect.left;box.bottom+=frameRect.top;currentWindow=frameElement.ownerDocument?frameElement.ownerDocument.defaultView:window}"
                        + "return box}"
                        + "function pickElementFromRoot(root,x,y){if(!root||!root.elementFromPoint){return null}var element=root.elementFromPoint(x,y);if(!element){return null}while(element&&element.shadowRoot&&element.shadowRoot.elementFromPoint){var shadowPicked=element.shadowRoot.elementFromPoint(x,y);if(!shadowPicked||shadowPicked===element){break}element=shadowPicked}if(element&&element.tagName&&element.tagName.toLowerCase()==='iframe'){try{var frameRect=element.getBoundingClientRect();if(element.contentDocument&&element.contentDocument.documentElement){var nested=pickElementFromRoot(element.contentDocument,x-frameRect.left,y-frameRect.top);if(nested){return nested}}}catch(err){}}return element}"
                        + "function target_to_rules(e){var t=new Object;if(!e){return t}var rect=getGlobalRect(e);t.rule_type=2;t.tag_name=e.tagName;t.id=e.id;t.class_name=e.className;t.clean_id=cleanToken(e.id);t.clean_class_name=cleanClassName(e.className);t.parent_path=getParentPath(e);t.sibling_index=getNodeIndex(e);t.all=e.outerHTML;t.origin_host=location.host;"
                        + "if('a'==e.tagName.toLowerCase())t.href=e.href;else{var r=e.querySelector('[href]');r&&(t.href=r.href)}"
                        + "if('img'==e.tagName.toLowerCase())t.src=e.src;else{var o=e.querySelector('[src]');o&&(t.src=o.src)}"
                        + "var hrefMeta=getUrlMeta(t.href);var srcMeta=getUrlMeta(t.src);t.href_host=hrefMeta.host;t.href_path=hrefMeta.path;t.src_host=srcMeta.host;t.src_path=srcMeta.path;t.input=!!e.querySelector('input');t.height=Math.round(rect.height);t.width=Math.round(rect.width);t.top=Math.round(rect.top);t.left=Math.round(rect.left);t.right=Math.round(rect.right);t.bottom=Math.round(rect.bottom);t.text=e.innerText;t.text_fingerprint=getTextFingerprint(e);t.frame_path=getFramePath();t.shadow_path=getShadowPath(e);''!=e.style.position&&(t.position=e.style.position);return t}"
                        + "function findAdContainerByHitElement(e){for(;null!=e.parentElement&&e.parentElement.offsetHeight<maxBannerHeight;)e.parentElement,e=e.parentElement;if(0==e.offsetHeight&&e.children.length>0)for(var i=0;i<e.children.length;i++){var child=e.children[i];if(child.offsetHeight<maxBannerHeight&&child.offsetHeight>=minBannerHeight){e=child;break}}return e}"
                        + "function selectElement(e,t,r,o){"
                        + "e*=window.innerWidth/o;t*=window.innerHeight/r;"
                        + "var a=pickElementFromRoot(document,e,t);"
                        + "var isVideo=!!(a&&a.tagName&&a.tagName.toLowerCase()==='video');"
                        + "intouDom=a;"
                        + "try{"
                        + "var result=findAdContainerByHitElement(a);"
                        + "var mapdom=target_to_rules(result);"
                        + "if('m.baidu.com'===location.host){"
                        + "if('section'===result.tagName.toLowerCase()){"
                        + "var parentElement=result.parentElement;"
                        + "if(parentElement&&'article'===parentElement.tagName.toLowerCase()){"
                        + "var rlLinkHref=parentElement.getAttribute('rl-link-href');"
                        + "console.log('rl-link-href:'+rlLinkHref);"
                        + "mapdom.href=rlLinkHref"
                        + "}"
                        + "}else if('c-result  result'===result.className){"
                        + "var article=result.querySelector('article');"
                        + "if(article){"
                        + "var rlLinkHref2=article.getAttribute('rl-link-href');"
                        + "console.log('rl-link-href2:'+rlLinkHref2);"
                        + "mapdom.href=rlLinkHref2"
                        + "}"
                        + "}"
                        + "}"
                        + "mapdom.isVideo=isVideo;"
                        + extraScript
                        + "}catch(e){JSInterface.x5OnlongClick('',0,'')}"
                        + "}"
                        + "var last_touch_a_element=null;var intouDom;var maxBannerHeight=200;var minBannerHeight=20;"
                        + "selectElement("
                        + x + "," + y + "," + sourceHeight + "," + sourceWidth
                        + ")})();";
            }
            // This form measures position by summing offsetTop and offsetLeft up the offset-parent
            // chain, not from the viewport rectangle. It sets isVideo when any element stacked at
            // the point, not just the top one, is a video element.
            return "(()=>{"
                    + "function getYJTop(e){var t=e.offsetTop;return null!=e.offsetParent&&(t+=getYJTop(e.offsetParent)),t}"
                    + "function getYJLeft(e){var t=e.offsetLeft;return null!=e.offsetParent&&(t+=getYJLeft(e.offsetParent)),t}"
                    + "function safeTrim(v){return v?(''+v).trim():''}"
                    + "function cleanToken(v){return safeTrim(v).replace(/[^A-Za-z0-9_-]/g,'')}"
                    + "function cleanClassName(v){if(!v||typeof v!=='string'){return ''}var arr=v.split(/\\s+/);var out=[];for(var i=0;i<arr.length&&out.length<6;i++){if(arr[i]){out.push(arr[i])}}return out.join(' ')}"
                    + "function getNodeIndex(e){if(!e||!e.parentElement){return 0}var index=0;var tag=e.tagName;var children=e.parentElement.children;for(var i=0;i<children.length;i++){if(children[i].tagName===tag){index++;if(children[i]===e){return index}}}return index}"
                    + "function getParentPath(e){var parts=[];var current=e?e.parentElement:null;var depth=0;while(current&&depth<5){var part=current.tagName.toLowerCase();if(current.id){part+='#'+cleanToken(current.id);parts.unshift(part);break}else if(current.className&&typeof current.className==='string'){var cls=cleanClassName(current.className).replace(/\\s+/g,'.');if(cls){part+='.'+cls}}parts.unshift(part);current=current.parentElement;depth++}return parts.join(' > ')}"
                    + "function getTextFingerprint(e){var text=safeTrim((e&&((e.innerText||e.textContent)||''))||'').replace(/\\s+/g,' ');return text.length>80?text.substring(0,80):text}"
                    + "function getUrlMeta(url){var data={host:'',path:''};if(!url){return data}try{var u=new URL(url,location.href);data.host=u.host||'';data.path=u.pathname||''}catch(err){}return data}"
                    + "function getFramePath(){var parts=[];try{var w=window;while(w&&w!==w.parent){var frame=w.frameElement;if(!frame){break}var part=frame.tagName.toLowerCase();if(frame.id){part+='#'+cleanToken(frame.id)}else if(frame.className&&typeof frame.className==='string'){var cls=cleanClassName(frame.className).replace(/\\s+/g,'.');if(cls){part+='.'+cls}}parts.unshift(part);w=w.parent}}catch(err){}return parts.join(' > ')}"
                    + "function getShadowPath(e){var parts=[];try{var root=e&&e.getRootNode?e.getRootNode():null;while(root&&root.host){var host=root.host;var part=host.tagName.toLowerCase();if(host.id){part+='#'+cleanToken(host.id)}else if(host.className&&typeof host.className==='string'){var cls=cleanClassName(host.className).replace(/\\s+/g,'.');if(cls){part+='.'+cls}}parts.unshift(part);root=host.getRootNode?host.getRootNode():null}}catch(err){}return parts.join(' > ')}"
                    + "function target_to_rules(e){var t=new Object;if(!e){return t}t.rule_type=2;t.tag_name=e.tagName;t.id=e.id;t.class_name=e.className;t.clean_id=cleanToken(e.id);t.clean_class_name=cleanClassName(e.className);t.parent_path=getParentPath(e);t.sibling_index=getNodeIndex(e);t.all=e.outerHTML;t.origin_host=location.host;"
                    + "if('a'==e.tagName.toLowerCase())t.href=e.href;else{var r=e.querySelector('[href]');r&&(t.href=r.href)}"
                    + "if('img'==e.tagName.toLowerCase())t.src=e.src;else{var o=e.querySelector('[src]');o&&(t.src=o.src)}"
                    + "var hrefMeta=getUrlMeta(t.href);var srcMeta=getUrlMeta(t.src);t.href_host=hrefMeta.host;t.href_path=hrefMeta.path;t.src_host=srcMeta.host;t.src_path=srcMeta.path;t.input=!!e.querySelector('input');t.height=e.offsetHeight;t.width=e.offsetWidth;t.top=getYJTop(e);t.left=getYJLeft(e);t.right=t.left+e.offsetWidth;t.bottom=t.top+e.offsetHeight;t.text=e.innerText;t.text_fingerprint=getTextFingerprint(e);t.frame_path=getFramePath();t.shadow_path=getShadowPath(e);''!=e.style.position&&(t.position=e.style.position);return t}"
                    + "function findAdContainerByHitElement(e){for(;null!=e.parentElement&&e.parentElement.offsetHeight<maxBannerHeight;)e.parentElement,e=e.parentElement;if(0==e.offsetHeight&&e.children.length>0)for(var t=0;t<e.children.length;t++){var r=e.children[t];if(r.offsetHeight<maxBannerHeight&&r.offsetHeight>=minBannerHeight){e=r;break}}return e}"
                    + "function selectElement(e,t,r,o){"
                    + "e*=window.innerWidth/o,t*=window.innerHeight/r;"
                    + "var a=document.elementFromPoint(e,t);"
                    + "let isVideo=false;"
                    + "let elements=document.elementsFromPoint?document.elementsFromPoint(e,t):[];"
                    + "for(const el of elements){if(el&&el.tagName&&el.tagName.toLowerCase()==='video'){isVideo=true;break}}"
                    + "intouDom=a;"
                    + "try{"
                    + "var result=findAdContainerByHitElement(a);"
                    + "var mapdom=target_to_rules(result);"
                    + "if('m.baidu.com'==location.host)"
                    + "if('section'===result.tagName.toLowerCase()){"
                    + "if((parentElement=result.parentElement)&&'article'===parentElement.tagName.toLowerCase()){"
                    + "var rlLinkHref=parentElement.getAttribute('rl-link-href');"
                    + "console.log('rl-link-href\u5c5e\u6027\u503c\u4e3a\uff1a'+rlLinkHref),mapdom.href=rlLinkHref"
                    + "}"
                    + "}else if('c-result  result'===result.className){"
                    + "var parentElement;"
                    + "if(parentElement=result.querySelector('article')){"
                    + "rlLinkHref=parentElement.getAttribute('rl-link-href');"
                    + "console.log('rl-link-href\u5c5e\u6027\u503c\u4e3a2\uff1a'+rlLinkHref),mapdom.href=rlLinkHref"
                    + "}"
                    + "}"
                    + "mapdom.isVideo=isVideo;"
                    + extraScript
                    + "}catch(e){JSInterface.x5OnlongClick('',0,'')}"
                    + "}"
                    + "var last_touch_a_element=null;var intouDom;var maxBannerHeight=200;var minBannerHeight=20;"
                    + "selectElement("
                    + x + "," + y + "," + sourceHeight + "," + sourceWidth
                    + ")})();";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns the default locale's toString, but collapses any value containing "zh_CN", such as
     * "zh_CN_#Hans", to exactly "zh_CN". An empty locale string or an exception also gives
     * "zh_CN".
     */
    public static String getLocaleName() {
        try {
            String locale = Locale.getDefault().toString();
            if (TextUtils.isEmpty(locale)) {
                return "zh_CN";
            }
            return locale.contains("zh_CN") ? "zh_CN" : locale;
        } catch (Exception e) {

        }
        return "zh_CN";
    }

    /**
     * Formats the Wi-Fi IPv4 address, which WifiInfo packs into an int with the first octet in the
     * lowest byte.
     */
    public static String getWifiIpAddress(Context context){
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();

        int ipAddress = wifiInfo.getIpAddress();
        String ipAddressStr = ((ipAddress & 0xFF) +
                "."+((ipAddress>>8) & 0xFF) +
                "."+((ipAddress>>16) & 0xFF) +
                "."+((ipAddress>>24) & 0xFF));
        return ipAddressStr;
    }

    /**
     * Maps an install error string to a localized message by checking whether the text contains
     * each code in table order. If no code is found, a generic install-failure message is
     * returned.
     */
    public static String getErrorMessage(Context context, String error) {
        String[][] errors = new String[][]
                {
                        new String[]
                                {"100", context.getString(R.string.foxpererror_100)},
                        new String[]
                                {"101", context.getString(R.string.foxpererror_101)},
                        new String[]
                                {"11", context.getString(R.string.the_extension_is_incompatible)},
                        new String[]
                                {"1", context.getString(R.string.foxpererror_1)},
                        new String[]
                                {"2", context.getString(R.string.foxpererror_2)},
                        new String[]
                                {"3", context.getString(R.string.foxpererror_3)},
                        new String[]
                                {"4", context.getString(R.string.foxpererror_4)},
                        new String[]
                                {"5", context.getString(R.string.foxpererror_5)},
                        new String[]
                                {"6", context.getString(R.string.foxpererror_6)},
                        new String[]
                                {"7", context.getString(R.string.foxpererror_7)},
                        new String[]
                                {"8", context.getString(R.string.foxpererror_8)}
                };
        // Order matters because matching is by substring: "100", "101" and "11" must come before
        // "1", which they contain. Example: "err 101" hits "101", while "err 12" passes the longer
        // codes and hits "1".
        for (String[] te : errors) {
            if (error.contains(te[0])) {
                return te[1];
            }
        }
        return context.getString(R.string.fox_intsall_error);
    }

    public static String parseIconUrl(String code) {
        String pattern = "@icon\\s+(.*)";
        Pattern r = Pattern.compile(pattern);
        Matcher m = r.matcher(code);
        if (m.find()) {
            String iconUrl = m.group(1);
            if (iconUrl.startsWith("data:image/")) {
                // An inline data:image value is written to the crx directory as a PNG named by the
                // MD5 hash of the whole code, so the same code always maps to the same file. The
                // return value of the save call is passed back as the icon location.
                return FileUtils.saveBase64ToFile(iconUrl, FileUtils.getCrxDir(), HashUtils.md5Hex(code) + ".png");
            } else {
                return iconUrl;
            }
        }
        return "";
    }

    /**
     * Searches for any character in the common CJK ideograph range U+4E00 to U+9FA5. Null input
     * throws inside the try and gives false.
     */
    public static boolean containsChinese(String source) {
        try {
            String regEx = "[\u4e00-\u9fa5]"; // 一个中文汉字
            Pattern p = Pattern.compile(regEx);
            Matcher m = p.matcher(source);

            return m.find();
        } catch (Exception e) {

        }
        return false;
    }

    public static boolean isHuaweiDevice() {
        try {
            String manufacturer = Build.MANUFACTURER;
            // A null or empty manufacturer becomes "unknown", which matches none of the substrings
            // below, so the result is false.
            String lowerCaseName = (manufacturer != null && manufacturer.length() > 0)
                    ? manufacturer.toLowerCase() : "unknown";
            return lowerCaseName.contains("HUAWEI") ||
                    lowerCaseName.contains("oce") ||
                    lowerCaseName.contains("huawei") ||
                    lowerCaseName.contains("honor");
        }catch (Exception ex){

        }
        return false;
    }

    /**
     * Matches on the runtime class's simple name, so subclasses with other names do not count,
     * while any name containing either text does.
     */
    public static boolean isMainActivity(Context context) {
        return context.getClass().getSimpleName().contains("MainActivity")
                || context.getClass().getSimpleName().contains("MainBaseActivity");
    }

    /**
     * The screen-size bucket is compared with LARGE, so both large and xlarge layouts count as
     * tablets.
     */
    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) >=
                Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
