/*
 * Trace descriptor that stands for no trace. The single NO_TRACE instance is built once in the
 * static block, with a fresh random UUID and the default level. Asking it for a child trace always
 * throws IllegalStateException.
 */
package unnamed;

import java.util.UUID;

public final class NoOpTrace extends TypedDescriptor {
   public static final NoOpTrace NO_TRACE;
   @Override
   public final fg9 getDefaultLevel() {
      return TraceDefaults.DEFAULT_LEVEL;
   }
   
   public NoOpTrace(String name, UUID uuid, String id, fg9 level, pg9 section) {
      super(name, uuid, id, level, section);
   }
   
   @Override
   public final qg9 createChild(String name, fg9 level, pg9 section) {
      throw new IllegalStateException("Can't create child trace for no trace!");
   }

   static {
      UUID uuid = UUID.randomUUID();
      String id = BaseDescriptor.toIdString(uuid);
      NO_TRACE = new NoOpTrace("<skip trace>", uuid, id, TraceDefaults.DEFAULT_LEVEL, TraceSectionHolder.get());
   }
}
