/*
 * When run, shows the chosen columns and rows in the label and restyles every size option. Only
 * the option matching the selection gets the light accent fill, an accent stroke and accent text.
 * The confirm button is enabled only when the selection differs from the default size. Views and
 * settings are fixed at construction, and each run rereads the selection's current values.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import com.norvanex.modulerainhome.R;

import java.util.ArrayList;

// Refreshes the size label, the option styles and the button state after a size is picked.
public final class SizeOptionUpdater implements Runnable {
  public final TextView textView;
  public final Context context;
  public final HotSearchViews.SizeGridView selection;
  public final ArrayList<TextView> optionViews;
  public final int maxSize;
  public final boolean darkMode;
  public final TextView confirmButton;

  public SizeOptionUpdater(
      TextView textView,
      Context context,
      HotSearchViews.SizeGridView selection,
      ArrayList<TextView> optionViews,
      int maxSize,
      boolean darkMode,
      TextView confirmButton) {
    this.textView = textView;
    this.context = context;
    this.selection = selection;
    this.optionViews = optionViews;
    this.maxSize = maxSize;
    this.darkMode = darkMode;
    this.confirmButton = confirmButton;
  }

  @Override
  public final void run() {
    textView.setText(context.getString(R.string.hot_search_edit_size_value, selection.selectedCols, selection.selectedRows));

    // Update option visuals
    for (int i = 0; i < optionViews.size(); ++i) {
      // Index 1 of each option row is read as columns and index 2 as rows. Columns are capped at
      // maxSize, so with maxSize 4 an option of 6 columns matches a selection of 4. optionViews
      // must not be longer than SIZE_OPTIONS.
      int cols = Math.min(HotSearchViews.SIZE_OPTIONS[i][1], maxSize);
      int rows = HotSearchViews.SIZE_OPTIONS[i][2];
      boolean selected = selection.selectedCols == cols && selection.selectedRows == rows;

      TextView option = optionViews.get(i);
      int colorAccent = HotSearchViews.ACCENT_COLOR;
      int surfaceHigh = darkMode ? HotSearchViews.DARK_SURFACE_COLOR : HotSearchViews.LIGHT_CARD_COLOR;
      int colorBg = selected ? HotSearchViews.ACCENT_LIGHT_COLOR : surfaceHigh;

      // Each run builds a new 18dp rounded drawable per option; only the selected one also gets a
      // 1.5dp accent stroke.
      GradientDrawable bg = HotSearchViews.createRoundedBackground(HotSearchViews.dpToPx(context, 18.0f), colorBg);
      if (selected) {
        bg.setStroke(HotSearchViews.dpToPx(context, 1.5f), colorAccent);
      }
      option.setBackground(bg);

      int colorText = selected ? colorAccent
          : (darkMode ? HotSearchViews.TEXT_LIGHT_COLOR : HotSearchViews.TEXT_DARK_COLOR);
      option.setTextColor(colorText);
    }

    // Disable the button while the default size is selected
    int maxCols = Math.min(4, maxSize);
    // The default is min(4, maxSize) columns by 2 rows, so with maxSize 3 a 3×2 selection disables
    // the button and dims it to 0.4 alpha.
    boolean isDefaultSize = selection.selectedCols == maxCols && selection.selectedRows == 2;
    confirmButton.setEnabled(!isDefaultSize);
    confirmButton.setAlpha(isDefaultSize ? 0.4f : 1.0f);
  }
}
