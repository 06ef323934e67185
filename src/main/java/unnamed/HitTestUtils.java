/*
 * Tests whether a packed pointer position lies inside a rectangle. The rectangle's origin comes
 * from the owner's root layout and its size from the node. Both the node's layout node and the
 * root's coordinates must be attached, or the result is false. The edges are inclusive.
 */
package unnamed;

/**
 * 命中测试工具。
 * 功能：判断指针坐标是否落在图层节点的区域内。
 */
public final class HitTestUtils {
    /**
     * For example, with an origin at (10, 20) and a size of 100 by 50, the x range is [10, 110]
     * and the y range is [20, 70]. A pointer at (50, 80) returns false, and a pointer at (110, 70)
     * returns true.
     */
    public static final boolean isPointInLayer(LayerNode node, long pointerPosition) {
        if (node.layoutNode.isAttached) {
            LayoutRootNode rootCoordinator = NodeKindUtils.findOwner(node).layout.root;
            if (rootCoordinator.coordinates.isAttached) {
                // 位置与指针坐标打包为两个 float（高 32 位为 x，低 32 位为 y），尺寸打包为两个 int
                long position = rootCoordinator.getPosition(0L);
                float layerLeft = Float.intBitsToFloat((int) (position >> 32));
                float layerTop = Float.intBitsToFloat((int) (position & 0xffffffffL));
                // The size packs two ints, with the width in the high 32 bits and the height in
                // the low 32 bits, and is read as integers rather than float bits.
                long size = node.size;
                float layerBottom = (int) (size & 0xffffffffL) + layerTop;
                float pointerX = Float.intBitsToFloat((int) (pointerPosition >> 32));
                if (layerLeft <= pointerX && pointerX <= (int) (size >> 32) + layerLeft) {
                    float pointerY = Float.intBitsToFloat((int) (pointerPosition & 0xffffffffL));
                    if (layerTop <= pointerY && pointerY <= layerBottom) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
