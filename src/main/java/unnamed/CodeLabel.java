/*
 * Marks a position in generated bytecode. Before the position is known, putReference writes a
 * placeholder and records where it sits. resolveForwardRefs later patches every placeholder with
 * the relative jump and reports whether any 16-bit jump overflowed. The same object also serves as
 * a basic block: successors holds its outgoing edges and merge walks them with the pendingNext
 * worklist to mark blocks by subroutine.
 */
package unnamed;

public final class CodeLabel {
    /**
     * This is meaningful only once FLAG_RESOLVED is set by resolveForwardRefs. Before that,
     * putReference ignores it.
     */
    public int bytecodeOffset;

    public TreeNode successors;

    /**
     * Null means this label is its own canonical label; otherwise the canonical one is the owner
     * of the referenced frame.
     */
    public BlockFrame canonicalRef;

    public int flags;

    /**
     * This is the worklist link used by merge. merge sets it to queue a block and clears it when
     * the block is taken.
     */
    public CodeLabel pendingNext;

    /**
     * This counts ints in use in forwardRefs, two per reference, so it is always even.
     */
    public int forwardRefSize;

    // Pairs of (source offset, reference position); merge reuses the array as a subroutine bitmask.
    public int[] forwardRefs;

    public int lineNumber;

    public int outputStackSize;

    /**
     * merge copies this into the index of each edge it prepends.
     */
    public int inputStackSize;

    public CodeLabel nextBlock;

    public final CodeLabel getCanonical() {
        return (canonicalRef == null) ? this : canonicalRef.owner;
    }

    /**
     * The array grows by 6 ints (three references) when it is full. Because the length stays a
     * multiple of 6 and entries are added in pairs, one check leaves room for both writes. For
     * example, size 6 and length 6 grows to 12, and the new pair goes at indexes 6 and 7.
     */
    public final void addForwardReference(final int mask, final int offset) {
        if (forwardRefs == null) {
            forwardRefs = new int[INITIAL_FORWARD_REFS_SIZE];
        }
        if (forwardRefSize >= forwardRefs.length) {
            int[] temp = new int[forwardRefs.length + FORWARD_REFS_GROWTH];
            System.arraycopy(forwardRefs, 0, temp, 0, forwardRefs.length);
            forwardRefs = temp;
        }
        forwardRefs[forwardRefSize++] = mask;
        forwardRefs[forwardRefSize++] = offset;
    }

    /**
     * When resolved, the jump is written directly as label minus source: a label at 100 and a
     * source at 40 gives 60. When unresolved, a -1 placeholder is written at out.length, which is
     * recorded first. A wide reference stores its source as -1 - offset, so the sign marks its
     * width: source 10 is stored as -11.
     */
    public final void putReference(final ByteVector out, final int offset, final boolean wide) {
        if ((flags & FLAG_RESOLVED) == 0) {
            if (wide) {
                addForwardReference(-1 - offset, out.length);
                out.putInt(-1);
            } else {
                addForwardReference(offset, out.length);
                out.putShort(-1);
            }
        } else {
            final int relativeOffset = bytecodeOffset - offset;
            if (wide) {
                out.putInt(relativeOffset);
            } else {
                out.putShort(relativeOffset);
            }
        }
    }

    public final boolean resolveForwardRefs(final int bytecodeOffset, byte[] bytecode) {
        boolean needsUpdate = false;
        // The resolved flag and offset are set before patching, so any putReference made after
        // this call writes the offset directly.
        flags |= FLAG_RESOLVED;
        this.bytecodeOffset = bytecodeOffset;
        int i = 0;
        while (i < forwardRefSize) {
            int baseOffset = forwardRefs[i];
            int referencePosition = forwardRefs[i + 1];
            i += 2;
            if (baseOffset >= 0) {
                int targetOffset = bytecodeOffset - baseOffset;
                // The 16-bit value is still written below, truncated. A true return tells the
                // caller that at least one opcode was rewritten and the code must be widened.
                if (targetOffset < Short.MIN_VALUE || targetOffset > Short.MAX_VALUE) {
                    // The jump does not fit in 16 bits: rewrite the opcode so it can be widened later.
                    int opcode = bytecode[referencePosition - 1] & 0xFF;
                    if (opcode <= 168) {
                        bytecode[referencePosition - 1] = (byte) (opcode + 49);
                    } else {
                        bytecode[referencePosition - 1] = (byte) (opcode + 20);
                    }
                    needsUpdate = true;
                }
                bytecode[referencePosition] = (byte) (targetOffset >>> 8);
                bytecode[referencePosition + 1] = (byte) targetOffset;
            } else {
                // Undoes the -1 - source encoding. For a stored -11 and a label at 70, -11 + 70 +
                // 1 gives 60, which equals 70 - 10.
                int targetOffset = baseOffset + bytecodeOffset + 1;
                bytecode[referencePosition] = (byte) (targetOffset >>> 24);
                bytecode[referencePosition + 1] = (byte) (targetOffset >>> 16);
                bytecode[referencePosition + 2] = (byte) (targetOffset >>> 8);
                bytecode[referencePosition + 3] = (byte) targetOffset;
            }
        }
        return needsUpdate;
    }

