/*
 * Color space whose conversions are two 3x3 matrix products around a per-component curve. The
 * forward path (toXyz, convertTo) multiplies by rgbToXyzMatrix, applies GammaCurve.apply to each
 * component, then multiplies by xyzToRgbMatrix. The reverse path (fromXyz, and inline in
 * getLuminance and toPackedRgb) clamps, multiplies by xyzToRgbInverse, cubes each component, then
 * multiplies by rgbToXyzInverse. All four matrices are built once in the static block and shared
 * by every instance.
 */
package unnamed;

public final class XyzColorSpace extends ColorSpaceBase {
    public static final float[] rgbToXyzInverse;
    public static final float[] rgbToXyzMatrix;
    public static final float[] xyzToRgbInverse;
    public static final float[] xyzToRgbMatrix;

    static {
        // The fixed matrix is combined with a Bradford chromatic adaptation built from the two
        // given three-value vectors, so every forward conversion includes that adaptation.
        float[] multiply = ColorMath.multiply(new float[]{0.818933f, 0.032984544f, 0.0482003f, 0.36186674f, 0.9293119f, 0.26436627f, -0.12885971f, 0.03614564f, 0.6338517f}, ColorMath.chromaticAdaptation(ChromaticAdaptations.Presets.BRADFORD, new float[]{0.964212f, 1.0f, 0.8251883f}, new float[]{0.95042855f, 1.0f, 1.0889004f}));
        rgbToXyzMatrix = multiply;
        float[] matrix = {0.21045426f, 1.9779985f, 0.025904037f, 0.7936178f, -2.4285922f, 0.78277177f, -0.004072047f, 0.4505937f, -0.80867577f};
        xyzToRgbMatrix = matrix;
        // The inverses are computed once here and reused by every reverse conversion.
        rgbToXyzInverse = ColorMath.invert(multiply);
        xyzToRgbInverse = ColorMath.invert(matrix);
    }

    public XyzColorSpace(String id, long modelId, int componentCount) {
        super(id, modelId, componentCount);
    }

    @Override
    public final float getLuminance(float r, float g, float b) {
        // Input is clamped to the getMinValue and getMaxValue ranges, so r = 1.3 is treated as 1
        // and g = -0.7 as -0.5.
        if (r < 0.0f) {
            r = 0.0f;
        }
        if (r > 1.0f) {
            r = 1.0f;
        }
        if (g < -0.5f) {
            g = -0.5f;
        }
        if (g > 0.5f) {
            g = 0.5f;
        }
        if (b < -0.5f) {
            b = -0.5f;
        }
        if (b > 0.5f) {
            b = 0.5f;
        }
        float[] matrix = xyzToRgbInverse;
        // The inline products read each array as a column-major 3x3: output i is m[i]*r + m[i+3]*g
        // + m[i+6]*b.
        float v0 = (matrix[0] * r) + (matrix[3] * g) + (matrix[6] * b);
        float v1 = (matrix[1] * r) + (matrix[4] * g) + (matrix[7] * b);
        float v2 = (matrix[2] * r) + (matrix[5] * g) + (matrix[8] * b);
        float[] inverse = rgbToXyzInverse;
        // Only the third component of the final product is returned; the other two are never
        // computed.
        return (inverse[2] * (v0 * v0 * v0)) + (inverse[5] * (v1 * v1 * v1)) + (inverse[8] * (v2 * v2 * v2));
    }

