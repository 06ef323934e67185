package unnamed;

import android.view.View;

import android.app.Activity;

public final class BackClickListener implements View.OnClickListener {
    public final Activity activity;

    /** The menu that holds the back row, closed on a tap; null for a plain back button. */
    public final android.widget.PopupWindow popup;

    public BackClickListener(Activity basePasswordListBackActivity) {
        this.activity = basePasswordListBackActivity;
        this.popup = null;
    }

    public BackClickListener(Activity activity, android.widget.PopupWindow popup) {
        this.activity = activity;
        this.popup = popup;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (this.popup != null) {
            this.popup.dismiss();
        }
        this.activity.onBackPressed();
    }
}
