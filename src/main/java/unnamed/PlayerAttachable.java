package unnamed;

public interface PlayerAttachable extends Marker {
    /**
     * Receives the layout node that the implementation is attached to.
     */
    void attach(LayoutNode layoutNode);
}
