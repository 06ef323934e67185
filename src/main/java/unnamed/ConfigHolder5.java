/*
 * Immutable holder for one ConfigStore.Config, fixed by its constructor.
 */
package unnamed;

public final class ConfigHolder5 {
    public final ConfigStore.Config config;

    public ConfigHolder5(ConfigStore.Config config) {
        this.config = config;
    }
}
