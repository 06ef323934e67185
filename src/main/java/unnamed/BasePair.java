/*
 * Abstract ParserEvent that passes its two nodes to the superclass, right first.
 */
package unnamed;


import androidx.compose.ui.input.pointer.Node;
public abstract class BasePair extends ParserEvent {
    public BasePair(Node right, Node left) {
        super(right, left);
    }
}
