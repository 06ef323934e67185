/*
 * A playback position with an anchor and a speed; construction anchors at the given position, with
 * speed 1.
 */
package unnamed;

public final class PlaybackPosition implements Cloneable {
    public long positionUs;
    public long anchorPositionUs;
    public float playbackSpeed = 1.f;

    public PlaybackPosition(long positionUs) {
        this.positionUs = positionUs;
        this.anchorPositionUs = positionUs;
    }
}
