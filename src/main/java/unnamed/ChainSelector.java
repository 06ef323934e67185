/*
 * Strategy for picking one ElementSerializer out of a list; both nested implementations, Primary
 * and Secondary, return null for any chain, including an empty one.
 */
package unnamed;

import java.util.List;

public abstract class ChainSelector {
    public abstract ElementSerializer<?> select(List<? extends ElementSerializer<?>> chain);

    public static final class Primary extends ChainSelector {
        @Override
        public ElementSerializer<?> select(List<? extends ElementSerializer<?>> chain) {
            return null;
        }
    }

    public static final class Secondary extends ChainSelector {
        @Override
        public ElementSerializer<?> select(List<? extends ElementSerializer<?>> chain) {
            return null;
        }
    }
}
