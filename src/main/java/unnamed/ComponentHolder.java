/*
 * Immutable pairing of a decoder factory with its decode options, exposed as one ComponentBuilder
 * component.
 */
package unnamed;

public final class ComponentHolder implements ComponentBuilder.Component {
    public final DecoderFactory factory;
    public final DecodeOptions options;

    public ComponentHolder(DecoderFactory factory, DecodeOptions options) {
        this.factory = factory;
        this.options = options;
    }
}
