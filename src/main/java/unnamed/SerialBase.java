/*
 * Abstract base whose companion returns SerialBaseSerializer.INSTANCE as its serializer.
 */
package unnamed;

public abstract class SerialBase {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public final TypedSource<SerialBase> serializer() {
            return SerialBaseSerializer.INSTANCE;
        }
    }
}
