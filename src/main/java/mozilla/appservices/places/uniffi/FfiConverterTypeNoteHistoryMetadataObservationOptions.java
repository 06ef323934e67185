/*
 * Converts NoteHistoryMetadataObservationOptions, whose only field is the if-page-missing
 * behaviour. Its encoding is therefore exactly the HistoryMetadataPageMissingBehavior converter's
 * encoding, with no tag, length prefix or other bytes of its own. The size, write and read methods
 * each pass straight through to that converter.
 */
package mozilla.appservices.places.uniffi;

import java.nio.ByteBuffer;

public final class FfiConverterTypeNoteHistoryMetadataObservationOptions implements FfiConverterRustBuffer<NoteHistoryMetadataObservationOptions> {
    /**
     * The single shared converter, reachable only here because the constructor is private.
     */
    public static final FfiConverterTypeNoteHistoryMetadataObservationOptions INSTANCE = new FfiConverterTypeNoteHistoryMetadataObservationOptions();

    public long allocationSize_I7RO_PI(NoteHistoryMetadataObservationOptions noteHistoryMetadataObservationOptions) {
        // The total size equals the behaviour converter's size for the single field.
        return FfiConverterTypeHistoryMetadataPageMissingBehavior.INSTANCE.allocationSize_I7RO_PI(noteHistoryMetadataObservationOptions.getIfPageMissing());
    }

    @Override
    public RustBuffer lowerIntoRustBuffer(NoteHistoryMetadataObservationOptions noteHistoryMetadataObservationOptions) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(noteHistoryMetadataObservationOptions);
    }

    @Override
    public NoteHistoryMetadataObservationOptions lift(RustBuffer rustBuffer) {
        return FfiConverterRustBuffer.super.lift(rustBuffer);
    }

    @Override
    public RustBuffer lower(NoteHistoryMetadataObservationOptions noteHistoryMetadataObservationOptions) {
        return FfiConverterRustBuffer.super.lower(noteHistoryMetadataObservationOptions);
    }

    @Override
    public NoteHistoryMetadataObservationOptions liftFromRustBuffer(RustBuffer rustBuffer) {
        return FfiConverterRustBuffer.super.liftFromRustBuffer(rustBuffer);
    }

    private FfiConverterTypeNoteHistoryMetadataObservationOptions() {
    }

    public NoteHistoryMetadataObservationOptions read(ByteBuffer byteBuffer) {
        // Reads the single field and wraps it in a new options object.
        return new NoteHistoryMetadataObservationOptions(FfiConverterTypeHistoryMetadataPageMissingBehavior.INSTANCE.read(byteBuffer));
    }

    public void write(NoteHistoryMetadataObservationOptions noteHistoryMetadataObservationOptions, ByteBuffer byteBuffer) {
        // Writes only the behaviour value, which mirrors read.
        FfiConverterTypeHistoryMetadataPageMissingBehavior.INSTANCE.write(noteHistoryMetadataObservationOptions.getIfPageMissing(), byteBuffer);
    }
}
