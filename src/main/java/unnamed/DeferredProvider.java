/*
 * Produces a value on demand through invoke(), choosing its work by the kind given at
 * construction: kind 0 builds a PlacesBookmarksStorage from the payload's context, and any other
 * kind inspects window extension classes by reflection through the payload's class loader and
 * answers with a Boolean. The payload's type must match the kind, or the cast fails. Every
 * failure, checked or not, leaves invoke() as thrown, without wrapping.
 */
package unnamed;

import custom.AccountManagerUtil;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import mozilla.components.browser.storage.sync.PlacesBookmarksStorage;

public final class DeferredProvider implements Supplier2 {
    public final int kind;
    public final Object payload;

    public DeferredProvider(Object obj, int i) {
        this.kind = i;
        this.payload = obj;
    }

    @Override // unnamed.Supplier2
    public final Object invoke() {
        try {
            boolean supported = false;
            switch (this.kind) {
                case 0:
                    AccountManagerUtil accountManagerUtil = (AccountManagerUtil) this.payload;
                    return new PlacesBookmarksStorage(accountManagerUtil.context, 0, 2, null);
                default:
                    // Checks that SupportedWindowFeatures exposes a public getDisplayFoldFeatures() returning List<DisplayFoldFeature>
                    ClassLoader classLoader = ((ExtensionsHolder) this.payload).classLoader;
                    Class<?> loadClass = classLoader.loadClass("androidx.window.extensions.layout.SupportedWindowFeatures");
                    // These getClass() calls only force a NullPointerException on a null result.
                    loadClass.getClass();
                    Method method = loadClass.getMethod("getDisplayFoldFeatures", null);
                    Type genericReturnType = method.getGenericReturnType();
                    genericReturnType.getClass();
                    // A return type without type arguments fails this cast with
                    // ClassCastException, so that shape throws rather than yielding false.
                    Type type = ((ParameterizedType) genericReturnType).getActualTypeArguments()[0];
                    type.getClass();
                    Class cls = (Class) type;
                    if (Modifier.isPublic(method.getModifiers()) && method.getReturnType().equals(List.class)) {
                        Class featureClass = classLoader.loadClass("androidx.window.extensions.layout.DisplayFoldFeature");
                        featureClass.getClass();
                        if (cls.equals(featureClass)) {
                            supported = true;
                        }
                    }
                    return supported;
            }
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    /**
     * An unchecked generic cast, erased at run time, throws any Throwable without declaring it;
     * the RuntimeException return type only lets callers write throw, since the method never
     * returns.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws T {
        throw (T) th;
    }
}
