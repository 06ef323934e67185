/*
 * Forwards clicks to the holder's callback, read at click time so later changes apply; clicks are
 * dropped while it is null.
 */
package com.example.modulewebExposed.views;

import android.view.View;

public final class CallbackClickListener implements View.OnClickListener {

    public final NewV2View holder;

    public CallbackClickListener(final NewV2View newV2View) {
        holder = newV2View;
    }

    @Override
    public void onClick(View v) {
        final NewV2View.ViewCallback callback = holder.callback;
        if (callback != null) {
            callback.onClick();
        }
    }
}
