/*
 * Defines NONE as zero; loading the class also runs StaticInitializer's initialize.
 */
package unnamed;

public final class Flags {
    public static final int NONE;

    static {
        NONE = 0;
        StaticInitializer.INSTANCE.initialize();
    }
}
