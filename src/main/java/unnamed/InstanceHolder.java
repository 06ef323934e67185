/*
 * Gives access to the single InstanceHolderImpl.INSTANCE through the interface constant holder.
 */
package unnamed;

public interface InstanceHolder {
    InstanceHolderImpl holder = InstanceHolderImpl.INSTANCE;

    public static final class InstanceHolderImpl {
        public static final InstanceHolderImpl INSTANCE = new InstanceHolderImpl();
    }
}