    @Override
    public final long toPackedRgb(float r, float g, float b) {
        if (r < 0.0f) {
            r = 0.0f;
        }
        if (r > 1.0f) {
            r = 1.0f;
        }
        if (g < -0.5f) {
            g = -0.5f;
        }
        if (g > 0.5f) {
            g = 0.5f;
        }
        if (b < -0.5f) {
            b = -0.5f;
        }
        if (b > 0.5f) {
            b = 0.5f;
        }
        float[] matrix = xyzToRgbInverse;
        float v0 = (matrix[0] * r) + (matrix[3] * g) + (matrix[6] * b);
        float v1 = (matrix[1] * r) + (matrix[4] * g) + (matrix[7] * b);
        float v2 = (matrix[2] * r) + (matrix[5] * g) + (matrix[8] * b);
        float p0 = v0 * v0 * v0;
        float p1 = v1 * v1 * v1;
        float p2 = v2 * v2 * v2;
        float[] inverse = rgbToXyzInverse;
        // Only the first two components of the final product are computed and packed; the third is
        // dropped.
        float x = (inverse[0] * p0) + (inverse[3] * p1) + (inverse[6] * p2);
        float y = (inverse[1] * p0) + (inverse[4] * p1) + (inverse[7] * p2);
        int floatToRawIntBits = Float.floatToRawIntBits(x);
        // Two floats packed into one long: first in the high 32 bits, second in the low 32 bits.
        return (((long) Float.floatToRawIntBits(y)) & 4294967295L) | (((long) floatToRawIntBits) << 32);
    }

    @Override
    public final float[] toXyz(float[] vec) {
        // Works in place on an array of at least three values and returns that same array; unlike
        // fromXyz, it does not clamp.
        ColorMath.transform(rgbToXyzMatrix, vec);
        vec[0] = GammaCurve.apply(vec[0]);
        vec[1] = GammaCurve.apply(vec[1]);
        vec[2] = GammaCurve.apply(vec[2]);
        ColorMath.transform(xyzToRgbMatrix, vec);
        return vec;
    }

    @Override
    public final float getMaxValue(int component) {
        // Any index other than 0, even one out of range, gets 0.5; getMinValue mirrors this with 0
        // and -0.5.
        return component == 0 ? 1.0f : 0.5f;
    }

    @Override
    public final float getMinValue(int component) {
        return component == 0 ? 0.0f : -0.5f;
    }

    @Override
    public final long convertTo(float r, float g, float b, float alpha, ColorSpaceBase source) {
        // Same forward path as toXyz, inlined on scalars and without clamping. The three results
        // and alpha go to ExceptionSuppressor.toTarget along with source.
        float[] matrix = rgbToXyzMatrix;
        float v0 = (matrix[0] * r) + (matrix[3] * g) + (matrix[6] * b);
        float v1 = (matrix[1] * r) + (matrix[4] * g) + (matrix[7] * b);
        float v2 = (matrix[2] * r) + (matrix[5] * g) + (matrix[8] * b);
        float c0 = GammaCurve.apply(v0);
        float c1 = GammaCurve.apply(v1);
        float c2 = GammaCurve.apply(v2);
        float[] matrix2 = xyzToRgbMatrix;
        float x = (matrix2[0] * c0) + (matrix2[3] * c1) + (matrix2[6] * c2);
        float y = (matrix2[1] * c0) + (matrix2[4] * c1) + (matrix2[7] * c2);
        float z = (matrix2[2] * c0) + (matrix2[5] * c1) + (matrix2[8] * c2);
        return ExceptionSuppressor.toTarget(x, y, z, alpha, source);
    }

    @Override
    public final float[] fromXyz(float[] vec) {
        // Clamping writes back into vec, so vec {1.2, 0, 0} becomes {1, 0, 0} before the
        // transform, and the caller's array ends up holding the result.
        float v0 = vec[0];
        if (v0 < 0.0f) {
            v0 = 0.0f;
        }
        if (v0 > 1.0f) {
            v0 = 1.0f;
        }
        vec[0] = v0;
        float v1 = vec[1];
        if (v1 < -0.5f) {
            v1 = -0.5f;
        }
        if (v1 > 0.5f) {
            v1 = 0.5f;
        }
        vec[1] = v1;
        float v2 = vec[2];
        if (v2 < -0.5f) {
            v2 = -0.5f;
        }
        if (v2 > 0.5f) {
            v2 = 0.5f;
        }
        vec[2] = v2;
        ColorMath.transform(xyzToRgbInverse, vec);
        float c0 = vec[0];
        vec[0] = c0 * c0 * c0;
        float c1 = vec[1];
        vec[1] = c1 * c1 * c1;
        float c2 = vec[2];
        vec[2] = c2 * c2 * c2;
        ColorMath.transform(rgbToXyzInverse, vec);
        return vec;
    }
}
