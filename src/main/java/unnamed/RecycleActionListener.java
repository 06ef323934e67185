/*
 * Maps the position reported by a MutiCtrolRecycleView callback onto one of three actions on the
 * stored fragment, and runs the middle action off the calling thread.
 */
package unnamed;

import com.pelvivel.thread.GeekThreadPools;
import com.norvanex.modulefunc.views.MutiCtrolRecycleView;

public final class RecycleActionListener implements MutiCtrolRecycleView.PosCallback {
    public final BaseGroupFragment fragment;

    public RecycleActionListener(final BaseGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSelect(int position) {
        final BaseGroupFragment fragment = this.fragment;
        switch (position) {
            case 0:
                fragment.onStartAction();
                break;
            case 1:
                // Position 1 wraps the fragment in an ActionTask and hands it to the shared pool
                // rather than running it on the caller's thread.
                GeekThreadPools.executeWithGeekThreadPool(new ActionTask(fragment));
                break;
            case 2:
                fragment.onEndAction();
                break;
            // Any position outside 0 to 2 is ignored.
            default:
                break;
        }
    }
}
