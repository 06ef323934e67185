package unnamed;

public final class FlagCheckPredicate extends LambdaBase<Boolean> implements UnaryFunction<UiNode, Boolean> {
   public static final FlagCheckPredicate INSTANCE = new FlagCheckPredicate();

   public FlagCheckPredicate() {
      super(1);
   }

   /**
    * True when the node's config holds FLAG_KEY at all, whatever value it maps to.
    */
   @Override
   public final Boolean invoke(UiNode node) {
      NodeConfig config = node.getConfig();
      PropertyKey<UnitValue> key = NodeProperties.FLAG_KEY;
      return config.entries.containsKey(key);
   }
}
