/*
 * Holds a model matrix, a scratch matrix, a queue of pending matrices and a dirty flag, along with
 * a static helper that builds a yaw rotation from another matrix.
 */
package unnamed;

import android.opengl.Matrix;

public final class MatrixState {
    public final float[] modelMatrix = new float[16];
    public final float[] scratchMatrix = new float[16];
    public final ValueQueue<float[]> pendingMatrices = new ValueQueue<>();
    public boolean dirty;

    /**
     * Elements 8 and 10 of the source are scaled to unit length and written as a rotation about Y.
     * For example, 3 and 4 give a length of 5, so 0.8 goes at 0 and 10, 0.6 at 2 and -0.6 at 8.
     */
    public static void setYawMatrix(float[] fArr, float[] fArr2) {
        Matrix.setIdentityM(fArr, 0);
        float sqrt = (float) Math.sqrt((double) ((fArr2[10] * fArr2[10]) + (fArr2[8] * fArr2[8])));
        float f = fArr2[10] / sqrt;
        fArr[0] = f;
        fArr[2] = fArr2[8] / sqrt;
        fArr[8] = (-fArr2[8]) / sqrt;
        fArr[10] = f;
    }
}
