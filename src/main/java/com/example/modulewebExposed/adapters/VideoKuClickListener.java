/*
 * Empty click handler that getView sets on the status button of video result rows.
 */
package com.example.modulewebExposed.adapters;

import android.view.View;

public final class VideoKuClickListener implements View.OnClickListener {


    @Override
    public final void onClick(View it) {
    }


}
