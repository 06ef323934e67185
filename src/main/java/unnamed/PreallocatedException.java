package unnamed;

public final class PreallocatedException extends Exception {
    /**
     * One shared instance is created at class load, and every user reuses it.
     */
    public static final PreallocatedException INSTANCE;

    static {
        final PreallocatedException that = new PreallocatedException();
        INSTANCE = that;
    }
}
