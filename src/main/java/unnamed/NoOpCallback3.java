/*
 * Empty marker implementation of TreeNode3.NodeMarker with no state or behaviour.
 */
package unnamed;

public final class NoOpCallback3 implements TreeNode3.NodeMarker {}
