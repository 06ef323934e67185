package unnamed;

public class SequenceRecord extends DecoderInputBuffer {

    /**
     * A sequence number carried with the buffer; the class adds nothing else.
     */
    public long sequenceNumber;

    public SequenceRecord() {
        super(1);
    }
}
