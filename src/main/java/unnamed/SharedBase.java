/*
 * A public subclass of FeatureBase that adds no members and stays open for subclassing.
 */
package unnamed;

public class SharedBase extends FeatureBase {
}
