/*
 * Casts the component to ComponentPool.ReleasableComponent and releases its resource.
 */
package unnamed;

public final class ResourceReleaser {
    public final void releaseResource(Object component) {
        ((ComponentPool.ReleasableComponent) component).resource.release();
    }
}
