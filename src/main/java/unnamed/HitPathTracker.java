/*
 * Keeps a tree of HitPathNode entries, rooted at hitPath, that records which pointer input nodes
 * each pointer key passed through, and dispatches pointer events down that tree. updateHitPath
 * merges a new hit list into the tree, reusing matching nodes from the root until the first
 * mismatch. dispatch runs dispatchToChildren and then cancelPointers over the root's children.
 * While dispatching is true, removeNode and cleanUp only set flags, and dispatch replays that work
 * once it finishes, so the tree is never changed mid-dispatch.
 */
package unnamed;


import androidx.compose.ui.node.DelegatingNode;
import kotlin.Unit;
import java.util.List;
import kotlin.jvm.internal.Lambda;

public final class HitPathTracker
{
	public final Density owner;
	public final HitTestCallback<InputModifier.PointerInputNode> pendingRemovals;
	public final DelegatingNode hitPath;
	/**
	 * Scratch map from a time key to the nodes hit for it in one updateHitPath call; it is emptied
	 * at the end of every such call.
	 */
	public final LongObjectHashMap<HitTestCallback<HitPathNode>> hitsByTime;
	/**
	 * True only inside dispatch; removeNode and cleanUp check it to defer their changes to the
	 * tree.
	 */
	public boolean dispatching;
	public boolean pendingCleanup;
	public boolean pendingClear;
	public boolean hasPendingRemovals;

	public HitPathTracker(final Density owner)
	{
		this.owner = owner;
		pendingRemovals = new HitTestCallback<>(null);
		hitPath = new DelegatingNode();
		// The map starts on the shared empty arrays, then allocates storage sized through
		// normalizeCapacity(10).
		LongObjectHashMap map = new LongObjectHashMap<>();
		map.control = EmptyArrays.EMPTY_CONTROL;
		map.keys = LongArrays.EMPTY;
		map.values = BinarySearch.EMPTY_OBJECTS;
		map.allocate(EmptyArrays.normalizeCapacity(10));
		hitsByTime = map;
	}

