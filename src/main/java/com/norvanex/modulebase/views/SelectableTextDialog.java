/*
 * Shows a centred dialog with an optional title, a body whose text can be selected and copied, and
 * a close button. The layout is inflated, filled in, and coloured once by applyTheme for the night
 * mode read at show time. The configured layer is then shown and returned so callers can dismiss
 * it. The back key, an outside touch and the close button all close it.
 */
package com.norvanex.modulebase.views;

import android.animation.Animator;
import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvanex.modulebase.R;
import com.norvanex.modulebase.globalvariable.BaseApplication;

import app.web.ThemeColors;

import per.goweii.anylayer.Layer;

import per.goweii.anylayer.AnyLayer;

import per.goweii.anylayer.dialog.DialogLayer;

import anim.AnimUtil;

public final class SelectableTextDialog {
    /**
     * Light-mode colours. Dark mode takes its colours from ThemeColors.
     */
    private static final int colorWhite = Color.parseColor("#FFFFFF");
    private static final int colorTitle = Color.parseColor("#111827");
    private static final int colorBody = Color.parseColor("#374151");
    private static final int colorDivider = Color.parseColor("#E5E7EB");
    private static final int colorCloseBg = Color.parseColor("#F2F3F5");
    private static final int colorGray = Color.parseColor("#6B7280");

    public static DialogLayer showSelectableTextDialog(Activity activity, CharSequence title, CharSequence content) {
        View view = LayoutInflater.from(activity).inflate(R.layout.layer_selectable_text, null, false);
        // Because the view is inflated without a parent, the root has no layout params from XML,
        // so full-size params are set here.
        view.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        boolean darkMode = BaseApplication.getAppContext().getNightModeParent();
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvContent = view.findViewById(R.id.tv_content);
        View divider = view.findViewById(R.id.v_divider);
        ImageView ivClose = view.findViewById(R.id.iv_close);

        // An empty or null title hides both the title and the divider, so no lone divider sits
        // above the body.
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        }

        // Null content becomes an empty string. Selectable text lets the user long-press to select
        // and copy.
        tvContent.setText(content == null ? "" : content);
        tvContent.setTextIsSelectable(true);
        applyTheme(view, darkMode);

        // The scrim colour follows the mode read above, and the content stays clear of the status
        // bar.
        DialogLayer dialog = AnyLayer.dialog(activity)
                .setContentView(view)
                .setAvoidStatusBar(true)
                .setOutsideTouchToDismiss(true)
                .setBackgroundColorInt(darkMode ? ThemeColors.colorScrim : ThemeColors.colorShadow)
                .setGravity(Gravity.CENTER)
                .setCancelableOnClickKeyBack(true)
                .setCancelableOnTouchOutside(true)
                .setContentAnimator(new Layer.AnimatorCreator() {
                    @Override
                    public Animator createInAnimator(View contentView) {
                        return AnimUtil.centerInAnimator(contentView);
                    }

                    @Override
                    public Animator createOutAnimator(View contentView) {
                        return AnimUtil.centerOutAnimator(contentView);
                    }
                });

        // The listener captures the layer built above, so it can only be attached after the layer
        // exists.
        ivClose.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
        return dialog;
    }

    /**
     * Each view is null-checked, so missing ids are skipped. The views are looked up again from
     * the same inflated root.
     */
    private static void applyTheme(View view, boolean darkMode) {
        View root = view.findViewById(R.id.cl_root);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvContent = view.findViewById(R.id.tv_content);
        View divider = view.findViewById(R.id.v_divider);
        ImageView ivClose = view.findViewById(R.id.iv_close);

        if (root != null) {
            root.setBackgroundColor(darkMode ? ThemeColors.colorBlack : colorWhite);
        }
        if (tvTitle != null) {
            tvTitle.setTextColor(darkMode ? ThemeColors.colorLightText : colorTitle);
        }
        if (tvContent != null) {
            tvContent.setTextColor(darkMode ? ThemeColors.colorGrayText : colorBody);
            // The highlight strings are eight-digit #AARRGGBB values, so the selection colour is
            // translucent over the text.
            tvContent.setHighlightColor(Color.parseColor(darkMode ? "#335A84FF" : "#331677FF"));
        }
        if (divider != null) {
            divider.setBackgroundColor(darkMode ? ThemeColors.colorSurface : colorDivider);
        }
        if (ivClose != null) {
            // A new oval drawable is built on each call, so the close button never shares its
            // background state.
            ivClose.setBackground(ThemeColors.createOvalDrawable(darkMode ? ThemeColors.colorDarkGray : colorCloseBg));
            ivClose.setColorFilter(darkMode ? ThemeColors.colorDivider : colorGray);
        }
    }
}
