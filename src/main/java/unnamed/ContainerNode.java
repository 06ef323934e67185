/*
 * Keeps an ordered list of child nodes and extends the base node's draw and release steps to cover
 * them: drawing runs the node's own onDraw first and then each child's in list order, and D()
 * empties the list before the base release runs. refreshChildren walks nested containers
 * depth-first.
 */
package unnamed;


import androidx.compose.ui.graphics.painter.Painter;
import java.util.ArrayList;

public class ContainerNode extends gz0 {
    public ArrayList<gz0> children = new ArrayList<>();

    @Override
    public void D() {
        // The list is cleared before super.D() runs, so the base release step already sees no
        // children.
        this.children.clear();
        super.D();
    }

    @Override
    public final void onDraw(Painter canvas) {
        super.onDraw(canvas);

        // The size is read once, so the loop assumes no child is added or removed while drawing.
        int size = this.children.size();
        for (int i = 0; i < size; i++) {
            gz0 child = this.children.get(i);
            child.onDraw(canvas);
        }
    }

    public void refreshChildren() {
        ArrayList<gz0> list = this.children;
        if (list != null) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                gz0 child = this.children.get(i);
                // Only ContainerNode children are recursed into; leaf nodes are passed over.
                if (child instanceof ContainerNode) {
                    ((ContainerNode) child).refreshChildren();
                }
            }
        }
    }
}
