/*
 * Combines two values according to kind: kind 0 folds an element into an accumulated context so
 * that any value under key r11.a.a stays outermost, and any other kind passes a string and a
 * throwable to WebExtensionRuntime.g.
 */
package unnamed;

import mozilla.components.concept.engine.webextension.WebExtensionRuntime;

public final class ContextFoldFunction implements zs2 {
    public final int kind;

    public ContextFoldFunction(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                k21 coroutineContext = (k21) obj;
                k21.a element2 = (k21.a) obj2;
                k21 minusKey = coroutineContext.minusKey(element2.getKey());
                x72 emptyCoroutineContext = x72.INSTANCE;
                // Removing the element's key first keeps one entry per key; if only x72.INSTANCE
                // remains, the element alone is returned.
                if (minusKey != emptyCoroutineContext) {
                    r11.a key = r11.a.a;
                    r11 continuationInterceptor = minusKey.get(key);
                    if (continuationInterceptor == null) {
                        return new us0(minusKey, element2);
                    }
                    k21 minusKey2 = minusKey.minusKey(key);
                    // The r11.a.a value is lifted out and rewrapped around the rest, whether that
                    // rest is the element alone or the element paired with what remained.
                    return minusKey2 == emptyCoroutineContext ? new us0(element2, continuationInterceptor) : new us0(new us0(minusKey2, element2), continuationInterceptor);
                }
                return element2;
            default:
                String str = (String) obj;
                Throwable th = (Throwable) obj2;
                return WebExtensionRuntime.g(str, th);
        }
    }
}
