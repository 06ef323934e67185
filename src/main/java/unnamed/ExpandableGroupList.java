/*
 * Holds a list of groups, each with its own list of children. Both levels are stored as read-only
 * wrappers around the lists passed in.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ExpandableGroupList extends SpliceCommand {

   public final List<Group> groups;

   public ExpandableGroupList(ArrayList<Group> groups) {
      super();
      // unmodifiableList returns a view, so later changes to the caller's ArrayList still show
      // through it.
      this.groups = Collections.unmodifiableList(groups);
   }

   public static final class Child {
   }

   public static final class Group {

      public final List<Child> children;

      public Group(ArrayList<Child> children) {
         super();
         this.children = Collections.unmodifiableList(children);
      }
   }
}
