/*
 * Adapts a ResultConsumer to ObjectFunction: invoke casts its argument to SparseMap, throws
 * NullPointerException on null through getClass, delivers it with the stored target and returns
 * UnitResult.INSTANCE.
 */
package unnamed;

public final class ResultCallbackLambda implements ObjectFunction {
      public final ResultConsumer consumer;
      public final ResultTarget target;

      public ResultCallbackLambda(ResultConsumer consumer, ResultTarget target) {
          this.consumer = consumer;
          this.target = target;
      }

      @Override
      public final Object invoke(Object obj) {
          ResultConsumer consumer = this.consumer;
          ((SparseMap) obj).getClass();
          consumer.deliver(this.target, (SparseMap) obj);
          return UnitResult.INSTANCE;
      }
  }
