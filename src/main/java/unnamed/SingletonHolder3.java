/*
 * Holds one shared Serializable instance; readResolve makes deserialization return that same
 * instance instead of a new one.
 */
package unnamed;

import java.io.Serializable;

public final class SingletonHolder3 {
    public static final SerializableSingleton instance = new SerializableSingleton();

    public static class SerializableSingleton implements Serializable {
        private static final long serialVersionUID = 7092611880189329093L;

        private Object readResolve() {
            return SingletonHolder3.instance;
        }
    }
}
