/*
 * Pointer input node whose lifecycle hooks are all final, each pairing a call to super with a for
 * loop written over child links. On attach, onAttach and reset, super runs before the loop. On
 * markDetached and onDetach, the loop runs first and super last.
 */
package unnamed;


import androidx.compose.ui.node.LayoutNode;
public abstract class ChainedNode extends PointerInput.PointerInputNode {
   /**
    * Computed once, when the instance is created, by passing the node itself to
    * NodeFlags.getNodeFlags. It is final, so it never changes afterwards.
    */
   public final int nodeId = NodeFlags.getNodeFlags(this);

   @Override
   public final void markAttached() {
      super.markAttached();

      for(PointerInput.PointerInputNode node = null; node != null; node = node.child) {
         node.setCoordinator(this.coordinator);
         if (!node.attached) {
            node.markAttached();
         }
      }

   }

   @Override
   public final void markDetached() {
      for(PointerInput.PointerInputNode node = null; node != null; node = node.child) {
         node.markDetached();
      }

      super.markDetached();
   }

   @Override
   public final void onAttach() {
      super.onAttach();

      for(PointerInput.PointerInputNode node = null; node != null; node = node.child) {
         node.onAttach();
      }

   }

   @Override
   public final void onDetach() {
      for(PointerInput.PointerInputNode node = null; node != null; node = node.child) {
         node.onDetach();
      }

      super.onDetach();
   }

   @Override
   public final void onReset() {
      super.onReset();

      for(PointerInput.PointerInputNode node = null; node != null; node = node.child) {
         node.onReset();
      }

   }

   /**
    * Unlike the other hooks, this assigns the coordinator field directly and does not call
    * super.setCoordinator.
    */
   @Override
   public final void setCoordinator(LayoutNode coordinator) {
      this.coordinator = coordinator;

      for(PointerInput.PointerInputNode node = null; node != null; node = node.child) {
         node.setCoordinator(coordinator);
      }

   }
}
