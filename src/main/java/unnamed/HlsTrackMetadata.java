/*
 * Immutable value objects describing an HLS track group: a group id, a name and a list of Variant
 * records, each with bitrate, height, codecs, language and group ids. Both classes compare field
 * by field, using TextUtils.equals so that two null strings count as equal. Both hash with the
 * 31-multiplier scheme over the same fields, so equal objects give equal hashes. The variant list
 * is copied and wrapped read-only when the object is built.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Entry that contains HLS format metadata. */
public final class HlsTrackMetadata implements EntryList.Entry {

    /** Contains metadata for a variant that may have different renditions. */
    public static final class Variant {
        public final int bitrate;
        public final int height;
        public final String codecs;
        public final String language;
        public final String audioGroup;
        public final String subtitleGroup;

        public Variant(
                int bitrate,
                int height,
                String codecs,
                String language,
                String audioGroup,
                String subtitleGroup) {
            this.bitrate = bitrate;
            this.height = height;
            this.codecs = codecs;
            this.language = language;
            this.audioGroup = audioGroup;
            this.subtitleGroup = subtitleGroup;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // An exact class comparison is used, so an object of any other type, or null, is never
            // equal.
            if (o == null || Variant.class != o.getClass()) {
                return false;
            }

            Variant variant = (Variant) o;
            return bitrate == variant.bitrate
                    && height == variant.height
                    && TextUtils.equals(codecs, variant.codecs)
                    && TextUtils.equals(language, variant.language)
                    && TextUtils.equals(audioGroup, variant.audioGroup)
                    && TextUtils.equals(subtitleGroup, variant.subtitleGroup);
        }

        @Override
        public int hashCode() {
            // Each null string adds 0, which keeps the hash consistent with equals, where two
            // nulls compare equal.
            int result = bitrate;
            result = 31 * result + height;
            result = 31 * result + (codecs != null ? codecs.hashCode() : 0);
            result = 31 * result + (language != null ? language.hashCode() : 0);
            result = 31 * result + (audioGroup != null ? audioGroup.hashCode() : 0);
            result = 31 * result + (subtitleGroup != null ? subtitleGroup.hashCode() : 0);
            return result;
        }
    }

    public final String groupId;
    public final String name;
    public final List<Variant> variants;

    /**
     * Creates a new instance with the given list of variants.
     *
     * @param variants A {@link List} of variants. The {@link List} is copied.
     */
    public HlsTrackMetadata(String groupId, List<Variant> variants, String name) {
        this.groupId = groupId;
        this.name = name;
        // Because of the copy, later changes to the caller's list do not show here. A null list
        // makes the ArrayList constructor throw.
        this.variants = Collections.unmodifiableList(new ArrayList<>(variants));
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || HlsTrackMetadata.class != other.getClass()) {
            return false;
        }

        HlsTrackMetadata that = (HlsTrackMetadata) other;
        // List.equals compares variants in order through Variant.equals, so the same variants in a
        // different order are not equal.
        return TextUtils.equals(groupId, that.groupId)
                && TextUtils.equals(name, that.name)
                && variants.equals(that.variants);
    }

    @Override
    public int hashCode() {
        // Mixes groupId, then name, then the list's own hash, matching the fields that equals
        // compares.
        int result = (groupId != null ? groupId.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + variants.hashCode();
        return result;
    }

    @Override
    public String toString() {
        // When groupId is null only the bare label is returned, and the name is left out as well.
        return "HlsTrackMetadataEntry"
                + (groupId != null ? StringHelper.appendAll(new StringBuilder(" [").append(groupId).append(", "), name, "]") : "");
    }
}
