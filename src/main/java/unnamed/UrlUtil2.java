package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.norvanex.modulefunc.utils.BrowserConfig;

import urls.UrlNormalizer;

/** Turns typed text into an address to load, and reads the search words back out of a result page. */
public final class UrlUtil2 {

    private UrlUtil2() {
    }

    /**
     * An address is kept (given "http://" when it has no scheme); any other text becomes a search
     * for it on the default engine (BrowserConfig's search prefix, "yjsearch://go?q=" until one is
     * picked).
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
        return SearchEngineManager.format(BrowserConfig.getInstance().getSearchPrefix(), s);
    }

    /** The search words of a search-result address, or "" when it holds none. */
    public static String resolve(Context context, String url) {
        if (TextUtils.isEmpty(url)) return "";
        return UrlNormalizer.extractKeyword(url, context);
    }
}
