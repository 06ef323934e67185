package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.net.URISyntaxException;

/** Hands a page address to the app that handles it (the "open in app" action). */
public final class ExternalOpener {

    /**
     * An intent: address is parsed as an intent; any other address is viewed. Throws when no app
     * takes it, so callers only go on after a successful start.
     */
    public static void open(Context context, String url) {
        Intent intent;
        try {
            intent = url.startsWith("intent:")
                    ? Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                    : new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException(e);
        }
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        intent.setSelector(null);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
