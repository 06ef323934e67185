/*
 * Bottom-sheet picker for four display modes: light, dark, follow system and an eye-care green
 * background. It drives the host HomeActivity and two SettingsStore flags, "withsys" and
 * "GREENBG". setupDialog builds the layer once, from the constructor. Each time the layer is
 * shown, initDialog rebinds the views, applies day or night styling and marks the current mode. A
 * tap calls selectMode, which updates the flags, switches the activity's mode, adjusts the current
 * tab and then dismisses the sheet. Rows and check marks use StateListDrawables keyed on the
 * selected state, so a plain setSelected call changes their look without rebuilding anything.
 */
package app.dialog2;

import android.animation.Animator;
import android.content.res.Configuration;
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

import app.browser.web.BrowserTab;

import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulemain.R;

import app.web.DensityUtil;
import app.web.ThemeColors;
import app.web.ToastUtil;

import anim.AnimUtil;

import per.goweii.anylayer.Layer;
import per.goweii.anylayer.dialog.DialogLayer;

import per.goweii.anylayer.AnyLayer;

import settings.SettingsStore;

public class NightModePicker {
    /**
     * Supplies resources, the day and night switching calls, and the current browser tab.
     */
    private final HomeActivity activity;
    /**
     * Created in the constructor. show and dismiss still null-check it.
     */
    public DialogLayer dialog;

    /**
     * Filled by bindViews on every show and null before the first one, which is why
     * refreshSelection checks each field.
     */
    private View itemLight, itemDark, itemSystem, itemEyecare;
    private ImageView checkLight, checkDark, checkSystem, checkEyecare;

    public NightModePicker(HomeActivity activity) {
        this.activity = activity;
        setupDialog();
    }

    /**
     * 应用主题样式
     */
    private void applyThemeStyles(Layer anyLayerDialog) {
        // The night state is sampled once per show, so the styling does not change while the sheet
        // is open.
        boolean isNight = isNightMode();

        // The content view serves as the sheet surface and gets 24 dp rounded top corners.
        View toolbar = dialog.getContentView();
        TextView tvTitle = (TextView) anyLayerDialog.getView(R.id.tv_title);
        View dragHandle = anyLayerDialog.getView(R.id.drag_handle);

        dialog.setBackgroundColorInt(isNight ? ThemeColors.colorScrim : ThemeColors.colorShadow);

        if (toolbar != null) {
            toolbar.setBackground(createTopRoundedBackground(isNight ? ThemeColors.colorDarkBg : Color.WHITE, 24));
        }
        
        if (tvTitle != null) {
            tvTitle.setTextColor(isNight ? ThemeColors.colorLightText : Color.parseColor("#111827"));
        }
        
        if (dragHandle != null) {
            dragHandle.setBackground(ThemeColors.createRoundedDrawable(isNight ? ThemeColors.colorDarkGray : Color.parseColor("#E5E7EB"), 3));
        }

        styleItemView(itemLight, isNight);
        styleItemView(itemDark, isNight);
        styleItemView(itemSystem, isNight);
        styleItemView(itemEyecare, isNight);

        // Each mode has its own accent. At night the icon background uses the given ThemeColors
        // colour with a white icon. By day a drawable resource is used and the icon is tinted with
        // the last colour.
        styleIconItem(anyLayerDialog, R.id.icon_bg_light, R.id.iv_icon_light, isNight, ThemeColors.colorOrange, Color.parseColor("#F97316"));
        styleIconItem(anyLayerDialog, R.id.icon_bg_dark, R.id.iv_icon_dark, isNight, ThemeColors.colorBlue, Color.parseColor("#6366F1"));
        styleIconItem(anyLayerDialog, R.id.icon_bg_system, R.id.iv_icon_system, isNight, ThemeColors.colorBlue, Color.parseColor("#3B82F6"));
        styleIconItem(anyLayerDialog, R.id.icon_bg_eyecare, R.id.iv_icon_eyecare, isNight, ThemeColors.colorGreen, Color.parseColor("#557A55"));

        // Each check view receives its own newly created drawable rather than one shared instance.
        setCheckIcon(checkLight, isNight);
        setCheckIcon(checkDark, isNight);
        setCheckIcon(checkSystem, isNight);
        setCheckIcon(checkEyecare, isNight);
    }

