/*
 * Expression node for a string literal. Its toString puts the value between single quotes with no
 * escaping, so it's prints as 'it's'.
 */
package unnamed;

/**
 * Контейнер для строкового литерала
 */
public final class QuotedString extends ExpressionNode {
   public final String value;

   public QuotedString(String value) {
      super();
      this.value = value;
   }

   @Override
   public final String toString() {
      return StringHelper.appendAll(new StringBuilder("'"), this.value, "'");
   }
}
