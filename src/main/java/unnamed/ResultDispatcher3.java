/*
 * Forwards a font request result to a ResultSink, and sends a FontResult with code -3 in its place
 * when the value is null.
 */
package unnamed;

public final class ResultDispatcher3 implements ValueConsumer2 {
   public final ResultSink target;

   public ResultDispatcher3(ResultSink target) {
      this.target = target;
   }

   @Override
   public final void accept(Object value) {
      FontRequestHelper.FontResult fontResult = (FontRequestHelper.FontResult) value;
      if (fontResult == null) {
         fontResult = new FontRequestHelper.FontResult(-3);
      }

      this.target.onResult(fontResult);
   }
}
