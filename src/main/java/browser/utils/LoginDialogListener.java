/*
 * Wires the login dialog to LoginScreenUtil when it appears and clears the session state when it
 * closes. onShow looks up each view in the content layout and stores it in the owner through the
 * static setters. It then attaches the click handlers, applies the night theme and shows step 1.
 * onDismiss resets the owner so the next dialog starts clean. The setter calls must run before
 * anything that reads those fields, because applyNightTheme and setStep use them directly and
 * would hit null views otherwise.
 */
package browser.utils;

import android.view.View;
import android.widget.TextView;

import com.norvanex.modulemain.R;

class LoginDialogListener
        implements per.goweii.anylayer.Layer.OnVisibleChangedListener {
    public LoginDialogListener(LoginScreenUtil util) {
        owner = util;
    }

    /**
     * Runs when the layer becomes visible; the layer is cast to DialogLayer because
     * LoginScreenUtil.show attaches this listener only to one.
     */
    @Override
    public final void onShow(per.goweii.anylayer.Layer layer) {
        per.goweii.anylayer.dialog.DialogLayer dialog = (per.goweii.anylayer.dialog.DialogLayer) layer;
        View contentView = dialog.getContentView();

        // Setup Views
        LoginScreenUtil.setViewAccount(owner, contentView.findViewById(R.id.view_account));
        // Exactly one of these four panels is left visible by each setStep call.
        LoginScreenUtil.setViewPassword(owner, contentView.findViewById(R.id.view_password));
        LoginScreenUtil.setViewCode(owner, contentView.findViewById(R.id.view_code));
        LoginScreenUtil.setLlWxReg(owner, contentView.findViewById(R.id.ll_wxreg));

        // Input fields
        LoginScreenUtil.setEditUserName(owner, contentView.findViewById(R.id.edit_userName));
        // These inputs are read through EditTextUtils by requestSmsCode, loginWithSmsCode,
        // loginWithPassword and checkAccount.
        LoginScreenUtil.setEditPassword(owner, contentView.findViewById(R.id.edit_password));
        LoginScreenUtil.setEditCode(owner, contentView.findViewById(R.id.edit_code));

        LoginScreenUtil.setTvAccountDisplay(owner, contentView.findViewById(R.id.tv_account_display));
        LoginScreenUtil.setTvAccountDisplay2(owner, contentView.findViewById(R.id.tv_account_display_2));
        LoginScreenUtil.setTvKey(owner, contentView.findViewById(R.id.tv_key));
        LoginScreenUtil.setTvTime(owner, contentView.findViewById(R.id.tv_time));

        LoginScreenUtil.setTvError(owner, contentView.findViewById(R.id.tv_error));
        LoginScreenUtil.setTvGetCode(owner, contentView.findViewById(R.id.tv_code));
        LoginScreenUtil.setSmsSendPanel(owner,
                contentView.findViewById(R.id.sms_send_panel));
        // Reads editCode back from the owner, so it depends on setEditCode above; the row is the
        // field's parent view, not a view found by id.
        LoginScreenUtil.setCodeInputRow(owner,
                (View) LoginScreenUtil.getEditCode(owner).getParent());
        LoginScreenUtil.setCodeLoginButton(owner,
                contentView.findViewById(R.id.btn_code_login));
        LoginScreenUtil.setCodeHint(owner,
                contentView.findViewById(R.id.tv_code_hint));
        LoginScreenUtil.setTvSmsInstruction(owner,
                (TextView) contentView.findViewById(R.id.tv_sms_instruction));
        LoginScreenUtil.setTvSmsCode(owner,
                (TextView) contentView.findViewById(R.id.tv_sms_code));
        LoginScreenUtil.setTvSmsDestination(owner,
                (TextView) contentView.findViewById(R.id.tv_sms_destination));
        LoginScreenUtil.setTvSmsRemaining(owner,
                (TextView) contentView.findViewById(R.id.tv_sms_remaining));
        LoginScreenUtil.setBtnConfirmSms(owner,
                contentView.findViewById(R.id.btn_confirm_sms));
        LoginScreenUtil.setCbAgree(owner, contentView.findViewById(R.id.cb_agree));

        // setStep repaints the progress bar and both dots for steps 1 to 3 and leaves them as they
        // are on step 4.
        LoginScreenUtil.setStepProgress(owner, contentView.findViewById(R.id.step_progress));
        LoginScreenUtil.setStepDot1(owner, contentView.findViewById(R.id.step_dot_1));
        LoginScreenUtil.setStepDot2(owner, contentView.findViewById(R.id.step_dot_2));

        // Style references
        LoginScreenUtil.setTvHello(owner, contentView.findViewById(R.id.tv_hello));
        // These references are read by applyNightTheme for colouring; tvCodeLabel is also shown
        // and hidden by showSmsPanel.
        LoginScreenUtil.setTvWelcome(owner, contentView.findViewById(R.id.tv_welcome));
        LoginScreenUtil.setTvStep1(owner, contentView.findViewById(R.id.tv_step_1));
        LoginScreenUtil.setTvStep2(owner, contentView.findViewById(R.id.tv_step_2));
        LoginScreenUtil.setTvInputAccountTitle(owner, contentView.findViewById(R.id.tv_input_account_title));
        LoginScreenUtil.setTvAccountLabel(owner, contentView.findViewById(R.id.tv_account_label));
        LoginScreenUtil.setTvAccountHint(owner, contentView.findViewById(R.id.tv_account_hint));
        LoginScreenUtil.setTvShortcutLogin(owner, contentView.findViewById(R.id.tv_shortcut_login));
        LoginScreenUtil.setTvWechat(owner, contentView.findViewById(R.id.tv_wechat));
        LoginScreenUtil.setTvQq(owner, contentView.findViewById(R.id.tv_qq));
        LoginScreenUtil.setTvHuawei(owner, contentView.findViewById(R.id.tv_huawei));
        LoginScreenUtil.setTvInputPwdTitle(owner, contentView.findViewById(R.id.tv_input_pwd_title));
        LoginScreenUtil.setTvPwdLabel(owner, contentView.findViewById(R.id.tv_pwd_label));
        LoginScreenUtil.setTvCodeLoginTitle(owner, contentView.findViewById(R.id.tv_code_login_title));
        LoginScreenUtil.setTvCodeLabel(owner, contentView.findViewById(R.id.tv_code_label));
        LoginScreenUtil.setTvAgreementPrefix(owner, contentView.findViewById(R.id.tv_agreement_prefix));
        LoginScreenUtil.setTvAgreementAnd(owner, contentView.findViewById(R.id.tv_agreement_and));
        LoginScreenUtil.setTvService(owner, contentView.findViewById(R.id.tv_service));
        LoginScreenUtil.setTvYinsi(owner, contentView.findViewById(R.id.tv_yinsi));
        LoginScreenUtil.setScrollView(owner, contentView.findViewById(R.id.scroll_view));
        LoginScreenUtil.setClRoot(owner, contentView.findViewById(R.id.cl_root));
        LoginScreenUtil.setVBubble1(owner, contentView.findViewById(R.id.v_bubble_1));
        LoginScreenUtil.setVBubble2(owner, contentView.findViewById(R.id.v_bubble_2));

        // 微信登录面板样式引用
        LoginScreenUtil.setTvWxLoginTitle(owner, contentView.findViewById(R.id.tv_wx_login_title));
        // The wx panel references feed applyNightTheme; tvKey and tvTime, bound earlier, carry the
        // key and its countdown.
        LoginScreenUtil.setTvWxStep1Title(owner, contentView.findViewById(R.id.tv_wx_step1_title));
        LoginScreenUtil.setTvWxStep2Title(owner, contentView.findViewById(R.id.tv_wx_step2_title));
        LoginScreenUtil.setTvWxAccountName(owner, contentView.findViewById(R.id.tv_wx_account_name));
        LoginScreenUtil.setTvWxStep2Hint(owner, contentView.findViewById(R.id.tv_wx_step2_hint));
        LoginScreenUtil.setLlWxStep1(owner, contentView.findViewById(R.id.ll_wx_step1));
        // The ll_count view is stored as llWxStep2 and also gets a click handler further down.
        LoginScreenUtil.setLlWxStep2(owner, contentView.findViewById(R.id.ll_count));
        LoginScreenUtil.setIvWxCopy(owner, contentView.findViewById(R.id.iv_wx_copy));

        // Click Listeners
        contentView.findViewById(R.id.btn_close).setOnClickListener(v -> {
            // Animated dismiss; the dialog's visibility change then reaches onDismiss below, which
            // resets the session.
            dialog.dismiss(true);
        });

        // Every handler from here on receives this listener instance rather than owner.
        contentView.findViewById(R.id.btn_account_next).setOnClickListener(
                new LoginHelpClickListener(this));

        contentView.findViewById(R.id.iv_wxlogin).setOnClickListener(
                new PrivacyClickListener(this));

        contentView.findViewById(R.id.iv_qqlogin).setOnClickListener(
                new AgreeLoginClickListener(this, dialog));

        // btn_huawei is hidden here, although applyNightTheme still gives it a rounded background.
        contentView.findViewById(R.id.btn_huawei).setVisibility(View.GONE);

        contentView.findViewById(R.id.btn_edit_account).setOnClickListener(
                new RegisterTabClickListener(this));

        // Navigation
        contentView.findViewById(R.id.btn_login).setOnClickListener(
                new AgreementClickListener(this));
        // btn_forgot's handler also receives the dialog, as iv_qqlogin's does above.
        contentView.findViewById(R.id.btn_forgot).setOnClickListener(
                new ResetPasswordClickListener(this, dialog));
        // Code Login
        contentView.findViewById(R.id.tv_canonekey).setOnClickListener(
                new RegisterCodeTabClickListener(this));
        contentView.findViewById(R.id.btn_back_to_pwd).setOnClickListener(
                new LoginCodeTabClickListener(this));

        // Code Verification - Get Code
        LoginScreenUtil.getTvGetCode(owner).setOnClickListener(
                new SwitchPanelClickListener(this));

        // tvGetCode and btnConfirmSms are read back from owner, so their setters must already have
        // run above.
        contentView.findViewById(R.id.btn_code_login).setOnClickListener(
                new SwitchPanelClickListenerTwo(this));
        contentView.findViewById(R.id.btn_open_sms).setOnClickListener(
                new SwitchModeClickListener(this));
        // The confirm button is the same view that confirmSmsSent disables and handleConfirmResult
        // or resetSmsState re-enables.
        LoginScreenUtil.getBtnConfirmSms(owner).setOnClickListener(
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
        // The same handler class is attached both to btn_copy_open_wechat above and to ll_count
        // here.
        contentView.findViewById(R.id.ll_count).setOnClickListener(
                new CopyOfficialAccountClickListener(this));

        // Agreement
        contentView.findViewById(R.id.ll_agreement).setOnClickListener(
                new RememberCheckClickListener(this));
        // tv_yinsi and tv_service get their handlers by id lookup, though the same views are also
        // stored as tvYinsi and tvService.
        contentView.findViewById(R.id.tv_yinsi).setOnClickListener(
                new WeChatLoginClickListener(this));
        contentView.findViewById(R.id.tv_service).setOnClickListener(
                new QqLoginClickListener(this));

        // Apply night mode styles after all views are initialized
        LoginScreenUtil.applyNightTheme(owner, contentView);

        // Trigger initial layout/display
        owner.setStep(1);
    }

    /**
     * Resets the owner for reuse after the dialog closes, whether through btn_close, a successful
     * login or the back handler.
     */
    @Override
    public final void onDismiss(per.goweii.anylayer.Layer layer) {
        // Bumps the SMS generation, so replies still in flight are ignored, and removes the
        // pending countdown tick.
        owner.resetSmsState();
        // Drops the cached instance, so the next getInstance builds a new LoginScreenUtil; this
        // object stays usable by anything still holding it.
        LoginScreenUtil.resetInstance();
        LoginScreenUtil.setIsRegister(owner, false);
        // Only the number goes back to 1; views and loginState are redrawn by the setStep(1) call
        // in the next onShow.
        LoginScreenUtil.resetCurrentStep(owner);
        // An empty key makes updateWxCountdown and waitWxLogin return at their next call, ending
        // the wx countdown.
        LoginScreenUtil.clearWxLoginKey(owner);
        // The CallBack is optional; it is told last, after all state is cleared.
        if (LoginScreenUtil.getCallBack(owner) != null) {
            LoginScreenUtil.getCallBack(owner).onDismiss();
        }
    }

    final LoginScreenUtil owner;
}
