/*
 * Appends the base API URL and then url, and returns the builder's full text.
 */
package unnamed;

public final class GeckoBridge {
    public static String appendWithPrefix(StringBuilder sb, String url) {
        sb.append(CloudUrls.baseApiUrl());
        sb.append(url);
        return sb.toString();
    }
}
