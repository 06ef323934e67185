// Stand-in for DexMaker's ProxyBuilder (com.android.dx.stock.ProxyBuilder, not served): makes an object of a
// callback class whose methods are all handed to an InvocationHandler. No bytecode is generated here: the print
// callbacks PdfPrinter uses (PrintDocumentAdapter.LayoutResultCallback / WriteResultCallback) are subclassed in
// plain Java; any other class is refused.
package proxy;

import android.print.PageRange;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public final class CallbackProxyBuilder<T> {
    private final Class<T> type;
    private File dexCache;
    private InvocationHandler handler;

    private CallbackProxyBuilder(Class<T> type) {
        this.type = type;
    }

    public static <T> CallbackProxyBuilder<T> of(Class<T> type) {
        return new CallbackProxyBuilder<>(type);
    }

    /** Where DexMaker keeps generated code; unused here, kept for the callers' form. */
    public CallbackProxyBuilder<T> file(File dir) {
        this.dexCache = dir;
        return this;
    }

    public CallbackProxyBuilder<T> handler(InvocationHandler handler) {
        this.handler = handler;
        return this;
    }

    public T build() throws IOException {
        if (handler == null) {
            throw new IllegalStateException("handler == null");
        }
        final InvocationHandler h = handler;
        Object proxy;
        if (type == PrintDocumentAdapter.LayoutResultCallback.class) {
            proxy = new PrintDocumentAdapter.LayoutResultCallback() {
                @Override
                public void onLayoutFinished(PrintDocumentInfo info, boolean changed) {
                    forward(h, this, PrintDocumentAdapter.LayoutResultCallback.class, "onLayoutFinished",
                            new Class<?>[]{PrintDocumentInfo.class, boolean.class}, info, changed);
                }

                @Override
                public void onLayoutFailed(CharSequence error) {
                    forward(h, this, PrintDocumentAdapter.LayoutResultCallback.class, "onLayoutFailed",
                            new Class<?>[]{CharSequence.class}, error);
                }

                @Override
                public void onLayoutCancelled() {
                    forward(h, this, PrintDocumentAdapter.LayoutResultCallback.class, "onLayoutCancelled",
                            new Class<?>[0]);
                }
            };
        } else if (type == PrintDocumentAdapter.WriteResultCallback.class) {
            proxy = new PrintDocumentAdapter.WriteResultCallback() {
                @Override
                public void onWriteFinished(PageRange[] pages) {
                    forward(h, this, PrintDocumentAdapter.WriteResultCallback.class, "onWriteFinished",
                            new Class<?>[]{PageRange[].class}, (Object) pages);
                }

                @Override
                public void onWriteFailed(CharSequence error) {
                    forward(h, this, PrintDocumentAdapter.WriteResultCallback.class, "onWriteFailed",
                            new Class<?>[]{CharSequence.class}, error);
                }

                @Override
                public void onWriteCancelled() {
                    forward(h, this, PrintDocumentAdapter.WriteResultCallback.class, "onWriteCancelled",
                            new Class<?>[0]);
                }
            };
        } else {
            throw new IOException("no proxy for " + type.getName());
        }
        return type.cast(proxy);
    }

    private static void forward(InvocationHandler h, Object self, Class<?> owner, String name,
                                Class<?>[] types, Object... args) {
        try {
            Method method = owner.getMethod(name, types);
            h.invoke(self, method, args);
        } catch (RuntimeException e) {
            throw e;
        } catch (Throwable t) {
            throw new RuntimeException(t);
        }
    }
}
