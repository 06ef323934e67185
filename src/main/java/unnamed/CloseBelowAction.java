/*
 * Runnable that passes a close-below menu click on by calling onCloseBelow on the held listener.
 */
package unnamed;

/** 菜单项点击：关闭下方（或右侧）标签 */
public final class CloseBelowAction implements Runnable {

    public final TabCardMenu.TabMenuListener listener;

    public CloseBelowAction(TabCardMenu.TabMenuListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.onCloseBelow();
    }
}
