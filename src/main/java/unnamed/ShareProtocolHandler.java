package unnamed;

import android.content.Context;

/**
 * "share" action of the word picker: hands the text to the system share sheet.
 */
public final class ShareProtocolHandler implements StringSink {
    @Override
    public void write(Context context, String parameter) {
        ClipboardUtil.share(context, "", parameter);
    }
}
