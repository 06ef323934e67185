package unnamed;

/**
 * target must be a StyleHolder for get, otherwise the cast throws.
 */
public final class StyleMenuListener implements LazyProvider {
    public final Object target;

    public StyleMenuListener(Object target) {
        this.target = target;
    }

    @Override
    public Object get() {
        StyleHolder holder = (StyleHolder) this.target;
        return ConfigHandler.create(new OnceTaskScheduler(holder.source));
    }
}
