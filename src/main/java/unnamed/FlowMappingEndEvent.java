/*
 * Event holding start and end marks whose a() reports the FlowMappingEnd kind.
 */
package unnamed;

public final class FlowMappingEndEvent extends vj7 {
    @Override
    public final vj7.a a() {
        return vj7.a.FlowMappingEnd;
    }

    public FlowMappingEndEvent(ue4 startMark, ue4 endMark) {
        super(startMark, endMark);
    }
}
