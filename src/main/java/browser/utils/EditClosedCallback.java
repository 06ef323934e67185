/*
 * Shows the main screen's bottom layout again once home editing closes.
 */
package browser.utils;

import android.view.View;

class EditClosedCallback implements HomeEditUtil.CallBack {
    ResideUtil outer;

    @Override
    public void onEditClosed() {
        outer.mContext.bottomLayout.setVisibility(View.VISIBLE);
    }
}
