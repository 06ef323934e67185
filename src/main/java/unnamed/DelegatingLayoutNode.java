/*
 * Answers position and child-info queries for a source location. It first normalizes the location
 * with LocationUtils, then resolves it to a slot through the SlotLookup. Both methods find the
 * slot the same way and differ only in what they read from it.
 */
package unnamed;

public final class DelegatingLayoutNode extends SourceInfoTraverser {
    public final SlotLookup writer;

    public DelegatingLayoutNode(SlotLookup slotWriter) {
        this.writer = slotWriter;
    }

    @Override
    public final int getPosition(SourceLocation sourceLocation) {
        SourceLocation normalize = LocationUtils.normalize(sourceLocation);
        SlotLookup slotWriter = this.writer;
        return slotWriter.positionOf(slotWriter.findSlot(normalize));
    }

    @Override
    public final ViewTreeNode getChildInfo(SourceLocation sourceLocation) {
        SourceLocation normalize = LocationUtils.normalize(sourceLocation);
        SlotLookup slotWriter = this.writer;
        return slotWriter.getNodeInfo(slotWriter.findSlot(normalize));
    }
}
