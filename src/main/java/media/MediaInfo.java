package media;

/**
 * Kinds of the media and of the sources that page loads and sniffed resources carry.
 */
public final class MediaInfo {
    private MediaInfo() {
    }

    /** Where a load or a sniffed resource came from. */
    public enum NavigationSource {
        /** The browser itself. */
        BROWSERSURE,
        /** A page script. */
        JS,
        /** The media sniffer. */
        XIUTAN
    }

    public enum MediaType2 {
        VIDEO,
        PICTURE,
        OTHERS
    }
}
