package unnamed;

/** What a home view (HomeRootView, RainHomeView) holds of the home page fragment that owns it: HomeFragment2. */
public interface HomeFragment3 {
}
