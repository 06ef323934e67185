package unnamed;

public interface ArityFunction<R> extends at2<R> {
    /**
     * Adds only this method to the at2 contract.
     */
    int getArity();
}
