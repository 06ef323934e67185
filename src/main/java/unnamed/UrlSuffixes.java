package unnamed;

import com.google.thirdparty.publicsuffix.PublicSuffixPatterns;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;

/**
 * What the AI search screen (SearchAiActivity.openUrlOrSearch) knows of addresses: the texts that
 * may stand before the first colon of an address, and the top-level domain suffixes.
 */
public final class UrlSuffixes {

    /**
     * Every top-level domain of the public suffix list (served Guava copy), each with its leading
     * dot (".com", ".cn", ...). The caller scans the first 1595 of them.
     */
    public static final String[] SUFFIXES;

    /** Schemes the browser opens itself, and a bare local host name as in "localhost:8080". */
    private static final HashSet<String> PREFIXES = new HashSet<>(Arrays.asList(
            "http", "https", "file", "about", "javascript", "data", "content", "blob", "ftp",
            "view-source", "moz-extension", "yj-extension", "chrome-extension", "chrome", "yjsearch",
            "intent", "market", "mailto", "tel", "sms", "localhost"));

    static {
        ArrayList<String> list = new ArrayList<>();
        for (String suffix : PublicSuffixPatterns.EXACT.keySet()) {
            if (suffix.indexOf('.') < 0) {
                list.add("." + suffix);
            }
        }
        SUFFIXES = list.toArray(new String[0]);
    }

    private UrlSuffixes() {
    }

    /** True when text (what stands before the first colon) is one of the known prefixes. */
    public static boolean isKnownPrefix(String text) {
        return text != null && PREFIXES.contains(text.trim().toLowerCase(Locale.ROOT));
    }
}
