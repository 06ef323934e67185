/*
 * Holds one track's descriptive fields in final fields, built from a mutable Builder and turned
 * back into one by buildUpon. The constructor derives playability, folder type and media type from
 * whichever of them were given, and sets the deprecated year from recordingYear. equals and
 * hashCode cover the stored fields, with artwork bytes compared and hashed by content.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.Objects;

/** Metadata of a track. */
public final class TrackMetadata {
    /**
     * Shared instance in which every field is null except supportedCommands.
     */
    public static final TrackMetadata EMPTY;
    public final CharSequence title;
    public final CharSequence artist;
    public final CharSequence albumTitle;
    public final CharSequence albumArtist;
    /**
     * Kept by reference from the builder with no copy, and handed back the same way by buildUpon.
     */
    public final byte[] artworkData;
    public final Integer artworkDataType;
    public final Integer trackNumber;
    public final Integer totalTrackCount;
    /**
     * After construction this is -1 whenever isPlayable was false. It is derived from mediaType
     * when isPlayable was true and the given folder type was null or -1; otherwise it is as
     * supplied.
     */
    @Deprecated
    public final Integer folderType;
    /**
     * When the builder left this null but gave a folder type, it becomes false for -1 and true for
     * any other value; when neither was given it stays null.
     */
    public final Boolean isPlayable;
    /**
     * Always the same value as recordingYear, since the constructor sets both from it and the
     * builder has no year field.
     */
    @Deprecated
    public final Integer year;
    public final Integer recordingYear;
    public final Integer recordingMonth;
    public final Integer recordingDay;
    public final Integer releaseYear;
    public final Integer releaseMonth;
    public final Integer releaseDay;
    public final CharSequence displayTitle;
    public final CharSequence subtitle;
    public final CharSequence description;
    public final CharSequence lyrics;
    public final Integer discNumber;
    public final Integer totalDiscCount;
    public final CharSequence genre;
    /**
     * Filled from folderType only when isPlayable was unset, folderType was given and not -1, and
     * the builder had no media type; otherwise it is as supplied.
     */
    public final Integer mediaType;
    public final com.google.common.collect.o<String> supportedCommands;

    static {
        // Only supportedCommands is set, so the constructor's derivation is skipped and every
        // other field of EMPTY stays null.
        Builder builder = new Builder();
        builder.supportedCommands = com.google.common.collect.o.of();
        EMPTY = new TrackMetadata(builder);
        MessageBuilder.of(0, 1, 2, 3, 4);
        MessageBuilder.of(5, 6, 8, 9, 10);
        MessageBuilder.of(11, 12, 13, 14, 15);
        MessageBuilder.of(16, 17, 18, 19, 20);
        MessageBuilder.of(21, 22, 23, 24, 25);
        MessageBuilder.of(26, 27, 28, 29, 30);
        MessageBuilder.of(31, 32, 33, 34, 35);
        KeyUtil.keyOf(1000);
    }

