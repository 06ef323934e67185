package unnamed;

/**
 * A cast callback fixed to String values. It adds no members.
 */
public abstract interface StringValueSource extends PlayCallbackListener<String>
{}
