/*
 * Maps five section kinds to fixed numeric values 0 to 4, and maps a number back to its constant.
 */
package unnamed;

/**
 * Section types keyed by a numeric value.
 */
public enum FileSectionType {
    DEX_FILES(0), EXTRA_DESCRIPTORS(1), CLASSES(2), METHODS(3), AGGREGATION_COUNT(4);

    private final long mValue;

    FileSectionType(long value) {
        this.mValue = value;
    }

    public static FileSectionType fromValue(long value) {
        // Linear search over all constants; an unmatched value goes to WebPushErrorConsumer.fail
        // with the value in the message, and null follows if that call returns.
        for (FileSectionType entry : FileSectionType.values()) {
            if (entry.getValue() == value) {
                return entry;
            }
        }

        WebPushErrorConsumer.fail("Unsupported FileSection Type " + value);
        return null;
    }

    public long getValue() {
        return mValue;
    }
}
