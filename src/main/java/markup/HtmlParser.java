package markup;

import android.text.Html;
import android.text.Spanned;
import android.widget.TextView;

/**
 * Turns HTML text into styled text for a TextView; images are fetched through the given getter.
 */
public final class HtmlParser {
    private HtmlParser() {
    }

    public static Spanned parse(String html, Html.ImageGetter imageGetter, TextView target) {
        return Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT, imageGetter, null);
    }
}
