/*
 * Builds and shows a bottom-anchored dialog that asks whether a domain may use location, with four
 * buttons to allow or deny once or always. The inflated layout's title gets the domain, and
 * applyStyles then colours every part for the night mode read at show time. Each button dismisses
 * the layer before passing its code to the callback. The back key and outside touches do not close
 * it, so apart from an external dismiss on the returned layer it closes only through a button
 * choice. Dark styling is built in code from ThemeColors, and light styling comes from drawable
 * resources.
 */
package com.norvanex.modulebase.views;

import android.animation.Animator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvanex.modulebase.R;
import com.norvanex.modulebase.globalvariable.BaseApplication;

import app.web.ThemeColors;

import per.goweii.anylayer.Layer;

import per.goweii.anylayer.AnyLayer;

import per.goweii.anylayer.dialog.DialogLayer;

import anim.AnimUtil;

public class GeoPermissionDialog {

    public interface PermissionCallback {
        /**
         * @param which 0=一次允许 1=一次拒绝 2=始终允许 3=始终拒绝
         */
        void onChoice(int which);
    }

    /**
     * 显示定位权限申请 Dialog
     *
     * @param activity Activity 上下文
     * @param domain   标题中展示的域名
     * @param callback 用户选择的回调
     * @return DialogLayer 可用于外部管理
     */
    public static DialogLayer showGeoPermissionDialog(
            Activity activity,
            String domain,
            PermissionCallback callback) {

        View view = LayoutInflater.from(activity).inflate(
                R.layout.dialog_geo_permission, null);
        // Read once, so the dialog keeps these colours even if the mode changes while it is open.
        boolean nightMode = isNightMode();

        TextView tvTitle = view.findViewById(R.id.tv_title);
        // The domain fills the format argument of the title string resource.
        tvTitle.setText(activity.getString(R.string.geo_permission_title_format, domain));
        applyStyles(view, nightMode);

        // The scrim colour follows the mode. The back key and outside touches are disabled, so the
        // user has to pick one of the buttons.
        DialogLayer dialog = AnyLayer.dialog(activity)
                .setContentView(view)
                .setBackgroundColorInt(nightMode ? ThemeColors.colorScrim : ThemeColors.colorShadow)
                .setGravity(Gravity.BOTTOM)
                .setCancelableOnClickKeyBack(false)
                .setCancelableOnTouchOutside(false);
        dialog.setContentAnimator(new Layer.AnimatorCreator() {
            @Override
            public Animator createInAnimator(View contentView) {
                return AnimUtil.bottomInAnimator(contentView);
            }

            @Override
            public Animator createOutAnimator(View contentView) {
                return AnimUtil.outAnimator(contentView);
            }
        });
        // Button codes are allow-temp 0, allow-forever 2, deny-temp 1 and deny-forever 3, matching
        // the values documented on the interface. Each listener dismisses first and tolerates a
        // null callback, so the dialog still closes without one.
        view.findViewById(R.id.btn_allow_temp).setOnClickListener(v -> {
            dialog.dismiss();
            if (callback != null) callback.onChoice(0);
        });
        view.findViewById(R.id.btn_allow_forever).setOnClickListener(v -> {
            dialog.dismiss();
            if (callback != null) callback.onChoice(2);
        });

        view.findViewById(R.id.btn_deny_temp).setOnClickListener(v -> {
            dialog.dismiss();
            if (callback != null) callback.onChoice(1);
        });
        view.findViewById(R.id.btn_deny_forever).setOnClickListener(v -> {
            dialog.dismiss();
            if (callback != null) callback.onChoice(3);
        });

        dialog.show();
        return dialog;
    }

    private static boolean isNightMode() {
        return BaseApplication.getAppContext().getNightModeParent();
    }

