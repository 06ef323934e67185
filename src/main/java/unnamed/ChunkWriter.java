/*
 * Batches edits and turns them into operations on the writer's OperationStack while following the
 * owner's ReadPosition. Queued values and a count of pops wait until flushValues emits them as one
 * Ups and one Downs. Removals at one index merge until flushRemoves emits a single RemoveNode or
 * MoveNode, after it flushes the values. seekTo and flushPendingCopy emit AdvanceSlots and
 * ensure-started operations so the output keeps pace with the reader, which may only move forward.
 */
package unnamed;

import java.util.ArrayList;

public final class ChunkWriter {
    public final StreamState owner;
    public BufferWriter writer;
    /**
     * Parents whose EnsureGroupStarted has been emitted; flushPendingCopy compares the top entry
     * with the reader's parent.
     */
    public final IntStack pendingStack;
    public boolean seekEnabled;
    public int seekPosition;
    /**
     * Set once a root or group start is emitted, and from then on no further EnsureRootStarted is
     * pushed.
     */
    public boolean dirty;
    public final ArrayList<Object> pendingValues;
    public int pendingCount;
    /**
     * Index of the merged removal, or -1. When it is -1 and pendingRemoveCount is positive,
     * flushRemoves emits a MoveNode from removeStart and removeEnd instead.
     */
    public int removeIndex;
    public int removeStart;
    public int removeEnd;
    public int pendingRemoveCount;

    public ChunkWriter(StreamState owner, BufferWriter writer) {
        this.owner = owner;
        this.writer = writer;
        this.pendingStack = new IntStack();
        this.seekEnabled = true;
        ArrayList<Object> pendingChunk = new ArrayList<Object>();
        this.pendingValues = pendingChunk;
        this.removeIndex = -1;
        this.removeStart = -1;
        this.removeEnd = -1;
    }

    /**
     * Drops the newest queued value, or counts a pop when no value is queued. Removes are flushed
     * first, and that also emits the queued values, so a pop made while a remove is pending is
     * counted.
     */
    public final void popPending() {
        this.flushRemoves();
        if (!this.pendingValues.isEmpty()) {
            ArrayList<Object> list = this.pendingValues;
            list.remove(list.size() - 1);
        } else {
            ++this.pendingCount;
        }

    }

    /**
     * Emits pops before pushes: first Ups with the pop count, then Downs with the queued values in
     * queue order. Both buffers are reset so nothing is written twice.
     */
    public final void flushValues() {
        int count = this.pendingCount;
        if (count > 0) {
            OperationStack operations = this.writer.operations;
            operations.push(Operation.Ups.INSTANCE);
            // First int argument slot of the operation just pushed.
            operations.intArgs[operations.intArgsSize - operations.opCodes[operations.opCodesSize - 1].intCount] = count;
            this.pendingCount = 0;
        }

        ArrayList<Object> list = this.pendingValues;
        if (!list.isEmpty()) {
            int size = list.size();
            Object[] values = new Object[size];
            for (int i = 0; i < size; i++) {
                values[i] = list.get(i);
            }
            if (size != 0) {
                OperationStack operations = this.writer.operations;
                operations.push(Operation.Downs.INSTANCE);
                OperationStack.ObjectArgs.write(operations, values);
            }
            list.clear();
        }

    }

    /**
     * Writes the merged removal after any queued values, then clears its state; with no pending
     * count it writes nothing.
     */
    public final void flushRemoves() {
        int count = this.pendingRemoveCount;
        if (count > 0) {
            int index = this.removeIndex;
            if (index >= 0) {
                this.flushValues();
                OperationStack operations = this.writer.operations;
                operations.push(Operation.RemoveNode.INSTANCE);
                // RemoveNode takes the index in int slot 0 and the count in slot 1.
                int argIndex = operations.intArgsSize - operations.opCodes[operations.opCodesSize - 1].intCount;
                int[] intArgs = operations.intArgs;
                intArgs[argIndex] = index;
                intArgs[argIndex + 1] = count;
                this.removeIndex = -1;
            } else {
                int end = this.removeEnd;
                int start = this.removeStart;
                this.flushValues();
                OperationStack operations = this.writer.operations;
                operations.push(Operation.MoveNode.INSTANCE);
                int argIndex = operations.intArgsSize - operations.opCodes[operations.opCodesSize - 1].intCount;
                int[] intArgs = operations.intArgs;
                intArgs[argIndex + 1] = end;
                intArgs[argIndex] = start;
                intArgs[argIndex + 2] = count;
                this.removeStart = -1;
                this.removeEnd = -1;
            }

            this.pendingRemoveCount = 0;
        }

    }

    /**
     * Advances the written position to the reader's parent (start true) or current group, emitting
     * AdvanceSlots with the gap. For example, seekPosition 4 and currentGroup 9 give
     * AdvanceSlots(5) and a new seekPosition of 9. Equal positions emit nothing.
     */
    public final void seekTo(boolean start) {
        ReadPosition reader = this.owner.reader;
        int position;
        if (start) {
            position = reader.parent;
        } else {
            position = reader.currentGroup;
        }

        int distance = position - this.seekPosition;
        if (distance < 0) {
            Assertions4.fail("Tried to seek backward");
        }

        if (distance > 0) {
            OperationStack operations = this.writer.operations;
            operations.push(Operation.AdvanceSlots.INSTANCE);
            operations.intArgs[operations.intArgsSize - operations.opCodes[operations.opCodesSize - 1].intCount] = distance;
            this.seekPosition = position;
        }

    }

    public final void flushPendingCopy() {
        ReadPosition reader = this.owner.reader;
        if (reader.size > 0) {
            int parent = reader.parent;
            // On an empty stack peekOr gives -2, which only a parent of -2 would match.
            if (this.pendingStack.peekOr(-2) != parent) {
                if (!this.dirty && this.seekEnabled) {
                    this.seekTo(false);
                    this.writer.operations.push(Operation.EnsureRootStarted.INSTANCE);
                    this.dirty = true;
                }

                // For a positive parent, the parent is recorded, the position seeks to the current
                // group, and the group is started at the parent's anchor.
                if (parent > 0) {
                    SourceLocation location = reader.anchor(parent);
                    this.pendingStack.push(parent);
                    this.seekTo(false);
                    OperationStack operations = this.writer.operations;
                    operations.push(Operation.EnsureGroupStarted.INSTANCE);
                    OperationStack.ObjectArgs.write(operations, location);
                    this.dirty = true;
                }

            }
        }
    }

    /**
     * Queues count removals at index. Repeats at the same index add up, so removeRange(3, 1)
     * followed by removeRange(3, 2) gives one RemoveNode(3, 3). A different index flushes the
     * previous removal first, and count <= 0 does nothing.
     */
    public final void removeRange(int index, int count) {
        if (count > 0) {
            boolean valid;
            if (index >= 0) {
                valid = true;
            } else {
                valid = false;
            }

            if (!valid) {
                Assertions4.fail("Invalid remove index " + index);
            }

            if (this.removeIndex == index) {
                this.pendingRemoveCount += count;
            } else {
                this.flushRemoves();
                this.removeIndex = index;
                this.pendingRemoveCount = count;
            }

        }
    }
}
