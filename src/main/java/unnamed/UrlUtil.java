package unnamed;

import android.util.Patterns;
import android.webkit.URLUtil;

/** Address helpers and the string joins the callers build keys, names and labels with. */
public final class UrlUtil {

    public static String concat(String first, String second) {
        return first + second;
    }

    public static String concat(StringBuilder builder, Object value, char end) {
        return builder.append(value).append(end).toString();
    }

    public static String appendAndClose(StringBuilder builder, Object value, char end) {
        return concat(builder, value, end);
    }

    public static String join(String first, String second) {
        return first + second;
    }

    public static String appendSuffix(String name, String suffix) {
        return name + suffix;
    }

    public static String appendQuery(String url, String query) {
        return url + query;
    }

    public static String buildKey(String host, String salt) {
        return host + salt;
    }

    public static String fileNameFor(String name, String extension) {
        return name + extension;
    }

    public static String withNewline(String text, String newline) {
        return text + newline;
    }

    public static String getHost(String url) {
        return UrlUtils.getHost(url);
    }

    public static String getHost2(String url) {
        return NeverEqualPolicy.getHost2(url);
    }

    public static String getDomain(String url) {
        return NeverEqualPolicy.getDomain(url);
    }

    public static String getFaviconUrl(String url) {
        return NeverEqualPolicy.getFaviconUrl(url);
    }

    public static boolean isNewTabUrl(String url) {
        return NeverEqualPolicy.isNewTabUrl(url);
    }

    /** An http(s) address, or text shaped like one (host with a dot, optional path). */
    public static boolean isWebUrl(String text) {
        if (text == null) {
            return false;
        }
        String s = text.trim();
        return URLUtil.isNetworkUrl(s) || (!s.contains(" ") && Patterns.WEB_URL.matcher(s).matches());
    }

    private UrlUtil() {
    }
}
