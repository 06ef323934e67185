/*
 * Holds per-slot state for a node and links it to a ResultDispatcher owner. Readiness, events and
 * invalidation all go through that owner; with no owner, events are ignored and invalidation does
 * nothing. The nested OwnerAssigner walks SourceLocation anchors in a SlotWriter and sets the
 * owner of each LayoutDelegate found there. reset lets the owner reset, then detaches it and drops
 * the slot, value and content references, so an owner must be assigned again before dispatching.
 */
package unnamed;

import java.util.Collection;
import java.util.List;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import androidx.compose.runtime.SlotWriter;

public final class LayoutDelegate implements MeasureScope {
    public int flags;
    public SourceLocation constraints;
    public Function2<? super StateHolder, ? super Integer, Unit> content;
    public int index;
    public ObjectList<Object> slots;
    public HashBucketMap<ProvidableKey<?>, Object> values;
    public ResultDispatcher owner;

    public LayoutDelegate(ResultDispatcher resultDispatcher) {
        this.owner = resultDispatcher;
    }

    /**
     * Ready only when an owner is attached and constraints is non-null and reports a location; any
     * missing piece gives false.
     */
    public final boolean isReady() {
        boolean ready;
        ResultDispatcher resultDispatcher = this.owner;
        if (resultDispatcher != null) {
            SourceLocation sourceLocation = this.constraints;
            if (sourceLocation != null) {
                ready = sourceLocation.hasLocation();
            } else {
                ready = false;
            }
        } else {
            ready = false;
        }
        if (!ready) {
            return false;
        }
        return true;
    }

    /**
     * The owner turns the message into a request. With no owner, or an owner that returns null,
     * the caller gets EventResult.IGNORED rather than null.
     */
    public final EventResult handleEvent(Object message) {
        EventResult result;
        ResultDispatcher resultDispatcher = this.owner;
        if (resultDispatcher != null) {
            result = resultDispatcher.createRequest(this, message);
        } else {
            result = null;
        }
        if (result != null) {
            return result;
        }
        return EventResult.IGNORED;
    }

    /**
     * The owner's own reset runs before the reference is cleared; flags, index and constraints
     * keep their values.
     */
    public final void reset() {
        ResultDispatcher resultDispatcher = this.owner;
        if (resultDispatcher != null) {
            resultDispatcher.reset();
        }
        this.owner = null;
        this.slots = null;
        this.values = null;
        this.content = null;
    }

    // sets or clears bit 0x20 of the flags
    public final void setFlagBit(boolean value) {
        boolean enabled;
        int i = this.flags;
        if (value) {
            enabled = true;
        } else {
            enabled = false;
        }
        if (!enabled) {
            // Clearing keeps every other bit: flags 0x61 becomes 0x41, and setting from 0x41 gives
            // 0x61 again.
            this.flags = ~32 & i;
        } else {
            this.flags = i | 32;
        }
    }

    public final static class OwnerAssigner {
        public static void assignOwner(SlotWriter slotWriter, List<SourceLocation> list, ResultDispatcher resultDispatcher) {
            Object obj;
            Collection collection = (Collection) list;
            // An empty list does nothing. The list is read by index, one anchor at a time.
            if (!collection.isEmpty()) {
                int size = collection.size();
                for (int i = 0; i < size; i++) {
                    SourceLocation sourceLocation = list.get(i);
                    int anchorIndex = slotWriter.c(sourceLocation);
                    int slotIndex = slotWriter.O(slotWriter.q(anchorIndex), slotWriter.b);
                    int[] groups = slotWriter.b;
                    boolean isDelegate = false;
                    // A slot is read only when the computed slot index is below the bound derived
                    // from the next anchor index; otherwise the EMPTY marker is used. EMPTY is not
                    // a LayoutDelegate, so that anchor is skipped.
                    if (slotIndex < slotWriter.g(slotWriter.q(anchorIndex + 1), groups)) {
                        obj = slotWriter.c[slotWriter.h(slotIndex)];
                    } else {
                        obj = StateHolder.Companion.EMPTY;
                    }
                    if (obj instanceof LayoutDelegate) {
                        isDelegate = true;
                    }
                    LayoutDelegate layoutDelegate = null;
                    if (isDelegate) {
                        layoutDelegate = (LayoutDelegate) obj;
                    }
                    if (layoutDelegate != null) {
                        layoutDelegate.owner = resultDispatcher;
                    }
                }
            }
        }
    }

    @Override
    public final void invalidate() {
        // Uses the same request path as handleEvent, but with a null message and the result
        // discarded; without an owner nothing happens.
        ResultDispatcher resultDispatcher = this.owner;
        if (resultDispatcher != null) {
            resultDispatcher.createRequest(this, null);
        }
    }
}
