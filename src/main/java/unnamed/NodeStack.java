/*
 * Operations are pushed in order, and their arguments sit back to back in the shared ints and
 * objects arrays, each node taking intCount and objectCount slots. ValueWriter fills the object
 * slots of the node pushed last, so it must run after that push and before the next one. execute
 * runs the nodes in push order through a NodeCursor whose base offsets advance by each node's
 * counts, then clears the stack when it finishes normally.
 */
package unnamed;

import java.util.Arrays;
import androidx.compose.runtime.SlotWriter;

/**
 * Queue of operations together with the int and object arguments each one takes.
 */
public final class NodeStack extends ServiceConnector {
    public OpcodeTable[] nodes = new OpcodeTable[16];
    public int[] ints = new int[16];
    public Object[] objects = new Object[16];
    /**
     * count is the number of queued nodes; intTop and objTop are the next free int and object
     * slots.
     */
    public int count;
    public int intTop;
    public int objTop;

    public final void clear() {
        this.count = 0;
        this.intTop = 0;
        // Only the used object slots are nulled, which drops references to arguments; int slots
        // are simply overwritten by later pushes.
        Arrays.fill(this.objects, 0, this.objTop, (Object) null);
        this.objTop = 0;
    }

    public final void execute(NodeApplier<?> applier, SlotWriter slotWriter, RememberTracker rememberTracker, ItemSource dedupTask) {
        if (this.count != 0) {
            NodeCursor cursor = new NodeCursor();
            while (true) {
                try {
                    this.nodes[cursor.index].execute(cursor, applier, slotWriter, rememberTracker, dedupTask);
                } catch (Throwable th2) {
                    if (dedupTask != null) {
                        ErrorContext.attach(th2, new PagingInvoker(dedupTask, slotWriter));
                    }
                    throw th2;
                }
                // For example, node 0 with intCount 2 and objectCount 1 runs with both bases at 0.
                // Node 1 then reads ints from index 2 and objects from index 1.
                int i = cursor.index;
                if (i < this.count) {
                    OpcodeTable node = this.nodes[i];
                    cursor.intBase += node.intCount;
                    cursor.objBase += node.objectCount;
                    i++;
                    cursor.index = i;
                    if (i >= this.count) {
                        break;
                    }
                } else {
                    break;
                }
            }
        }
        clear();
    }

    public final boolean isEmpty() {
        return this.count == 0;
    }

    public final void push(OpcodeTable node) {
        int i = this.count;
        OpcodeTable[] nodeArr = this.nodes;
        if (i == nodeArr.length) {
            // Capacity grows by its own size, but by at most 1024: 16 becomes 32, and 2048 becomes
            // 3072.
            OpcodeTable[] grownNodes = new OpcodeTable[((i > 1024 ? 1024 : i) + i)];
            System.arraycopy(nodeArr, 0, grownNodes, 0, i);
            this.nodes = grownNodes;
        }
        int i2 = this.intTop;
        int i3 = node.intCount;
        int i4 = node.objectCount;
        int intsNeeded = i2 + i3;
        int[] intArr = this.ints;
        int length = intArr.length;
        if (intsNeeded > length) {
            // The new size is at least intsNeeded, so a node larger than the growth step still
            // fits. For example, length 16 and top 10 with a node needing 40 ints gives max(32,
            // 50) = 50.
            int[] grownInts = new int[(Math.max((length > 1024 ? 1024 : length) + length, intsNeeded))];
            AppUtils.copyInts(0, 0, intArr, grownInts, length);
            this.ints = grownInts;
        }
        int i5 = this.objTop;
        int objectsNeeded = i5 + i4;
        Object[] objArr = this.objects;
        int length2 = objArr.length;
        if (objectsNeeded > length2) {
            Object[] grownObjects = new Object[(Math.max((length2 > 1024 ? 1024 : length2) + length2, objectsNeeded))];
            System.arraycopy(objArr, 0, grownObjects, 0, length2);
            this.objects = grownObjects;
        }
        OpcodeTable[] nodeArr2 = this.nodes;
        int i7 = this.count;
        this.count = i7 + 1;
        nodeArr2[i7] = node;
        intTop += i3;
        objTop += i4;
    }

    public final class NodeCursor {
        public int index;
        public int intBase;
        public int objBase;

        public final int getInt(int i) {
            return NodeStack.this.ints[intBase + i];
        }

        public final <T> T getObject(int i) {
            return (T) (NodeStack.this.objects[objBase + i]);
        }
    }

    public static final class ValueWriter {

        public static final void writeObject(NodeStack stack, Object object) {
            // The last node's object slots start at objTop minus its objectCount, and the value
            // goes into the first of them.
            OpcodeTable node = stack.nodes[stack.count - 1];
            stack.objects[stack.objTop - node.objectCount] = object;
        }

        /**
         * i and i2 are offsets inside that node's slots. For example, objectCount 3 with objTop 7
         * puts offset 0 at index 4 and offset 2 at index 6.
         */
        public static final <T, U> void writeObjectPair(NodeStack stack, int i, T object, int i2, U object2) {
            OpcodeTable node = stack.nodes[stack.count - 1];
            int i3 = stack.objTop - node.objectCount;
            stack.objects[i3 + i] = object;
            stack.objects[i3 + i2] = object2;
        }

        public static final void writeObjectTriple(NodeStack stack, Object object, Object object2, Object object3) {
            OpcodeTable node = stack.nodes[stack.count - 1];
            int i = stack.objTop - node.objectCount;
            stack.objects[i] = object;
            stack.objects[i + 1] = object2;
            stack.objects[i + 2] = object3;
        }
    }
}
