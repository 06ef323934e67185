/*
 * Scope backed by a Compose LayoutNode. Layout direction, width, density and font scale come
 * straight from the owner node, while resolve finds a value for an evaluator, either through the
 * evaluator's own mapper or by searching value tables up the node tree.
 */
package unnamed;

import androidx.compose.ui.node.LayoutNode;

public final class LayoutScopeDelegate extends Scope {

    public final LayoutNode owner;

    public LayoutScopeDelegate(LayoutNode owner) {
        this.owner = owner;
    }

    // Looks the value up on the owner first, then walks up through its parents.
    @Override
    public final float resolve(ValueEvaluator evaluator) {
        // When a mapper is set, its result for this scope and NaN is returned, and no value table
        // is searched.
        BiFunction2<Scope, Float, Float> scopeProcessor = evaluator.mapper;
        if (scopeProcessor != null) {
            return ((Number) scopeProcessor.invoke(this, Float.NaN)).floatValue();
        }
        // A detached owner resolves to NaN without walking the tree.
        if (owner.detached) {
            return Float.NaN;
        }
        LayoutNode resolved = owner;
        while (true) {
            ValueTable vt = resolved.valueTable;
            int index;
            float value;
            // keys and values are parallel arrays; a negative index from indexOf means this node
            // holds no entry for the evaluator.
            if (vt != null && (index = ArrayUtils.indexOf(vt.keys, evaluator)) >= 0) {
                value = vt.values[index];
            } else {
                value = Float.NaN;
            }

            // NaN also serves as the "not found" marker, so a NaN stored in a table is skipped and
            // the search carries on to the parent.
            if (!Float.isNaN(value)) {
                resolved.markResolved(owner.getRevision(), evaluator);
                // The node that held the value is marked with the owner's revision, and the value
                // is scaled from that node's dimension to the owner's.
                return evaluator.evaluate(value, resolved.getDimension(), owner.getDimension());
            }

            LayoutNode parent = resolved.getParent();
            if (parent == null) {
                // no ancestor holds a value
                resolved.markResolved(owner.getRevision(), evaluator);
                return Float.NaN;
            }
            resolved = parent;
        }
    }

    @Override
    public final LayoutDirection getLayoutDirection() {
        return owner.getLayoutDirection();
    }

    @Override
    public final int getMaxWidth() {
        return owner.getWidthPx();
    }

    @Override
    public final float getDensity() {
        return owner.getDensity();
    }

    @Override
    public final float getFontScale() {
        return owner.getFontScale();
    }
}
