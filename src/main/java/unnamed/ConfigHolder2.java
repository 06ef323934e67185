/*
 * Builds a ConfigHolder2 whose transitionOptions field points to the shared ImageLoader2 settings
 * object itself, not to a copy.
 */
package unnamed;

public final class ConfigHolder2 extends TranscodeBuilder
{
    public static ConfigHolder2 createDefault() {
        final ImageLoaderSettings b = ImageLoader2.shared.settings;
        final ConfigHolder2 e = new ConfigHolder2();
        e.transitionOptions = b;
        return e;
    }
}
