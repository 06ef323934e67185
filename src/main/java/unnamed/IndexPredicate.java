package unnamed;

/** Tests an int value. */
public interface IndexPredicate {
    /**
     * Returns whether the given int passes the test.
     */
    boolean test(int index);
}
