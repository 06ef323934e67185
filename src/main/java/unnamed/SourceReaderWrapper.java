/*
 * Passes the source to SourceReader's constructor unchanged and adds nothing.
 */
package unnamed;

public final class SourceReaderWrapper extends SourceReader {


    public SourceReaderWrapper(ReaderSource source) throws CompositeException {
        super(source);
    }

}
