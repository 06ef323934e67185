/*
 * Opens the hmsrootcas.bks key store in the aegis folder of device-protected storage, returning
 * null when the file is absent or cannot be opened.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public final class HmsCertStore {
    static {
        // The parsed URI is not kept.
        Uri.parse("content://com.huawei.hwid");
    }

    /**
     * The caller owns the returned stream and must close it; null means there is no store.
     */
    public static FileInputStream openHmsRootCas(Context context) {
        File filesDir = context.createDeviceProtectedStorageContext().getFilesDir();
        String str = File.separator;
        if (!new File(filesDir + str + "aegis" + str + "hmsrootcas.bks").exists()) {
            return null;
        }
        try {
            return new FileInputStream(context.createDeviceProtectedStorageContext().getFilesDir() + str + "aegis" + str + "hmsrootcas.bks");
        } catch (FileNotFoundException unused) {
            return null;
        }
    }
}
