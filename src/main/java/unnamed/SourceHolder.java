/*
 * Holds one DecoderOwner, given at construction, in the final source field.
 */
package unnamed;

public final class SourceHolder {
    public final DecoderOwner source;

    public SourceHolder(DecoderOwner decoderOwner) {
        this.source = decoderOwner;
    }
}
