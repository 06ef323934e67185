/*
 * Holds one shared ConfigBundle, built at class load, with Serializers.INSTANCE in all five slots.
 */
package unnamed;

import java.util.Objects;

public final class DefaultConfig {
    public static final ConfigBundle defaultInstance;

    static {
        final Serializers instance = Serializers.INSTANCE;
        Objects.requireNonNull(instance);
        defaultInstance = new ConfigBundle(instance, instance, instance, instance, instance);
    }
}
