/*
 * Sets up emoji2 loading from initListener.a and reports the outcome through callback. The config
 * returned by androidx.emoji2.text.a.a must be non-null. Its config.a is cast to g.b, and the
 * executor is stored in its f field while the lock on its d field is held. Then config.a.a is
 * started with an e built from callback and executor.
 */
package unnamed;

import androidx.emoji2.text.EmojiCompatInitializer;

import java.util.concurrent.ThreadPoolExecutor;

public final class EmojiInitRunnable implements Runnable {

    public final EmojiCompatInitializer.b initListener;
    public final androidx.emoji2.text.d.i callback;
    public final ThreadPoolExecutor executor;

    public EmojiInitRunnable(EmojiCompatInitializer.b initListener,
                             androidx.emoji2.text.d.i callback,
                             ThreadPoolExecutor executor) {
        this.initListener = initListener;
        this.callback = callback;
        this.executor = executor;

    }

    @Override
    public void run() {
        try {
            androidx.emoji2.text.d.c config = androidx.emoji2.text.a.a(initListener.a);
            if (config == null) {
                throw new RuntimeException("EmojiCompat font provider not available on this"
                        + " device.");
            }
            androidx.emoji2.text.g.b loaderCompat =
                    (androidx.emoji2.text.g.b) config.a;
            synchronized (loaderCompat.d) {
                loaderCompat.f = executor;
            }
            androidx.emoji2.text.e loaderCallback = new androidx.emoji2.text.e(callback, executor);
            config.a.a(loaderCallback);
        } catch (Throwable t) {
            // Any failure, including the missing-config RuntimeException and a failed cast, goes
            // to callback.a, and the executor is shut down so it accepts no new work.
            callback.a(t);
            executor.shutdown();
        }
    }


}
