/*
 * A FeatureBase whose isSupported returns false. Because the method is final, subclasses cannot
 * change that.
 */
package unnamed;

public class DisabledFeature extends FeatureBase {
    @Override
    public final boolean isSupported() {
        return false;
    }
}
