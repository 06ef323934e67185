/*
 * Receives path commands (moveTo, curveTo with a PaintHolder) and reset, finish, pause and resume
 * signals.
 */
package unnamed;

public interface PathSink {
    void moveTo(float x, float y);

    void reset();

    void finish();

    void pause();

    void resume();

    void curveTo(float controlX1, float controlY1, float controlX2, float controlY2, PaintHolder paintIndex);
}
