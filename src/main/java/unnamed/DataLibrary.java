/*
 * Registers "Data" with the module registry when the class first initializes.
 */
package unnamed;

public final class DataLibrary {
    public static final int VERSION = 0;

    static {
        ModuleRegistry.register("Data");
    }
}
