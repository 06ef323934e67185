/*
 * Builds a centered card dialog for login with a phone number and an SMS code. The constructor
 * inflates the layout into a padded FrameLayout and registers show and dismiss listeners that
 * receive this dialog. onAttach looks up and caches the input and button views. When night mode
 * was on at construction, it repaints them with fixed dark colors, then attaches the click
 * handlers. The get-code button switches between a disabled grey look in showCountdown and an
 * enabled look in resetGetCodeButton.
 */
package unnamed;

import app.web.ThemeColors;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norvanex.modulebase.events.UserMsgBean;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.moduleqqlogin.LoginBaseActivity;
import com.norvanex.moduleuser.R;

/**
 * 验证码登录弹窗，居中卡片布局
 */
public final class LoginCodeDialog extends per.goweii.anylayer.dialog.DialogLayer {

    public final Context context;
    public final UserMsgBean userMsg;
    /**
     * Read once in the constructor, so a theme change while this dialog exists does not change its
     * colors.
     */
    public final boolean nightMode;
    /**
     * Chooses the label resetGetCodeButton puts on the get-code button.
     */
    public boolean isResend = false;
    public boolean counting = false;
    public boolean initialized = false;

    /**
     * These stay null until onAttach runs, which is why the methods that use them check for null
     * first.
     */
    public EditText phoneInput;
    public EditText codeInput;
    public TextView getCodeButton;
    public TextView sureButton;

    public android.os.CountDownTimer dialogOptions;
    public SmsLoginPresenter loginPresenter;

    /**
     * Only builds the content and the layer settings here; child views are looked up later in
     * onAttach.
     */
    public LoginCodeDialog(LoginBaseActivity context, UserMsgBean userMsgBean) {
        super(context);
        this.context = context;
        this.userMsg = userMsgBean;
        this.nightMode = BaseApplication.getAppContext().getNightModeParent();

        // 构建内容视图
        FrameLayout body = new FrameLayout(context);
        // Adds 24dp of side padding only, so the MATCH_PARENT card keeps a margin from the screen
        // edges.
        int padding = ScreenUtils.dpToPx(24.0F);
        body.setPadding(padding, 0, padding, 0);

        LayoutInflater inflater = LayoutInflater.from(context);
        // The body is passed as parent but not attached, so the card's root layout params come
        // from a FrameLayout; it is then added with explicit centered params.
        View bodyView = inflater.inflate(R.layout.dialog_yzmdialog, body, false);
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        flp.gravity = Gravity.CENTER;
        body.addView(bodyView, flp);

        setContentView(body);

        this.setAvoidStatusBar(true);
        int bgColor = nightMode ? ThemeColors.nightBackgroundColor : ThemeColors.dayBackgroundColor;
        this.setBackgroundColorInt(bgColor);
        this.setGravity(Gravity.CENTER);
        // Both the back key and a touch outside the card dismiss the layer.
        this.setCancelableOnClickKeyBack(true);
        this.setCancelableOnTouchOutside(true);

        AnimatorProvider animProvider = new AnimatorProvider();
        this.setContentAnimator(animProvider);

        LayerShowListener showListener = new LayerShowListener(this);
        addOnShowListener(showListener);

        DismissListener dismissListener = new DismissListener(this);
        addOnDismissListener(dismissListener);
    }

    /**
     * Builds a new drawable on each call, so the phone box and the code box each get their own
     * instance; the 1dp stroke is converted to pixels.
     */
    public static GradientDrawable createInputBackground() {
        GradientDrawable bg = new GradientDrawable();
        // The corner radius is whatever applyColorDrawable returns for this color, drawable and
        // 20.
        bg.setCornerRadius(ThemeColorMapper.applyColorDrawable("#111827", bg, 20.0F));
        bg.setStroke(ScreenUtils.dpToPx(1.0F), Color.parseColor("#374151"));
        return bg;
    }

