/*
 * Moves a point given as fractions of an object's size. The fractions are mapped to the range -1
 * to 1, scaled and offset, and added to the origin passed in the array. A width- and height-based
 * term rotated by rotation is then added, and the result is written back into the same array.
 */
package unnamed;

public final class RotationTransformer {

    public float offsetX;
    public float offsetY;
    public float scaleX;
    public float scaleY;
    public float rotation;
    public float scale;


    /**
     * 变换一个点
     *
     * @param xPercent 归一化的X坐标 (0-1)
     * @param yPercent 归一化的Y坐标 (0-1)
     * @param width    物体宽度
     * @param height   物体高度
     * @param xAndY    存储变换结果的数组
     */

    public void transformPoint(
            final float xPercent,
            final float yPercent,
            final int width,
            final int height,
            final float[] xAndY) {
        // The array is both the origin input and the output.
        final float originX = xAndY[0];
        final float originY = xAndY[1];

        // 0 maps to -1, 0.5 to 0 and 1 to 1.
        final float normalizedX = (xPercent - 0.5f) * 2.0f;
        final float normalizedY = (yPercent - 0.5f) * 2.0f;

        final float scaledX = normalizedX * this.scaleX;
        final float scaledY = normalizedY * this.scaleY;

        final float baseX = originX + this.offsetX + scaledX;
        final float baseY = originY + this.offsetY + scaledY;

        final float rotationRad = (float) Math.toRadians(this.rotation);
        final float scaleRad = (float) Math.toRadians(this.scale);

        // At the centre (0.5, 0.5) both terms vanish and the result is origin plus offset; at x=1,
        // y=0.5 with rotation 0, x becomes originX+offsetX+scaleX and y gains width times the
        // scale in radians.
        final float finalX = (float) (-width * normalizedX * Math.sin(rotationRad) - height * normalizedY * Math.cos(rotationRad)) * scaleRad + baseX;
        final float finalY = scaleRad * (float) (width * normalizedX * Math.cos(rotationRad) - height * normalizedY * Math.sin(rotationRad)) + baseY;

        xAndY[0] = finalX;
        xAndY[1] = finalY;
    }

}
