/*
 * Empty click handler that getView sets on the see-more label of video result rows.
 */
package com.example.modulewebExposed.adapters;

import android.view.View;

public final class SeeMoreClickListener implements View.OnClickListener {


    @Override
    public final void onClick(View it) {
    }


}
