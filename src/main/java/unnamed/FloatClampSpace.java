/*
 * A FloatSpace whose components are confined to the fixed bounds that getMinValue and getMaxValue
 * report for every component index; each conversion clamps before returning or packing.
 */
package unnamed;

// All components are clamped to the range [-2, 2].
public final class FloatClampSpace extends FloatSpace {
    /**
     * Works on the caller's array in place and returns that same array, so it needs at least three
     * entries.
     */
    @Override
    public final float[] toReference(float[] res) {
        res[0] = Math.max(Math.min(res[0], 2F), -2F);
        res[1] = Math.max(Math.min(res[1], 2F), -2F);
        res[2] = Math.max(Math.min(res[2], 2F), -2F);
        return res;
    }

    @Override
    public final float getMaxValue(int component) {
        return 2.0F;
    }

    @Override
    public final float getMinValue(int component) {
        return -2.0F;
    }

    /**
     * Clamped r's raw bits go to the upper 32 bits and clamped g's to the lower 32; the mask keeps
     * a negative g's sign extension out of the upper half. b is not packed here; toZ yields it.
     */
    @Override
    public final long packXy(float r, float g, float b) {
        return (long) Float.floatToRawIntBits(Math.max(Math.min(r, 2F), -2F)) << 32
                | (Float.floatToRawIntBits(Math.max(Math.min(g, 2F), -2F)) & 0xffffffffL);
    }

    @Override
    public final float[] fromReference(float[] res) {
        res[0] = Math.max(Math.min(res[0], 2F), -2F);
        res[1] = Math.max(Math.min(res[1], 2F), -2F);
        res[2] = Math.max(Math.min(res[2], 2F), -2F);
        return res;
    }

    @Override
    public final float toZ(float r, float g, float b) {
        return Math.max(Math.min(b, 2F), -2F);
    }

    /**
     * Only the three colour components are clamped; alpha reaches ColorPacker.pack unchanged.
     */
    @Override
    public final long toColor(float r, float g, float b, float a, FloatSpace colorSpace) {
        return ColorPacker.pack(Math.max(Math.min(r, 2F), -2F),
                Math.max(Math.min(g, 2F), -2F),
                Math.max(Math.min(b, 2F), -2F), a, colorSpace);
    }

    public FloatClampSpace(String name, long model, int id) {
        super(name, model, id);
    }
}
