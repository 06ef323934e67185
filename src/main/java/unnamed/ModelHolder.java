/*
 * Holds the WebLayer passed to its constructor in a final field.
 */
package unnamed;

public final class ModelHolder {
    public final WebLayer source;

    public ModelHolder(final WebLayer source) {
        this.source = source;
    }
}
