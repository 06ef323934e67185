/*
 * When run, replaces everything in a view group with the owner fragment's contentView, filling it.
 */
package unnamed;

import android.view.ViewGroup;

public final class ViewAttachRunnable implements Runnable {
  public final ThemeFragmentDefault owner;
  public final ViewGroup viewGroup;

  public ViewAttachRunnable(final ThemeFragmentDefault thisObj, final android.view.ViewGroup viewGroupObj) {
    this.owner = thisObj;
    this.viewGroup = viewGroupObj;
  }

  @Override
  public final void run() {
    android.view.ViewGroup viewGroup = this.viewGroup;
    // Clearing first also detaches contentView if it is already in this group; a parent elsewhere
    // makes addView throw IllegalStateException.
    viewGroup.removeAllViews();
    // MATCH_PARENT for width and height, so the content fills the group.
    final android.view.ViewGroup.LayoutParams layoutParams = new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
    viewGroup.addView(owner.contentView, layoutParams);
  }
}
