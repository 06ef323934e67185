/*
 * 4x4 float matrix helpers over 16-element arrays. translate fills a scratch array with a
 * translation by (x, y) and folds it into the target through multiply. multiply overwrites the
 * target with result[r*4+c] = sum over k of temp[r*4+k] * matrix[k*4+c], taking each entry from
 * rowColumnDot. The scratch array's earlier contents are lost on every translate call.
 */
package unnamed;

public final class MatrixMath {

    public static final IdentityFunction IDENTITY = IdentityFunction.INSTANCE;

    // Writes a translation by (x, y) into temp and multiplies it into matrix.
    public static final void translate(float[] matrix, float x, float y, float[] temp) {
        // After the identity reset, the steps below give temp[12..15] = x, y, 0, 1; e.g. x = 3, y
        // = 5 yields 3, 5, 0, 1.
        android.opengl.Matrix.setIdentityM(temp, 0);
        if (temp.length >= 16) {
            float dx = x;
            float dy = y;
            float dz = 0.0F;

            float m0 = temp[0];
            float m4 = temp[4];
            float m8 = temp[8];
            float m12 = temp[12];
            float nx = m0 * dx + m4 * dy + m8 * dz + m12;

            float m1 = temp[1];
            float m5 = temp[5];
            float m9 = temp[9];
            float m13 = temp[13];
            float ny = m1 * dx + m5 * dy + m9 * dz + m13;

            float m2 = temp[2];
            float m6 = temp[6];
            float m10 = temp[10];
            float m14 = temp[14];
            float nz = m2 * dx + m6 * dy + m10 * dz + m14;

            float m3 = temp[3];
            float m7 = temp[7];
            float m11 = temp[11];
            float m15 = temp[15];
            float nw = m3 * dx + m7 * dy + m11 * dz + m15;

            temp[12] = nx;
            temp[13] = ny;
            temp[14] = nz;
            temp[15] = nw;
        }
        // Rows 0 to 2 of temp are identity rows, so only matrix[12..15] change, each becoming
        // x*matrix[c] + y*matrix[4+c] + matrix[12+c]; an identity matrix with x = 3, y = 5 ends
        // with matrix[12] = 3 and matrix[13] = 5.
        multiply(matrix, temp);
    }

    /**
     * Dots a[row*4 .. row*4+3] with b[col], b[4+col], b[8+col], b[12+col]; e.g. row 3, col 1 reads
     * a[12..15] and b[1], b[5], b[9], b[13]. Indexes must stay within 0..3.
     */
    public static final float rowColumnDot(int row, int col, float[] a, float[] b) {
        int baseRow = row * 4;
        float term0 = a[baseRow] * b[col];
        float term1 = a[baseRow + 1] * b[4 + col];
        float term2 = a[baseRow + 2] * b[8 + col];
        float term3 = a[baseRow + 3] * b[12 + col];
        float sum = term0 + term1;
        float sum2 = sum + term2;
        return sum2 + term3;
    }

    /**
     * Both arrays need at least 16 entries. All sixteen results are held in locals before any
     * write, so no dot product reads a matrix entry that has already been overwritten.
     */
    public static final void multiply(float[] matrix, float[] temp) {
        float m00 = rowColumnDot(0, 0, temp, matrix);
        float m01 = rowColumnDot(0, 1, temp, matrix);
        float m02 = rowColumnDot(0, 2, temp, matrix);
        float m03 = rowColumnDot(0, 3, temp, matrix);

        float m10 = rowColumnDot(1, 0, temp, matrix);
        float m11 = rowColumnDot(1, 1, temp, matrix);
        float m12 = rowColumnDot(1, 2, temp, matrix);
        float m13 = rowColumnDot(1, 3, temp, matrix);

        float m20 = rowColumnDot(2, 0, temp, matrix);
        float m21 = rowColumnDot(2, 1, temp, matrix);
        float m22 = rowColumnDot(2, 2, temp, matrix);
        float m23 = rowColumnDot(2, 3, temp, matrix);

        float m30 = rowColumnDot(3, 0, temp, matrix);
        float m31 = rowColumnDot(3, 1, temp, matrix);
        float m32 = rowColumnDot(3, 2, temp, matrix);
        float m33 = rowColumnDot(3, 3, temp, matrix);

        matrix[0] = m00;
        matrix[1] = m01;
        matrix[2] = m02;
        matrix[3] = m03;
        matrix[4] = m10;
        matrix[5] = m11;
        matrix[6] = m12;
        matrix[7] = m13;
        matrix[8] = m20;
        matrix[9] = m21;
        matrix[10] = m22;
        matrix[11] = m23;
        matrix[12] = m30;
        matrix[13] = m31;
        matrix[14] = m32;
        matrix[15] = m33;
    }
}
