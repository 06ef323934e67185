/*
 * Helpers for 4x4 float matrices stored as 16-element arrays in column-major order, with the
 * translation at indices 12 and 13, applied to 2D points and rectangles with a perspective divide.
 * transformPoint packs x and y as float bits into one long. transformRect maps the four corners
 * and keeps their bounds. An array shorter than 16 leaves the input unchanged. copyInChunks
 * instead feeds a SparseMap to a callback in batches of at most 999 entries.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class Matrix4Utils {
    public static float[] createIdentity() {
        return new float[]{
                1f, 0f, 0f, 0f,
                0f, 1f, 0f, 0f,
                0f, 0f, 1f, 0f,
                0f, 0f, 0f, 1f
        };
    }

    /**
     * The high 32 bits of point hold x's float bits and the low 32 bits hold y's. With the
     * identity matrix, w = 1/(0+0+1) = 1, tx = x and ty = y, so the same long comes back.
     */
    public static final long transformPoint(long point, float[] matrix) {
        if (matrix.length < 16) {
            return point;
        } else {
            // 取出矩阵的关键分量
            float m0  = matrix[0];
            float m1  = matrix[1];
            float m3  = matrix[3];
            float m4  = matrix[4];
            float m5  = matrix[5];
            float m7  = matrix[7];
            float m12 = matrix[12];
            float m13 = matrix[13];
            float m15 = matrix[15];

            // 从组合后的 long 里解出 x 和 y
            float x = Float.intBitsToFloat((int)(point >> 32));
            float y = Float.intBitsToFloat((int)(point & 4294967295L));

            // 透视除法（齐次坐标划分）: w'=1/(m3*x + m7*y + m15)
            float w = 1.0F / (m3 * x + m7 * y + m15);
            // A zero denominator makes 1/0 infinite, which this test turns into w = 0. The point
            // then maps to (0, 0) instead of infinite coordinates, while a negative w passes
            // through unchanged.
            if ((Float.floatToRawIntBits(w) & Integer.MAX_VALUE) >= 2139095040) {
                // NaN or INF -> 置为 0
                w = 0.0F;
            }

            // 变换结果
            float tx = m0 * x + m4 * y + m12;
            float ty = m1 * x + m5 * y + m13;
            float px = tx * w;
            float py = ty * w;

            // 把新的 px, py 重新编码到一个 long（高 32 位为 px，低 32 位为 py）
            return (long) Float.floatToRawIntBits(px) << 32
                    | (Float.floatToRawIntBits(py) & 4294967295L);
        }
    }

    /**
     * Each corner gets its own perspective divide, so under perspective the result is the bounding
     * box of a general quadrilateral, and a corner with a zero denominator contributes (0, 0). For
     * example, a pure translation by (5, 7) turns (0, 0, 10, 10) into (5, 7, 15, 17).
     */
    public static final void transformRect(float[] matrix, FloatRect rect) {
        if (matrix.length < 16) {
            return;
        }
        float TL = matrix[0];
        float TT = matrix[1];
        float TW0 = matrix[3];
        float LY = matrix[4];
        float LL = matrix[5];
        float LL1 = matrix[7];
        float MM = matrix[12];
        float MM1 = matrix[13];
        float MM2 = matrix[15];
        float XL = rect.left;
        float YT = rect.top;
        float XR = rect.right;
        float YB = rect.bottom;

        float TL1 = 1.0F / (TW0 * XL + LL1 * YT + MM2);
        if ((Float.floatToRawIntBits(TL1) & Integer.MAX_VALUE) >= 2139095040) {
            TL1 = 0.0F;
        }

        // Corner pairs: a,b is left-top, c,d is left-bottom, e,f is right-top, and g,h is
        // right-bottom.
        float a = (TL * XL + LY * YT + MM) * TL1;
        float b = (TT * XL + LL * YT + MM1) * TL1;

        TL1 = 1.0F / (TW0 * XL + LL1 * YB + MM2);
        if ((Float.floatToRawIntBits(TL1) & Integer.MAX_VALUE) >= 2139095040) {
            TL1 = 0.0F;
        }

        float c = (TL * XL + LY * YB + MM) * TL1;
        float d = (TT * XL + LL * YB + MM1) * TL1;

        TL1 = 1.0F / (TW0 * XR + LL1 * YT + MM2);

        if ((Float.floatToRawIntBits(TL1) & Integer.MAX_VALUE) >= 2139095040) {
            TL1 = 0.0F;
        }

        float e = (TL * XR + LY * YT + MM) * TL1;
        float f = (TT * XR + LL * YT + MM1) * TL1;

        TL1 = 1.0F / (TW0 * XR + LL1 * YB + MM2);
        if ((Float.floatToRawIntBits(TL1) & Integer.MAX_VALUE) >= 2139095040) {
            TL1 = 0.0F;
        }
        float g = (TL * XR + LY * YB + MM) * TL1;
        float h = (TT * XR + LL * YB + MM1) * TL1;

        // Taking the min and max over all four corners keeps left <= right and top <= bottom even
        // when a rotation or flip swaps the corners.
        rect.left = Math.min((Float)a, Math.min((Float)c, Math.min((Float)e, (Float)g)));
        rect.top = Math.min((Float)b, Math.min((Float)d, Math.min((Float)f, (Float)h)));
        rect.right = Math.max((Float)a, Math.max((Float)c, Math.max((Float)e, (Float)g)));
        rect.bottom = Math.max((Float)b, Math.max((Float)d, Math.max((Float)f, (Float)h)));
    }

    /**
     * Copies entries in index order into one reused chunk and calls fillFun each time 999 entries
     * have been added, then once more for a partial remainder. For example, 2500 entries give
     * calls with 999, 999 and 502 entries, and an empty source gives no call. The chunk is cleared
     * after each call, so a callback that keeps it will find it emptied.
     */
    public static final void copyInChunks(SparseMap source, Function1 fillFun) {
        ChunkMap chunk = new SparseMap<>(999);
        int i = 0;
        int count = source.size;

        int elementsInChunk;
        for(elementsInChunk = 0; i < count; ++i) {
            chunk.put(source.keyAt(i), source.valueAt(i));
            ++elementsInChunk;
            if (elementsInChunk == 999) {
                fillFun.invoke(chunk);
                chunk.clear();
                elementsInChunk = 0;
            }
        }

        if (elementsInChunk > 0) {
            fillFun.invoke(chunk);
        }
    }

    /**
     * Writes the identity in place. Arrays shorter than 16 are left alone, and entries past index
     * 15 are not touched.
     */
    public static final void setIdentity(float[] matrix) {
        if ((long) matrix.length < (long) 16) {
            return;
        }
        matrix[0] = 1.0F;
        matrix[1] = 0.0F;
        matrix[2] = 0.0F;
        matrix[3] = 0.0F;
        matrix[4] = 0.0F;
        matrix[5] = 1.0F;
        matrix[6] = 0.0F;
        matrix[7] = 0.0F;
        matrix[8] = 0.0F;
        matrix[9] = 0.0F;
        matrix[10] = 1.0F;
        matrix[11] = 0.0F;
        matrix[12] = 0.0F;
        matrix[13] = 0.0F;
        matrix[14] = 0.0F;
        matrix[15] = 1.0F;
    }
}
