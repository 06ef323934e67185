/*
 * Singly linked node holding a name, an arbitrary value and the next node.
 */
package unnamed;

public class KeyValueNode {

    public String name;
    public Object value;
    public KeyValueNode next;

    public KeyValueNode() {
    }
}
