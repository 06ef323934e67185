/*
 * Base for PlaybackController implementations; each instance owns one fresh Timeline2.Window2
 * state object.
 */
package unnamed;

public abstract class AbstractStateHolder implements PlaybackController {
    public final Timeline2.Window2 state;

    public AbstractStateHolder() {
        this.state = new Timeline2.Window2();
    }
}
