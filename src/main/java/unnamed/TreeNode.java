/*
 * Singly linked node holding a CodeLabel, an int index and the next node.
 */
package unnamed;

public final class TreeNode {
    public TreeNode next;
    public CodeLabel data;
    public int index;
}
