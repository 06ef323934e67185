/*
 * Event marking a document end over the given start and end nodes; type() always reports
 * DocumentEnd.
 */
package unnamed;


import androidx.compose.ui.input.pointer.Node;
public final class DocumentEndEvent extends Event {
   public DocumentEndEvent(Node start, Node end) {
      super(start, end);
   }

   @Override
   public final Event.EventType type() {
      return Event.EventType.DocumentEnd;
   }
}
