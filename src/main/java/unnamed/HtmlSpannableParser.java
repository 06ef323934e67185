/*
 * Turns an HTML string into a SpannableStringBuilder. It wires a line reader, a span factory bound
 * to the target view and image getter, and fresh tag and attribute maps into an HtmlBodyParser,
 * then runs that parser once.
 */
package unnamed;

import android.text.Html;
import android.text.SpannableStringBuilder;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;

public final class HtmlSpannableParser  {

   public static SpannableStringBuilder fromHtml(String html, Html.ImageGetter imageGetter, TextView targetView) {
      SpanFactory spanFactory = new SpanFactory(targetView, imageGetter);
      // A null input is parsed as empty text instead of failing.
      String input = html == null ? "" : html;
      StringReader stringReader = new StringReader(input);
      BufferedReader bufferedReader = new BufferedReader(stringReader);
      HtmlBodyParser parser = new HtmlBodyParser();
      parser.reader = bufferedReader;
      ParseContext context = new ParseContext();
      context.spanFactory = spanFactory;
      // New maps on each call keep parse state from carrying over between calls.
      context.openTags = new HashMap<>();
      context.attributes = new HashMap<>();
      parser.context = context;

      try {
         return parser.parse();
      } catch (IOException ioException) {
         ioException.printStackTrace();
         return null;
      }
   }

}
