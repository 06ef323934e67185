package unnamed;

import android.content.Context;

/**
 * "copy" action of the word picker: puts the text on the clipboard.
 */
public final class CopyProtocolHandler implements StringSink {
    @Override
    public void write(Context context, String parameter) {
        ClipboardUtil.copyText(context, parameter);
    }
}
