package unnamed;

/**
 * Every callback is a no-op default, so an implementer overrides only the events it needs.
 */
public interface FullLifecycleObserver extends StateListenerBase {

    default void onCreate(LifecycleObserverHolder lifecycleOwner) {
    }

    default void onDestroy(LifecycleObserverHolder lifecycleOwner) {
    }

    default void onPause(LifecycleObserverHolder lifecycleOwner) {
    }

    default void onResume(LifecycleObserverHolder lifecycleOwner) {
    }

    default void onStart(LifecycleObserverHolder lifecycleOwner) {
    }

    default void onStop(LifecycleObserverHolder lifecycleOwner) {
    }
}
