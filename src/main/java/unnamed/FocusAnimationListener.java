/*
 * Fades a target view out when the watched view gains focus and back in when it loses focus.
 */
package unnamed;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.norvanex.modulechat.R;
import com.norvanex.modulechat.ui.ChatActivity;

import java.util.ArrayList;

public final class FocusAnimationListener implements View.OnFocusChangeListener {
    public final ChatActivity activity;
    public final View target;

    public FocusAnimationListener(final ChatActivity activity, final View target) {
        this.activity = activity;
        this.target = target;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean z) {
        ChatActivity chatActivity = this.activity;
        View view2 = this.target;
        if (z) {
            // 0 is View.VISIBLE and 8 is View.GONE, so the fade-out runs only on a view that is
            // still visible, and a hidden view is left alone.
            if (view2.getVisibility() == 0) {
                view2.startAnimation(AnimationUtils.loadAnimation(chatActivity.context, R.anim.animal_alpha_dismiss));
                view2.setVisibility(8);
                return;
            }
            return;
        }
        ArrayList arrayList = chatActivity.messages;
        // On focus loss the view reappears only when the chat's message list is null or empty, so
        // an ongoing conversation keeps it hidden.
        if (arrayList == null || arrayList.size() == 0) {
            view2.setVisibility(0);
            view2.startAnimation(AnimationUtils.loadAnimation(chatActivity.context, R.anim.animal_alpha_show));
        }
    }
}
