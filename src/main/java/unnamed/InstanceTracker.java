/*
 * Every constructed subclass instance adds itself to a static, unsynchronized HashSet. The set
 * holds strong references and nothing here removes them.
 */
package unnamed;

import java.util.HashSet;

public abstract class InstanceTracker
{
    public static final HashSet instances = new HashSet<>();

    public InstanceTracker() {
        instances.add(this);
    }

    public static final class TrackedFirst extends InstanceTracker { }
    public static final class TrackedSecond extends InstanceTracker { }
}
