/*
 * Process helpers that compute a value once and cache it. isIsolatedProcess caches whether the
 * process is isolated; getFidoUri caches the phenotype content Uri for the FIDO package.
 */
package unnamed;

import android.net.Uri;
import android.os.Build;

import java.lang.reflect.Method;
import java.util.Objects;

public final class ProcessUtils3 {
    /**
     * Null until the first isIsolatedProcess call stores the answer.
     */
    public static Boolean cachedIsolated;
    public static final SparseMap uriCache = new SparseMap();

    public static boolean isIsolatedProcess() {
        Boolean bool = cachedIsolated;
        if (bool == null) {
            // On API 28 and later the public method is called. Older versions look the method up
            // by reflection.
            if (Build.VERSION.SDK_INT >= 28) {
                cachedIsolated = android.os.Process.isIsolated();
            } else {
                try {
                    Method method = android.os.Process.class.getMethod("isIsolated", new Class[0]);
                    Object invoke = method.invoke(android.os.Process.class, new Object[0]);
                    // A null reflective result throws NullPointerException, which the catch below
                    // does not handle.
                    Objects.requireNonNull(invoke);
                    cachedIsolated = (Boolean) invoke;
                } catch (ReflectiveOperationException e) {
                    // If the lookup or the call fails, the process is taken as not isolated, and
                    // that answer is cached.
                    cachedIsolated = Boolean.FALSE;
                }
            }
        }
        return cachedIsolated.booleanValue();
    }

    public static synchronized Uri getFidoUri() {
        Uri uri;
        // The synchronized method and this block both lock the class object, so the cache check
        // and the put happen together.
        synchronized (ProcessUtils3.class) {
            Uri uri2 = (Uri) uriCache.get("com.google.android.gms.fido");
            if (uri2 == null) {
                uri2 = Uri.parse("content://com.google.android.gms.phenotype/".concat(String.valueOf(Uri.encode("com.google.android.gms.fido"))));
                uriCache.put("com.google.android.gms.fido", uri2);
            }
            uri = uri2;
        }
        return uri;
    }
}
