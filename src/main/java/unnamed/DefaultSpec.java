/*
 * BaseSpec subclass that always passes 0 to its superclass constructor.
 */
package unnamed;

public final class DefaultSpec extends BaseSpec {
    public DefaultSpec() {
        super(0);
    }
}
