/*
 * Dispatches on type. A value of 0 treats target as a ResultProvider and invokes it; any other
 * value treats target as a LoginActivity and starts a cloud request with a LoginRequestCallback. A
 * target of the wrong class throws ClassCastException.
 */
package unnamed;

import com.norvanex.moduleuser.ui.activitys.LoginActivity;

/**
 * 根据 type 执行对应的任务
 */
public final class TypedTaskRunnable implements Runnable {
    public final int type;
    public final Object target;

    public TypedTaskRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                ((ResultProvider) target).invoke();
                break;
            default:
                LoginActivity activity = (LoginActivity) target;
                CloudClient.getInstance().request(new LoginRequestCallback(activity));
                break;
        }
    }
}
