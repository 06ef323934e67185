/*
 * The constructor always ends in throw null, so creating an instance of any subclass throws.
 */
package unnamed;

public abstract class NoInstanceBase
{
    public NoInstanceBase() {
        super();
        throw null;
    }
}
