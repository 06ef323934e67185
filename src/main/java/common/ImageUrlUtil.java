package common;

import config.UrlConfig;

/**
 * Remote image addresses used when no local copy of an image exists.
 */
public final class ImageUrlUtil {
    private ImageUrlUtil() {
    }

    /** The service's copy of an extension's icon, named like the local one: img/&lt;id&gt;.png. */
    public static String getIconUrl(String extensionId) {
        return UrlConfig.getBaseUrl() + "img/" + extensionId + ".png";
    }
}