    private void setCheckIcon(ImageView checkView, boolean isNight) {
        if (checkView == null) return;
        checkView.setImageDrawable(createCheckIcon(isNight));
    }

    private void styleIconItem(Layer anyLayerDialog, int bgId, int iconId, boolean isNight,
                               int nightBgColor, int dayIconColor) {
        View bgView = anyLayerDialog.getView(bgId);
        ImageView iconView = (ImageView) anyLayerDialog.getView(iconId);

        if (bgView != null) {
            if (isNight) {
                bgView.setBackground(ThemeColors.createRoundedDrawable(nightBgColor, 10));
            } else {
                // Only the eye-care icon has a separate day background resource. The other three
                // share one.
                if (bgId == R.id.icon_bg_eyecare) {
                    bgView.setBackgroundResource(R.drawable.bg_night_mode_icon_eyecare);
                } else {
                    bgView.setBackgroundResource(R.drawable.bg_night_mode_icon);
                }
            }
        }

        if (iconView != null) {
            iconView.setColorFilter(isNight ? Color.WHITE : dayIconColor);
        }
    }

    private void styleItemView(View view, boolean isNight) {
        if (view == null) return;
        view.setBackground(isNight ? createNightItemBackground() : createItemBackground());

        // The row's label is found by its "text" tag. A row without such a TextView keeps its
        // existing text colour.
        View textView = view.findViewWithTag("text");
        if (textView instanceof TextView) {
            ((TextView) textView).setTextColor(isNight ? ThemeColors.colorLightText : Color.parseColor("#1F2937"));
        }
    }

    /**
     * Selected shows a filled circle with a check, and the normal state shows a hollow ring. The
     * empty state set matches everything and StateListDrawable uses the first match, so it has to
     * be added last.
     */
    private StateListDrawable createCheckIcon(boolean isNight) {
        StateListDrawable drawable = new StateListDrawable();
        Drawable selectedDrawable = createCheckedDrawable(isNight);
        drawable.addState(new int[]{android.R.attr.state_selected}, selectedDrawable);
        Drawable normalDrawable = createOutlineDrawable(isNight);
        drawable.addState(new int[]{}, normalDrawable);
        return drawable;
    }

