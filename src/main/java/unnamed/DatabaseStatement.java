/*
 * Marker interface tagging a parse tree node as a database statement; it adds no members.
 */
package unnamed;

public interface DatabaseStatement extends ParseTreeNode {
}
