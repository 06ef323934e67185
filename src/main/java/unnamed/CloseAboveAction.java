/*
 * Runnable that passes a close-above menu click on by calling onCloseAbove on the held listener.
 */
package unnamed;

/** 菜单项点击：关闭上方（或左侧）标签 */
public final class CloseAboveAction implements Runnable {

    public final TabCardMenu.TabMenuListener listener;

    public CloseAboveAction(TabCardMenu.TabMenuListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.onCloseAbove();
    }
}
