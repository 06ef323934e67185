/*
 * Abstract contract for a parent in a composition tree. It covers registering, invalidating and
 * unregistering child compositions, composing their initial content, registering views, and
 * releasing, deleting or resolving movable content.
 */
package unnamed;

public abstract class LayoutNodeBase {
    /**
     * Returns null unless a subclass overrides it.
     */
    public MovableContentData resolveMovableContent(MovableContentRef reference) {
        return null;
    }

    public abstract EffectContext getEffectContext();

    public abstract void composeInitial(CompositionHandle composition, ComposableContent content);

    public abstract void deleteMovableContent(MovableContentRef reference);

    public abstract boolean isCollectingParameterInfo();

    public abstract ViewRegistration registerView(androidx.compose.ui.platform.c view);

    public abstract void unregisterComposition(CompositionHandle composition);

    public abstract void invalidate(CompositionHandle composition);

    public abstract void releaseMovableContent(MovableContentRef reference, MovableContentData data, NodeApplier<?> applier);
}
