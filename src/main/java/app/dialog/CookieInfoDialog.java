/*
 * Shows a cookie string in a bottom-sheet dialog styled like the other app dialogs. The dialog
 * offers a copy button, which copies the text and closes the dialog, and a cancel button, which
 * only closes it. showCookieInfo guards against empty input and then delegates to the private
 * builder.
 */
package app.dialog;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import anim.AnimUtil;

import com.norvanex.modulefunc.R;
import com.norvanex.modulefunc.activitys.BaseApplication;

import per.goweii.anylayer.AnyLayer;

import app.web.AppUtils;

/**
 * Cookie信息展示弹窗
 * 核心功能：接收Cookie字符串并展示在弹窗中
 * 交互：复制、取消按钮
 */
public class CookieInfoDialog {

    /**
     * 入口方法：展示Cookie信息（需外部传入cookie字符串）
     * @param context 上下文（Activity/Application）
     */
    public static void showCookieInfo(Context context,String cookie) {
        // A null or empty cookie returns silently, with no dialog and no message.
        if (TextUtils.isEmpty(cookie)) {
            return;
        }
        // 弹出信息弹窗
        showCookieDialog(context, cookie);
    }

    /**
     * 显示Cookie信息弹窗
     */
    private static void showCookieDialog(Context context, String cookie) {
        // 加载自定义布局
        @SuppressLint("InflateParams") View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_cookie_info, null);

        // 创建底部弹窗
        per.goweii.anylayer.dialog.DialogLayer dialog = AnyLayer.dialog(context)
                .setContentView(dialogView)
                .setAvoidStatusBar(true)
                .setBackgroundColorInt(Color.parseColor("#370C0C0C"))
                .setGravity(Gravity.BOTTOM)
                .setCancelableOnClickKeyBack(true)
                .setCancelableOnTouchOutside(true)
                .setContentAnimator(new per.goweii.anylayer.Layer.AnimatorCreator() {
                    @Override
                    public Animator createInAnimator(View target) {
                        return AnimUtil.inAnimator(target);
                    }

                    @Override
                    public Animator createOutAnimator(View target) {
                        return AnimUtil.outAnimator(target);
                    }
                });
        dialog.show();

        // 控件绑定
        View llRoot = dialogView.findViewById(R.id.ll_root);
        // These ids must exist in dialog_cookie_info, or the calls below throw a
        // NullPointerException.
        TextView tvCookie = dialogView.findViewById(R.id.tv_cookie);
        TextView btnCopy = dialogView.findViewById(R.id.btn_copy);
        TextView btnCancel = dialogView.findViewById(R.id.btn_cancel);

        // 设置白天/黑夜背景
        boolean isNight = BaseApplication.getAppContext().isNightMode();
        // The background follows the app-wide night-mode flag, just like the certificate dialog.
        llRoot.setBackgroundResource(isNight
                ? R.drawable.ignore_addpage_night
                : R.drawable.ignore_addpage);

        // 展示Cookie信息
        tvCookie.setText(cookie);

        // 点击事件处理
        btnCopy.setOnClickListener(v -> {
            // Copies the whole cookie string unchanged, hands the copysuccess text to AppUtils,
            // then closes the dialog.
            AppUtils.copyToClipboard(context, cookie, context.getString(R.string.copysuccess));
            dialog.dismiss();
        });
        // Cancel closes the dialog without copying.
        btnCancel.setOnClickListener(v -> dialog.dismiss());
    }
}
