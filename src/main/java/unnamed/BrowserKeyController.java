/*
 * Contract for a controller bound to a BrowserSession, a HostContainer and a result callback. It
 * dispatches motion and key events, reports its enabled, attached, active and ready states, and
 * runs actions chosen by key code or action index. It also receives enabled-state changes through
 * OnEnabledChangedListener.
 */
package unnamed;

import android.view.KeyEvent;

public interface BrowserKeyController extends OnEnabledChangedListener {
    void setSession(BrowserSession session);

    void setHost(HostContainer host);

    void setCallback(ResultCallback5 callback);

    boolean dispatchEvent(o76 event, MotionEventInvoker invoker);

    boolean onKeyEvent(KeyEvent event);

    BrowserSession getSession();

    boolean isModifierKey(int keyCode);

    HitTestCallback<MessageListener> getListeners();

    void release();

    SourceEqualityItem getController();

    /**
     * The block maps the session to a Boolean, and the boxed Boolean return lets an implementation
     * return null as well as true or false.
     */
    Boolean invokeAction(int keyCode, KeyAnchor anchor, ls2<? super BrowserSession, Boolean> block);

    void reset();

    boolean isEnabled();

    boolean isAttached();

    boolean handleKeyEventAsync(KeyEvent event, ResultProvider<Boolean> callback);

    boolean isActive();

    boolean isReady();

    boolean handlesKeyCode(int keyCode);

    KeyAnchor getAnchor();

    boolean performAction(int actionIndex, boolean fromGesture, boolean isKeyEvent);

    void onClose();
}
