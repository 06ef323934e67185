/*
 * Maps an input by a kind fixed at construction: kind 0 passes an Integer to FullScreenFeature.a,
 * and any other kind rebuilds a PackedFloatPair from a saved two-element list.
 */
package unnamed;


import kotlin.jvm.functions.Function1;
import java.util.List;

import mozilla.components.feature.session.FullScreenFeature;

public final class ArgumentMapper implements Function1 {

    public final int kind;

    public ArgumentMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object input) {
        switch (this.kind) {
            case 0:
                return FullScreenFeature.a((Integer) input);

            default: {
                // Boolean.FALSE stands for no saved value and gives the default pair without
                // reading a list.
                if (Objects2.equal(input, Boolean.FALSE)) {
                    return new PackedFloatPair(PackedFloatPair.DEFAULT);
                }

                List pair = (List) input;
                Object firstObj = pair.get(0);

                Number firstVal = firstObj != null ? (Float) firstObj : null;
                // getClass throws NullPointerException when the first element is null, as the
                // matching call below does for the second.
                firstVal.getClass();
                float floatVal = firstVal.floatValue();

                Object secondObj = pair.get(1);
                Objects2.equal(secondObj, Boolean.FALSE);
                PackedLong longVal = null;
                if (secondObj != null) {
                    longVal = (PackedLong) SaveableTypes.clipSaver.converter
                            .invoke(secondObj);
                }
                longVal.getClass();

                // Masking with 0xffffffffL keeps the float's raw bits in the low 32 bits without
                // sign extension before they are ORed with the converted bits.
                long packed = (Float.floatToRawIntBits(floatVal) & 0xffffffffL)
                        | longVal.bits;

                return new PackedFloatPair(packed);
            }
        }
    }
}
