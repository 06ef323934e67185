/*
 * Hides the error banner it was given and stores false under PLUGERRORSHOW, which PlugActivity
 * reads to keep the banner hidden afterwards.
 */
package custom;

import android.view.View;

import unnamed.MmkvPrefs;

public final class HideErrorClickListener implements View.OnClickListener {
    public final View errorLayout;


    public HideErrorClickListener(View view) {
        this.errorLayout = view;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.errorLayout.setVisibility(View.GONE);
        MmkvPrefs.putBoolean("PLUGERRORSHOW", false);
    }
}
