/*
 * Builds a bottom-anchored dialog for choosing light, dark, follow-system or eye-care (green
 * background) mode, and applies the choice. The constructor sets up the layer and passes this
 * instance to a ThemeLayerInitializer visibility listener. The public option and icon fields are
 * not set in this class, and updateSelection skips any that are still null. applyMode saves the
 * choice in KeyValueStore under "withsys" and "GREENBG" and switches HomeActivity to day or night.
 * It then re-reads those flags through updateSelection and dismisses. The static helpers build
 * state-list drawables, so View.setSelected alone shows which mode is chosen.
 */
package unnamed;

import app.web.ThemeColors;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import browser.ui.activities.HomeActivity;

import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulemain.R;

/**
 * 夜间模式选择对话框
 * 使用 AnyLayer 实现，支持动态主题切换
 */
public final class NightModeDialog {

    public final HomeActivity activity;
    public final per.goweii.anylayer.dialog.DialogLayer dialog;

    public View lightOption, darkOption, systemOption, greenOption;
    public ImageView lightIcon, darkIcon, systemIcon, greenIcon;

    public NightModeDialog(HomeActivity activity) {
        this.activity = activity;

        // 获取当前是否为夜间模式
        boolean isDarkMode = false;
        // If reading the night flag throws, isDarkMode stays false and the dialog uses the day
        // colour.
        try {
            isDarkMode = BaseApplication.getAppContext().isNightMode();
        } catch (Exception e) {
            // ignore
        }

        // 创建 Dialog
        per.goweii.anylayer.dialog.DialogLayer layer = new per.goweii.anylayer.dialog.DialogLayer(activity);
        layer.setContentView(R.layout.dialog_night_mode);
        layer.setAvoidStatusBar(true);
        // The background colour is chosen once, here. Switching modes later does not recolour this
        // layer.
        layer.setBackgroundColorInt(isDarkMode ? ThemeColors.nightDialogColor : ThemeColors.dayDialogColor);
        layer.setGravity(Gravity.BOTTOM);
        layer.setCancelableOnClickKeyBack(true);
        layer.setCancelableOnTouchOutside(true);
        layer.setSwipeDismiss(8);
        layer.setContentAnimator(new AnimatorFactory3());
        // The listener receives this dialog instance.
        layer.addOnVisibleChangeListener(new ThemeLayerInitializer(this));
        this.dialog = layer;
    }

    /**
     * 样式化夜间图标背景
     */
    public static void styleNightModeIcon(per.goweii.anylayer.Layer layer, int bgId, int iconId,
            boolean isDarkMode, int accentColor, int iconColor) {
        // Either view may be absent from the layer, and each is styled only when it is found.
        View bg = layer.getView(bgId);
        ImageView icon = (ImageView) layer.getView(iconId);

        if (bg != null) {
            // Dark mode draws the accent colour through roundRect. Light mode uses drawable
            // resources, with a separate one for the eye-care icon background.
            if (isDarkMode) {
                bg.setBackground(ThemeColors.roundRect(accentColor, 10, 0, 0));
            } else {
                // 亮色模式有特定的背景资源
                if (bgId == R.id.icon_bg_eyecare) {
                    bg.setBackgroundResource(R.drawable.bg_night_mode_icon_eyecare);
                } else {
                    bg.setBackgroundResource(R.drawable.bg_night_mode_icon);
                }
            }
        }

        if (icon != null) {
            // Dark mode always tints the icon white, and light mode uses the caller's iconColor.
            icon.setColorFilter(isDarkMode ? Color.WHITE : iconColor);
        }
    }

