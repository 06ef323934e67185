package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.net.URLEncoder;

import urls.UrlNormalizer;

/** Turns typed text into an address to load, and reads the search words back out of a result page. */
public final class UrlUtil2 {

    private UrlUtil2() {
    }

    /**
     * An address is kept (given "http://" when it has no scheme); any other text becomes a
     * "yjsearch://go?q=" search for it.
     */
    public static String toUrl(String text) {
        if (text == null) return "";
        String s = text.trim();
        if (s.isEmpty()) return s;
        if (s.contains("://") || s.startsWith("about:") || s.startsWith("javascript:")
                || s.startsWith("data:") || s.startsWith("file:")) {
            return s;
        }
        if (UrlUtil.isWebUrl(s)) {
            return UrlNormalizer.normalize(s);
        }
        try {
            return "yjsearch://go?q=" + URLEncoder.encode(s, "UTF-8");
        } catch (Exception e) {
            return "yjsearch://go?q=" + s;
        }
    }

    /** The search words of a search-result address, or "" when it holds none. */
    public static String resolve(Context context, String url) {
        if (TextUtils.isEmpty(url)) return "";
        return UrlNormalizer.extractKeyword(url, context);
    }
}
