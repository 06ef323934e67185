/*
 * Keeps a reference to one JsPromptResult in a public final field.
 */
package unnamed;

import android.webkit.JsPromptResult;

public final class JsPromptResultHolder {
   public final JsPromptResult result;

   public JsPromptResultHolder(JsPromptResult result) {
      this.result = result;
   }
}