	public final void updateHitPath(final long time, final List<? extends InputModifier.PointerInputNode> nodes, final boolean record)
	{
		DelegatingNode parent = hitPath;
		DelegatingNode root = parent;
		// Existing nodes are reused only as long as the path still matches the tree.
		boolean isChildNode = true;
		final LongObjectHashMap<HitTestCallback<HitPathNode>> hitsByTime = this.hitsByTime;
		for (int i = 0, size = nodes.size(); i < size; i++)
		{
			final InputModifier.PointerInputNode node = nodes.get(i);
			if (node.attached)
			{
				node.detachListener = new RemoveNodeAction(node);
				HitPathNode hitNode = null;
				// Once one node has no match under its parent, every later node must be new,
				// because its parent was just created.
				if (isChildNode)
				{
					hitNode = findHitNode(parent, node);
					if (hitNode == null)
					{
						isChildNode = false;
					}
				}
				if (hitNode != null)
				{
					hitNode.hovered = true;
					hitNode.pointerIds.add(time);
					if (record)
					{
						recordHit(time, hitNode);
					}
				}
				else
				{
					hitNode = new HitPathNode(node);
					hitNode.pointerIds.add(time);
					if (record)
					{
						recordHit(time, hitNode);
					}
					parent.children.add(hitNode);
				}
				// Each hit node becomes the parent of the next, so nodes nest in list order;
				// detached nodes are skipped without breaking the chain.
				parent = hitNode;
			}
		}
		// With record set, every key in the map is stripped from the root's subtrees through
		// removeChildPointer, passing along the nodes just hit for that key.
		if (record)
		{
			long[] keys = hitsByTime.keys;
			Object[] values = hitsByTime.values;
			final long[] control = hitsByTime.control;
			final int lastGroup = control.length - 2;
			if (lastGroup >= 0)
			{
				int i = 0;
				while (true)
				{
					long group = control[i];
					// Skip groups in which no slot is in use.
					if ((~group << 7 & group & 0x8080808080808080L) != 0x8080808080808080L)
					{
						// max is 8 for every group before lastGroup and 7 for lastGroup itself;
						// for i = lastGroup, ~0 >>> 31 = 1 gives 8 - 1.
						final int max = 8 - (~(i - lastGroup) >>> 31);
						for (int j = 0; j < max; j++)
						{
							// A low control byte below 128 marks a slot in use, and that slot's
							// index is i * 8 + j.
							if ((group & 0xFFL) < 128L)
							{
								final int index = (i << 3) + j;
								final long pointerId = keys[index];
								final HitTestCallback<HitPathNode> callback =
									(HitTestCallback<HitPathNode>) values[index];
								final NodeVector rootChildren = root.children;
								final Object[] rootArray = rootChildren.content;
								for (int k = 0, size = rootChildren.size; k < size; k++)
								{
									((HitPathNode) rootArray[k]).removeChildPointer(pointerId, callback);
								}
							}
							group >>= 8;
						}
						// Only the last group is short, so the scan ends there.
						if (max != 8)
						{
							break;
						}
					}
					if (i == lastGroup)
					{
						break;
					}
					i++;
				}
			}
		}
		// Empty the map: mark every slot free, restore the end marker and reset the growth limit.
		hitsByTime.size = 0;
		final long[] control = hitsByTime.control;
		if (control != EmptyArrays.EMPTY_CONTROL)
		{
			ArrayUtils.fillEmpty(control);
			final long[] groups = hitsByTime.control;
			final int capacity = hitsByTime.capacity;
			final int groupIndex = capacity >> 3;
			final long group = groups[groupIndex];
			// Sets the control byte at slot index capacity to 0xFF; for example, capacity 7 gives
			// group 0 and a shift of 56, the top byte.
			final long mask = 255L << ((capacity & 7) << 3);
			groups[groupIndex] = group & ~mask | mask;
		}
		final Object[] values = hitsByTime.values;
		// Nulling the values drops the map's references to the hit lists built in this call.
		ArrayUtils.fillRange(0, hitsByTime.capacity, null, values);
		// With size at 0, the full load limit for the capacity becomes available again.
		hitsByTime.growthLimit = EmptyArrays.loadLimit(hitsByTime.capacity) - hitsByTime.size;
	}

    /**
     * Linear scan that returns the first child of parent whose modifierNode equals childNode, or
     * null when none matches.
     */
    private HitPathNode findHitNode(DelegatingNode parent, InputModifier.PointerInputNode childNode) {
        Object[] childrenArray = parent.children.content;
        Object result = null;
        for (int j = 0, size = parent.children.size; j < size; j++) {
            final Object obj = childrenArray[j];
            if (Objects2.areEqual(((HitPathNode) obj).modifierNode, childNode)) {
                result = obj;
                break;
            }
        }
        return (HitPathNode) result;
    }

    /**
     * Appends hitNode to the list for time, creating and storing that list on first use.
     */
    private void recordHit(final long time, final HitPathNode hitNode) {
        HitTestCallback<HitPathNode> hits = hitsByTime.get(time);
        if (hits == null) {
            hits = new HitTestCallback<>(null);
            hitsByTime.put(time, hits);
        }
        hits.add(hitNode);
    }

