package unnamed;

import android.text.TextUtils;
import android.widget.Toast;

/**
 * Posted by WebTranslator.postToMain: shows a message from a worker thread on the main thread
 * (kind 3). An empty message shows nothing.
 */
public final class MainThreadTask implements Runnable {
    public final WebTranslator translator;
    public final String message;
    public final int kind;

    public MainThreadTask(WebTranslator translator, String message, int kind) {
        this.translator = translator;
        this.message = message;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 3 && !TextUtils.isEmpty(message)) {
            Toast.makeText(translator.activity, message, Toast.LENGTH_LONG).show();
        }
    }
}
