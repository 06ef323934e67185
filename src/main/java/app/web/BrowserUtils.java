/*
 * Collects static helpers for a browser module: URL and text formatting, keyword highlighting as
 * HTML font tags, version comparison, device and permission checks, file and cache deletion,
 * handling of special incoming links, and generation of JavaScript and userscript text for the
 * WebView. The only field is the public previewUrlPrefix string, which handleSubscribeLink reads.
 * Several call chains stay inside the class: compareVersions normalizes both inputs through
 * extractVersionNumber, localIpAddress formats through intToIp, isHuaweiDevice reads
 * deviceManufacturer, buildElementScript delegates to buildSelectElementScript, and the cache and
 * folder deleters all end in deleteRecursively. Many methods catch their own exceptions and fall
 * back to a default result instead of throwing.
 */
package app.web;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.URLUtil;

import androidx.core.app.ActivityCompat;

import com.norvanex.modulebase.R;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulebase.globalvariable.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class BrowserUtils {
    public static String faviconUrl(String url) {
        String scheme = "https://";
        if (TextUtils.isEmpty(url)) {
            return "https://browser-site.example/deicon.png";
        }
        try {
            if (url.startsWith("http://")) {
                String host = UrlUtils.getHost2(url);
                scheme = "http://";
                url = host;
            } else if (url.startsWith("https://")) {
                url = UrlUtils.getHost2(url);
            } else {
                scheme = "http://";
            }
            return scheme + url + "/favicon.ico";
        } catch (Exception e) {
            e.printStackTrace();
            return url;
        }
    }

    /**
     * Reads the int as four bytes starting from the lowest, which is the order in which
     * WifiManager reports an IPv4 address. For example, 0x0100A8C0 gives 192.168.0.1. The final &
     * 0xFF drops the sign bits that >> carries down from a negative int.
     */
    private static String intToIp(int ip) {
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + (ip >> 24 & 0xFF);
    }

    /**
     * True only when the whole string is one or more characters in U+4E00 to U+9FA5, because
     * matches() anchors to both ends. An empty string gives false, and null throws.
     */
    public static boolean isAllChinese(String text) {
        return text.matches("[\\u4e00-\\u9fa5]+");
    }

    /**
     * Uses find(), so a single character from the same range anywhere in the text is enough. A
     * null text makes the matcher throw, and the catch turns that into false.
     */
    public static boolean containsChinese(String text) {
        try {
            return Pattern.compile("[\u4e00-\u9fa5]").matcher(text).find();
        }catch (Exception e){
            return  false;
        }
    }

    public static boolean isHuaweiDevice() {
        try {
            // deviceManufacturer() returns the lowercased manufacturer or "unknown". The result is
            // true when that string contains any of the listed substrings, and any exception gives
            // false.
            String deviceManufacturer = deviceManufacturer();
            if (deviceManufacturer.contains("HUAWEI") || deviceManufacturer.contains("OCE") || deviceManufacturer.contains("huawei") || deviceManufacturer.contains("honor")) {
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /** A block rule is added only from a live (not finishing) activity. */
    public static boolean canAddBlockRule(Context context) {
        // An application or service context is not an Activity and so returns false. An Activity
        // whose finish() has already been called also returns false.
        return context instanceof Activity && !((Activity) context).isFinishing();
    }

    public static boolean isMainActivity(Context context) {
        // Matches on the runtime class's simple name, so any class whose name contains either
        // substring counts, including one named with a prefix. A null context throws.
        return context.getClass().getSimpleName().contains("MainActivity") || context.getClass().getSimpleName().contains("MainBaseActivity");
    }

    public static boolean isLargeScreen(Context context) {
        // Masks screenLayout with 15, the size bits, and accepts size 3 or above, which are the
        // platform's large and xlarge values. Normal (2) and small (1) screens give false.
        return (context.getResources().getConfiguration().screenLayout & 15) >= 3;
    }

    /**
     * Joins every run of digits and dots found in the text, adding a dot between runs when neither
     * side already supplies one. For "v1.2 build 3" the runs are "1.2" and "3", giving "1.2.3".
     * Text with no digits gives an empty string, and null input lands in the catch, which hands
     * the null back.
     */
    public static String extractVersionNumber(String text) {
        try {
            Matcher matcher = Pattern.compile("[0-9.]+").matcher(text);
            StringBuilder sb = new StringBuilder();
            while (matcher.find()) {
                String num = matcher.group();
                if (sb.length() > 0 && sb.charAt(sb.length() - 1) != '.' && !num.startsWith(".")) {
                    sb.append('.');
                }
                sb.append(num);
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return text;
        }
    }

    public static String getLocaleTag() {
        try {
            String locale = Locale.getDefault().toString();
            // Any default locale whose string form contains zh_CN, such as one carrying a script
            // suffix, is reported as plain zh_CN. Other locales pass through as their toString(),
            // for example en_US. An empty string or an exception falls back to zh_CN.
            return TextUtils.isEmpty(locale) ? "zh_CN" : locale.contains("zh_CN") ? "zh_CN" : locale;
        } catch (Exception e) {
            return "zh_CN";
        }
    }

    /**
     * Wraps every case-insensitive occurrence of the keyword in a red font tag. The title keeps
     * its original casing because the tag encloses matcher.group(). Pattern.quote makes the
     * keyword literal, so characters such as "." or "+" match only themselves. On any exception,
     * such as a null argument, the title is returned untouched.
     */
    public static String highlightRed(String title, String inputString) {
        try {
            String ignorecaseKeyWord = "(?i)" + Pattern.quote(inputString);

            StringBuffer stringBuffer = new StringBuffer();

            Pattern pattern = Pattern.compile(ignorecaseKeyWord);

            Matcher matcher = pattern.matcher(title);

            while (matcher.find()) {
                matcher.appendReplacement(stringBuffer, "<font color=\"#CD0000\">" + matcher.group() + "</font>");
            }

            // appendTail copies the text after the last match. Without it the result would end at
            // the last highlighted word.
            matcher.appendTail(stringBuffer);

            title = stringBuffer.toString();
        } catch (Exception e) {
        }
        return title;
    }

    /**
     * Wraps matches in a blue font tag the same way as highlightRed, but the keyword is compiled
     * as given rather than quoted, so it is read as a regular expression. An invalid pattern is
     * caught and the title comes back unchanged. An empty title is returned at once, and an empty
     * result also falls back to the title.
     */
    public static String highlightBlue(String title, String inputString) {

        try {
            if (TextUtils.isEmpty(title)) {
                return title;
            }

            String ignorecaseKeyWord = "(?i)" + inputString;

            StringBuffer stringBuffer = new StringBuffer();

            Pattern pattern = Pattern.compile(ignorecaseKeyWord);

            Matcher matcher = pattern.matcher(title);

            while (matcher.find()) {
                matcher.appendReplacement(stringBuffer, "<font color=\"#3D53C8\">" + matcher.group() + "</font>");
            }

            matcher.appendTail(stringBuffer);

            String result = stringBuffer.toString();

            if (!TextUtils.isEmpty(result)) {
                return result;
            }
        } catch (Exception e) {
        }
        return title;
    }

    /** Whether the system WebView can be used (its provider may be missing or failing to load). */
    public static boolean isCoreReady() {
        try {
            // Obtaining the CookieManager makes the WebView provider load. Catching Throwable also
            // covers Errors, not only Exceptions, so any failure during that load reports false.
            android.webkit.CookieManager.getInstance();
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    public static boolean isForceDarkSupported() {


        try {
            // The SDK check runs first and short-circuits, so the androidx feature query is made
            // only on Android 10 (API 29) and later. "FORCE_DARK" is the string behind
            // WebViewFeature.FORCE_DARK.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && androidx.webkit.WebViewFeature.isFeatureSupported("FORCE_DARK");
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Turns extension permission names into a list of localized descriptions, one "·label" line
     * per recognized name, in input order. Each name is searched linearly through the table, and
     * the search stops at the first match. Unknown names add nothing, a repeated name adds its
     * line again, and an empty array gives an empty string.
     */
    public static String describePermissions(String[] permissions, Context context) {
        StringBuilder sb = new StringBuilder();
        String[][] table = {new String[]{"bookmarks", context.getString(R.string.foxpermission_0)}, new String[]{"browserSetting", context.getString(R.string.foxpermission_1)}, new String[]{"browsingData", context.getString(R.string.foxpermission_2)}, new String[]{"downloads", context.getString(R.string.foxpermission_3)}, new String[]{"downloads.open", context.getString(R.string.foxpermission_4)}, new String[]{"find", context.getString(R.string.foxpermission_5)}, new String[]{"geolocation", context.getString(R.string.foxpermission_6)}, new String[]{"history", context.getString(R.string.foxpermission_7)}, new String[]{"management", context.getString(R.string.foxpermission_8)}, new String[]{"nativeMessaging", context.getString(R.string.foxpermission_9)}, new String[]{"notifications", context.getString(R.string.foxpermission_10)}, new String[]{"pkcs11", context.getString(R.string.foxpermission_11)}, new String[]{"privacy", context.getString(R.string.foxpermission_12)}, new String[]{"proxy", context.getString(R.string.foxpermission_13)}, new String[]{"sessions", context.getString(R.string.foxpermission_14)}, new String[]{"tabs", context.getString(R.string.foxpermission_15)}, new String[]{"topSites", context.getString(R.string.foxpermission_16)}, new String[]{"webNavigation", context.getString(R.string.foxpermission_17)}, new String[]{"clipboardWrite", context.getString(R.string.foxpermission_18)}, new String[]{"clipboardRead", context.getString(R.string.foxpermission_19)}};
        for (String permission : permissions) {
            int i = 0;
            while (true) {
                // 20 is the table's row count. A row added to the table is never reached unless
                // this bound is raised with it.
                if (i >= 20) {
                    break;
                } else if (TextUtils.equals(table[i][0], permission)) {
                    sb.append("·");
                    sb.append(table[i][1]);
                    sb.append("\n");
                    break;
                } else {
                    i++;
                }
            }
        }
        return sb.toString();
    }

    public static void requestLocationPermission(Activity activity) {
        // 0 is PackageManager.PERMISSION_GRANTED. The request is skipped only when both fine and
        // coarse location are already held.
        if (androidx.core.content.ContextCompat.checkSelfPermission(activity, "android.permission.ACCESS_FINE_LOCATION") == 0 && androidx.core.content.ContextCompat.checkSelfPermission(activity, "android.permission.ACCESS_COARSE_LOCATION") == 0) {
            return;
        }
        // Request code 1 is what the activity's onRequestPermissionsResult receives for this
        // prompt.
        ActivityCompat.requestPermissions(activity, new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"}, 1);
    }

    /**
     * Calls AppOpsManager.checkOp(int, int, String) by reflection, passing the op code, the
     * calling uid and this package. The result is true only when the mode is MODE_ALLOWED. Outside
     * a binder transaction, Binder.getCallingUid() is the app's own uid. If the method is missing
     * or the call fails, the catch reports the op as allowed.
     */
    public static boolean checkAppOpAllowed(Context context, int checkpoint) {
        AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);

        try {
            Class<?> clazz = AppOpsManager.class;
            Method method = clazz.getDeclaredMethod("checkOp", Integer.TYPE, Integer.TYPE, String.class);
            int mode = (Integer) method.invoke(appOpsManager,checkpoint, Binder.getCallingUid(), context.getPackageName());
            return mode == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * Resolves each resource id to text through the application context. The label at
     * checkedItemIndex gets a check mark and two spaces in front of it. An index outside the array
     * throws ArrayIndexOutOfBoundsException to the caller.
     */
    public static String[] getCheckedItemLabels(int[] itemResIds, int checkedItemIndex) {
        String[] items = new String[itemResIds.length];
        for (int i = 0; i < itemResIds.length; i++) {
            items[i] = BaseApplication.getAppContext().getString(itemResIds[i]);
        }
        items[checkedItemIndex] = String.valueOf("√  ") + items[checkedItemIndex];
        return items;
    }

    /**
     * Marks a copy of the array, so the caller's labels stay unmarked. For example, {"A","B"} with
     * index 1 returns {"A","√  B"}, and passing an already marked list adds a second mark.
     */
    public static String[] markItemChecked(String[] items, int checkedItemIndex) {
        String[] newList = Arrays.copyOf(items, items.length);
        newList[checkedItemIndex] = String.valueOf("√  ") + newList[checkedItemIndex];
        return newList;
    }

    public static String localIpAddress(Context context) {
        // Formats the Wi-Fi connection's address with intToIp. An address value of 0 becomes
        // 0.0.0.0.
        return intToIp(((WifiManager) context.getSystemService("wifi")).getConnectionInfo().getIpAddress());
    }

    public static String deviceManufacturer() {
        String manufacturer = Build.MANUFACTURER;
        // A null or empty Build.MANUFACTURER becomes "unknown". Any other value is lowercased with
        // the default locale, so callers only ever see lowercase text.
        return (manufacturer == null || manufacturer.length() <= 0) ? "unknown" : manufacturer.toLowerCase();
    }

    /**
     * Deletes five cache locations in turn (three under external storage, one in the app's data
     * directory and the m3u8 cache), then clears Glide's disk and memory caches. All steps share
     * one try block, so the first exception skips every later step and is swallowed.
     */
    public static void clearWebCache(Context context) {
        try {
            String packageName = context.getPackageName();

            String videoCachePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/VideoCache/" + packageName;
            File file = new File(videoCachePath);
            deleteRecursively(file);
            String tbsCachePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/tencent/tbs/" + packageName;
            File file2 = new File(tbsCachePath);
            deleteRecursively(file2);
            String txCachePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/txcache";
            File file3 = new File(txCachePath);
            deleteRecursively(file3);
            String ttVideoPath = "/data/data/" + packageName + "/files/ttvideo";
            File file4 = new File(ttVideoPath);
            deleteRecursively(file4);
            String m3u8CachePath = FileUtils.getM3u8CacheDir();
            File file5 = new File(m3u8CachePath);
            deleteRecursively(file5);
            com.bumptech.glide.Glide.get(context).clearDiskCache();
            com.bumptech.glide.Glide.get(context).clearMemory();
        } catch (Exception e) {

        }
    }

    /**
     * Returns 1, -1 or 0 after reducing both strings with extractVersionNumber and comparing
     * numeric segments from left to right. The first segment that differs decides, so 1.2.10
     * against 1.2.9 gives 1 because 10 - 9 is positive. When the shared segments are equal, the
     * longer side wins only if one of its extra segments is above zero, so 1.0 and 1 compare as 0.
     * An empty segment, or a string with no digits, makes parseLong throw, and the catch returns
     * 0.
     */
    public static int compareVersions(String version1, String version2) {
        try {
            // Identical strings return before any parsing, so equal inputs compare as 0 even when
            // they could not be parsed.
            if (version1.equals(version2)) {
                return 0;
            }
            String extractVersionNumber = extractVersionNumber(version1);
            String extractVersionNumber2 = extractVersionNumber(version2);
            String[] split = extractVersionNumber.split("[._]");
            String[] split2 = extractVersionNumber2.split("[._]");
            int min = Math.min(split.length, split2.length);
            long diff = 0;
            int index = 0;
            while (true) {
                if (index >= min) {
                    break;
                }
                long parseLong = Long.parseLong(split[index]) - Long.parseLong(split2[index]);
                if (parseLong != 0) {
                    diff = parseLong;
                    break;
                }
                index++;
            }
            // When no segment differed, index has stopped at min. Both loops below therefore look
            // only at the extra tail of the longer array.
            if (diff == 0) {
                for (int rest = index; rest < split.length; rest++) {
                    if (Long.parseLong(split[rest]) > 0) {
                        return 1;
                    }
                }
                while (index < split2.length) {
                    if (Long.parseLong(split2[index]) > 0) {
                        return -1;
                    }
                    index++;
                }
                return 0;
            }
            return diff > 0 ? 1 : -1;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * The field is public and not final, so other code can change the prefix that
     * handleSubscribeLink tests against.
     */
    public static String previewUrlPrefix = "https://admin.preview-portal.example/h5/pages/websitePreview/websitePreview?key=";

    /**
     * Recognizes a preview link by its prefix and reads its key query parameter through
     * UrlUtils.getQueryParam. It posts that key on the default EventBus as an OPENSCRIBE
     * HomeActivityEvent for subscribers to act on. true tells the caller the link was consumed.
     * Other links, or a null link that throws inside the try, give false.
     */
    public static boolean handleSubscribeLink(String linkUrl, Context context, Uri intentData) {
        try {
            if (linkUrl.startsWith(previewUrlPrefix)) {
                String queryParam = UrlUtils.getQueryParam(linkUrl, "key");
                org.greenrobot.eventbus.EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.OPENSCRIBE, queryParam));
                return true;
            }
        } catch (Exception e) {
        }

        return false;
    }

    public static boolean playVideoFromUri(String linkUrl, Context context, Uri intentData) {
        try {
            if (linkUrl.startsWith("content://") || linkUrl.startsWith("file://")) {
                unnamed.FileOpener downloadFileHelper = new unnamed.FileOpener(context);
                String name = URLUtil.guessFileName(linkUrl, null, null);
                if (linkUrl.startsWith("content://")) {
                    try {
                        // guessFileName falls back to a .bin extension when it cannot infer a
                        // type. In that case the real path from FileUtils.getPathFromUri is used
                        // to guess the name again.
                        if (name.endsWith(".bin")) {
                            String trueUrl = FileUtils.getPathFromUri(context, intentData);
                            if (!TextUtils.isEmpty(trueUrl)) {
                                name = URLUtil.guessFileName(trueUrl, null, null);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (downloadFileHelper.exists(downloadFileHelper.resolvePath(name))) {
                    // name is reassigned above, and the anonymous Runnable can only capture
                    // effectively final locals, so it gets this copy instead.
                    String finalFileName = name;
                    BaseApplication.getAppContext().getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent();
                            // The player is addressed by a class-name string inside this package,
                            // so renaming or moving that activity breaks the launch without a
                            // compile error. The failure would surface inside the posted runnable,
                            // outside this method's catch.
                            ComponentName componentName = new ComponentName(context.getPackageName(), "com.norvanex.moduleplayer.activitys.VideoActivity");
                            intent.setComponent(componentName);
                            intent.putExtra("url", linkUrl);
                            intent.putExtra("name", finalFileName);
                            intent.putExtra("full", true);
                            // NEW_TASK lets startActivity run from a context that is not an
                            // Activity, which the platform otherwise rejects.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    });
                    return true;
                }
            }
        } catch (Exception e) {
        }

        return false;
    }

    /**
     * Accepts only links that end in ".1" and contain "apk". The content is copied to a temporary
     * .apk named with TimeUtils.now() in the clear-cache directory and handed to
     * FileOpener.install. The method is declared with throws Exception, but every failure is
     * caught here and reported as false.
     */
    public static boolean installApkFromUri(String linkUrl, Context context, Uri intentData) throws Exception {

        try {
            if (linkUrl.endsWith(".1") && linkUrl.contains("apk")) {
                InputStream inputStream = context.getContentResolver().openInputStream(Uri.parse(linkUrl));
                String name = "temp" + TimeUtils.now() + ".apk";
                File file = new File(FileUtils.getClearCacheDir() + "/" + name);
                FileUtils.copyStream(inputStream, new FileOutputStream(file));
                String path = file.getAbsolutePath();
                unnamed.FileOpener downloadFileHelper = new unnamed.FileOpener(context);
                downloadFileHelper.install(path);
                return true;
            }
        } catch (Exception e) {
        }

        return false;
    }

    /**
     * Asks the package manager for activities that can open a browsable https VIEW intent. It
     * returns true as soon as one of them belongs to packageName. The loop condition consumes one
     * ResolveInfo per pass, and an exhausted list returns false. found is set to true on every
     * pass, so a match always returns true.
     */
    public static boolean isBrowsableByPackage(Context context, String packageName) {
        boolean found;
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://browser-site.example"));
        intent.addCategory("android.intent.category.BROWSABLE");
        Iterator<ResolveInfo> it = context.getPackageManager().queryIntentActivities(intent, 0).iterator();
        do {
            found = true;
            if (!it.hasNext()) {
                return false;
            }
        } while (!TextUtils.equals(packageName, it.next().activityInfo.packageName));
        return found;
    }

    /**
     * Runs four replacements in order: script blocks with their content, style blocks with their
     * content, every remaining tag, then whitespace. Script and style go first because the generic
     * tag pattern would remove only their tags and leave the code text behind. The last pattern
     * removes every whitespace character, so "<p>Hello world</p>" comes out as "Helloworld". A
     * null input comes back as null from the catch.
     */
    public static String stripHtml(String htmlStr) {
        try {
            Pattern SCRIPT = Pattern.compile("<script[^>]*?>[\\s\\S]*?<\\/script>", Pattern.CASE_INSENSITIVE);
            Matcher m_script = SCRIPT.matcher(htmlStr);
            htmlStr = m_script.replaceAll("");


            Pattern STYLE = Pattern.compile("<style[^>]*?>[\\s\\S]*?<\\/style>", Pattern.CASE_INSENSITIVE);
            Matcher m_style = STYLE.matcher(htmlStr);
            htmlStr = m_style.replaceAll("");

            Pattern p_html = Pattern.compile("<[^>]+>", Pattern.CASE_INSENSITIVE);
            Matcher m_html = p_html.matcher(htmlStr);
            htmlStr = m_html.replaceAll("");

            Pattern p_blank = Pattern.compile("\\s*|\t|\r|\n", Pattern.CASE_INSENSITIVE);
            Matcher m_blank = p_blank.matcher(htmlStr);
            htmlStr = m_blank.replaceAll("");
            return htmlStr.trim();
        } catch (Exception e) {
            e.printStackTrace();
            return htmlStr;
        }
    }


    /**
     * Deletes depth first, so each directory is already empty when its own delete() runs. A
     * directory that cannot be listed still gets one delete attempt, which fails while it has
     * content. Delete results are not checked, and a missing path does nothing.
     */
    public static void deleteRecursively(File file) {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    deleteRecursively(files[i]);
                }
            }
            file.delete();
        } else if (file.exists()) {
            file.delete();
        }
    }

    /**
     * true means an existing regular file was found and delete() was called on it; the delete's
     * own result is not consulted. Directories and missing paths give false.
     */
    public static boolean deleteFile(String path) {
        boolean deleted = false;
        File file = new File(path);
        if (file.isFile() && file.exists()) {
            file.delete();
            deleted = true;
        }
        return deleted;
    }

    /**
     * Empties a directory but keeps the directory itself. A plain file is deleted outright, and
     * null or a missing path does nothing.
     */
    public static void clearDirectory(File file) {
        if (file != null && file.exists()) {
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                if (files != null) {
                    for (File file2 : files) {
                        deleteRecursively(file2);
                    }
                    return;
                }
                return;
            }
            file.delete();
        }
    }

    /**
     * Files under the app's internal data path or its own external Android/data directory are
     * removed directly with deleteRecursively, and that branch leaves the result false. Other
     * paths are mapped through FileUtils.resolveDocumentUri to a tree document. A directory has
     * its children deleted through the File API and then the document itself deleted; anything
     * else is deleted only if the document exists. The result is true only when the document
     * delete succeeds, and exceptions are printed and give false.
     */
    public static boolean deleteFolder(File file) {
        boolean deleted = false;
        try {
            String absolutePath = file.getAbsolutePath();
            if (absolutePath.startsWith("/data/user/0/") || absolutePath.startsWith(FileUtils.getExternalStoragePath() + "/Android/data/" + BaseApplication.getAppContext().getPackageName())) {
                deleteRecursively(file);
            } else {
                // Paths outside the app's own storage are deleted through the document tree
                unnamed.TreeDocument documentFile = unnamed.DocumentFileBase.fromTreeUri(BaseApplication.getAppContext(), Uri.parse(FileUtils.resolveDocumentUri(absolutePath)));
                // The MIME type is read from the document provider rather than from
                // File.isDirectory(), so the decision follows the document tree's view of the
                // path.
                if (android.provider.DocumentsContract.Document.MIME_TYPE_DIR.equals(unnamed.DocumentQueryHelper.queryString(documentFile.context, documentFile.uri, "mime_type"))) {
                    File[] listFiles = file.listFiles();
                    // listFiles returns null when the File API cannot read the directory. The
                    // method then returns false before touching the document.
                    if (listFiles == null) {
                        return false;
                    }
                    for (File file2 : listFiles) {
                        deleteRecursively(file2);
                    }
                    if (documentFile.delete()) {
                        deleted = true;
                    }
                } else if (documentFile.exists()) {
                    documentFile.canWrite();
                    if (documentFile.delete()) {
                        deleted = true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deleted;
    }

    // Removes tracking parameters, optionally the scheme, and caps the length at 200 characters.
    public static String shortenDisplayUrl(String url, boolean stripScheme) {
        if (!TextUtils.isEmpty(url)) {
            // Each parameter is removed only together with its trailing "&", so one that ends the
            // query stays.
            String cleaned = url.replace("bid=sogou-mobb-dc0fc2d90d6102ba&", "").replace("bid=sogou-mobb-674b1117ecbd3cbd&", "").replace("from=1015011i&", "");
            if (stripScheme) {
                cleaned = cleaned.replace("http://", "").replace("moz-extension://", "extension://");
            }
            if (cleaned.length() <= 200) {
                return cleaned;
            }
            // A 250-character result is cut to its first 200 characters. Empty or null input skips
            // all of this and is returned as it is.
            url = cleaned.substring(0, 200);
        }
        return url;
    }

    /**
     * Produces a self-invoking JavaScript program that, run in the page, finds the element under a
     * touch point and describes it as a rule object named mapdom. The touch point is scaled from
     * view pixels to CSS pixels: with x=540, viewwidth=1080 and window.innerWidth=360, the script
     * looks at 180. The four coordinates are pasted into the source as they are, so they must be
     * numeric literals.
     */
    private static String buildSelectElementScript(String x, String y, String viewwidth, String viewheight, String extraScript) {
        // The hit test descends through open shadow roots and into iframes whose document it can
        // read. findAdContainerByHitElement then climbs while the parent is under 200 pixels tall;
        // from a zero-height hit it moves to the first child between 20 and 200. target_to_rules
        // records the tag, ids, up to six classes, a parent path of up to five levels, sibling
        // index, link and image URLs, an 80-character text fingerprint and a rectangle shifted by
        // each enclosing frame. extraScript runs inside the try after mapdom and isVideo are set.
        // Any error calls JSInterface.x5OnlongClick with empty arguments instead.
        return "(()=>{function getYJTop(e){var t=e.offsetTop;return null!=e.offsetParent&&(t+=getYJTop(e.offsetParent)),t}function getYJLeft(e){var t=e.offsetLeft;return null!=e.offsetParent&&(t+=getYJLeft(e.offsetParent)),t}function safeTrim(v){return v?(''+v).trim():''}function cleanToken(v){return safeTrim(v).replace(/[^A-Za-z0-9_-]/g,'')}function cleanClassName(v){if(!v||typeof v!=='string'){return ''}var arr=v.split(/\\s+/);var out=[];for(var i=0;i<arr.length&&out.length<6;i++){if(arr[i]){out.push(arr[i])}}return out.join(' ')}function getNodeIndex(e){if(!e||!e.parentElement){return 0}var index=0;var tag=e.tagName;var children=e.parentElement.children;for(var i=0;i<children.length;i++){if(children[i].tagName===tag){index++;if(children[i]===e){return index}}}return index}function getParentPath(e){var parts=[];var current=e?e.parentElement:null;var depth=0;while(current&&depth<5){var part=current.tagName.toLowerCase();if(current.id){part+='#'+cleanToken(current.id);parts.unshift(part);break}else if(current.className&&typeof current.className==='string'){var cls=cleanClassName(current.className).replace(/\\s+/g,'.');if(cls){part+='.'+cls}}parts.unshift(part);current=current.parentElement;depth++}return parts.join(' > ')}function getTextFingerprint(e){var value=safeTrim((e&&((e.innerText||e.textContent)||''))||'').replace(/\\s+/g,' ');return value.length>80?value.substring(0,80):value}function getUrlMeta(url){var data={host:'',path:''};if(!url){return data}try{var u=new URL(url,location.href);data.host=u.host||'';data.path=u.pathname||''}catch(err){}return data}function getFramePath(){var parts=[];try{var w=window;while(w&&w!==w.parent){var frame=w.frameElement;if(!frame){break}var part=frame.tagName.toLowerCase();if(frame.id){part+='#'+cleanToken(frame.id)}else if(frame.className&&typeof frame.className==='string'){var cls=cleanClassName(frame.className).replace(/\\s+/g,'.');if(cls){part+='.'+cls}}parts.unshift(part);w=w.parent}}catch(err){}return parts.join(' > ')}function getShadowPath(e){var parts=[];try{var root=e&&e.getRootNode?e.getRootNode():null;while(root&&root.host){var host=root.host;var part=host.tagName.toLowerCase();if(host.id){part+='#'+cleanToken(host.id)}else if(host.className&&typeof host.className==='string'){var cls=cleanClassName(host.className).replace(/\\s+/g,'.');if(cls){part+='.'+cls}}parts.unshift(part);root=host.getRootNode?host.getRootNode():null}}catch(err){}return parts.join(' > ')}function getGlobalRect(e){if(!e||!e.getBoundingClientRect){return{left:0,top:0,width:0,height:0,right:0,bottom:0}}var rect=e.getBoundingClientRect();var box={left:rect.left,top:rect.top,width:rect.width,height:rect.height,right:rect.right,bottom:rect.bottom};var currentWindow=e.ownerDocument?e.ownerDocument.defaultView:window;while(currentWindow&&currentWindow!==window){var frameElement=currentWindow.frameElement;if(!frameElement){break}var frameRect=frameElement.getBoundingClientRect();box.left+=frameRect.left;box.top+=frameRect.top;box.right+=frameRect.left;box.bottom+=frameRect.top;currentWindow=frameElement.ownerDocument?frameElement.ownerDocument.defaultView:window}return box}function pickElementFromRoot(root,x,y){if(!root||!root.elementFromPoint){return null}var element=root.elementFromPoint(x,y);if(!element){return null}while(element&&element.shadowRoot&&element.shadowRoot.elementFromPoint){var shadowPicked=element.shadowRoot.elementFromPoint(x,y);if(!shadowPicked||shadowPicked===element){break}element=shadowPicked}if(element&&element.tagName&&element.tagName.toLowerCase()==='iframe'){try{var frameRect=element.getBoundingClientRect();if(element.contentDocument&&element.contentDocument.documentElement){var nested=pickElementFromRoot(element.contentDocument,x-frameRect.left,y-frameRect.top);if(nested){return nested}}}catch(err){}}return element}function target_to_rules(e){var t=new Object;if(!e){return t}var rect=getGlobalRect(e);t.rule_type=2;t.tag_name=e.tagName;t.id=e.id;t.class_name=e.className;t.clean_id=cleanToken(e.id);t.clean_class_name=cleanClassName(e.className);t.parent_path=getParentPath(e);t.sibling_index=getNodeIndex(e);t.all=e.outerHTML;t.origin_host=location.host;if('a'==e.tagName.toLowerCase())t.href=e.href;else{var r=e.querySelector('[href]');r&&(t.href=r.href)}if('img'==e.tagName.toLowerCase())t.src=e.src;else{var o=e.querySelector('[src]');o&&(t.src=o.src)}var hrefMeta=getUrlMeta(t.href);var srcMeta=getUrlMeta(t.src);t.href_host=hrefMeta.host;t.href_path=hrefMeta.path;t.src_host=srcMeta.host;t.src_path=srcMeta.path;t.input=!!e.querySelector('input');t.height=Math.round(rect.height);t.width=Math.round(rect.width);t.top=Math.round(rect.top);t.left=Math.round(rect.left);t.right=Math.round(rect.right);t.bottom=Math.round(rect.bottom);t.text=e.innerText;t.text_fingerprint=getTextFingerprint(e);t.frame_path=getFramePath();t.shadow_path=getShadowPath(e);''!=e.style.position&&(t.position=e.style.position);return t}function findAdContainerByHitElement(e){for(;null!=e.parentElement&&e.parentElement.offsetHeight<maxBannerHeight;)e.parentElement,e=e.parentElement;if(0==e.offsetHeight&&e.children.length>0)for(var i=0;i<e.children.length;i++){var child=e.children[i];if(child.offsetHeight<maxBannerHeight&&child.offsetHeight>=minBannerHeight){e=child;break}}return e}function selectElement(e,t,r,o){e*=window.innerWidth/o;t*=window.innerHeight/r;var a=pickElementFromRoot(document,e,t);var isVideo=!!(a&&a.tagName&&a.tagName.toLowerCase()==='video');intouDom=a;try{var result=findAdContainerByHitElement(a);var mapdom=target_to_rules(result);if('m.baidu.com'===location.host){if('section'===result.tagName.toLowerCase()){var parentElement=result.parentElement;if(parentElement&&'article'===parentElement.tagName.toLowerCase()){var rlLinkHref=parentElement.getAttribute('rl-link-href');console.log('rl-link-href:'+rlLinkHref);mapdom.href=rlLinkHref}}else if('c-result  result'===result.className){var article=result.querySelector('article');if(article){var rlLinkHref2=article.getAttribute('rl-link-href');console.log('rl-link-href2:'+rlLinkHref2);mapdom.href=rlLinkHref2}}}mapdom.isVideo=isVideo;" + extraScript + "}catch(e){JSInterface.x5OnlongClick('',0,'')}}var last_touch_a_element=null;var intouDom;var maxBannerHeight=200;var minBannerHeight=20;selectElement(" + x + "," + y + "," + viewwidth + "," + viewheight + ")})();";
    }

    /**
     * Returns the script from buildSelectElementScript, or an empty string if building it throws.
     */
    public static String buildElementScript(String x, String y, String viewwidth, String viewheight, String extraScript) {
        try {
            // Always true, so the inline script below is never returned.
            if (System.currentTimeMillis() >= 0) {
                return buildSelectElementScript(x, y, viewwidth, viewheight, extraScript);
            }
            return "(()=>{function getYJTop(e){var t=e.offsetTop;return null!=e.offsetParent&&(t+=getYJTop(e.offsetParent)),t}function getYJLeft(e){var t=e.offsetLeft;return null!=e.offsetParent&&(t+=getYJLeft(e.offsetParent)),t}function safeTrim(v){return v?(''+v).trim():''}function cleanToken(v){return safeTrim(v).replace(/[^A-Za-z0-9_-]/g,'')}function cleanClassName(v){if(!v||typeof v!=='string'){return ''}var arr=v.split(/\\s+/);var out=[];for(var i=0;i<arr.length&&out.length<6;i++){if(arr[i]){out.push(arr[i])}}return out.join(' ')}function getNodeIndex(e){if(!e||!e.parentElement){return 0}var index=0;var tag=e.tagName;var children=e.parentElement.children;for(var i=0;i<children.length;i++){if(children[i].tagName===tag){index++;if(children[i]===e){return index}}}return index}function getParentPath(e){var parts=[];var current=e?e.parentElement:null;var depth=0;while(current&&depth<5){var part=current.tagName.toLowerCase();if(current.id){part+='#'+cleanToken(current.id);parts.unshift(part);break}else if(current.className&&typeof current.className==='string'){var cls=cleanClassName(current.className).replace(/\\s+/g,'.');if(cls){part+='.'+cls}}parts.unshift(part);current=current.parentElement;depth++}return parts.join(' > ')}function getTextFingerprint(e){var text=safeTrim((e&&((e.innerText||e.textContent)||''))||'').replace(/\\s+/g,' ');return text.length>80?text.substring(0,80):text}function getUrlMeta(url){var data={host:'',path:''};if(!url){return data}try{var u=new URL(url,location.href);data.host=u.host||'';data.path=u.pathname||''}catch(err){}return data}function getFramePath(){var parts=[];try{var w=window;while(w&&w!==w.parent){var frame=w.frameElement;if(!frame){break}var part=frame.tagName.toLowerCase();if(frame.id){part+='#'+cleanToken(frame.id)}else if(frame.className&&typeof frame.className==='string'){var cls=cleanClassName(frame.className).replace(/\\s+/g,'.');if(cls){part+='.'+cls}}parts.unshift(part);w=w.parent}}catch(err){}return parts.join(' > ')}function getShadowPath(e){var parts=[];try{var root=e&&e.getRootNode?e.getRootNode():null;while(root&&root.host){var host=root.host;var part=host.tagName.toLowerCase();if(host.id){part+='#'+cleanToken(host.id)}else if(host.className&&typeof host.className==='string'){var cls=cleanClassName(host.className).replace(/\\s+/g,'.');if(cls){part+='.'+cls}}parts.unshift(part);root=host.getRootNode?host.getRootNode():null}}catch(err){}return parts.join(' > ')}function target_to_rules(e){var t=new Object;if(!e){return t}t.rule_type=2;t.tag_name=e.tagName;t.id=e.id;t.class_name=e.className;t.clean_id=cleanToken(e.id);t.clean_class_name=cleanClassName(e.className);t.parent_path=getParentPath(e);t.sibling_index=getNodeIndex(e);t.all=e.outerHTML;t.origin_host=location.host;if('a'==e.tagName.toLowerCase())t.href=e.href;else{var r=e.querySelector('[href]');r&&(t.href=r.href)}if('img'==e.tagName.toLowerCase())t.src=e.src;else{var o=e.querySelector('[src]');o&&(t.src=o.src)}var hrefMeta=getUrlMeta(t.href);var srcMeta=getUrlMeta(t.src);t.href_host=hrefMeta.host;t.href_path=hrefMeta.path;t.src_host=srcMeta.host;t.src_path=srcMeta.path;t.input=!!e.querySelector('input');t.height=e.offsetHeight;t.width=e.offsetWidth;t.top=getYJTop(e);t.left=getYJLeft(e);t.right=t.left+e.offsetWidth;t.bottom=t.top+e.offsetHeight;t.text=e.innerText;t.text_fingerprint=getTextFingerprint(e);t.frame_path=getFramePath();t.shadow_path=getShadowPath(e);''!=e.style.position&&(t.position=e.style.position);return t}function findAdContainerByHitElement(e){for(;null!=e.parentElement&&e.parentElement.offsetHeight<maxBannerHeight;)e.parentElement,e=e.parentElement;if(0==e.offsetHeight&&e.children.length>0)for(var t=0;t<e.children.length;t++){var r=e.children[t];if(r.offsetHeight<maxBannerHeight&&r.offsetHeight>=minBannerHeight){e=r;break}}return e}function selectElement(e,t,r,o){e*=window.innerWidth/o,t*=window.innerHeight/r;var a=document.elementFromPoint(e,t);let isVideo=false;let elements=document.elementsFromPoint?document.elementsFromPoint(e,t):[];for(const el of elements){if(el&&el.tagName&&el.tagName.toLowerCase()==='video'){isVideo=true;break}}intouDom=a;try{var result=findAdContainerByHitElement(a);var mapdom=target_to_rules(result);if('m.baidu.com'==location.host)if('section'===result.tagName.toLowerCase()){if((parentElement=result.parentElement)&&'article'===parentElement.tagName.toLowerCase()){var rlLinkHref=parentElement.getAttribute('rl-link-href');console.log('rl-link-href\u5c5e\u6027\u503c\u4e3a\uff1a'+rlLinkHref),mapdom.href=rlLinkHref}}else if('c-result  result'===result.className){var parentElement;if(parentElement=result.querySelector('article')){rlLinkHref=parentElement.getAttribute('rl-link-href');console.log('rl-link-href\u5c5e\u6027\u503c\u4e3a2\uff1a'+rlLinkHref),mapdom.href=rlLinkHref}}mapdom.isVideo=isVideo;" + extraScript + "}catch(e){JSInterface.x5OnlongClick('',0,'')}}var last_touch_a_element=null;var intouDom;var maxBannerHeight=200;var minBannerHeight=20;selectElement(" + x + "," + y + "," + viewwidth + "," + viewheight + ")})();";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }


    // Builds a userscript from a base64-encoded JSON record holding a base64-encoded script body.
    public static String convertUserScriptHeader(String base64Content) {

        StringBuffer baseTemple = new StringBuffer("// ==UserScript==");
        baseTemple.append("\n");
        // Decoding happens before the try, so a null argument or malformed outer Base64 throws to
        // the caller instead of returning an empty string.
        byte[] decode = Base64.decode(base64Content.getBytes(), Base64.DEFAULT);
        String decodedString = new String(decode);
        String code = null;
        StringBuilder matchSb = new StringBuilder();
        String name = null;
        String des = null;
        String version = "0";
        String id = "-1";
        try {
            JSONObject json = new JSONObject(decodedString);
            if (json.has("id")) {
                try {
                    id = json.getString("id");
                } catch (Exception ignored) {

                }
                // An empty id string triggers a second read of the same key as an int.
                if (TextUtils.isEmpty(id)) {
                    id = "" + json.getInt("id");
                }

            }

            // name and code are both required. A record missing either one yields an empty string
            // rather than a partial script.
            if (!json.has("name")) {
                return "";
            }
            name = json.getString("name");
            if (!json.has("code")) {
                return "";
            }
            code = json.getString("code");
            // The code field carries its own Base64 layer. It is decoded here so the @include,
            // @match and @version scans below see the script text.
            byte[] codeBase = Base64.decode(code.getBytes(), Base64.DEFAULT);
            code = new String(codeBase);
            if (json.has("url")) {
                String url = json.getString("url");
                if (TextUtils.equals(url, "*")) {
                    matchSb.append("// @match        " + "*://*/*");
                    matchSb.append("\n");
                } else {
                    String[] urls = url.split(",");
                    for (String url2 : urls) {
                        matchSb.append("// @match        " + "*://");
                        matchSb.append(url2);
                        matchSb.append("/*");
                        matchSb.append("\n");
                    }
                }
            } else if (code.contains("@include") || code.contains("@match")) {
                String[] values = code.split("\n");
                for (int i = 0; i < values.length; i++) {
                    if (values[i].contains("@include")) {
                        String url = values[i].replace("@include", "");
                        url = url.replaceAll(" ", "");
                        url = url.replaceAll("/", "");
                        url = url.replaceAll("\\*", "");
                        url = url.replaceAll(":", "");
                        matchSb.append("// @match        " + "*");
                        matchSb.append(url);
                        matchSb.append("*");
                        matchSb.append("\n");
                    } else if (values[i].contains("@match")) {
                        String url = values[i].replace("@match", "");
                        url = url.replaceAll(" ", "");
                        url = url.replaceAll("/", "");
                        url = url.replaceAll("\\*", "");
                        url = url.replaceAll(":", "");
                        matchSb.append("// @match        " + "*");
                        matchSb.append(url);
                        matchSb.append("*");
                        matchSb.append("\n");
                    }
                }
            }
            // A version field wins. Otherwise, when the script text has @version, its @name,
            // @description and @version lines are read with the same character stripping, and a
            // header name replaces the record's name. The "@name " test needs a trailing space,
            // which keeps @namespace lines out.
            if (json.has("version")) {
                version = json.getString("version");
            } else if (code.contains("@version")) {
                String[] values = code.split("\n");
                for (int i = 0; i < values.length; i++) {
                    if (values[i].contains("@name ")) {
                        String url = values[i].replace("@name", "");
                        url = url.replaceAll(" ", "");
                        url = url.replaceAll("/", "");
                        url = url.replaceAll("\\*", "");
                        url = url.replaceAll(":", "");
                        name = url;
                    } else if (values[i].contains("@description")) {
                        String url = values[i].replace("@description", "");
                        url = url.replaceAll(" ", "");
                        url = url.replaceAll("/", "");
                        url = url.replaceAll("\\*", "");
                        url = url.replaceAll(":", "");
                        des = url;
                    } else if (values[i].contains("@version")) {
                        String url = values[i].replace("@version", "");
                        url = url.replaceAll(" ", "");
                        url = url.replaceAll("/", "");
                        url = url.replaceAll("\\*", "");
                        url = url.replaceAll(":", "");
                        version = url;
                    }
                }
            }
            // "From" and "Id" in the name are swapped for fixed Chinese labels. Then " Version "
            // and the version are appended, so version 1.0 turns "Demo" into "Demo Version 1.0".
            if (name.contains("From")) {
                name = name.replaceAll("From", "来自");
            }
            if (name.contains("Id")) {
                name = name.replaceAll("Id", "序号");
            }
            name = name + " Version " + version;

            if (json.has("updateCheck")) {
                json.getString("updateCheck");
            }
            if (json.has("updateUrl")) {
                json.getString("updateUrl");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        // The header is assembled only after parsing succeeded. The namespace is "trans" plus the
        // id, such as "trans-1" when the record had none. A description that was never found is a
        // null reference, which StringBuffer writes as the text null. After the closing header
        // line, the decoded code is wrapped in an immediately invoked function.
        String authorUrl = "self";
        String grant = "none";
        baseTemple.append("// @name         ").append(name).append("\n");
        baseTemple.append("// @namespace    ").append("trans").append(id).append("\n");
        baseTemple.append("// @version      ").append(version).append("\n");
        baseTemple.append("// @description  ").append(des).append("\n");
        baseTemple.append("// @author       ").append(authorUrl).append("\n");
        baseTemple.append(matchSb.toString());
        baseTemple.append("// @grant        ").append(grant).append("\n");
        baseTemple.append("// ==/UserScript==").append("\n");
        baseTemple.append("(function() {").append("\n");
        baseTemple.append(code);
        baseTemple.append("})();").append("\n");
        return baseTemple.toString();
    }

    /**
     * Returns the message for the first code found anywhere in errorText, or the generic install
     * error if none is found. The table is searched in order, and the longer codes come first
     * because contains() on "1" also hits text holding 100, 101 or 11. For example, "code 11"
     * passes over 100 and 101 and stops at 11, not at 1.
     */
    public static String getErrorMessage(String errorText, Context context) {
        String[][] errors = {new String[]{"100", context.getString(R.string.foxpererror_100)}, new String[]{"101", context.getString(R.string.foxpererror_101)}, new String[]{"11", context.getString(R.string.the_extension_is_incompatible)}, new String[]{"1", context.getString(R.string.foxpererror_1)}, new String[]{"2", context.getString(R.string.foxpererror_2)}, new String[]{"3", context.getString(R.string.foxpererror_3)}, new String[]{"4", context.getString(R.string.foxpererror_4)}, new String[]{"5", context.getString(R.string.foxpererror_5)}, new String[]{"6", context.getString(R.string.foxpererror_6)}, new String[]{"7", context.getString(R.string.foxpererror_7)}, new String[]{"8", context.getString(R.string.foxpererror_8)}};
        // 11 is the table's row count.
        for (int i = 0; i < 11; i++) {
            String[] entry = errors[i];
            if (errorText.contains(entry[0])) {
                return entry[1];
            }
        }
        return context.getString(R.string.fox_intsall_error);
    }

    public static String extractIconUrl(String text) {
        Pattern pattern = Pattern.compile("@icon\\s+(.*)");
        Matcher matcher = pattern.matcher(text);

        if (matcher.find()) {
            String iconUrl = matcher.group(1);
            if (iconUrl.startsWith("data:image/")) {
                String name = HashUtils.hash(text) + ".png";
                String localPath = FileUtils.getCrxDir();
                return FileUtils.saveBase64ToFile(iconUrl, localPath, name);
            } else {
                return iconUrl;
            }
        } else {
            return "";
        }
    }
}
