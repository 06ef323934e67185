/*
 * Nodes of a grid-like tree of labeled, spanned text. Each node has at most one child below it and
 * belongs to a doubly linked row through prev and next. Operations keep rows aligned across
 * levels: when a node gains row neighbors, its parent is linked to their parents. Removals first
 * walk up through every ancestor and then unlink the node itself.
 */
package unnamed;

import android.text.SpannableStringBuilder;

public final class SpanTreeNode {
    public CharSequence text;
    public String label;

    public int depth;

    public int rank;

    public int spanFlags;

    /**
     * duplicate copies neither this nor spanEnd, so a copy starts with 0 for both.
     */
    public int spanStart;

    public int spanEnd;

    /**
     * Parent and child point at each other. attachBelow and detachChild update both sides
     * together.
     */
    public SpanTreeNode parent;

    public SpanTreeNode child;

    public SpanTreeNode prev;

    public SpanTreeNode next;

    /**
     * A labeled node starts at depth 1 and rank 0. The no-argument constructor leaves both at 0
     * and the label null.
     */
    public SpanTreeNode(String label) {
        this.label = label;
        this.depth = 1;
        this.rank = 0;
    }

    public SpanTreeNode() {
    }

    /**
     * Makes this the only child of node after clearing two old links: this's former parent loses
     * its child, and node's former child loses its parent. The parent's row is then aligned with
     * this's row on both sides.
     */
    public final void attachBelow(SpanTreeNode node) {
        SpanTreeNode spanTreeNode = this.parent;
        if (spanTreeNode != null) {
            spanTreeNode.child = null;
        }
        this.parent = node;
        if (node.child != null) {
            node.child.parent = null;
        }
        node.child = this;
        this.liftRight();
        this.liftLeft();
    }

    /**
     * Splices node into this's row directly after this, cutting node from its old neighbors, then
     * repeats the same step on the parent row with node's parent. A null node only clears
     * this.next.
     */
    public final void attachBeside(SpanTreeNode node) {
        if (node == null) {
            this.next = null;
            return;
        }
        if (node.next != null) {
            node.next.prev = null;
        }
        node.next = this.next;
        if (this.next != null) {
            this.next.prev = node;
        }
        if (node.prev != null) {
            node.prev.next = null;
        }
        node.prev = this;
        this.next = node;
        final SpanTreeNode spanTreeNode = this.parent;
        if (spanTreeNode != null) {
            // If node has no parent, the call clears the parent's next, so the row above ends
            // where node's column has no ancestor.
            spanTreeNode.attachBeside(node.parent);
        }
    }

    /**
     * For example, if this sits under P and this.next sits under Q, then P.next becomes Q and
     * Q.prev becomes P, and each one's old partner is unlinked. The step then repeats one level
     * up. A next with no parent sets P.next to null, and the climb stops there.
     */
    public final void liftRight() {
        if (this.parent != null) {
            SpanTreeNode spanTreeNode = this.next;
            if (spanTreeNode != null) {
                if (this.parent.next != null) {
                    this.parent.next.prev = null;
                }
                this.parent.next = this.next.parent;
                if (this.next.parent != null) {
                    if (this.next.parent.prev != null) {
                        this.next.parent.prev.next = null;
                    }
                    this.next.parent.prev = this.parent;
                }
                this.parent.liftRight();
            }
        }
    }

    /**
     * Mirror image of liftRight: links the parent to the parent of the previous sibling and climbs
     * while a prev exists.
     */
    public final void liftLeft() {
        if (this.parent != null) {
            SpanTreeNode spanTreeNode = this.prev;
            if (spanTreeNode != null) {
                if (this.parent.prev != null) {
                    this.parent.prev.next = null;
                }
                this.parent.prev = this.prev.parent;
                if (this.prev.parent != null) {
                    if (this.prev.parent.next != null) {
                        this.prev.parent.next.prev = null;
                    }
                    this.prev.parent.next = this.parent;
                }
                this.parent.liftLeft();
            }
        }
    }

    /**
     * Copies this node and, recursively, its child column, then places the copy immediately to the
     * right of this. The text goes into a new SpannableStringBuilder rather than being shared.
     */
    public final SpanTreeNode duplicate() {
        final SpanTreeNode f = this.child != null ? this.child.duplicate() : null;
        final SpanTreeNode spanTreeNode = new SpanTreeNode();
        spanTreeNode.label = this.label;
        spanTreeNode.depth = this.depth;
        spanTreeNode.spanFlags = this.spanFlags;
        if (this.text != null) {
            spanTreeNode.text = new SpannableStringBuilder(this.text);
        }
        spanTreeNode.rank = this.rank;
        // A copy with no child is spliced in after this directly. Otherwise the child copy already
        // sits right after this.child, so attachBelow's liftLeft sets the copy's prev to this and
        // this.next to the copy.
        if (f == null) {
            spanTreeNode.next = this.next;
            if (this.next != null) {
                this.next.prev = spanTreeNode;
            }
            spanTreeNode.prev = this;
            this.next = spanTreeNode;
            return spanTreeNode;
        }
        f.attachBelow(spanTreeNode);
        return spanTreeNode;
    }

    /**
     * Unlinks every ancestor from its row first, then this node. The gaps stay open, because
     * neighbors are not joined to each other, and parent and child links are kept.
     */
    public final void detachFromSiblings() {
        if (parent != null) {
            this.parent.detachFromSiblings();
        }
        if (prev != null) {
            this.prev.next = null;
        }
        prev = null;
        if (next != null) {
            this.next.prev = null;
        }
        next = null;
    }

    /**
     * Like detachFromSiblings, but closes each gap by linking prev and next to each other at every
     * level, ancestors first.
     */
    public final void removeFromTree() {
        if (parent != null) {
            parent.removeFromTree();
        }
        if (prev != null) {
            prev.next = next;
        }
        if (next != null) {
            next.prev = prev;
        }
        prev = null;
        next = null;
    }

    /**
     * A node with no child is spliced out of its row. A node with a child is only cut from its
     * neighbors, and its column stays linked.
     */
    public final void removeOrDetach() {
        if (this.child == null) {
            this.removeFromTree();
        } else {
            this.detachFromSiblings();
        }
    }

    /**
     * Detaches this node and its ancestors from their rows before dropping the child link in both
     * directions. With no child, nothing changes.
     */
    public final void detachChild() {
        if (child != null) {
            detachFromSiblings();
            child.parent = null;
        }
        child = null;
    }

    public final String toString() {
        return this.label;
    }
}