    public TrackMetadata(Builder builder) {
        Boolean isPlayable = builder.isPlayable;
        Integer folderType = builder.folderType;
        Integer mediaType = builder.mediaType;
        // Scratch results for the switches below; the starting values 1 and 0 are the results for
        // the cases that only break.
        int mapped = 1;
        int derived = 0;
        // Fills in whichever of folder type and media type is missing from the other one.
        if (isPlayable != null) {
            // A false isPlayable forces folderType to -1 whatever was given, and mediaType is kept
            // as supplied.
            if (!isPlayable.booleanValue()) {
                folderType = -1;
            } else if (folderType == null || folderType.intValue() == -1) {
                if (mediaType != null) {
                    // Media types 1–19 and 31–35 give folder type 1, 21–25 give 2–6, and any other
                    // value, such as 20 or 26–30, gives 0. For example, mediaType 24 leads to
                    // folderType 5.
                    switch (mediaType.intValue()) {
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                        case 10:
                        case 11:
                        case 12:
                        case 13:
                        case 14:
                        case 15:
                        case 16:
                        case 17:
                        case 18:
                        case 19:
                        case 31:
                        case 32:
                        case 33:
                        case 34:
                        case 35:
                            break;
                        case 21:
                            mapped = 2;
                            break;
                        case 22:
                            mapped = 3;
                            break;
                        case 23:
                            mapped = 4;
                            break;
                        case 24:
                            mapped = 5;
                            break;
                        case 25:
                            mapped = 6;
                            break;
                        default:
                            mapped = 0;
                            break;
                    }
                    derived = mapped;
                }
                folderType = derived;
            }
        } else if (folderType != null) {
            // Here mapped works as a flag: 0 for folder type -1 and 1 otherwise, so isPlayable
            // becomes false only for -1.
            if (folderType.intValue() == -1) {
                mapped = 0;
            }
            isPlayable = mapped != 0;
            if (mapped != 0 && mediaType == null) {
                // Folder types 2–6 map back to media types 21–25, 1 maps to 0, and any other
                // value, including 0, maps to 20. For example, folderType 3 yields mediaType 22.
                switch (folderType.intValue()) {
                    case 1:
                        break;
                    case 2:
                        derived = 21;
                        break;
                    case 3:
                        derived = 22;
                        break;
                    case 4:
                        derived = 23;
                        break;
                    case 5:
                        derived = 24;
                        break;
                    case 6:
                        derived = 25;
                        break;
                    default:
                        derived = 20;
                        break;
                }
                mediaType = derived;
            }
        }
        // The remaining fields are taken from the builder as they are, with no checks or copies.
        this.title = builder.title;
        this.artist = builder.artist;
        this.albumTitle = builder.albumTitle;
        this.albumArtist = builder.albumArtist;
        this.artworkData = builder.artworkData;
        this.artworkDataType = builder.artworkDataType;
        this.trackNumber = builder.trackNumber;
        this.totalTrackCount = builder.totalTrackCount;
        this.folderType = folderType;
        this.isPlayable = isPlayable;
        this.recordingYear = this.year = builder.recordingYear;
        this.recordingMonth = builder.recordingMonth;
        this.recordingDay = builder.recordingDay;
        this.releaseYear = builder.releaseYear;
        this.releaseMonth = builder.releaseMonth;
        this.releaseDay = builder.releaseDay;
        this.displayTitle = builder.displayTitle;
        this.subtitle = builder.subtitle;
        this.description = builder.description;
        this.lyrics = builder.lyrics;
        this.discNumber = builder.discNumber;
        this.totalDiscCount = builder.totalDiscCount;
        this.genre = builder.genre;
        this.mediaType = mediaType;
        this.supportedCommands = builder.supportedCommands;
    }

    /**
     * Copies every stored field into a new Builder, including the derived folderType, isPlayable
     * and mediaType. Building from it gives an equal instance, because those three values already
     * agree and pass through the constructor unchanged. The artwork bytes and supportedCommands
     * are shared, not copied.
     */
    public final Builder buildUpon() {
        Builder builder = new Builder();
        builder.title = this.title;
        builder.artist = this.artist;
        builder.albumTitle = this.albumTitle;
        builder.albumArtist = this.albumArtist;
        builder.artworkData = this.artworkData;
        builder.artworkDataType = this.artworkDataType;
        builder.trackNumber = this.trackNumber;
        builder.totalTrackCount = this.totalTrackCount;
        builder.folderType = this.folderType;
        builder.isPlayable = this.isPlayable;
        builder.recordingYear = this.recordingYear;
        builder.recordingMonth = this.recordingMonth;
        builder.recordingDay = this.recordingDay;
        builder.releaseYear = this.releaseYear;
        builder.releaseMonth = this.releaseMonth;
        builder.releaseDay = this.releaseDay;
        builder.displayTitle = this.displayTitle;
        builder.subtitle = this.subtitle;
        builder.description = this.description;
        builder.discNumber = this.discNumber;
        builder.lyrics = this.lyrics;
        builder.totalDiscCount = this.totalDiscCount;
        builder.genre = this.genre;
        builder.mediaType = this.mediaType;
        builder.supportedCommands = this.supportedCommands;
        return builder;
    }

