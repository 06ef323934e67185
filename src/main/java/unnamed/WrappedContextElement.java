/*
 * Context element that carries a connection pool under one shared key, so code can look the pool
 * up from a task context. Lookup, folding, removal and combining all delegate to the default
 * element behaviour.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class WrappedContextElement implements TaskContext.Element {
   public final ConnectionPool value;
   public static final WrappedContextElement.ElementKey KEY = new WrappedContextElement.ElementKey();

   public WrappedContextElement(ConnectionPool value) {
      // Throws NullPointerException at construction if the pool is null.
      value.getClass();
      this.value = value;
   }

   @Override
   public final <R> R fold(R initial, Function2<? super R, ? super TaskContext.Element, ? extends R> operation) {
      return TaskContext.Element.Defaults.fold(this, initial, operation);
   }

   @Override
   public final <E extends TaskContext.Element> E get(TaskContext.Key<E> key) {
      return TaskContext.Element.Defaults.get(this, key);
   }

   @Override
   public final TaskContext.Key<WrappedContextElement> getKey() {
      return KEY;
   }

   @Override
   public final TaskContext minusKey(TaskContext.Key<?> key) {
      return TaskContext.Element.Defaults.minusKey(this, key);
   }

   @Override
   public final TaskContext plus(TaskContext context) {
      return TaskContext.Element.Defaults.plus(context, this);
   }

   /**
    * ElementKey has no equals override, so a key matches only by identity with the shared KEY
    * instance.
    */
   public static final class ElementKey implements TaskContext.Key<WrappedContextElement> {
   }
}
