package unnamed;

import android.app.Dialog;
import android.view.View;

import browser.ui.activities.Downloadedv2Activity;

import com.norvanex.moduleuser.ui.view.SearchViewBar;

public final class ClickActionListener implements View.OnClickListener {
  public final int kind;

  public final Object owner;

  public ClickActionListener(Object owner, int kind) {
    this.kind = kind;
    this.owner = owner;
  }

  @Override
  public final void onClick(View view) {
    int kind = this.kind;
    Object target = this.owner;
    // kind selects the owner's type: 0 is Downloadedv2Activity, 1 is Dialog, 2 is SearchViewBar,
    // and any other value is DialogController.
    switch (kind) {
      default: {
        DialogController controller = (DialogController) target;
        ItemHolder holder = controller.callback;
        // Without a callback only the dismiss runs. With one, the bookmark sort dialog for the
        // callback's layer is built first, and w() is called on it when it exists.
        if (holder != null) {
          target = holder.source;
          BookmarkSortDialogHelper helper = new BookmarkSortDialogHelper(((BookmarkLayer) target).activity);
          helper.sortListener = new BookmarkPageChangeListener((BookmarkLayer) target);
          target = helper.dialog;
          if (target != null) {
            ((per.goweii.anylayer.Layer) target).show();
          }

        }

        controller.dismiss();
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
