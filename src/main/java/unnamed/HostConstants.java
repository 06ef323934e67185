package unnamed;

import java.util.Arrays;

/**
 * The key and value pairs that ExternalLinkHelper.fillUrlTemplate replaces in a page script
 * template. The 43 pairs themselves are not in the first commit; each pair here is empty, and
 * replacing an empty key by an empty value leaves the template as it is.
 */
public final class HostConstants {
    public static final String[] KEYS = new String[43];
    public static final String[] VALUES = new String[43];

    static {
        Arrays.fill(KEYS, "");
        Arrays.fill(VALUES, "");
    }

    private HostConstants() {
    }
}
