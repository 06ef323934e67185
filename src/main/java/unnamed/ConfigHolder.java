package unnamed;

/**
 * Adds no members. The nested type marks holder items apart from the holder itself.
 */
public interface ConfigHolder extends FiniteCollection {
    interface ConfigHolderItem extends FiniteCollection {
    }
}
