/*
 * Holds the data of a collection start event in a YAML event stream: it adds a tag, an implicit
 * flag and a required flow style to the anchor and marks kept by the superclass.
 */
package unnamed;

import org.yaml.snakeyaml.error.Mark;

public abstract class CollectionEvent extends AnchorSegment {
   public final String tag;
   public final boolean implicit;
   public final FlowStyle flowStyle;

   public CollectionEvent(String anchor, String tag, boolean implicit, Mark startMark, Mark endMark, FlowStyle flowStyle) {
      super(anchor, startMark, endMark);
      this.tag = tag;
      this.implicit = implicit;
      // flowStyle is mandatory: a null value is passed with a message to the helper, and the throw
      // null after it ends construction if the helper returns.
      if (flowStyle == null) {
         SessionValueMapper.throwNullPointer("Flow style must be provided.");
         throw null;
      }

      this.flowStyle = flowStyle;
   }

   @Override
   public final String getArguments() {
      StringBuilder builder = new StringBuilder();
      builder.append(super.getArguments());
      builder.append(", tag=");
      builder.append(this.tag);
      builder.append(", implicit=");
      builder.append(this.implicit);
      return builder.toString();
   }
}
