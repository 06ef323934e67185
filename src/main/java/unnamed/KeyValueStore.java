/*
 * Static helpers: an identity test for a 4x4 float matrix, and thin writers to a shared MMKV
 * instance that must be assigned to kv before either writer runs.
 */
package unnamed;

import com.tencent.mmkv.MMKV;

public class KeyValueStore {
    public static final boolean isIdentityMatrix(float[] matrix) {
        // Shorter arrays never match; elements after index 15 are not checked.
        if (matrix.length < 16) {
            return false;
        }
        if (matrix[0] != 1.0f || matrix[1] != 0.0f || matrix[2] != 0.0f || matrix[3] != 0.0f || matrix[4] != 0.0f || matrix[5] != 1.0f || matrix[6] != 0.0f || matrix[7] != 0.0f || matrix[8] != 0.0f || matrix[9] != 0.0f || matrix[10] != 1.0f || matrix[11] != 0.0f || matrix[12] != 0.0f || matrix[13] != 0.0f || matrix[14] != 0.0f || matrix[15] != 1.0f) {
            return false;
        }
        return true;
    }
    public static MMKV kv;

    public static void putInt(int v, String key) {
        kv.encode(key, v);
    }

    public static void putBoolean(String key, boolean t) {
        kv.encode(key, t);
    }
}
