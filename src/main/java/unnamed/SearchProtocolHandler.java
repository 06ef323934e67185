package unnamed;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * "search" action of the word picker: opens the main screen on a search for the text.
 */
public final class SearchProtocolHandler implements StringSink {
    @Override
    public void write(Context context, String parameter) throws UnsupportedEncodingException {
        ActivityLauncher2.openMain(context, "yjsearch://go?q=" + URLEncoder.encode(parameter, "UTF-8"));
    }
}
