/*
 * Receives a rectangle as left, top, right and bottom.
 */
package unnamed;

public interface QuadCallback {
    void setRect(float left, float top, float right, float bottom);
}
