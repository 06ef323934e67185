/*
 * Hook that receives a LayoutNode through attach.
 */
package unnamed;

import androidx.compose.ui.node.LayoutNode;

public interface PlayerAttachable extends Marker {
    void attach(LayoutNode layoutNode);
}
