package browser.utils;

import android.view.View;
import android.widget.TextView;

import com.norvanex.modulemain.R;

/**
 * Binds the views of layout_full_login into LoginScreenUtil and wires their click listeners. The
 * second callback tears the login state down.
 */
class LoginDialogListener
        implements per.goweii.anylayer.Layer.OnVisibleChangedListener {
    public LoginDialogListener(LoginScreenUtil util) {
        this$0 = util;
    }

    /**
     * All views are bound first, because applyNightTheme and the final setStep(1) read those
     * fields. setStep(1) also clears any SMS task and shows only the account step.
     */
    @Override
    public final void onShow(per.goweii.anylayer.Layer layer) {
        per.goweii.anylayer.dialog.DialogLayer dialog = (per.goweii.anylayer.dialog.DialogLayer) layer;
        View contentView = dialog.getContentView();

        // Setup Views
        LoginScreenUtil.setViewAccount(this$0, contentView.findViewById(R.id.view_account));
        LoginScreenUtil.setViewPassword(this$0, contentView.findViewById(R.id.view_password));
        LoginScreenUtil.setViewCode(this$0, contentView.findViewById(R.id.view_code));
        LoginScreenUtil.setLlWxReg(this$0, contentView.findViewById(R.id.ll_wxreg));

        // Input fields
        LoginScreenUtil.setEditUserName(this$0, contentView.findViewById(R.id.edit_userName));
        LoginScreenUtil.setEditPassword(this$0, contentView.findViewById(R.id.edit_password));
        LoginScreenUtil.setEditCode(this$0, contentView.findViewById(R.id.edit_code));

        LoginScreenUtil.setTvAccountDisplay(this$0, contentView.findViewById(R.id.tv_account_display));
        LoginScreenUtil.setTvAccountDisplay2(this$0, contentView.findViewById(R.id.tv_account_display_2));
        LoginScreenUtil.setTvKey(this$0, contentView.findViewById(R.id.tv_key));
        LoginScreenUtil.setTvTime(this$0, contentView.findViewById(R.id.tv_time));

        LoginScreenUtil.setTvError(this$0, contentView.findViewById(R.id.tv_error));
        LoginScreenUtil.setTvGetCode(this$0, contentView.findViewById(R.id.tv_code));
        LoginScreenUtil.setSmsSendPanel(this$0,
                contentView.findViewById(R.id.sms_send_panel));
        // The code input row is the parent of edit_code, so edit_code must be bound first, and
        // showSmsPanel hides that whole row.
        LoginScreenUtil.setCodeInputRow(this$0,
                (View) LoginScreenUtil.getEditCode(this$0).getParent());
        LoginScreenUtil.setCodeLoginButton(this$0,
                contentView.findViewById(R.id.btn_code_login));
        LoginScreenUtil.setCodeHint(this$0,
                contentView.findViewById(R.id.tv_code_hint));
        LoginScreenUtil.setTvSmsInstruction(this$0,
                (TextView) contentView.findViewById(R.id.tv_sms_instruction));
        LoginScreenUtil.setTvSmsCode(this$0,
                (TextView) contentView.findViewById(R.id.tv_sms_code));
        LoginScreenUtil.setTvSmsDestination(this$0,
                (TextView) contentView.findViewById(R.id.tv_sms_destination));
        LoginScreenUtil.setTvSmsRemaining(this$0,
                (TextView) contentView.findViewById(R.id.tv_sms_remaining));
        LoginScreenUtil.setBtnConfirmSms(this$0,
                contentView.findViewById(R.id.btn_confirm_sms));
        LoginScreenUtil.setCbAgree(this$0, contentView.findViewById(R.id.cb_agree));

        LoginScreenUtil.setStepProgress(this$0, contentView.findViewById(R.id.step_progress));
        LoginScreenUtil.setStepDot1(this$0, contentView.findViewById(R.id.step_dot_1));
        LoginScreenUtil.setStepDot2(this$0, contentView.findViewById(R.id.step_dot_2));

        // Style references
        LoginScreenUtil.setTvHello(this$0, contentView.findViewById(R.id.tv_hello));
        LoginScreenUtil.setTvWelcome(this$0, contentView.findViewById(R.id.tv_welcome));
        LoginScreenUtil.setTvStep1(this$0, contentView.findViewById(R.id.tv_step_1));
        LoginScreenUtil.setTvStep2(this$0, contentView.findViewById(R.id.tv_step_2));
        LoginScreenUtil.setTvInputAccountTitle(this$0, contentView.findViewById(R.id.tv_input_account_title));
        LoginScreenUtil.setTvAccountLabel(this$0, contentView.findViewById(R.id.tv_account_label));
        LoginScreenUtil.setTvAccountHint(this$0, contentView.findViewById(R.id.tv_account_hint));
        LoginScreenUtil.setTvShortcutLogin(this$0, contentView.findViewById(R.id.tv_shortcut_login));
        LoginScreenUtil.setTvWechat(this$0, contentView.findViewById(R.id.tv_wechat));
        LoginScreenUtil.setTvQq(this$0, contentView.findViewById(R.id.tv_qq));
        LoginScreenUtil.setTvHuawei(this$0, contentView.findViewById(R.id.tv_huawei));
        LoginScreenUtil.setTvInputPwdTitle(this$0, contentView.findViewById(R.id.tv_input_pwd_title));
        LoginScreenUtil.setTvPwdLabel(this$0, contentView.findViewById(R.id.tv_pwd_label));
        LoginScreenUtil.setTvCodeLoginTitle(this$0, contentView.findViewById(R.id.tv_code_login_title));
        LoginScreenUtil.setTvCodeLabel(this$0, contentView.findViewById(R.id.tv_code_label));
        LoginScreenUtil.setTvAgreementPrefix(this$0, contentView.findViewById(R.id.tv_agreement_prefix));
        LoginScreenUtil.setTvAgreementAnd(this$0, contentView.findViewById(R.id.tv_agreement_and));
        LoginScreenUtil.setTvService(this$0, contentView.findViewById(R.id.tv_service));
        LoginScreenUtil.setTvYinsi(this$0, contentView.findViewById(R.id.tv_yinsi));
        LoginScreenUtil.setScrollView(this$0, contentView.findViewById(R.id.scroll_view));
        LoginScreenUtil.setClRoot(this$0, contentView.findViewById(R.id.cl_root));
        LoginScreenUtil.setVBubble1(this$0, contentView.findViewById(R.id.v_bubble_1));
        LoginScreenUtil.setVBubble2(this$0, contentView.findViewById(R.id.v_bubble_2));

        // 微信登录面板样式引用
        LoginScreenUtil.setTvWxLoginTitle(this$0, contentView.findViewById(R.id.tv_wx_login_title));
        LoginScreenUtil.setTvWxStep1Title(this$0, contentView.findViewById(R.id.tv_wx_step1_title));
        LoginScreenUtil.setTvWxStep2Title(this$0, contentView.findViewById(R.id.tv_wx_step2_title));
        LoginScreenUtil.setTvWxAccountName(this$0, contentView.findViewById(R.id.tv_wx_account_name));
        LoginScreenUtil.setTvWxStep2Hint(this$0, contentView.findViewById(R.id.tv_wx_step2_hint));
        LoginScreenUtil.setLlWxStep1(this$0, contentView.findViewById(R.id.ll_wx_step1));
        // ll_count is stored as the second WeChat step panel for styling and also gets its own
        // click listener below.
        LoginScreenUtil.setLlWxStep2(this$0, contentView.findViewById(R.id.ll_count));
        LoginScreenUtil.setIvWxCopy(this$0, contentView.findViewById(R.id.iv_wx_copy));

        // Click Listeners
        contentView.findViewById(R.id.btn_close).setOnClickListener(v -> {
            dialog.dismiss(true);
        });

        contentView.findViewById(R.id.btn_account_next).setOnClickListener(
                new LoginHelpClickListener(this));

        contentView.findViewById(R.id.iv_wxlogin).setOnClickListener(
                new PrivacyClickListener(this));

        contentView.findViewById(R.id.iv_qqlogin).setOnClickListener(
                new AgreeLoginClickListener(this, dialog));

        // The Huawei button is always hidden here, whatever the layout says.
        contentView.findViewById(R.id.btn_huawei).setVisibility(View.GONE);

        contentView.findViewById(R.id.btn_edit_account).setOnClickListener(
                new RegisterTabClickListener(this));

        // Navigation
        contentView.findViewById(R.id.btn_login).setOnClickListener(
                new AgreementClickListener(this));
        contentView.findViewById(R.id.btn_forgot).setOnClickListener(
                new ResetPasswordClickListener(this, dialog));
        // Code Login
        contentView.findViewById(R.id.tv_canonekey).setOnClickListener(
                new RegisterCodeTabClickListener(this));
        contentView.findViewById(R.id.btn_back_to_pwd).setOnClickListener(
                new LoginCodeTabClickListener(this));

        // Code Verification - Get Code
        LoginScreenUtil.getTvGetCode(this$0).setOnClickListener(
                new SwitchPanelClickListener(this));

        contentView.findViewById(R.id.btn_code_login).setOnClickListener(
                new SwitchPanelClickListenerTwo(this));
        contentView.findViewById(R.id.btn_open_sms).setOnClickListener(
                new SwitchModeClickListener(this));
        LoginScreenUtil.getBtnConfirmSms(this$0).setOnClickListener(
                new SwitchAccountClickListener(this));
        contentView.findViewById(R.id.btn_sms_retry).setOnClickListener(
                new CopyVerifyCodeClickListener(this));
        contentView.findViewById(R.id.row_sms_code).setOnClickListener(
                new CopyReceiveCodeClickListener(this));
        contentView.findViewById(R.id.row_sms_destination).setOnClickListener(
                new ThreadPoolClickListener(this));

        // WeChat
        contentView.findViewById(R.id.btn_copy_open_wechat).setOnClickListener(
                new CopyOfficialAccountClickListener(this));
        contentView.findViewById(R.id.btn_back_from_wx).setOnClickListener(
                new LoginClickListener(this));
        contentView.findViewById(R.id.ll_key).setOnClickListener(
                new CopyRegCodeClickListener(this));
        contentView.findViewById(R.id.ll_count).setOnClickListener(
                new WrongPasswordTipRunnableHolder(this));

        // Agreement
        contentView.findViewById(R.id.ll_agreement).setOnClickListener(
                new RememberCheckClickListener(this));
        contentView.findViewById(R.id.tv_yinsi).setOnClickListener(
                new WeChatLoginClickListener(this));
        contentView.findViewById(R.id.tv_service).setOnClickListener(
                new QqLoginClickListener(this));

        // Apply night mode styles after all views are initialized
        LoginScreenUtil.applyNightTheme(this$0, contentView);

        // Trigger initial layout/display
        this$0.setStep(1);
    }

    /**
     * The SMS reset runs first to cancel the countdown and void pending results. The shared
     * instance is then dropped so the next getInstance builds a new one. This instance's flags are
     * cleared, and a() is reported to the callback last.
     */
    @Override
    public final void onDismiss(per.goweii.anylayer.Layer layer) {
        this$0.resetSmsState();
        LoginScreenUtil.resetInstance();
        LoginScreenUtil.setIsRegister(this$0, false);
        LoginScreenUtil.resetCurrentStep(this$0);
        LoginScreenUtil.clearWxLoginKey(this$0);
        if (LoginScreenUtil.getCallBack(this$0) != null) {
            LoginScreenUtil.getCallBack(this$0).a();
        }
    }

    final LoginScreenUtil this$0;
}
