/*
 * Runnable that passes a duplicate menu click on by calling onDuplicate on the held listener.
 */
package unnamed;

/** 菜单项点击：复制当前标签 */
public final class DuplicateAction implements Runnable {

    public final TabCardMenu.TabMenuListener listener;

    public DuplicateAction(TabCardMenu.TabMenuListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.onDuplicate();
    }
}
