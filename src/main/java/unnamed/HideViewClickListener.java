/*
 * Click handler that sets the held view to GONE and writes false to the DOWNLOADSWITCHSHOW
 * preference.
 */
package unnamed;

import android.view.View;

/**
 * 隐藏view控件
 */
public final class HideViewClickListener implements View.OnClickListener {
 public final View view;

 public HideViewClickListener(View view) {
  this.view = view;
 }

 @Override
 public final void onClick(View v) {
  this.view.setVisibility(View.GONE);
  MmkvPrefs.putBoolean("DOWNLOADSWITCHSHOW", false);
 }
}
