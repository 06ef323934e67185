package unnamed;

import java.util.Arrays;

/**
 * Holds one ICY metadata event.
 */
public final class IcyMetadata implements en4.a {

    public final byte[] rawMetadata;
    public final String title;
    public final String url;

    /**
     * @param title The title of this metadata event, or null if not applicable.
     * @param url The URL of this metadata event.
     * @param rawMetadata The raw bytes of this metadata event.
     */
    public IcyMetadata(String title, String url, byte[] rawMetadata) {
        this.rawMetadata = rawMetadata;
        this.title = title;
        this.url = url;
    }

    @Override
    public final boolean equals(Object o) {
        // Equality and hash use only rawMetadata; title and url do not count, so events with equal
        // bytes are equal.
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        IcyMetadata other = (IcyMetadata) o;
        return Arrays.equals(rawMetadata, other.rawMetadata);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(rawMetadata);
    }

    @Override
    public final String toString() {
        return "ICY: title=\"" + title + "\", url=\"" + url + "\", rawMetadata.length=\"" + rawMetadata.length + "\"";
    }

    @Override
    public final void u(ai4.a builder) {
        // A null title leaves any title already in the builder in place.
        if (title != null) {
            builder.a = title;
        }
    }

}
