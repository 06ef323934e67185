/*
 * Two-argument callback run for each child at an index. When the child's id is not among the old
 * node copy's child ids, it reports the child as appeared to the NodeChangeTracker and sends a
 * signal on the tracker's bounds-update channel. A child that was already known causes no action.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class NodeReplaceAction extends Lambda implements Function2 {
   final NodeCopy oldNode;
   final NodeChangeTracker owner;

   @Override
   public Object invoke(Object index, Object child) {
      // The index may come in as any Number and is narrowed to an int.
      invoke(((Number) index).intValue(), (UiNode) child);
      return Unit.INSTANCE;
   }

   public NodeReplaceAction(NodeCopy oldNode, NodeChangeTracker owner) {
      super(2);
      this.oldNode = oldNode;
      this.owner = owner;
   }

   public final void invoke(int index, UiNode child) {
      if (!this.oldNode.childIds.contains(child.id)) {
         NodeChangeTracker tracker = this.owner;
         tracker.bufferNodeAppeared(index, child);
         tracker.boundsUpdateChannel.trySend(Unit.INSTANCE);
      }
   }
}
