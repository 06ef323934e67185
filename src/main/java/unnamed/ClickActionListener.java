/*
 * Routes a click to one of three owners chosen by a numeric kind: it dismisses a dialog, handles a
 * delete click in a search bar, or acts as Back in the downloads screen.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import browser.ui.activities.Downloadedv2Activity;

import com.norvanex.moduleuser.ui.view.SearchViewBar;

public final class ClickActionListener implements View.OnClickListener {
  public final int kind;

  public final Object owner;

  /**
   * The owner must be of the type that kind selects, or onClick throws a ClassCastException.
   */
  public ClickActionListener(Object owner, int kind) {
    this.kind = kind;
    this.owner = owner;
  }

  @Override
  public final void onClick(View view) {
    int kind = this.kind;
    Object target = this.owner;
    // kind selects the owner's type: 0 is Downloadedv2Activity, 1 is Dialog, 2 is SearchViewBar.
    switch (kind) {
      // Any kind other than 0, 1 or 2 ignores the click.
      default: {
        break;
      }
      case 2: {
        ((SearchViewBar) target).dispatchDeleteClick(view);
        break;
      }
      case 1: {
        ((Dialog) target).dismiss();
        break;
      }
      case 0: {
        ((Downloadedv2Activity) target).onBackPressed();
        break;
      }
    }

  }
}
