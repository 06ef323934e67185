/*
 * Opens the plug panel's overflow popup, anchored to the tapped view, with two choices: reload
 * plugs and freeze all plugs. Item taps go to PlugMenuItemSelectListener, which receives the same
 * list.
 */
package com.norvanex.geckomainbase;

import android.content.Context;
import android.view.View;

import java.util.Arrays;
import java.util.List;

import app.web.DensityUtil;
import unnamed.SearchFilter;

public final class PlugMenuClickListener implements View.OnClickListener {
   public final PlugPanel host;

   public PlugMenuClickListener(PlugPanel host) {
      this.host = host;
   }

   @Override
   public final void onClick(View v) {
      PlugPanel panel = this.host;
      // Order matters: the select listener maps index 0 to reload and index 1 to freeze.
      List<String> items = Arrays.asList(panel.mContext.getString(R.string.reload_plug), panel.mContext.getString(R.string.froz_all_plug));
      Context mContext = panel.mContext;
      SearchFilter<String> searchFilter = new SearchFilter<>(mContext, items);
      searchFilter.filter = new PlugMenuCallback();
      searchFilter.itemClickListener = new PlugMenuItemSelectListener(this, items);
      // Width is 160 dp in pixels; on a density of 3.0 that gives 480.
      searchFilter.width = (int) (160 * mContext.getResources().getDisplayMetrics().density);
      // Offsets passed to show are -130 dp horizontally and 10 dp vertically, converted to pixels.
      int xOff = -DensityUtil.dip2px(130);
      int yOff = DensityUtil.dip2px(10);
      searchFilter.show(v, xOff, yOff);
   }
}
