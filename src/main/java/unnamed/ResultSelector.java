package unnamed;

public final class ResultSelector implements FoldFunction {
   @Override
   public final Object invoke(Object event, Object row) {
      return ((ValueWrapper)row).value;
   }
}
