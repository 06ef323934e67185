/*
 * Holds two Asn1Value references in public final fields set once by the constructor.
 */
package unnamed;

public final class ObjectPair {
    public final Asn1Value first;
    public final Asn1Value second;

    public ObjectPair(Asn1Value first, Asn1Value second) {
        this.first = first;
        this.second = second;
    }
}
