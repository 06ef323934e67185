package unnamed;

import android.view.View;

public final class OwnerClickListener implements View.OnClickListener {
  public final HomeTopBarView owner;

  public OwnerClickListener(final HomeTopBarView owner) {
    this.owner = owner;
  }

  /**
   * Forwards any click to the owner's callback. The clicked view is ignored.
   */
  @Override
  public final void onClick(View v) {
    owner.callback.onTopBarClicked();
  }
}
