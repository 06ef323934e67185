package unnamed;

public interface Describable {
    /**
     * Writes a description of this object into the given sink.
     */
    void describeTo(DescriptionSink descriptionSink);
}
