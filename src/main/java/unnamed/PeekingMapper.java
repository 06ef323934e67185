/*
 * Wraps a function that returns a Stream and adds a StreamPeekLogger peek stage, which runs only
 * as each element is consumed.
 */
package unnamed;

import java.util.function.Function;
import java.util.stream.Stream;

public final class PeekingMapper implements Function {
    public final Function mapper;

    public PeekingMapper(Function function) {
        this.mapper = function;
    }

    @Override
    public final Object apply(Object obj) {
        return ((Stream) this.mapper.apply(obj)).peek(new StreamPeekLogger());
    }
}
