/*
 * Picks its behaviour by kind: kind 0 hands an InputStream to FetchBackend.a, and any other kind
 * rebuilds a Measurement from a three-element list. For the list, each element is converted by its
 * own saver: radial for the first, linear for the second and stop for the third. The converted
 * length value, size and line then become the Measurement's constructor arguments.
 */
package unnamed;


import kotlin.jvm.functions.Function1;
import java.io.InputStream;
import java.util.List;
import java.util.Objects;

import mozilla.appservices.httpconfig.FetchBackend;

public final class ConverterFunction2 implements Function1 {
    public final int kind;

    public ConverterFunction2(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return FetchBackend.a((InputStream) obj);
            default: {
                List list = (List) obj;
                Object first = list.get(0);
                Objects2.requireNonNull(first, Boolean.FALSE);
                Measurement.CountValue countValue = null;
                Measurement.LengthValue lengthValue;
                if (first != null) {
                    lengthValue = (Measurement.LengthValue) SaveableTypes.radialSaver.converter.invoke(first);
                } else {
                    lengthValue = null;
                }
                // A null element leaves the converted value null, so Objects.requireNonNull throws
                // NullPointerException here; a list with fewer than three elements fails earlier,
                // inside list.get.
                Objects.requireNonNull(lengthValue);
                float f = lengthValue.value;
                Object second = list.get(1);
                Objects2.requireNonNull(second, Boolean.FALSE);
                Measurement.SizeValue sizeValue;
                if (second != null) {
                    sizeValue = (Measurement.SizeValue) SaveableTypes.linearSaver.converter.invoke(second);
                } else {
                    sizeValue = null;
                }
                Objects.requireNonNull(sizeValue);
                int i = sizeValue.size;
                Object third = list.get(2);
                Objects2.requireNonNull(third, Boolean.FALSE);
                if (third != null) {
                    countValue = (Measurement.CountValue) SaveableTypes.stopSaver.converter.invoke(third);
                }
                Objects.requireNonNull(countValue);
                return new Measurement(f, i, countValue.line);
            }
        }
    }
}
