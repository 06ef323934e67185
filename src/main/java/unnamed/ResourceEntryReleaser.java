package unnamed;

/** Releases a pool entry's resource (library code that the shrinker had merged into ColorDrawableFactory). */
public final class ResourceEntryReleaser implements ValueConsumer<ResourcePool.Entry> {
    @Override
    public void accept(ResourcePool.Entry b) {
        // Releases the entry's resource.
        b.resource.release();
    }
}
