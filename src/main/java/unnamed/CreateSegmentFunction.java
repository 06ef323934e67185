/*
 * Function object that builds a new channel segment from an id and an existing segment, offered as
 * a two-argument function through one shared instance.
 */
package unnamed;


import kotlinx.coroutines.channels.ChannelSegment;
import java.util.Objects;
import kotlin.jvm.functions.Function2;

public final class CreateSegmentFunction extends AdaptedFunctionReference implements Function2 {

    public static final CreateSegmentFunction INSTANCE = new CreateSegmentFunction();

    public CreateSegmentFunction() {
        // Arity 2 and the JVM signature describe a createSegment taking a long id and a segment.
        super(2, ChannelSegmentFactory.class, "createSegment", "createSegment(JLkotlinx/coroutines/channels/ChannelSegment;)Lkotlinx/coroutines/channels/ChannelSegment;", 1);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // The first argument must be a Number, and its long value becomes the id; the second is
        // cast to a segment.
        return invoke(((Number) obj).longValue(), (ChannelSegment<Object>) obj2);
    }

    public final ChannelSegment<Object> invoke(long id, ChannelSegment<Object> channelSegment) {
        ChannelSegment<Object> initial = ChannelSegmentFactory.initial;
        // The new segment belongs to the same channel as the given segment.
        return new ChannelSegment<>(id, channelSegment, channelSegment.getChannel(), 0);
    }
}
