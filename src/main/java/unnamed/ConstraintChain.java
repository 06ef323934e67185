/*
 * Walks a graph of anchor nodes to find the smallest or largest offset reachable from an anchor.
 * Each anchor's targets that belong to another element are followed recursively, with the target's
 * margin added to the running offset. Guideline owners stop the walk. Crossing an element from one
 * side to the other adds or subtracts that element's size.
 */
package unnamed;


import androidx.compose.ui.layout.LayoutElement;
import java.util.ArrayList;

public final class ConstraintChain {
    public static long findMinOffset(AnchorNode main, long option) {
        LayoutElement owner = main.owner;
        ArrayList<ChangeObserver> targets = main.targets;

        // A guideline owner ends the recursion and returns the offset it was given.
        if (owner instanceof GuidelineElement) return (long) option;

        long maxSize = targets.size();
        long now = (long) option;

        for (int i = 0; i < maxSize; i++) {
            ChangeObserver ob = targets.get(i);
            if (ob instanceof AnchorNode) {
                AnchorNode anchor = (AnchorNode) ob;
                if (anchor.owner != owner) {
                    // For example, option 10 and a target margin of 5 recurse with offset 15.
                    long o = (long) anchor.margin + option;
                    now = Math.min(now, findMinOffset(anchor, o));
                }
            }
        }

        AnchorNode start = owner.start;
        AnchorNode end = owner.end;
        // Only when walking from an element's end does the walk cross back to its start. For
        // option 100 and size 30 it recurses from start with 70, and also considers 70 minus the
        // start margin.
        if (main == end) {
            long size = (long) option - owner.getSize();
            return Math.min(Math.min(now, findMinOffset(start, size)), size - (long) start.margin);
        } else {
            return (long) now;
        }
    }

    /**
     * Mirror of findMinOffset: it keeps the maximum and crosses only from start to end, adding the
     * element's size.
     */
    public static long findMaxOffset(AnchorNode main, long option) {
        LayoutElement owner = main.owner;
        ArrayList<ChangeObserver> list = main.targets;
        if (owner instanceof GuidelineElement) {
            return (long) option;
        } else {

            int count = list.size();

            long now = (long) option;
            for (int i = 0; i < count; ++i) {
                ChangeObserver ob = list.get(i);
                if (ob instanceof AnchorNode) {
                    AnchorNode anchor = (AnchorNode) ob;
                    if (anchor.owner != owner) {
                        now = Math.max(
                                now, ConstraintChain.findMaxOffset(anchor, (long) anchor.margin + option));
                    }
                }
            }

            AnchorNode start = owner.start;
            AnchorNode end = owner.end;
            // For option 10 and size 40 this gives 50, which is then compared with the end walk
            // and with 50 minus the end margin.
            if (main == start) {
                long size = owner.getSize() + option;
                return Math.max(
                        Math.max(now, ConstraintChain.findMaxOffset(end, size)),
                        size - (long) end.margin);
            } else {
                return now;
            }
        }
    }

    public LayoutElement rootNode;
    public ArrayList<LayoutElement> nodes;
}
