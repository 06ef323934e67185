/*
 * Looks up the protobuf ExtensionRegistry class once, when this class is loaded, and leaves the
 * field null if that class is not on the classpath.
 */
package unnamed;

public final class ProtobufRegistryHolder {
   public static final Class<?> EXTENSION_REGISTRY_CLASS;

   static {
      Class<?> registryClass;
      try {
         registryClass = Class.forName("com.google.protobuf.ExtensionRegistry");
      } catch (ClassNotFoundException e) {
         registryClass = null;
      }

      EXTENSION_REGISTRY_CLASS = registryClass;
   }
}
