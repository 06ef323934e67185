/*
 * Lets any value be serialized: null and Serializable values pass through unchanged, and anything
 * else is replaced by a wrapper that keeps only its String.valueOf text, which toString returns.
 */
package unnamed;

import java.io.Serializable;

public final class SerializableValueWrapper implements Serializable {

    private final String value;

    public SerializableValueWrapper(Object obj) {
        this.value = String.valueOf(obj);
    }

    public static Object asSerializableValue(Object obj) {
        return obj == null || (obj instanceof Serializable) ? obj : new SerializableValueWrapper(obj);
    }

    @Override
    public String toString() {
        return this.value;
    }
}
