package unnamed;

import android.view.View;

public final class OwnerClickListener implements View.OnClickListener {
  public final HomeTopBarView owner;

  public OwnerClickListener(final HomeTopBarView owner) {
    this.owner = owner;
  }

  /**
   * The safe (site security) button of the pad top bar: opens the safe panel. The clicked view is
   * ignored.
   */
  @Override
  public final void onClick(View v) {
    com.norvanex.modulefunc.safe.SafeUtil.getInstance(owner.activity).showSafePanel("");
  }
}