    @Override
    public final void onAttach() {
        super.onAttach();
        initialized = true;

        phoneInput = (EditText) getView(R.id.et_phone);
        codeInput = (EditText) getView(R.id.et_code);
        getCodeButton = (TextView) getView(R.id.tv_getcode);
        sureButton = (TextView) getView(R.id.tv_sure);

        // Repaints only in night mode; in day mode the colors defined in the layout stay as they
        // are.
        if (nightMode) {
            // Each lookup is null-checked, so a layout without one of these ids just skips that
            // view.
            View ll = getView(R.id.ll_bg);
            if (ll != null) {
                GradientDrawable bg = new GradientDrawable();
                bg.setCornerRadius(ThemeColorMapper.applyColorDrawable("#1F2937", bg, 24.0F));
                ll.setBackground(bg);
            }

            setTextColorById(R.id.tv_title, "#FFFFFF");
            setTextColorById(R.id.tv_subtitle, "#9CA3AF");
            setTextColorById(R.id.tv_phone_label, "#E5E7EB");
            setTextColorById(R.id.tv_code_label, "#E5E7EB");
            setTextColorById(R.id.tv_code_hint, "#9CA3AF");

            View phoneBox = getView(R.id.ll_phone_input);
            if (phoneBox != null) {
                phoneBox.setBackground(createInputBackground());
            }
            View codeBox = getView(R.id.ll_code_input);
            if (codeBox != null) {
                codeBox.setBackground(createInputBackground());
            }

            if (phoneInput != null) {
                phoneInput.setTextColor(Color.WHITE);
                phoneInput.setHintTextColor(Color.parseColor("#9CA3AF"));
            }
            if (codeInput != null) {
                codeInput.setTextColor(Color.WHITE);
                codeInput.setHintTextColor(Color.parseColor("#9CA3AF"));
            }
            if (sureButton != null) {
                GradientDrawable btnBg = new GradientDrawable();
                btnBg.setCornerRadius(ThemeColorMapper.applyColorDrawable("#2563EB", btnBg, 12.0F));
                sureButton.setBackground(btnBg);
                sureButton.setTextColor(Color.WHITE);
            }
        }

        if (getCodeButton != null) {
            // Both handlers receive this dialog; ClickHandler also gets 0 as its second argument.
            getCodeButton.setOnClickListener(new ClickHandler(this, 0));
        }
        if (sureButton != null) {
            sureButton.setOnClickListener(new PhoneBindClickListener(this));
        }

        // Runs last so the button starts enabled, with its label chosen by isResend instead of the
        // layout's own text.
        resetGetCodeButton();
    }

    /**
     * Clears both enabled and clickable so taps are ignored during the countdown; the text is
     * shown exactly as passed, and the grey look is used in either mode.
     */
    public final void showCountdown(String text) {
        if (getCodeButton == null) return;
        getCodeButton.setEnabled(false);
        getCodeButton.setClickable(false);
        getCodeButton.setText(text);
        if (nightMode) {
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(ThemeColorMapper.applyColorDrawable("#374151", bg, 16.0F));
            getCodeButton.setBackground(bg);
            getCodeButton.setTextColor(Color.parseColor("#9CA3AF"));
        } else {
            getCodeButton.setBackgroundResource(R.drawable.shape_capsule_gray_100);
            getCodeButton.setTextColor(Color.parseColor("#9CA3AF"));
        }
    }

    /**
     * Casts the found view to TextView, so an id that points to another view type throws;
     * Color.parseColor throws on a malformed hex string.
     */
    public final void setTextColorById(int viewId, String colorHex) {
        TextView view = (TextView) getView(viewId);
        if (view != null) {
            view.setTextColor(Color.parseColor(colorHex));
        }
    }

    /**
     * Undoes showCountdown: it re-enables the button and restores the blue capsule look for the
     * current mode.
     */
    public final void resetGetCodeButton() {
        if (getCodeButton == null) return;
        getCodeButton.setEnabled(true);
        getCodeButton.setClickable(true);
        // For example, isResend true shows repost_confirm_resend and false shows get_code.
        getCodeButton.setText(isResend ? R.string.repost_confirm_resend : R.string.get_code);
        if (nightMode) {
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(ThemeColorMapper.applyColorDrawable("#1E3A8A", bg, 16.0F));
            getCodeButton.setBackground(bg);
            getCodeButton.setTextColor(Color.parseColor("#BFDBFE"));
        } else {
            getCodeButton.setBackgroundResource(R.drawable.shape_capsule_blue_50);
            getCodeButton.setTextColor(Color.parseColor("#3148D9"));
        }
    }
}
