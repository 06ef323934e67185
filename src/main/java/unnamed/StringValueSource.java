package unnamed;

/**
 * A ValueSource fixed to String values. It adds no members.
 */
public abstract interface StringValueSource extends ValueSource<String>
{}
