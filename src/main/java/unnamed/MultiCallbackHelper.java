/*
 * Bundles unrelated callbacks: two helpers that build a message and throw it, a Mapper that
 * returns a SegmentTimeWindow's durationUs, a Transition callback, and an invoke that only casts
 * its argument to GeckoObject.
 */
package unnamed;

import androidx.transition.Transition;

import org.seimicrawler.xpath.exception.XpathParserException;

public final class MultiCallbackHelper implements Consumer3.EventListener2, Mapper, Transition.f {
    public static void throwDecodeError(int i, Object anchorInfo, Object increased, int distance, int identityHashCode) throws DecodeException {
        // i only sets the builder's initial capacity. The message is anchorInfo, distance,
        // increased, then identityHashCode, which is not the parameter order.
        StringBuilder sb = new StringBuilder(i);
        sb.append(anchorInfo);
        sb.append(distance);
        sb.append(increased);
        sb.append(identityHashCode);
        throw new DecodeException(sb.toString());
    }

    public static void throwXpathError(Object anchorInfo, String message) {
        String sb = new StringBuilder(message).append(anchorInfo).toString();
        throw new XpathParserException(sb);
    }

    @Override // unnamed.Mapper
    public Object apply(Object obj) {
        return ((SegmentTimeWindow) obj).durationUs;
    }

    @Override // androidx.transition.Transition.f
    public void b(Transition.e eVar, Transition transition, boolean z) {
        eVar.d(transition);
    }

    @Override // unnamed.Consumer3.EventListener2
    public void invoke(Object obj) {
        ((GeckoObject) obj).getClass();
    }
}
