package unnamed;

import kotlin.jvm.functions.Function2;

public final class FloatInterpolator extends ValueEvaluator {
    public FloatInterpolator(Function2 foldFunction) {
        super(foldFunction);
    }

    @Override
    public final float evaluate(float f, Density density, Density density2) {
        // Takes the low 32 bits of packedSize as an int, halves it, and keeps its float bits.
        long intBitsToFloat = (long) Float.floatToRawIntBits((float) ((int) (0xFFFFFFFFL & density.packedSize())) / 2.0f);
        // Packs f into the high word and the half size into the low word; the result's high word
        // is read back as a float.
        int n = (int) (density2.transform(density, (((long) Float.floatToRawIntBits(f)) << 32) | (intBitsToFloat & 0xFFFFFFFFL)) >> 32);

        return Float.intBitsToFloat(n);
    }
}