	/**
	 * Returns false, without touching any flag, when prepareDispatch declines; otherwise returns
	 * whether any root child dispatched or cancelled.
	 */
	public final boolean dispatch(final PointerPositionFilter event, final boolean isFinal)
	{
		final LongObjectMap pointers = (LongObjectMap) event.changes;
		final Density density = owner;
		final DelegatingNode hitPath = this.hitPath;
		boolean dispatched = hitPath.prepareDispatch(pointers, density, event, isFinal);
		final NodeVector nodes = hitPath.children;
		if (!dispatched)
		{
			return false;
		}
		dispatching = true;
		boolean children = false;
		final Object[] dispatchArray = nodes.content;
		for (int i = 0, size = nodes.size; i < size; i++)
		{
			// The |= operator does not short-circuit, so every child is visited even after one
			// returns true.
			children |= ((HitPathNode) dispatchArray[i]).dispatchToChildren(event, isFinal);
		}
		boolean cancelled = false;
		final Object[] cancelArray = nodes.content;
		for (int i = 0, size = nodes.size; i < size; i++)
		{
			cancelled |= ((HitPathNode) cancelArray[i]).cancelPointers(event);
		}
		hitPath.finishDispatch(event);
		dispatched = cancelled || children;
		// Deferred work is replayed only after dispatching is cleared, so removeNode and cleanUp
		// act at once instead of deferring again.
		dispatching = false;
		if (hasPendingRemovals)
		{
			hasPendingRemovals = false;
			final HitTestCallback<InputModifier.PointerInputNode> pendingRemovals = this.pendingRemovals;
			for (int i = 0, size = pendingRemovals.size; i < size; i++)
			{
				removeNode(pendingRemovals.get(i));
			}
			pendingRemovals.clear();
		}
		if (pendingCleanup)
		{
			pendingCleanup = false;
			cleanUp();
		}
		if (pendingClear)
		{
			pendingClear = false;
			hitPath.children.clear();
		}
		return dispatched;
	}

	/**
	 * During a dispatch this only flags a later cleanup. Otherwise it resets the children of each
	 * root child and, unless pendingClear is set, empties the root.
	 */
	public final void cleanUp()
	{
		if (dispatching)
		{
			pendingCleanup = true;
			return;
		}
		final DelegatingNode hitPath = this.hitPath;
		final NodeVector nodes = hitPath.children;
		final Object[] nodeArray = nodes.content;
		for (int i = 0, size = nodes.size; i < size; i++)
		{
			((HitPathNode) nodeArray[i]).resetChildren();
		}
		if (pendingClear)
		{
			pendingClear = true;
			return;
		}
		hitPath.children.clear();
	}

	public final void removeNode(final InputModifier.PointerInputNode node)
	{
		// During a dispatch the node is queued in pendingRemovals, and dispatch removes it
		// afterwards.
		if (dispatching)
		{
			hasPendingRemovals = true;
			pendingRemovals.add(node);
			return;
		}
		// Depth-first walk over the hit path, dropping every node bound to the removed input node.
		DelegatingNode root = hitPath;
		final HitTestCallback queue = root.traversalStack;
		queue.clear();
		queue.add(root);
		while (queue.isNotEmpty())
		{
			// Pops from the end, so traversalStack works as a stack.
			root = (DelegatingNode) queue.removeAt(queue.size - 1);
			int i = 0;
			while (i < root.children.size)
			{
				final HitPathNode hitNode = (HitPathNode) root.children.content[i];
				if (Objects2.areEqual(hitNode.modifierNode, node))
				{
					// i is not advanced after a removal, because the next child shifts into slot
					// i; the subtree of a removed node is not walked.
					root.children.remove(hitNode);
					hitNode.resetChildren();
				}
				else
				{
					queue.add(hitNode);
					i++;
				}
			}
		}
	}

	/**
	 * Installed as the detachListener of each attached node in updateHitPath; invoking it removes
	 * that node through removeNode, deferred if a dispatch is running.
	 */
	public final class RemoveNodeAction extends Lambda implements ResultProvider
	{
		public final InputModifier.PointerInputNode pointerInputNode;

		@Override
		public final Object invoke()
		{
			invokeRemoval();
			return Unit.INSTANCE;
		}

		public RemoveNodeAction(final InputModifier.PointerInputNode node)
		{
			super(0);
			pointerInputNode = node;
		}

		public final void invokeRemoval()
		{
			removeNode(pointerInputNode);
		}
	}
}
