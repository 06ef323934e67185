package unnamed;

public interface ResultCallback<T> {
    /**
     * Receives a value together with the annotated member it belongs to.
     */
    void onResult(AnnotatedMember<?> context, T value);
}
