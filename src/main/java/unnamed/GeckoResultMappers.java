/*
 * Gecko result mappers: the value mapper converts a GeckoBundle through the storage controller,
 * and the exception mapper converts a Throwable through the translations helper. Two small integer
 * utilities sit alongside them.
 */
package unnamed;

import org.mozilla.gecko.util.GeckoBundle;
import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.StorageController;
import org.mozilla.geckoview.TranslationsController;

public final class GeckoResultMappers implements GeckoResult.OnValueMapper, GeckoResult.OnExceptionMapper{
    public static int sumOf(int i1, int i2, int i3) {
        // Only the first number goes through computeSize; the other two are added as they are.
        return EncodingSizes.computeSize(i1) + i2 + i3;
    }
    public static void checkAll(int i1, int i2, int i3, int i4, int i5) {
        // Passes each of the five values to c14.a, in order.
        c14.a(i1);
        c14.a(i2);
        c14.a(i3);
        c14.a(i4);
        c14.a(i5);
    }

    @Override
    public Object onValue(Object val) {
        // A value that is not a GeckoBundle throws ClassCastException.
        return StorageController.b((GeckoBundle)val);
    }

    @Override
    public Throwable onException(Throwable t) {
        return TranslationsController.RuntimeTranslation.c(t);
    }
}
