/*
 * Exposes a lookahead delegate (OuterNodeHolder) as a PositionedLayout by combining the delegate's
 * integer positions with its coordinator's conversions. Offsets travel as packed longs, with x in
 * the high 32 bits and y in the low 32, holding either int values (IntOffsetMath) or float bits
 * (OffsetMath). Between two delegates, a conversion goes through their nearest common lookahead
 * ancestor, or through each one's lookahead root when there is none. Any other source goes through
 * this delegate's root.
 */
package unnamed;

public final class NodeCoordinates implements PositionedLayout {
    public final OuterNodeHolder owner;

    public NodeCoordinates(OuterNodeHolder owner) {
        this.owner = owner;
    }

    @Override
    public final PositionedLayout getParentLayoutCoordinates() {
        // Attachment is read from the tail of the coordinator chain.
        if(!this.isAttached()) {
            StateChecks.fail("LayoutCoordinate operations are only valid when isAttached is true");
        }

        // Steps from the layout node's outer coordinator to the coordinator that wraps it. The
        // result is null when there is no wrapper or the wrapper has no lookahead delegate.
        LayoutCoordinator parent = this.owner.coordinator.layoutNode.nodes.outerCoordinator.wrappedBy;
        if(parent != null) {
            OuterNodeHolder delegate = parent.getLookaheadDelegate();
            if(delegate != null) {
                return delegate.coordinates;
            }
        }

        return null;
    }

    @Override
    public final boolean isAttached() {
        return this.owner.coordinator.getTail().isAttached;
    }

    // Offset of this lookahead delegate relative to the root lookahead delegate.
    public final long positionInRoot() {
        OuterNodeHolder owner = this.owner;
        OuterNodeHolder root = LookaheadRoots.of(owner);
        // Gives the root delegate's origin as seen from this delegate, minus the root
        // coordinator's origin as seen from this coordinator. For example, (-10,-20) minus
        // (-12,-20) gives (2,0). localToRoot and rootToLocal add this offset before the
        // coordinator converts.
        return OffsetMath.minus(localPositionOf(root.coordinates, 0L), owner.coordinator.localPositionOf(root.coordinator, 0L));
    }

    @Override
    public final long localToRoot(long relative) {
        return this.owner.coordinator.localToRoot(OffsetMath.plus(relative, positionInRoot()));
    }

    @Override
    public final long getSize() {
        // Width goes in the high half and height in the low half. Height is masked so that a
        // negative int cannot fill the high bits; for example, width 100 and height 50 give
        // 100L<<32 | 50.
        return (long) this.owner.width << 32 | this.owner.height & 0xffffffffL;
    }

    @Override
    public final long transformFrom(PositionedLayout sourceCoordinates, long originalPoint) {
        // The transform is simply the point conversion of localPositionOf; no matrix is built.
        return this.localPositionOf(sourceCoordinates, originalPoint);
    }

    @Override
    public final long localPositionOf(PositionedLayout sourceCoordinates, long relative) {
        OuterNodeHolder owner = this.owner;
        // When both sides are lookahead delegates, positions are taken from the delegates in
        // integer space, and the source coordinator is marked as used before the ancestor search.
        if(sourceCoordinates instanceof NodeCoordinates) {
            OuterNodeHolder sourceDelegate = ((NodeCoordinates) sourceCoordinates).owner;
            LayoutCoordinator sourceCoordinator = sourceDelegate.coordinator;
            sourceCoordinator.onCoordinatesUsed();
            OuterNodeHolder common = owner.coordinator.findCommonAncestor(sourceCoordinator).getLookaheadDelegate();
            // The common ancestor is found among coordinators and then mapped to its lookahead
            // delegate; null means that ancestor has none.
            if(common != null) {
                // This is the source's position in the ancestor, plus the converted input point,
                // minus this delegate's position. For example, source (30,40) plus input (1,2)
                // minus this (10,5) gives (21,37).
                long offset = IntOffsetMath.minus(IntOffsetMath.plus(sourceDelegate.positionIn(common, false), AppImageLoader.roundToIntOffset(relative)), owner.positionIn(common, false));
                // Each int half is widened to float and its raw bits are repacked, so (21,37)
                // becomes the float offset (21.0f,37.0f).
                return (long) Float.floatToRawIntBits((int) (offset >> 32)) << 32
                        | Float.floatToRawIntBits((int) (offset & 0xffffffffL)) & 0xffffffffL;
            }
            // With no shared delegate, each side is placed relative to its own root, including
            // that root's position. The difference is then converted from the source root's parent
            // coordinator into this root's parent coordinator.
            OuterNodeHolder sourceRoot = LookaheadRoots.of(sourceDelegate);
            long sourceInRoot = IntOffsetMath.plus(IntOffsetMath.plus(sourceDelegate.positionIn(sourceRoot, false), sourceRoot.position), AppImageLoader.roundToIntOffset(relative));
            OuterNodeHolder root = LookaheadRoots.of(owner);
            long offset = IntOffsetMath.minus(sourceInRoot, IntOffsetMath.plus(owner.positionIn(root, false), root.position));
            long x = Float.floatToRawIntBits((int) (offset >> 32));
            long converted = Float.floatToRawIntBits((int) (offset & 0xffffffffL)) & 0xffffffffL | x << 32;
            LayoutCoordinator rootParent = root.coordinator.wrappedBy;
            LayoutCoordinator sourceRootParent = sourceRoot.coordinator.wrappedBy;
            return rootParent.localPositionOf(sourceRootParent, converted);
        }
        // For any other source, the point is converted into the root delegate first. Then the
        // source's origin is added, as located by the coordinator wrapping the root, or by the
        // root's own coordinator when nothing wraps it.
        OuterNodeHolder root = LookaheadRoots.of(owner);
        LayoutCoordinator rootCoordinator = root.coordinator;
        // root.coordinates is a NodeCoordinates, so this call takes the delegate branch and does
        // not recurse again.
        long local = localPositionOf(root.coordinates, relative);
        long position = root.position;
        long x = Float.floatToRawIntBits((int) (position >> 32));
        // Subtracts the root's integer position, converted to floats; for example, a root at (5,8)
        // removes (5.0f,8.0f).
        long inRoot = OffsetMath.minus(local, 0xffffffffL & Float.floatToRawIntBits((int) (position & 0xffffffffL)) | x << 32);
        if(!rootCoordinator.getTail().isAttached) {
            StateChecks.fail("LayoutCoordinate operations are only valid when isAttached is true");
        }
        rootCoordinator.onCoordinatesUsed();
        LayoutCoordinator parent = rootCoordinator.wrappedBy;
        // The input point is already folded into inRoot, so the source is only asked where its
        // origin lies.
        return OffsetMath.plus(inRoot, (parent != null ? parent : rootCoordinator).localPositionOf(sourceCoordinates, 0L));
    }

    @Override
    public final BoundingBox localBoundingBoxOf(PositionedLayout sourceCoordinates, boolean clipBounds) {
        // Bounding boxes go straight to the coordinator with no lookahead adjustment.
        return this.owner.coordinator.localBoundingBoxOf(sourceCoordinates, clipBounds);
    }

    @Override
    public final long rootToLocal(long relativeToSource) {
        return this.owner.coordinator.rootToLocal(OffsetMath.plus(relativeToSource, positionInRoot()));
    }
}
