/*
 * An ASN.1-style boolean value that orders, compares and hashes by its tag number together with
 * the wrapped flag. It renders as plain "true" or "false".
 */
package unnamed;

import java.util.Objects;

public final class BooleanLiteral extends Asn1Value {
    public final boolean value;

    public BooleanLiteral(boolean z) {
        this.value = z;
    }

    @Override
    public final int getTagNumber() {
        // The tag comes from one fixed byte through getTagClass. compareTo and hashCode use the
        // same expression, so all three agree on the tag.
        return Asn1Value.getTagClass((byte) -32);
    }

    @Override
    public final int compareTo(Object obj) {
        Asn1Value other = (Asn1Value) obj;
        int otherTag = other.getTagNumber();
        int tag = Asn1Value.getTagClass((byte) -32);
        // Values of different types are ordered by the difference of their tag numbers, before any
        // value comparison.
        if (tag != otherTag) {
            return tag - other.getTagNumber();
        }
        // Equal tags are taken to mean the other object is also a BooleanLiteral, so a different
        // Asn1Value type sharing this tag would fail the cast.
        BooleanLiteral booleanLiteral = (BooleanLiteral) other;
        // false sorts before true (codes 20 and 21)
        return (true != this.value ? 20 : 21) - (true != booleanLiteral.value ? 20 : 21);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // An exact class match is required, so objects of other classes never compare equal even
        // if they carry the same flag.
        if (BooleanLiteral.class != obj.getClass()) {
            return false;
        }
        BooleanLiteral booleanLiteral = (BooleanLiteral) obj;
        return this.value == booleanLiteral.value;
    }

    @Override
    public final int hashCode() {
        // The hash mixes in the tag as well as the flag, so equal objects (same class, same flag)
        // always hash alike.
        return Objects.hash(Asn1Value.getTagClass((byte) -32), Boolean.valueOf(this.value));
    }

    @Override
    public final String toString() {
        return Boolean.toString(this.value);
    }
}
