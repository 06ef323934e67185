/*
 * Answers position and child-node queries for a source location by turning it into a key with
 * LocationKeys.of, looking that key up in the host's position index, and reading the offset or the
 * tree node stored at the index it returns.
 */
package unnamed;

public final class DelegatingRenderer extends SourceInfoTraverser {

    public final ReadPosition host;


    public DelegatingRenderer(ReadPosition host) {
        this.host = host;
    }

    @Override
    public int getPosition(SourceLocation context) {
        int idx = this.host.index.lookup(LocationKeys.of(context));
        return this.host.offsetOf(idx);
    }


    @Override
    public ViewTreeNode getChildInfo(SourceLocation source) {
        PositionIndex info = this.host.index;
        return info.nodeAt(info.lookup(LocationKeys.of(source)));
    }
}
