/*
 * Value object for track metadata: text fields, artwork bytes, and disc and track numbers, copied
 * from a mutable Builder and back again through toBuilder. EMPTY is built from a fresh Builder, so
 * every field in it is null. equals and hashCode compare artwork by array content, while toBuilder
 * shares the same artwork array reference rather than cloning it.
 */
package unnamed;

import java.util.Arrays;

public final class TrackMetadata2 {
    public static final TrackMetadata2 EMPTY;
    public final CharSequence artist;
    public final CharSequence album;
    public final CharSequence albumArtist;
    public final CharSequence title;
    public final byte[] artworkData;
    public final Integer discNumber;
    public final Integer trackNumber;
    public final Integer totalTracks;

    /**
     * Plain mutable holder; any field left unset stays null in the built object.
     */
    public static final class Builder {
        public CharSequence artist;
        public CharSequence album;
        public CharSequence albumArtist;
        public CharSequence title;
        public Integer discNumber;
        public byte[] artworkData;
        public Integer trackNumber;
        public Integer totalTracks;
    }

    static {
        TrackMetadata2.Builder builder = new TrackMetadata2.Builder();
        EMPTY = new TrackMetadata2(builder);
    }

    public TrackMetadata2(TrackMetadata2.Builder builder) {
        this.title = builder.title;
        this.artist = builder.artist;
        this.album = builder.album;
        this.albumArtist = builder.albumArtist;
        this.artworkData = builder.artworkData;
        this.trackNumber = builder.trackNumber;
        this.totalTracks = builder.totalTracks;
        this.discNumber = builder.discNumber;
    }

    public final TrackMetadata2.Builder toBuilder() {
        TrackMetadata2.Builder builder = new TrackMetadata2.Builder();
        builder.title = this.title;
        builder.artist = this.artist;
        builder.album = this.album;
        builder.albumArtist = this.albumArtist;
        builder.artworkData = this.artworkData;
        builder.trackNumber = this.trackNumber;
        builder.totalTracks = this.totalTracks;
        builder.discNumber = this.discNumber;
        return builder;
    }

    @Override // java.lang.Object
    public final boolean equals(Object object) {
        if (this != object) {
            if (object != null) {
                // Requires exactly the same class, not just an instanceof match.
                if (TrackMetadata2.class == object.getClass()) {
                    TrackMetadata2 trackMetadata2 = (TrackMetadata2) object;
                    // ArrayUtil.areEqual is used for each nullable field, and Arrays.equals
                    // compares the artwork bytes by content.
                    if (ArrayUtil.areEqual(this.title, trackMetadata2.title) && ArrayUtil.areEqual(this.artist, trackMetadata2.artist) && ArrayUtil.areEqual(this.album, trackMetadata2.album) && ArrayUtil.areEqual(this.albumArtist, trackMetadata2.albumArtist) && Arrays.equals(this.artworkData, trackMetadata2.artworkData) && ArrayUtil.areEqual(this.trackNumber, trackMetadata2.trackNumber) && ArrayUtil.areEqual(this.totalTracks, trackMetadata2.totalTracks) && ArrayUtil.areEqual(this.discNumber, trackMetadata2.discNumber)) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Content hash of the artwork, so equal byte arrays hash alike, matching the Arrays.equals
        // check in equals.
        int hashCode = Arrays.hashCode(this.artworkData);
        // The null placeholders and slot positions affect the result because Arrays.hashCode
        // multiplies by 31 for every element. Reordering or removing them changes every hash
        // value.
        return Arrays.hashCode(new Object[]{this.title, this.artist, this.album, this.albumArtist, null, null, null, null, null, null, Integer.valueOf(hashCode), null, this.trackNumber, this.totalTracks, null, null, this.discNumber});
    }
}
