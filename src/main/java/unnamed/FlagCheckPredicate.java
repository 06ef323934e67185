/*
 * Singleton one-argument predicate that tells whether a UiNode's config has an entry under
 * NodeProperties.FLAG_KEY. It checks only that the key is present, not the value stored with it.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class FlagCheckPredicate extends Lambda<Boolean> implements Function1<UiNode, Boolean> {
   public static final FlagCheckPredicate INSTANCE = new FlagCheckPredicate();

   public FlagCheckPredicate() {
      super(1);
   }

   @Override
   public final Boolean invoke(UiNode node) {
      NodeConfig config = node.getConfig();
      PropertyKey<Unit> key = NodeProperties.FLAG_KEY;
      return config.entries.containsKey(key);
   }
}
