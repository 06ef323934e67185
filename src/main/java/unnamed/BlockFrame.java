package unnamed;

/**
 * The stack map frame of a basic block, held by the block's CodeLabel (canonicalRef); owner is the
 * label of the block the frame belongs to.
 */
public final class BlockFrame {
    public CodeLabel owner;
}