    /**
     * Requires the exact same class. CharSequence fields compare by content through
     * TextUtils.equals, artwork bytes through Arrays.equals, and boxed values through
     * Objects.equals, so two nulls count as equal. year is not compared, because it always mirrors
     * recordingYear.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || TrackMetadata.class != obj.getClass()) {
            return false;
        }
        TrackMetadata trackMetadata = (TrackMetadata) obj;
        if (TextUtils.equals(this.title, trackMetadata.title) && TextUtils.equals(this.artist, trackMetadata.artist) && TextUtils.equals(this.albumTitle, trackMetadata.albumTitle) && TextUtils.equals(this.albumArtist, trackMetadata.albumArtist) && TextUtils.equals(null, null) && TextUtils.equals(null, null) && TextUtils.equals(null, null) && Arrays.equals(this.artworkData, trackMetadata.artworkData) && Objects.equals(this.artworkDataType, trackMetadata.artworkDataType) && Objects.equals(this.trackNumber, trackMetadata.trackNumber) && Objects.equals(this.totalTrackCount, trackMetadata.totalTrackCount) && Objects.equals(this.folderType, trackMetadata.folderType) && Objects.equals(this.isPlayable, trackMetadata.isPlayable) && Objects.equals(this.recordingYear, trackMetadata.recordingYear) && Objects.equals(this.recordingMonth, trackMetadata.recordingMonth) && Objects.equals(this.recordingDay, trackMetadata.recordingDay) && Objects.equals(this.releaseYear, trackMetadata.releaseYear) && Objects.equals(this.releaseMonth, trackMetadata.releaseMonth) && Objects.equals(this.releaseDay, trackMetadata.releaseDay) && TextUtils.equals(this.displayTitle, trackMetadata.displayTitle) && TextUtils.equals(this.subtitle, trackMetadata.subtitle) && TextUtils.equals(this.description, trackMetadata.description) && TextUtils.equals(this.lyrics, trackMetadata.lyrics) && Objects.equals(this.discNumber, trackMetadata.discNumber) && Objects.equals(this.totalDiscCount, trackMetadata.totalDiscCount) && TextUtils.equals(this.genre, trackMetadata.genre) && TextUtils.equals(null, null) && TextUtils.equals(null, null) && Objects.equals(this.mediaType, trackMetadata.mediaType) && Objects.equals(this.supportedCommands, trackMetadata.supportedCommands)) {
            return true;
        }
        return false;
    }

    /**
     * Combines the fields with Objects.hash; Arrays.hashCode makes artwork bytes hash by content,
     * in line with the Arrays.equals check. The order of the arguments affects the result.
     */
    @Override
    public final int hashCode() {
        return Objects.hash(this.title, this.artist, this.albumTitle, this.albumArtist, null, null, null, null, null, null, Integer.valueOf(Arrays.hashCode(this.artworkData)), this.artworkDataType, null, this.trackNumber, this.totalTrackCount, this.folderType, this.isPlayable, null, this.recordingYear, this.recordingMonth, this.recordingDay, this.releaseYear, this.releaseMonth, this.releaseDay, this.displayTitle, this.subtitle, this.description, this.lyrics, this.discNumber, this.totalDiscCount, this.genre, null, null, this.mediaType, Boolean.TRUE, this.supportedCommands);
    }

    /**
     * Mutable holder with public fields and no checks; every field starts null, and the
     * TrackMetadata constructor reads from it without keeping the builder itself.
     */
    public static final class Builder {
        public CharSequence title;
        public CharSequence artist;
        public CharSequence albumTitle;
        public CharSequence albumArtist;
        public byte[] artworkData;
        public Integer artworkDataType;
        public Integer trackNumber;
        public Integer totalTrackCount;
        /**
         * Ignored when isPlayable is false, and the result then holds -1; with isPlayable true,
         * null or -1 lets mediaType decide.
         */
        public Integer folderType;
        public Boolean isPlayable;
        /**
         * Also becomes the built instance's deprecated year.
         */
        public Integer recordingYear;
        public Integer recordingMonth;
        public Integer recordingDay;
        public Integer releaseYear;
        public Integer releaseMonth;
        public Integer releaseDay;
        public CharSequence displayTitle;
        public CharSequence subtitle;
        public CharSequence description;
        public CharSequence lyrics;
        public Integer discNumber;
        public Integer totalDiscCount;
        public CharSequence genre;
        public Integer mediaType;
        public com.google.common.collect.o<String> supportedCommands;
    }
}
