package unnamed;

import com.norvanex.rainhome.widget.RainHomeView;

/** Home events of the view go to the home fragment that set this listener. */
public final class RainHomeEventListener implements RainHomeView.GlobalListener {
    public final HomeFragment2 homeFragment;

    public RainHomeEventListener(HomeFragment2 homeFragment) {
        this.homeFragment = homeFragment;
    }
}
