package unnamed;

import java.util.function.BiConsumer;
import java.util.function.Function;

/**
 * Derives both the key and the value from the same object and passes them to builder.put.
 */
public final class EntryPutter implements BiConsumer<com.google.common.collect.ImmutableMap.Builder, Object> {
    public final Function keyFunction;
    public final Function valueFunction;

    public EntryPutter(Function keyFunction, Function valueFunction) {
      this.keyFunction = keyFunction;
      this.valueFunction = valueFunction;
    }

    @Override
    public void accept(com.google.common.collect.ImmutableMap.Builder builder, Object object) {
      builder.put(keyFunction.apply(object), valueFunction.apply(object));
    }
  }
