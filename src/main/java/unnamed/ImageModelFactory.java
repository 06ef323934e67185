package unnamed;

/**
 * Glide models for pictures of web pages.
 */
public final class ImageModelFactory {

    private ImageModelFactory() {
    }

    /** The site's icon for a page address. */
    public static Object fromUrl(String url) {
        return UrlUtil.getFaviconUrl(url);
    }
}
