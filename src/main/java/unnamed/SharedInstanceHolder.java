/*
 * Exposes one shared instance of this InstanceBase subclass through the static INSTANCE field.
 */
package unnamed;

public final class SharedInstanceHolder extends InstanceBase {
   public static final SharedInstanceHolder INSTANCE = new SharedInstanceHolder();
}
