/*
 * Contract for a controller that owns an AWT container view, handles action and window events, and
 * has nested sub-controllers.
 */
package unnamed;

import java.awt.Container;
import java.awt.event.ActionListener;
import java.awt.event.WindowListener;
import java.util.List;

public interface ViewController<V extends Container> extends ActionListener, WindowListener {
    void dispose();

    void fireEvent(FireTracker fireTracker, boolean flag);

    List<ViewController> getSubControllers();

    V getView();
}
