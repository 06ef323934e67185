package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

/**
 * Builds one process-wide RootCaStore on first use.
 */
public final class RootCaLoader {
    /**
     * volatile so the double-checked lock in getStore hands other threads a fully constructed
     * store.
     */
    public static volatile RootCaStore sharedStore;

    /**
     * Returns the shared {@link RootCaStore}, loading it once from the available root certificates.
     *
     * @param context Any context for the current app.
     * @return The shared {@link RootCaStore}, or null if the context is null.
     */
    @SuppressLint({"NewApi"})
    public static RootCaStore getStore(Context context) throws CertificateException, NoSuchAlgorithmException, KeyStoreException, IOException {
        long start = System.currentTimeMillis();
        if (context == null) {
            // If this call returns normally, the method yields null.
            SessionValueMapper.throwNullPointer("context is null");
            return null;
        }
        ContextHolder.init(context);
        // The outer check skips locking once the store exists. The inner check stops two threads
        // from both loading it.
        if (sharedStore == null) {
            synchronized (RootCaLoader.class) {
                if (sharedStore == null) {
                    InputStream keyStream = null;
                    try {
                        // A RuntimeException here is treated like a null stream, so the bundled
                        // asset is used instead.
                        keyStream = HmsCertStore.openHmsRootCas(context);
                    } catch (RuntimeException e) {
                    }
                    // when HMS Core root certificates are missing
                    if (keyStream == null) {
                        // fall back to the keystore bundled in assets
                        keyStream = context.getAssets().open("hmsrootcas.bks");
                    }
                    // If opening the asset throws, sharedStore stays null and a later call tries
                    // again.
                    sharedStore = new RootCaStore(keyStream);
                }
            }
        }
        long end = System.currentTimeMillis();
        return sharedStore;
    }

}
