package unnamed;

public final class DownloadDefaults {
    /**
     * Always 0, assigned in the static block.
     */
    public static final int NO_VALUE;

    static {
        NO_VALUE = 0;
        // Reading the field makes BaseDefaults initialize
        int baseValue = BaseDefaults.VALUE;
    }
}
