/*
 * Listener that fills in and themes a NightModeDialog each time its layer is shown. onShow copies
 * the four option rows and their check icons from the layer into the dialog's fields and gives
 * each row a click listener. It then reads the app's night-mode flag and colors the background,
 * panel, title, drag handle, rows and icons for that mode. It ends with updateSelection after all
 * eight fields are set and styled.
 */
package unnamed;

import app.web.ThemeColors;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulemain.R;

public final class ThemeLayerInitializer implements per.goweii.anylayer.Layer.OnVisibleChangedListener {
   public final NightModeDialog dialog;

   public ThemeLayerInitializer(final NightModeDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public final void onShow(per.goweii.anylayer.Layer layer) {
      View lightView = layer.getView(R.id.item_light);
      NightModeDialog target = this.dialog;
      target.lightOption = lightView;
      target.darkOption = layer.getView(R.id.item_dark);
      target.systemOption = layer.getView(R.id.item_system);
      target.greenOption = layer.getView(R.id.item_eyecare);
      target.lightIcon = (ImageView) layer.getView(R.id.check_light);
      target.darkIcon = (ImageView) layer.getView(R.id.check_dark);
      target.systemIcon = (ImageView) layer.getView(R.id.check_system);
      target.greenIcon = (ImageView) layer.getView(R.id.check_eyecare);
      target.lightOption.setOnClickListener(new ClickDispatcher4(target, 0));
      target.darkOption.setOnClickListener(new OnMergeDialogClick(target, 0));
      target.systemOption.setOnClickListener(new OnIgnoreClick(target, 1));
      target.greenOption.setOnClickListener(new OnSyncCloseClick(target, 1));
      // Any exception while reading the flag leaves nightMode false, so the sheet falls back to
      // day colors.
      boolean nightMode = false;
      try {
         nightMode = BaseApplication.getAppContext().isNightMode();
      } catch (Exception e) {
         // 读取失败时按日间模式处理
      }

      View contentView = target.dialog.getContentView();
      TextView title = (TextView) layer.getView(R.id.tv_title);
      View dragHandle = layer.getView(R.id.drag_handle);
      target.dialog.setBackgroundColorRes(nightMode ? ThemeColors.darkBackground : ThemeColors.lightBackground);
      // Skipped when the layer has no content view; the title and drag handle are likewise each
      // optional.
      if (contentView != null) {
         int panelColor = nightMode ? ThemeColors.darkPanelColor : -1;
         float radius = ScreenUtils.dpToPx(24.0F);
         GradientDrawable background = ColorDrawableFactory.createColorDrawable(panelColor);
         // GradientDrawable takes radius pairs as top-left, top-right, bottom-right and
         // bottom-left, so only the top two corners are rounded and the bottom stays square.
         background.setCornerRadii(new float[]{radius, radius, radius, radius, 0.0F, 0.0F, 0.0F, 0.0F});
         contentView.setBackground(background);
      }

      if (title != null) {
         title.setTextColor(nightMode ? ThemeColors.darkTextColor : Color.parseColor("#111827"));
      }

      if (dragHandle != null) {
         dragHandle.setBackground(ThemeColors.createHandleDrawable(nightMode ? ThemeColors.darkHandleColor : Color.parseColor("#E5E7EB"), 3, 0, 0));
      }

      NightModeDialog.styleOption(target.lightOption, nightMode);
      NightModeDialog.styleOption(target.darkOption, nightMode);
      NightModeDialog.styleOption(target.systemOption, nightMode);
      NightModeDialog.styleOption(target.greenOption, nightMode);
      // Each icon call passes the nightMode flag, a theme color and a fixed accent color for that
      // option; the dark and system icons share darkIconColor.
      NightModeDialog.styleNightModeIcon(layer, R.id.icon_bg_light, R.id.iv_icon_light, nightMode, ThemeColors.lightIconColor, Color.parseColor("#F97316"));
      int iconBgDark = R.id.icon_bg_dark;
      int iconDark = R.id.iv_icon_dark;
      int darkIconColor = ThemeColors.darkIconColor;
      NightModeDialog.styleNightModeIcon(layer, iconBgDark, iconDark, nightMode, darkIconColor, Color.parseColor("#6366F1"));
      NightModeDialog.styleNightModeIcon(layer, R.id.icon_bg_system, R.id.iv_icon_system, nightMode, darkIconColor, Color.parseColor("#3B82F6"));
      NightModeDialog.styleNightModeIcon(layer, R.id.icon_bg_eyecare, R.id.iv_icon_eyecare, nightMode, ThemeColors.eyecareIconColor, Color.parseColor("#557A55"));
      target.styleCheckIcon(target.lightIcon, nightMode);
      target.styleCheckIcon(target.darkIcon, nightMode);
      target.styleCheckIcon(target.systemIcon, nightMode);
      target.styleCheckIcon(target.greenIcon, nightMode);
      // Runs last, after every option view and check icon has been bound and styled.
      target.updateSelection();
   }

   /**
    * Nothing is done on dismiss; all setup happens in onShow.
    */
   @Override
   public final void onDismiss(per.goweii.anylayer.Layer layer) {
   }
}
