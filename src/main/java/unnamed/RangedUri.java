/*
 * Byte range of a resource: a reference URI, a start offset and a length, where -1 means no known
 * length. attemptMerge joins two touching ranges of one resolved URI; equality and hashing cover
 * all three values.
 */
package unnamed;

public final class RangedUri {
    public int hash;
    public final String referenceUri;
    public final long start;
    public final long length;

    public RangedUri(String referenceUri, long start, long length) {
        if (referenceUri == null) {
            referenceUri = "";
        }
        this.referenceUri = referenceUri;
        this.start = start;
        this.length = length;
    }

    public RangedUri attemptMerge(RangedUri rangedUri, String baseUri) {
        // Both references are resolved against baseUri first, so relative and absolute forms of
        // one resource can merge; the result holds the resolved URI.
        String resolveRelative = UriResolver.resolveRelative(baseUri, this.referenceUri);
        if (rangedUri != null) {
            long otherLength = rangedUri.length;
            if (resolveRelative.equals(UriResolver.resolveRelative(baseUri, rangedUri.referenceUri))) {
                long mergedLength = -1;
                long ownLength = this.length;
                // This range must end where the other starts: start 0 length 100 plus start 100
                // length 50 gives start 0 length 150; an other length of -1 yields -1.
                if (ownLength != -1 && this.start + ownLength == rangedUri.start) {
                    if (otherLength != -1) {
                        mergedLength = ownLength + otherLength;
                    }
                    return new RangedUri(resolveRelative, this.start, mergedLength);
                } else if (otherLength != -1 && rangedUri.start + otherLength == this.start) {
                    if (ownLength != -1) {
                        mergedLength = otherLength + ownLength;
                    }
                    return new RangedUri(resolveRelative, rangedUri.start, mergedLength);
                }
            }
        }
        return null;
    }

    @Override // java.lang.Object
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        RangedUri rangedUri = (RangedUri) other;
        return this.start == rangedUri.start && this.length == rangedUri.length && this.referenceUri.equals(rangedUri.referenceUri);
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Cached lazily, so a hash that comes out as 0 is recomputed each call; the int casts drop
        // the upper 32 bits.
        if (this.hash == 0) {
            this.hash = ((((527 + ((int) this.start)) * 31) + ((int) this.length)) * 31) + this.referenceUri.hashCode();
        }
        return this.hash;
    }

    @Override // java.lang.Object
    public String toString() {
        String referenceUri = this.referenceUri;
        long start = this.start;
        long length = this.length;
        StringBuilder sb = new StringBuilder(referenceUri.length() + 81);
        sb.append("RangedUri(referenceUri=");
        sb.append(referenceUri);
        sb.append(", start=");
        sb.append(start);
        sb.append(", length=");
        sb.append(length);
        sb.append(")");
        return sb.toString();
    }
}