    /**
     * 样式化选项容器
     */
    public static void styleOption(View option, boolean isDarkMode) {
        if (option == null)
            return;

        // The selected state must be added before the empty default. A StateListDrawable uses the
        // first state set that matches, and an empty set matches every state.
        StateListDrawable d;
        if (isDarkMode) {
            d = new StateListDrawable();
            // 选中：带描边的强调色背景
            d.addState(new int[] { android.R.attr.state_selected },
                    ThemeColors.roundRect(ThemeColors.darkSelectedColor, 16, 1, ThemeColors.darkAccentColor));
            // 默认：深色背景
            d.addState(new int[] {},
                    ThemeColors.roundRect(ThemeColors.darkCardColor, 16, 0, 0));
        } else {
            d = new StateListDrawable();
            d.addState(new int[] { android.R.attr.state_selected },
                    ThemeColors.roundRect(Color.parseColor("#EFF6FF"), 16, 1, Color.parseColor("#3B82F6")));
            d.addState(new int[] {},
                    ThemeColors.roundRect(Color.parseColor("#F9FAFB"), 16, 0, 0));
        }
        option.setBackground(d);

        // 标题文字颜色
        View textView = option.findViewWithTag("text");
        if (textView instanceof TextView) {
            ((TextView) textView).setTextColor(isDarkMode ? ThemeColors.darkTextColor : Color.parseColor("#1F2937"));
        }
    }

    /**
     * 样式化选中状态图标
     */
    public void styleCheckIcon(ImageView icon, boolean isDarkMode) {
        if (icon == null)
            return;

        // Same ordering rule as styleOption: the selected state first, then the empty default.
        StateListDrawable d = new StateListDrawable();

        // 选中状态
        LayerDrawable checked = new LayerDrawable(new Drawable[] {
                ThemeColors.circle(isDarkMode ? ThemeColors.darkAccentColor : Color.parseColor("#3B82F6")),
                activity.getResources().getDrawable(R.drawable.ic_check_white).mutate()
        });
        // The check mark is layer index 1 and is inset 3dp on every side inside the filled circle.
        int inset = ScreenUtils.dpToPx(3.0F);
        checked.setLayerInset(1, inset, inset, inset, inset);
        d.addState(new int[] { android.R.attr.state_selected }, checked);

        // 未选中状态：空心圆环
        GradientDrawable circle = ThemeColors.circle(Color.TRANSPARENT);
        // When not selected, the icon shows a 1dp ring on a transparent fill.
        circle.setStroke(ScreenUtils.dpToPx(1.0F),
                isDarkMode ? ThemeColors.darkStrokeColor : Color.parseColor("#D1D5DB"));
        d.addState(new int[] {}, circle);

        icon.setImageDrawable(d);
    }

