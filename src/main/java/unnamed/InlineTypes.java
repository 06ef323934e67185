/*
 * Decides whether a type descriptor may be used inline: it must report itself as inline and also
 * be one of the four listed descriptors.
 */
package unnamed;

import java.util.Set;

public final class InlineTypes {

    public static final Set<TypeDescriptor> ALLOWED_INLINE_TYPES = ArrayUtils.toSetOf(new TypeDescriptor[]{
            InlineWrapperType.descriptor,
            InlineValueType.descriptor,
            InlineNumberType.descriptor,
            InlineScalarType.descriptor
    });

    public static final boolean isAllowedInline(TypeDescriptor type) {
        // Both tests must pass, so an inline type outside the set is rejected.
        return type.isInline() && ALLOWED_INLINE_TYPES.contains(type);
    }
}
