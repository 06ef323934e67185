/*
 * Runs one deferred action picked by kind. Kind 0 sends a password creation error to the
 * controller's callback, kind 1 reports an IPTV load failure, kind 2 performs an activity action,
 * and any other kind caps a drawer scroll view's height to the space the window has left.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Rect;
import android.text.TextUtils;

import androidx.credentials.playservices.controllers.identitycredentials.createpasswordcredential.CreatePasswordCredentialController;

import com.norvanex.modulecommon.views.MaxHeightScrollView;
import com.norvanex.modulefunc.safe.SafeUtil;
import com.norvanex.moduleplayer.superplay.IptvActivity;
import com.norvanex.moduleplayer.R;

/**
 * Kind selects one of four unrelated actions, and the types of target and argument depend on it.
 * Any kind other than 0, 1 or 2 runs the layout branch. (Kind 1, the IPTV load failure, is
 * IptvActivity.LoadCallback.onLoadFailed.)
 */
public final class DispatchRunnable11 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public DispatchRunnable11(Object obj, Object obj2, int i) {
        this.kind = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                final CreateCallback<PasswordCreateResult, PasswordCreateError> callback = ((CreatePasswordCredentialController)this.target).f;
                // A controller whose callback was never set goes to Objects2.throwUninitialized.
                // The throw null after it stops the branch from reaching onError even if the
                // helper returns.
                if (callback == null) {
                    Objects2.throwUninitialized("callback");
                    throw null;
                }
                callback.onError((PasswordCreateError)this.argument);
                return;
            case 1:
                ((IptvActivity.LoadCallback)this.target).onLoadFailed((String)this.argument);
                return;
            case 2:
                ActivityActions.perform((Activity)this.target, (ActivityActions.Callback)this.argument);
                return;
            default:
                final MaxHeightScrollView obj = (MaxHeightScrollView)this.argument;
                final SafeUtil safeUtil = (SafeUtil)this.target;
                final Rect r = new Rect();
                // The visible display frame excludes system bars and a shown soft keyboard. A zero
                // or negative height falls back to the full screen height.
                safeUtil.mMDrawercontentView.getWindowVisibleDisplayFrame(r);
                int height = r.height();
                if (height <= 0) {
                    height = ScreenUtils.getFullScreenHeight((Activity)safeUtil.mContext);
                }
                final int height2 = safeUtil.mMDrawercontentView.getHeight();
                final int height3 = obj.getHeight();
                int max;
                // Space the drawer uses outside the scroll view, clamped at 0 when the scroll view
                // is taller than the drawer.
                if ((max = height2 - height3) < 0) {
                    max = 0;
                }
                final int dpToPx = ScreenUtils.dpToPx(24.0f);
                int available;
                // max is reused for the 240 dp floor. With dpToPx giving 72, 720 and 1500 for 24,
                // 240 and 500, take frame 2000, drawer 1500 and scroll view 900. That gives max
                // 600 and available 2000-600-72 = 1328, above 720, so the cap is min(1500, 1328) =
                // 1328. A frame of 1000 would give 328, which is raised to 720.
                if ((available = height - max - dpToPx) < (max = ScreenUtils.dpToPx(240.0f))) {
                    available = max;
                }
                obj.setMaxHeight(Math.min(ScreenUtils.dpToPx(500.0f), available));
                obj.requestLayout();
                return;
        }
    }
}