    @Override
    public final String toString() {
        return "L" + System.identityHashCode(this);
    }

    /**
     * Works as a worklist over pendingNext, starting from this block. With a null successor, each
     * reachable block gets the subroutine bit from subroutineMask: the high 32 bits are the word
     * index and the low 32 bits are the bit. For example, high 1 and low 0x4 sets bit 2 of word 1.
     * With a non-null successor, blocks are marked with FLAG_SUBROUTINE_CALLER, and subroutine
     * start blocks get a new edge unless they share a subroutine bit with the successor.
     */
    public final void merge(CodeLabel successor, final long subroutineMask, final int nSubroutines) {
        CodeLabel successorBlock;
        for (CodeLabel block = this; block != null; block = successorBlock) {
            successorBlock = block.pendingNext;
            block.pendingNext = null;
            int blockFlags = block.flags;
            visit:
            {
                if (successor != null) {
                    // Blocks already marked as callers are skipped without queuing their
                    // successors, so each one is processed at most once per caller walk.
                    if ((blockFlags & FLAG_SUBROUTINE_CALLER) != 0) {
                        continue;
                    }
                    int newFlags = blockFlags | FLAG_SUBROUTINE_CALLER;
                    block.flags = newFlags;
                    if ((newFlags & FLAG_SUBROUTINE_START) != 0) {
                        if ((newFlags & FLAG_SUBROUTINE_BODY) != 0 && (successor.flags & FLAG_SUBROUTINE_BODY) != 0) {
                            for (int unit = 0; unit < block.forwardRefs.length; unit++) {
                                if ((block.forwardRefs[unit] & successor.forwardRefs[unit]) != 0) {
                                    break visit;
                                }
                            }
                        }
                        // The new edge is prepended and points at the target of the successor's
                        // first edge; index holds this block's inputStackSize.
                        TreeNode node = new TreeNode();
                        node.index = block.inputStackSize;
                        node.data = successor.successors.data;
                        node.next = block.successors;
                        block.successors = node;
                    }
                } else {
                    // A block that already holds this subroutine's bit is skipped along with its
                    // successors, so the walk stops where an earlier pass already went.
                    if ((blockFlags & FLAG_SUBROUTINE_BODY) != 0
                            && (block.forwardRefs[(int) (subroutineMask >>> 32)] & (int) subroutineMask) != 0) {
                        continue;
                    }
                    if ((blockFlags & FLAG_SUBROUTINE_BODY) == 0) {
                        block.flags = blockFlags | FLAG_SUBROUTINE_BODY;
                        // The bitmask gets one int per 32 subroutines, rounded up by the +1: 40
                        // subroutines give 2 words.
                        block.forwardRefs = new int[nSubroutines / 32 + 1];
                    }
                    block.forwardRefs[(int) (subroutineMask >>> 32)] |= (int) subroutineMask;
                }
            }
            for (TreeNode node = block.successors; node != null; node = node.next) {
                // When the visiting-caller flag is set, the second edge of the list is not
                // followed.
                boolean shouldSkip = (block.flags & FLAG_VISITING_SUBROUTINE_CALLER) != 0
                        && node == block.successors.next;

                if (!shouldSkip) {
                    CodeLabel successorBlock2 = node.data;
                    // A block is queued only while its pendingNext is null, and it is pushed onto
                    // the front of the list.
                    if (successorBlock2.pendingNext == null) {
                        successorBlock2.pendingNext = successorBlock;
                        successorBlock = successorBlock2;
                    }
                }
            }
        }
    }

    static final int FLAG_SUBROUTINE_CALLER = 0x800;
    static final int FLAG_SUBROUTINE_START = 0x100;
    static final int FLAG_SUBROUTINE_BODY = 0x400;
    private static final int FLAG_VISITING_SUBROUTINE_CALLER = 0x80;


    /**
     * Set by resolveForwardRefs and tested by putReference to choose between writing a placeholder
     * and writing the real offset.
     */
    static final int FLAG_RESOLVED = 2;
    private static final int INITIAL_FORWARD_REFS_SIZE = 6;
    /**
     * Growing by an even count keeps the array length even, which the pairwise writes rely on.
     */
    private static final int FORWARD_REFS_GROWTH = 6;
}
