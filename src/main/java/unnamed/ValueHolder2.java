/*
 * Holds one BaseAppHost reference, fixed at construction in a final field.
 */
package unnamed;

public final class ValueHolder2 {
    public final BaseAppHost value;

    public ValueHolder2(BaseAppHost baseAppHost) {
        this.value = baseAppHost;
    }
}
