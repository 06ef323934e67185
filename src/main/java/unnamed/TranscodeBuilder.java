/*
 * Base for self-typed builders whose clone returns the concrete subclass type; the copy is
 * shallow, so it shares the transitionOptions object with the original until either reassigns it.
 */
package unnamed;

public abstract class TranscodeBuilder<CHILD extends TranscodeBuilder<CHILD, TranscodeType>,
            TranscodeType> implements Cloneable {
    public TranscoderFactory<? super TranscodeType> transitionOptions = NoOpTransition.FACTORY;

    @Override
    @SuppressWarnings("unchecked")
    public final CHILD clone() {
        try {
            return (CHILD) super.clone();
        } catch (CloneNotSupportedException e) {
            StringBuilderUtils.handleException(e);
            return null;
        }
    }
}
