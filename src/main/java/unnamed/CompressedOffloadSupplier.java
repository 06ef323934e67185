/*
 * Supplies a Boolean that is true only on SDK levels above 37 when the compressed-offload AAC
 * system property reads exactly false.
 */
package unnamed;

import android.os.Build;

import java.util.Objects;

public final class CompressedOffloadSupplier implements SupplierProvider {
    @Override
    public final Object get() {
        // An absent property compares unequal to "false" through Objects.equals, which gives
        // false.
        return Boolean.valueOf(Build.VERSION.SDK_INT > 37 && Objects.equals(Constants.getSystemProperty("persist.audio.compressed_offload_implicit_aac"), "false"));
    }
}