    private Drawable createCheckedDrawable(boolean isNight) {
        GradientDrawable circle = ThemeColors.createOvalDrawable(isNight ? ThemeColors.colorBlue : Color.parseColor("#3B82F6"));
        // mutate gives this instance its own drawable state, separate from other users of the same
        // resource.
        Drawable check = activity.getResources().getDrawable(R.drawable.ic_check_white).mutate();
        
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{circle, check});
        int inset = DensityUtil.dp2px(3.0F);
        // Insets only layer 1, the check, by 3 dp on every side so it sits inside the circle.
        layerDrawable.setLayerInset(1, inset, inset, inset, inset);
        return layerDrawable;
    }

    /**
     * Day row background: pale blue with a 1 dp blue border when selected, light grey otherwise,
     * both with 16 dp corners. The catch-all state is again added last.
     */
    private StateListDrawable createItemBackground() {
        StateListDrawable drawable = new StateListDrawable();
        Drawable selected = ThemeColors.createBorderedDrawable(
                Color.parseColor("#EFF6FF"), 16, 1, Color.parseColor("#3B82F6"));
        drawable.addState(new int[]{android.R.attr.state_selected}, selected);
        Drawable normal = ThemeColors.createRoundedDrawable(Color.parseColor("#F9FAFB"), 16);
        drawable.addState(new int[]{}, normal);
        return drawable;
    }

    private StateListDrawable createNightItemBackground() {
        StateListDrawable drawable = new StateListDrawable();
        Drawable selected = ThemeColors.createBorderedDrawable(
                ThemeColors.colorDarkSurface, 16, 1, ThemeColors.colorBlue);
        drawable.addState(new int[]{android.R.attr.state_selected}, selected);
        Drawable normal = ThemeColors.createRoundedDrawable(ThemeColors.colorDarkGray, 16);
        drawable.addState(new int[]{}, normal);
        return drawable;
    }

    private GradientDrawable createTopRoundedBackground(int color, int topRadius) {
        float topRadiusPx = DensityUtil.dp2px(topRadius);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        // x/y pairs for top-left, top-right, bottom-right and bottom-left, so only the top corners
        // are rounded.
        drawable.setCornerRadii(new float[]{
                topRadiusPx, topRadiusPx,
                topRadiusPx, topRadiusPx,
                0, 0, 0, 0
        });
        return drawable;
    }

    private Drawable createOutlineDrawable(boolean isNight) {
        GradientDrawable drawable = ThemeColors.createOvalDrawable(Color.TRANSPARENT);
        // Draws a 1 dp ring on a transparent oval for the unchecked state.
        drawable.setStroke(DensityUtil.dp2px(1.0F), isNight ? ThemeColors.colorDivider : Color.parseColor("#D1D5DB"));
        return drawable;
    }

    /**
     * The scrim colour chosen here reflects the night state at construction time. applyThemeStyles
     * sets it again on each show.
     */
    private void setupDialog() {
        boolean isNight = isNightMode();

        dialog = (DialogLayer) AnyLayer.dialog(activity)
                .setContentView(R.layout.dialog_night_mode)
                .setAvoidStatusBar(true)
                .setBackgroundColorInt(isNight ? ThemeColors.colorScrim : ThemeColors.colorShadow)
                .setGravity(Gravity.BOTTOM)
                .setCancelableOnTouchOutside(true)
                .setCancelableOnClickKeyBack(true)
                .setSwipeDismiss(8)
                .setContentAnimator(new Layer.AnimatorCreator() {
                    @Override
                    public Animator createInAnimator(View target) {
                        return AnimUtil.createInAnim(target);
                    }
                    @Override
                    public Animator createOutAnimator(View target) {
                        return AnimUtil.createExitAnim(target);
                    }
                })
                .addOnVisibleChangeListener(new Layer.OnVisibleChangedListener() {
                    @Override
                    public void onShow(Layer anyLayerDialog) {
                        initDialog(anyLayerDialog);
                    }
                    @Override
                    public void onDismiss(Layer anyLayerDialog) {
                    }
                });
    }

    /**
     * The four rows must exist in the layout, because their listeners are attached without null
     * checks. Mode indices are 0 for light, 1 for dark, 2 for system and 3 for eye-care.
     */
    private void bindViews(Layer anyLayerDialog) {
        itemLight = anyLayerDialog.getView(R.id.item_light);
        itemDark = anyLayerDialog.getView(R.id.item_dark);
        itemSystem = anyLayerDialog.getView(R.id.item_system);
        itemEyecare = anyLayerDialog.getView(R.id.item_eyecare);

        checkLight = (ImageView) anyLayerDialog.getView(R.id.check_light);
        checkDark = (ImageView) anyLayerDialog.getView(R.id.check_dark);
        checkSystem = (ImageView) anyLayerDialog.getView(R.id.check_system);
        checkEyecare = (ImageView) anyLayerDialog.getView(R.id.check_eyecare);

        itemLight.setOnClickListener(v -> selectMode(0));
        itemDark.setOnClickListener(v -> selectMode(1));
        itemSystem.setOnClickListener(v -> selectMode(2));
        itemEyecare.setOnClickListener(v -> selectMode(3));
    }

    /**
     * Any exception while reading the state is treated as day mode.
     */
    private boolean isNightMode() {
        try {
            return BaseApplication.getAppContext().isNightMode();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Binding has to come first, because styling and selection both read the fields it sets.
     */
    private void initDialog(Layer anyLayerDialog) {
        bindViews(anyLayerDialog);
        applyThemeStyles(anyLayerDialog);
        refreshSelection();
    }

    /**
     * Eye-care forces day mode, turns system-following off, and injects a script into the current
     * tab. The script repaints elements whose background has all three channels above 150 and
     * recolours http links. It reapplies itself on DOM mutations and after short timeouts.
     */
    private void selectMode(int mode) {
        if (mode == 3) {
            SettingsStore.putBoolean("GREENBG", true);
            SettingsStore.putBoolean("withsys", false);
            activity.onDayMode();
            ToastUtil.show(activity.getString(R.string.web_is_green_bg));
            
            BrowserTab tab = activity.currentTab;
            if (tab != null) {
                tab.loadJs("function background(){let elementList=document.querySelectorAll('*');for(let i=0;i<elementList.length;i++){if(!(elementList[i].matches('[class*=\"player\"] > *')||elementList[i].matches('.video > *'))){let srcBgColor=window.getComputedStyle(elementList[i]).backgroundColor;let splitArray=srcBgColor.match(/[\\d\\.]+/g);let r=parseInt(splitArray[0],10),g=parseInt(splitArray[1],10),b=parseInt(splitArray[2],10);if(r>150&&g>150&&b>150){elementList[i].style.backgroundColor='#C7EDCC'}}}let links=document.querySelectorAll(\"a[href^='http']:not(.button)\");for(let i=0;i<links.length;i++){links[i].style.color=\"#40933C\";links[i].style.textDecoration=\"none\"}}background();window.onload=function(){background()};setTimeout(function(){let observer=new MutationObserver(function(mutations){background();window.setTimeout(background2,50)});observer.observe(document.body,{childList:true,subtree:true})},5);function background2(){let elements=document.querySelectorAll(\"DIV#gb-main,DIV.url.clearfix,DIV.nav-bar-v2-fixed > * > *:not(div.nav-bar-bottom),DIV.se-page-hd-content\");elements.forEach(element=>{element.style.backgroundColor=\"#C7EDCC\"})}background2();window.setTimeout(background2,100);");
            }
        } else {
            try {
                // Leaving eye-care reloads the tab to drop the injected styles and then clears the
                // flag. The read defaults to true, so an unset flag also causes one reload.
                if (SettingsStore.getBoolean("GREENBG", true)) {
                    BrowserTab tab = activity.currentTab;
                    if (tab != null) {
                        tab.reload();
                    }
                    SettingsStore.putBoolean("GREENBG", false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (mode == 0) {
                SettingsStore.putBoolean("withsys", false);
                activity.onDayMode();
            } else if (mode == 1) {
                SettingsStore.putBoolean("withsys", false);
                activity.onNightMode();
            } else if (mode == 2) {
                SettingsStore.putBoolean("withsys", true);
                // Follows the current configuration's night bits. If they are undefined, neither
                // day nor night is applied.
                int nightModeFlags = activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
                if (nightModeFlags == Configuration.UI_MODE_NIGHT_NO) {
                    activity.onDayMode();
                } else if (nightModeFlags == Configuration.UI_MODE_NIGHT_YES) {
                    activity.onNightMode();
                }
            }
        }

        // Updates the row states before the sheet animates away.
        refreshSelection();
        dismiss();
    }

    /**
     * Precedence: an unset "withsys" counts as true and means system mode. Otherwise an app night
     * mode of -1 maps to light and any other value to dark. "GREENBG" overrides all of these with
     * eye-care.
     */
    private void refreshSelection() {
        int mode;
        if (SettingsStore.getBoolean("withsys", true)) {
            mode = 2;
        } else if (BaseApplication.getAppContext().getNightMode() == -1) {
            mode = 0;
        } else {
            mode = 1;
        }

        if (SettingsStore.getBoolean("GREENBG", false)) {
            mode = 3;
        }

        if (itemLight != null) itemLight.setSelected(mode == 0);
        if (checkLight != null) checkLight.setSelected(mode == 0);
        if (itemDark != null) itemDark.setSelected(mode == 1);
        if (checkDark != null) checkDark.setSelected(mode == 1);
        if (itemSystem != null) itemSystem.setSelected(mode == 2);
        if (checkSystem != null) checkSystem.setSelected(mode == 2);
        if (itemEyecare != null) itemEyecare.setSelected(mode == 3);
        if (checkEyecare != null) checkEyecare.setSelected(mode == 3);
    }

    /**
     * Does nothing if the dialog was never created.
     */
    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }

    public void show() {
        if (dialog != null) dialog.show();
    }
}
