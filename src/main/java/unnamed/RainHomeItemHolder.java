/*
 * Pairs a RainHomeView with one HomeItem in two final fields; it has no behaviour of its own.
 */
package unnamed;

import com.norvanex.rainhome.beans.HomeItem;
import com.norvanex.rainhome.widget.RainHomeView;

public final class RainHomeItemHolder {
    public final RainHomeView homeView;
    public final HomeItem item;

    public RainHomeItemHolder(RainHomeView homeView, HomeItem item) {
        this.homeView = homeView;
        this.item = item;
    }
}
