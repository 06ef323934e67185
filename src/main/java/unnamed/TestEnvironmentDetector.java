/*
 * Probes once, at class load, for two classes by name. isAndroidOnly is true when
 * libcore.io.Memory loads and Robolectric does not; any failure to load a class counts as absent.
 */
package unnamed;

public final class TestEnvironmentDetector {

    public static final Class<?> memoryClass;

    public static final boolean robolectricPresent;

    public static boolean isAndroidOnly() {
        return memoryClass != null && !robolectricPresent;
    }

    static {
        Class<?> clazz;
        try {
            clazz = Class.forName("libcore.io.Memory");
        } catch (Throwable t) {
            clazz = null;
        }
        memoryClass = clazz;
        Class<?> rob;
        try {
            rob = Class.forName("org.robolectric.Robolectric");
        } catch (Throwable t2) {
            rob = null;
        }
        robolectricPresent = rob != null;
    }
}
