/*
 * Groups layout widgets that belong together along an orientation. It can fold its widgets into
 * another group and measure the group's extent with a constraint solver. join looks up the group
 * whose id equals connectedId, moves this group's widgets into it through moveTo, and drops this
 * group from the list when it holds no widgets. measureWrap loads the parent and every widget into
 * the solver, adds chain constraints for the requested orientation and minimizes. It then returns
 * the parent's span and resets the solver.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class LayoutWidgetGroup {
    public int groupId;
    public ArrayList<LayoutWidget> mConstrainedGroup;
    public ArrayList<Measure> mMeasures;
    public int orientation;
    public static int uniqueId;
    /**
     * Id of the group this one was last moved into; join skips merging when it is -1.
     */
    public int connectedId;

    public final class Measure {
    }

    /**
     * Adds each widget to toGroup unless it is already there, so repeated moves add no duplicates.
     * It sets the horizontal group id for orientation 0 and the vertical id for any other value.
     * This group's own list is left as it was.
     */
    public final void moveTo(int orientation, LayoutWidgetGroup toGroup) {
        int groupId = toGroup.groupId;
        for (LayoutWidget widget : mConstrainedGroup) {
            if (!toGroup.mConstrainedGroup.contains(widget)) {
                toGroup.mConstrainedGroup.add(widget);
            }
            if (orientation == 0) {
                widget.horizontalGroupId = groupId;
            } else {
                widget.verticalGroupId = groupId;
            }
        }
        this.connectedId = groupId;
    }

    public final void join(ArrayList<LayoutWidgetGroup> widgetGroups) {
        int size = mConstrainedGroup.size();
        // size is read before merging, and moveTo does not shrink this list, so a group that just
        // merged still counts as non-empty.
        if (connectedId != -1 && size > 0) {
            for (int i = 0; i < widgetGroups.size(); i++) {
                LayoutWidgetGroup group = widgetGroups.get(i);
                if (connectedId == group.groupId) {
                    moveTo(orientation, group);
                }
            }
        }
        // Only a group that had no widgets on entry is removed from the list.
        if (size == 0) {
            widgetGroups.remove(this);
        }
    }

    public final int measureWrap(SolverSystem system, int orientation) {
        int start;
        int end;
        ArrayList<LayoutWidget> arrayList = mConstrainedGroup;
        int size = arrayList.size();
        int i = 0;
        // An empty group measures 0 and leaves the solver untouched.
        if (size == 0) {
            return 0;
        }
        // The first widget's parent is the container that every widget in the group is solved
        // against.
        ContainerWidget parent = (ContainerWidget) arrayList.get(0).parent;
        // Resetting first clears rows left by an earlier measure before the parent and widgets are
        // added.
        system.reset();
        parent.addToSolver(system, false);
        while (i < arrayList.size()) {
            arrayList.get(i).addToSolver(system, false);
            i++;
        }
        // Chain constraints are added only for the requested orientation, and only when the parent
        // has chains in that direction.
        if (orientation == 0 && parent.horizontalChainsSize > 0) {
            ChainHelper.applyChainConstraints(parent, system, arrayList, 0);
        }
        if (orientation == 1 && parent.verticalChainsSize > 0) {
            ChainHelper.applyChainConstraints(parent, system, arrayList, 1);
        }
        try {
            // A solver failure is printed and swallowed, and the spans below are still read from
            // the solver.
            system.minimize();
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.mMeasures = new ArrayList();
        for (int index = 0; index < arrayList.size(); index++) {
            LayoutWidget constraintWidget = arrayList.get(index);
            Measure measure = new Measure();
            WeakReference<LayoutWidget> weakReference = new WeakReference<LayoutWidget>(constraintWidget);
            // The variable values are read but not kept.
            SolverSystem.getVariable(constraintWidget.left);
            SolverSystem.getVariable(constraintWidget.top);
            SolverSystem.getVariable(constraintWidget.right);
            SolverSystem.getVariable(constraintWidget.bottom);
            SolverSystem.getVariable(constraintWidget.baseline);
            this.mMeasures.add(measure);
        }
        // Orientation 0 uses the parent's left and right edges, any other value top and bottom.
        // For example, left 0 and right 320 return 320. The values are read before reset clears
        // the solver.
        if (orientation == 0) {
            start = SolverSystem.getVariable(parent.left);
            end = SolverSystem.getVariable(parent.right);
            system.reset();
        } else {
            start = SolverSystem.getVariable(parent.top);
            end = SolverSystem.getVariable(parent.bottom);
            system.reset();
        }
        return end - start;
    }

    /**
     * Produces text such as "Vertical [3] < a b >" from orientation, groupId and each widget's
     * debugName; orientations outside 0 to 2 print "Unknown".
     */
    @Override
    public final String toString() {
        String str = "";
        switch (orientation) {
            case 0:
                str = str + "Horizontal";
                break;
            case 1:
                str = str + "Vertical";
                break;
            case 2:
                str = str + "Both";
                break;
            default:
                str = str + "Unknown";
                break;
        }
        String str2 = str + " [" + groupId + "] <";
        for (LayoutWidget constraintWidget : mConstrainedGroup) {
            str2 = str2 + " " + constraintWidget.debugName;
        }
        return str2 + " >";
    }
}
