/*
 * Wires up the login dialog when the layer appears and clears the shared login state when it goes
 * away. onShow looks up each view in the dialog content and stores it on the LoginScreenUtil it
 * was given. It then attaches click handlers that either call back into that object (checkAccount,
 * submitPassword, sendCode, loginByCode, startWxLoginPolling, showStep) or dismiss the layer and
 * hand off elsewhere. The dialog opens at step 1 once everything is bound. onDismiss resets the
 * static instance, the register flag, the current step and the stored key before telling mCb.
 */
package browser.utils;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.v3.TipDialog;
import com.norvanex.modulemain.R;

import custom.BrowserDataHelper;

import auth.ActivityLauncher;
import app.web.AppUtils;
import app.web.FeatureFlags;
import helpers.PageOpener;

import per.goweii.anylayer.Layer;
import per.goweii.anylayer.dialog.DialogLayer;

/**
 * Holds no state of its own. Every field it writes lives on loginUtil, which the result callbacks
 * in this package also read.
 */
class LoginScreenUtilClosure implements Layer.OnVisibleChangedListener {
    final LoginScreenUtil loginUtil;

    LoginScreenUtilClosure(LoginScreenUtil util) {
        this.loginUtil = util;
    }

    @Override
    public void onShow(Layer layer) {
        // The cast assumes the layer is a DialogLayer; any other Layer type throws
        // ClassCastException here.
        DialogLayer dialogLayer = (DialogLayer) layer;
        View view = dialogLayer.getContentView();
        // Each view is stored on loginUtil, not in a local, so code outside this listener can
        // reach the same views, such as the fetcher callbacks that change tvError and tvGetCode.
        // These fields must be assigned before the listeners below fire, because several of those
        // lambdas read the fields.
        this.loginUtil.viewAccount = view.findViewById(R.id.view_account);
        this.loginUtil.viewPassword = view.findViewById(R.id.view_password);
        this.loginUtil.viewCode = view.findViewById(R.id.view_code);
        this.loginUtil.llWxReg = view.findViewById(R.id.ll_wxreg);
        this.loginUtil.editUserName = (EditText) view.findViewById(R.id.edit_userName);
        this.loginUtil.editPassword = (EditText) view.findViewById(R.id.edit_password);
        this.loginUtil.editCode = (EditText) view.findViewById(R.id.edit_code);
        this.loginUtil.tvAccountDisplay = (TextView) view.findViewById(R.id.tv_account_display);
        this.loginUtil.tvAccountDisplay2 = (TextView) view.findViewById(R.id.tv_account_display_2);
        this.loginUtil.tvKey = (TextView) view.findViewById(R.id.tv_key);
        this.loginUtil.tvTime = (TextView) view.findViewById(R.id.tv_time);
        this.loginUtil.tvError = (TextView) view.findViewById(R.id.tv_error);
        this.loginUtil.tvGetCode = (TextView) view.findViewById(R.id.tv_code);
        this.loginUtil.cbAgree = (CheckBox) view.findViewById(R.id.cb_agree);
        this.loginUtil.stepProgress = (ProgressBar) view.findViewById(R.id.step_progress);
        this.loginUtil.stepDot1 = (TextView) view.findViewById(R.id.step_dot_1);
        this.loginUtil.stepDot2 = (TextView) view.findViewById(R.id.step_dot_2);
        this.loginUtil.tvHello = (TextView) view.findViewById(R.id.tv_hello);
        this.loginUtil.tvWelcome = (TextView) view.findViewById(R.id.tv_welcome);
        this.loginUtil.tvStep1 = (TextView) view.findViewById(R.id.tv_step_1);
        this.loginUtil.tvStep2 = (TextView) view.findViewById(R.id.tv_step_2);
        this.loginUtil.tvInputAccountTitle = (TextView) view.findViewById(R.id.tv_input_account_title);
        this.loginUtil.tvAccountLabel = (TextView) view.findViewById(R.id.tv_account_label);
        this.loginUtil.tvAccountHint = (TextView) view.findViewById(R.id.tv_account_hint);
        this.loginUtil.tvShortcutLogin = (TextView) view.findViewById(R.id.tv_shortcut_login);
        this.loginUtil.tvWechat = (TextView) view.findViewById(R.id.tv_wechat);
        this.loginUtil.tvQq = (TextView) view.findViewById(R.id.tv_qq);
        this.loginUtil.tvHuawei = (TextView) view.findViewById(R.id.tv_huawei);
        this.loginUtil.tvInputPwdTitle = (TextView) view.findViewById(R.id.tv_input_pwd_title);
        this.loginUtil.tvPwdLabel = (TextView) view.findViewById(R.id.tv_pwd_label);
        this.loginUtil.tvCodeLoginTitle = (TextView) view.findViewById(R.id.tv_code_login_title);
        this.loginUtil.tvCodeLabel = (TextView) view.findViewById(R.id.tv_code_label);
        this.loginUtil.tvAgreementPrefix = (TextView) view.findViewById(R.id.tv_agreement_prefix);
        this.loginUtil.tvAgreementAnd = (TextView) view.findViewById(R.id.tv_agreement_and);
        this.loginUtil.tvService = (TextView) view.findViewById(R.id.tv_service);
        this.loginUtil.tvYinsi = (TextView) view.findViewById(R.id.tv_yinsi);
        this.loginUtil.scrollView = view.findViewById(R.id.scroll_view);
        this.loginUtil.clRoot = view.findViewById(R.id.cl_root);
        this.loginUtil.vBubble1 = view.findViewById(R.id.v_bubble_1);
        this.loginUtil.vBubble2 = view.findViewById(R.id.v_bubble_2);
        this.loginUtil.tvWxLoginTitle = (TextView) view.findViewById(R.id.tv_wx_login_title);
        this.loginUtil.tvWxStep1Title = (TextView) view.findViewById(R.id.tv_wx_step1_title);
        this.loginUtil.tvWxStep2Title = (TextView) view.findViewById(R.id.tv_wx_step2_title);
        this.loginUtil.tvWxAccountName = (TextView) view.findViewById(R.id.tv_wx_account_name);
        this.loginUtil.tvWxStep2Hint = (TextView) view.findViewById(R.id.tv_wx_step2_hint);
        this.loginUtil.llWxStep1 = view.findViewById(R.id.ll_wx_step1);
        // llWxStep2 is bound to R.id.ll_count, the same view whose click handler further down
        // copies the official account name string.
        this.loginUtil.llWxStep2 = view.findViewById(R.id.ll_count);
        this.loginUtil.ivWxCopy = view.findViewById(R.id.iv_wx_copy);
        view.findViewById(R.id.btn_close).setOnClickListener(v -> dialogLayer.dismiss());
        view.findViewById(R.id.btn_account_next).setOnClickListener(v -> this.loginUtil.checkAccount());
        view.findViewById(R.id.iv_wxlogin).setOnClickListener(v -> this.loginUtil.startWxLogin());
        view.findViewById(R.id.iv_qqlogin).setOnClickListener(v -> {
            // This handler checks the agreement box itself before leaving the dialog. When the box
            // is unchecked it shows a warning tip and keeps the dialog open. The tip cast requires
            // mContext to be an AppCompatActivity.
            if (!this.loginUtil.cbAgree.isChecked()) {
                TipDialog.show((AppCompatActivity)this.loginUtil.mContext, this.loginUtil.mContext.getString(R.string.please_click_ys), TipDialog.TYPE.WARNING);
                return;
            }
            dialogLayer.dismiss();
            ActivityLauncher.startLogin(this.loginUtil.mContext);
        });
        View btnHuawei = view.findViewById(R.id.btn_huawei);
        if (FeatureFlags.isHuawei()) {
            btnHuawei.setVisibility(View.VISIBLE);
            btnHuawei.setOnClickListener(v -> {
            });
        } else {
            btnHuawei.setVisibility(View.GONE);
        }
        view.findViewById(R.id.btn_edit_account).setOnClickListener(v -> this.loginUtil.showStep(1));
        view.findViewById(R.id.btn_login).setOnClickListener(v -> this.loginUtil.submitPassword());
        view.findViewById(R.id.btn_forgot).setOnClickListener(v -> {
            // The dialog is dismissed before anything opens. When mCb is null nothing is opened;
            // otherwise the reset-password page gets a platform query value chosen by
            // FeatureFlags.isRainsBuild.
            dialogLayer.dismiss();
            if (this.loginUtil.mCb != null) {
                String brand = FeatureFlags.isRainsBuild(this.loginUtil.mContext) ? "rains" : "vellanex";
                this.loginUtil.mCb.openUrl("https://api.app.example/index.php/api/User/resetpassword?platform=" + brand);
            }
        });
        // Step 3 is also reached from the go_register error text set by LoginScreenUtilClosure4.
        // Step 2 is reached from btn_back_to_pwd below and from that class's success path.
        view.findViewById(R.id.tv_canonekey).setOnClickListener(v -> this.loginUtil.showStep(3));
        view.findViewById(R.id.btn_back_to_pwd).setOnClickListener(v -> this.loginUtil.showStep(2));
        this.loginUtil.tvGetCode.setOnClickListener(v -> this.loginUtil.sendCode());
        view.findViewById(R.id.btn_code_login).setOnClickListener(v -> this.loginUtil.loginByCode());
        view.findViewById(R.id.btn_copy_open_wechat).setOnClickListener((View.OnClickListener) v -> {
            this.loginUtil.startWxLoginPolling();
        });
        view.findViewById(R.id.btn_back_from_wx).setOnClickListener((View.OnClickListener) v -> {
            this.loginUtil.showStep(1);
        });
        // The copied text is the current mWxLoginKey with a reg: prefix, the same text
        // LoginScreenUtilClosure9 copies before launching its URI.
        view.findViewById(R.id.ll_key).setOnClickListener(v -> AppUtils.copyToClipboard(
                this.loginUtil.mContext, "reg:" + this.loginUtil.mWxLoginKey, this.loginUtil.mContext.getString(R.string.copy_pw)));
        view.findViewById(R.id.ll_count).setOnClickListener(v -> AppUtils.copyToClipboard(this.loginUtil.mContext,
                this.loginUtil.mContext.getString(R.string.wechat_official_account_name),
                this.loginUtil.mContext.getString(R.string.copy_gongz)));
        // Tapping anywhere in the agreement row flips the checkbox, so the check in the iv_qqlogin
        // handler sees the new state.
        view.findViewById(R.id.ll_agreement).setOnClickListener(v -> this.loginUtil.cbAgree.toggle());
        view.findViewById(R.id.tv_yinsi).setOnClickListener(v -> PageOpener.openLightApp(this.loginUtil.mContext, BrowserDataHelper.getPrivacyUrl()));
        view.findViewById(R.id.tv_service).setOnClickListener(v -> PageOpener.openLightApp(this.loginUtil.mContext, BrowserDataHelper.getServiceUrl()));
        // Night-mode styling and the first step are applied last, after every field and listener
        // is in place.
        this.loginUtil.applyNightMode(view);
        this.loginUtil.showStep(1);
    }

    @Override
    public void onDismiss(Layer layer) {
        // State is reset before mCb.onDismiss runs, so that callback sees mInstance null, step 1,
        // no register flag and the key cleared.
        LoginScreenUtil.mInstance = null;
        this.loginUtil.isRegister = false;
        this.loginUtil.mCurrentStep = 1;
        this.loginUtil.mWxLoginKey = "";
        if (this.loginUtil.mCb != null) {
            this.loginUtil.mCb.onDismiss();
        }
    }
}