    /**
     * Every view is null-checked, so a layout that lacks any of these ids still gets the rest of
     * its views styled.
     */
    private static void applyStyles(View root, boolean darkMode) {
        View card = root.findViewById(R.id.ll_geo_card);
        View iconWrap = root.findViewById(R.id.fl_geo_icon);
        ImageView ivIcon = root.findViewById(R.id.iv_geo_icon);
        TextView tvTitle = root.findViewById(R.id.tv_title);
        TextView tvDesc = root.findViewById(R.id.tv_desc);
        TextView btnAllowTemp = root.findViewById(R.id.btn_allow_temp);
        TextView btnAllowForever = root.findViewById(R.id.btn_allow_forever);
        TextView btnDenyTemp = root.findViewById(R.id.btn_deny_temp);
        TextView btnDenyForever = root.findViewById(R.id.btn_deny_forever);

        // Dark mode builds a bordered card in code with corner argument 24 and stroke argument 1.
        // Light mode uses the drawable resource instead.
        if (card != null) {
            if (darkMode) {
                card.setBackground(ThemeColors.createBorderedDrawable(ThemeColors.colorDarkBg, 24, 1, ThemeColors.colorSurface));
            } else {
                card.setBackgroundResource(R.drawable.bg_geo_dialog_card);
            }
        }

        if (iconWrap != null) {
            if (darkMode) {
                iconWrap.setBackground(ThemeColors.createOvalDrawable(ThemeColors.colorDarkSurface));
            } else {
                iconWrap.setBackgroundResource(R.drawable.bg_geo_icon_container);
            }
        }

        // clearColorFilter removes any tint, so in light mode the icon shows its own colours.
        if (ivIcon != null) {
            if (darkMode) {
                ivIcon.setColorFilter(ThemeColors.colorGreen);
            } else {
                ivIcon.clearColorFilter();
            }
        }

        if (tvTitle != null) {
            tvTitle.setTextColor(darkMode ? ThemeColors.colorLightText : Color.parseColor("#111827"));
        }
        if (tvDesc != null) {
            tvDesc.setTextColor(darkMode ? ThemeColors.colorGrayText : Color.parseColor("#6B7280"));
        }

        // Allow buttons get a filled normal state. Deny buttons get a transparent normal fill, so
        // only the stroke shows until pressed. In light mode null is passed, and applyButtonStyle
        // falls back to the resource.
        applyButtonStyle(btnAllowTemp, darkMode, darkMode ? ThemeColors.colorLightText : Color.parseColor("#111827"),
                darkMode ? createSelectorDrawable(ThemeColors.colorDarkSurface, ThemeColors.colorDarkGray, 16, ThemeColors.colorSurface) : null,
                R.drawable.btn_geo_allow);
        applyButtonStyle(btnAllowForever, darkMode, darkMode ? ThemeColors.colorLightText : Color.parseColor("#111827"),
                darkMode ? createSelectorDrawable(ThemeColors.colorDarkSurface, ThemeColors.colorDarkGray, 16, ThemeColors.colorSurface) : null,
                R.drawable.btn_geo_allow);
        applyButtonStyle(btnDenyTemp, darkMode, darkMode ? ThemeColors.colorGrayText : Color.parseColor("#6B7280"),
                darkMode ? createSelectorDrawable(ThemeColors.colorDarkSurface, Color.TRANSPARENT, 16, ThemeColors.colorSurface) : null,
                R.drawable.btn_geo_deny_once);
        applyButtonStyle(btnDenyForever, darkMode, darkMode ? ThemeColors.colorRed : Color.parseColor("#EF4444"),
                darkMode ? createSelectorDrawable(ThemeColors.colorDarkSurface, Color.TRANSPARENT, 16, ThemeColors.colorSurface) : null,
                R.drawable.btn_geo_deny_forever);
    }

    /**
     * The fallback resource is used in light mode, and also in dark mode when no dark drawable is
     * given. A missing button is skipped.
     */
    private static void applyButtonStyle(TextView button, boolean darkMode, int textColor, StateListDrawable darkBackground, int fallbackBackground) {
        if (button == null) return;
        button.setTextColor(textColor);
        if (darkMode && darkBackground != null) {
            button.setBackground(darkBackground);
        } else {
            button.setBackgroundResource(fallbackBackground);
        }
    }

    /**
     * Order matters here. A StateListDrawable uses the first state set that matches, and the empty
     * set matches every state, so the pressed entry must be added first or it would never show.
     * Both states share the corner, the stroke argument 1 and strokeColor; only the fill differs.
     * Each call builds new drawables, so no two buttons share one.
     */
    private static StateListDrawable createSelectorDrawable(int pressedColor, int normalColor, int cornerDp, int strokeColor) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, ThemeColors.createBorderedDrawable(pressedColor, cornerDp, 1, strokeColor));
        drawable.addState(new int[]{}, ThemeColors.createBorderedDrawable(normalColor, cornerDp, 1, strokeColor));
        return drawable;
    }
}
