package unnamed;

/**
 * Declares no members. It only names the FiniteCollection contract as a separate type.
 */
public interface CompositeCallback extends FiniteCollection {
}
