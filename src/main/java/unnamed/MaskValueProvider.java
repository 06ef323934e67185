package unnamed;

/**
 * Exposes a pair of ints, a mask and a value, to implementers' callers.
 */
public interface MaskValueProvider {
    int getMask();
    int getValue();
}
