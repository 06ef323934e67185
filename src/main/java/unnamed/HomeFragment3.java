package unnamed;

/** What a home view (HomeRootView, RainHomeView) holds of the home page fragment that owns it: HomeFragment2. */
public interface HomeFragment3 {
    /** The swipe between the home page and a tab: signed progress, the side it goes to (right when positive). */
    default void onSlideProgress(float progress) {
    }

    default void onSlideStart(float offset) {
    }

    default void onSlideEnd() {
    }

    default float getSlideOffset() {
        return 0;
    }

    default boolean isSlideRight() {
        return false;
    }
}
