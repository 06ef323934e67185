package unnamed;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public final class ProtocolRegistry {
    /**
     * Keyed by prefix string; registering the same key again replaces the earlier handler.
     */
    public static final HashMap handlers = new HashMap();

    public static void register(String startWith, StringSink handler) {
        handlers.put(startWith, handler);
    }

    /**
     * Unknown keys are ignored, and encoding errors from the handler are printed, not rethrown.
     */
    public static void dispatch(Context context, String startWith, String url) {
        StringSink handler = (StringSink) handlers.get(startWith);
        if (handler != null) {
            try {
                handler.write(context, url);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }
}
