/*
 * Animator listener that resets a tab item's horizontal translation after its animation and then
 * reports the end to the tab item animator.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.recyclerview.widget.RecyclerView;

public final class ResetTranslationListener extends AnimatorListenerAdapter {
    public final LocalTabsFragment.TabItemAnimator listener;
    public final RecyclerView.d0 viewHolder;

    public ResetTranslationListener(LocalTabsFragment.TabItemAnimator listener, RecyclerView.d0 viewHolder) {
        this.listener = listener;
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Removed first, so a reused animator does not call this listener again.
        animation.removeListener(this);
        RecyclerView.d0 holder = viewHolder;
        // The translation goes back to 0 before the animator is notified.
        holder.a.setTranslationX(0.0f);
        listener.onItemAnimationEnd(holder);
    }
}
