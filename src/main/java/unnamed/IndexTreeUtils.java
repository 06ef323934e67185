/*
 * Builds a trace of Compose slot-table groups from a given group up to the root, either from a
 * reader position or from a SlotWriter. Both methods track a group index and its parent, append
 * one entry per group through a TraceBuilder, and use each group's anchor as the data of its
 * parent's entry. The list therefore runs innermost first.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import androidx.compose.runtime.SlotWriter;

public final class IndexTreeUtils {
   /**
    * Example: for group 5 under 2 under 0, with no parent above 0, the entries are 5 with child, 2
    * with the anchor of 5, and 0 with the anchor of 2. The walk stops once the parent index is
    * negative.
    */
   public static final ArrayList buildIndexList(ReadPosition reader, int group, Integer child) {
      Object childData = child;
      TraceBuilder builder = new ReaderTraceBuilder(reader);
      int parent = reader.parentOf(group);
      Anchor anchor = reader.anchor(group);
      // Walk from the group up through its parents
      while (group >= 0) {
         Object objectKey = reader.hasObjectKey(group) ? reader.objectKey(group, reader.groups) : SlotValues.Companion.EMPTY;
         builder.appendGroup(reader.groupKey(group), objectKey, reader.table.sourceInformationOf(group), childData);
         if (parent >= 0) {
            Anchor parentAnchor = reader.anchor(parent);
            int grandParent = reader.parentOf(parent);
            Anchor current = anchor;
            anchor = parentAnchor;
            group = parent;
            parent = grandParent;
            childData = current;
            continue;
         }
         group = parent;
         childData = anchor;
      }
      return builder.trace;
   }

   public static final List buildList(SlotWriter writer, Integer child, int group, Integer parentGroup) {
      Object childData = child;
      // A closed or empty writer yields EmptyItemList.INSTANCE without any walk.
      if (!writer.closed && writer.getSize() != 0) {
         TraceBuilder builder = new WriterTraceBuilder(writer);
         int parent;
         if (parentGroup != null) {
            parent = parentGroup;
         } else {
            parent = writer.parent;
            if (parent < 0) {
               parent = writer.parentOf(group, writer.groups);
            }
         }
         // Without a child, the entry data is the current slot's offset inside the group plus its
         // recorded data start. For example, currentSlot 12, group data at 9 and dataStartOffset 2
         // give 5.
         if (child == null) {
            int currentSlot = writer.currentSlot;
            int slotOffset = currentSlot - writer.dataIndex(writer.groupIndexToAddress(group), writer.groups);
            GroupSourceInformation info;
            int dataStart;
            if (writer.sourceInformationMap != null
                  && (info = (GroupSourceInformation) writer.sourceInformationMap.get(group)) != null) {
               dataStart = info.dataStartOffset;
            } else {
               dataStart = 0;
            }
            childData = slotOffset + dataStart;
         }
         int key;
         // Each group takes five ints in groups, so this checks that the group's record lies
         // inside the array; if it does not, the walk starts at the parent instead.
         if (writer.groupIndexToAddress(group) * 5 < writer.groups.length) {
            key = writer.groupKey(group);
         } else {
            int next = parent >= 0 ? writer.parentOf(parent, writer.groups) : parent;
            key = writer.groupKey(parent);
            group = parent;
            parent = next;
         }
         while (group >= 0) {
            int address = writer.groupIndexToAddress(group);
            // 0x20000000 in the group's flags word marks an object key
            Object objectKey = (writer.groups[address * 5 + 1] & 0x20000000) != 0 ? writer.objectKey(group) : SlotValues.Companion.EMPTY;
            builder.appendGroup(key, objectKey, writer.sourceInformationOf(group), childData);
            childData = writer.anchor(group);
            if (parent >= 0) {
               int next = writer.parentOf(parent, writer.groups);
               key = writer.groupKey(parent);
               group = parent;
               parent = next;
               continue;
            }
            group = parent;
         }
         return builder.trace;
      }
      return EmptyItemList.INSTANCE;
   }
}
