/*
 * A char-class state of kind 3 that is atomic and accepts no input triple, carrying a page size
 * and a source context.
 */
package unnamed;

public final class PassThroughPageState extends CharClassBase {

    public final int pageSize;

    public final ParserContext source;

    public PassThroughPageState(SegmentChunk segmentChunk, int pageSize, ParserContext source) {
        super(segmentChunk);
        this.pageSize = pageSize;
        this.source = source;
    }

    @Override
    public final int kind() {
        return 3;
    }

    @Override
    public final boolean isAtomic() {
        return true;
    }

    @Override
    public final boolean accepts(int i, int j, int k) {
        return false;
    }
}
