/*
 * Keeps a cursor over a singly linked chain of span tree nodes, with head and tail references; it
 * can advance the cursor, detach the following node and print labels from the head.
 */
package unnamed;

public final class NodeChain {

    public SpanTreeNode current;//当前
    public SpanTreeNode head;//头结点
    public SpanTreeNode tail;//尾巴

    /**
     * @return 后移。没有下一个则返回失败
     */
    public final boolean moveNext() {
        // current must be non-null; at the last node the cursor stays put and false is returned.
        SpanTreeNode next = current.next;
        if (next == null) return false;

        current = next;
        return true;
    }

    /**
     * 删除current后一个
     */
    public final void detachNext() {
        SpanTreeNode next = current.next;
        // current itself is not moved; the following node detaches itself.
        if (next != null) next.removeOrDetach();
    }


    @Override
    public final String toString() {
        SpanTreeNode f = head;
        StringBuilder b = new StringBuilder();
        while (f != null) {
            b.append(f.label).append(",");
            f = f.next;
        }
        // Labels a and b print as "{a,b,}".
        return "{" + b.toString() + "}";
    }
}