    /**
     * 应用模式
     */
    public void applyMode(int mode) {
        // 关闭护眼模式
        if (mode != 3) {
            // Every mode except eye-care clears GREENBG. If the flag was set (it is read with
            // fallback true), the current tab reloads, which drops the script that case 3
            // injected.
            try {
                if (KeyValueStore.kv.decodeBool("GREENBG", true)) {
                    if (activity.currentTab != null) {
                        activity.currentTab.reload();
                    }
                    KeyValueStore.putBoolean("GREENBG", false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Modes are 0 light, 1 dark, 2 follow system and 3 eye-care. Any other value changes
        // neither theme flag but still clears eye-care, refreshes the selection and dismisses.
        switch (mode) {
            case 0: // 亮色模式
                KeyValueStore.putBoolean("withsys", false);
                activity.onDayMode();
                break;

            case 1: // 暗色模式
                KeyValueStore.putBoolean("withsys", false);
                activity.onNightMode();
                break;

            case 2: // 跟随系统
                KeyValueStore.putBoolean("withsys", true);
                // Masking uiMode leaves only the night bits. When they are
                // UI_MODE_NIGHT_UNDEFINED, neither branch runs and the current theme stays,
                // although withsys has already been saved as true.
                int systemTheme = activity.getResources().getConfiguration().uiMode &
                        android.content.res.Configuration.UI_MODE_NIGHT_MASK;
                if (systemTheme == android.content.res.Configuration.UI_MODE_NIGHT_NO) {
                    activity.onDayMode();
                } else if (systemTheme == android.content.res.Configuration.UI_MODE_NIGHT_YES) {
                    activity.onNightMode();
                }
                break;

            case 3: // 护眼模式
                // Eye-care uses day mode as the base that the injected script recolours.
                KeyValueStore.putBoolean("GREENBG", true);
                KeyValueStore.putBoolean("withsys", false);
                activity.onDayMode(); // 护眼模式使用亮色修改 Web 背景
                ToastUtils.showToast(activity.getString(R.string.web_is_green_bg));
                if (activity.currentTab != null) {
                    // The script paints light backgrounds green (those with every RGB channel
                    // above 150), skipping children of player and video containers, and recolours
                    // http links. It runs again on load and on every DOM change through a
                    // MutationObserver. It is injected only when a tab exists, but the toast above
                    // shows in every case.
                    activity.currentTab.loadJs(
                            "function background(){let elementList=document.querySelectorAll('*');for(let i=0;i<elementList.length;i++){if(!(elementList[i].matches('[class*=\"player\"] > *')||elementList[i].matches('.video > *'))){let srcBgColor=window.getComputedStyle(elementList[i]).backgroundColor;let splitArray=srcBgColor.match(/[\\d\\.]+/g);let r=parseInt(splitArray[0],10),g=parseInt(splitArray[1],10),b=parseInt(splitArray[2],10);if(r>150&&g>150&&b>150){elementList[i].style.backgroundColor='#C7EDCC'}}}let links=document.querySelectorAll(\"a[href^='http']:not(.button)\");for(let i=0;i<links.length;i++){links[i].style.color=\"#40933C\";links[i].style.textDecoration=\"none\"}}background();window.onload=function(){background()};setTimeout(function(){let observer=new MutationObserver(function(mutations){background();window.setTimeout(background2,50)});observer.observe(document.body,{childList:true,subtree:true})},5);function background2(){let elements=document.querySelectorAll(\"DIV#gb-main,DIV.url.clearfix,DIV.nav-bar-v2-fixed > * > *:not(div.nav-bar-bottom),DIV.se-page-hd-content\");elements.forEach(element=>{element.style.backgroundColor=\"#C7EDCC\"})}background2();window.setTimeout(background2,100);");
                }
                break;
        }

        // 更新选中状态并关闭对话框
        updateSelection();
        // updateSelection has already run at this point, so the marks match the saved flags before
        // the dialog closes.
        if (dialog != null) {
            dialog.dismiss(true);
        }
    }

    /**
     * 更新选中状态
     */
    public void updateSelection() {
        int currentMode = -1;
        // withsys is read with fallback true, so with nothing stored the dialog marks
        // follow-system.
        if (KeyValueStore.kv.decodeBool("withsys", true)) {
            currentMode = 2;
        } else {
            currentMode = BaseApplication.getAppContext().getNightMode();
            // Any night mode value other than -1 counts as dark. For example, 2 maps to mode 1 and
            // -1 maps to mode 0.
            if (currentMode != -1) {
                currentMode = 1;
            } else {
                currentMode = 0;
            }
        }
        // GREENBG overrides everything above, so withsys true with GREENBG true still gives mode
        // 3.
        if (KeyValueStore.kv.decodeBool("GREENBG", false)) {
            currentMode = 3;
        }

        // Each option and its icon get setSelected, which switches the state-list drawables built
        // by styleOption and styleCheckIcon.
        if (lightOption != null) {
            lightOption.setSelected(currentMode == 0);
        }
        if (lightIcon != null)
            lightIcon.setSelected(currentMode == 0);
        if (darkOption != null) {
            darkOption.setSelected(currentMode == 1);
        }
        if (darkIcon != null)
            darkIcon.setSelected(currentMode == 1);
        if (systemOption != null) {
            systemOption.setSelected(currentMode == 2);
        }
        if (systemIcon != null)
            systemIcon.setSelected(currentMode == 2);
        if (greenOption != null) {
            greenOption.setSelected(currentMode == 3);
        }
        if (greenIcon != null)
            greenIcon.setSelected(currentMode == 3);
    }
}
