/*
 * Kotlin one-argument lambda that asks SemanticsUtils whether an AccessibilityNode counts as empty
 * for accessibility, using the Resources captured at construction.
 */
package unnamed;

import android.content.res.Resources;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

public final class ResourceBooleanFunction extends Lambda<Boolean> implements Function1<AccessibilityNode, Boolean> {
    final Resources resources;

    public ResourceBooleanFunction(Resources r) {
        // The 1 is the arity recorded by Kotlin's Lambda base class.
        super(1);
        this.resources = r;
    }

    @Override
    public final Boolean invoke(AccessibilityNode node) {
        return SemanticsUtils.isEmptyForAccessibility(node, resources);
    }
}
