/*
 * Holds one ad2 reference, fixed at construction.
 */
package unnamed;

public final class ResourceHolder
{
    public final ad2 source;

    public ResourceHolder(final ad2 source)
    {
        this.source = source;
    }
}
