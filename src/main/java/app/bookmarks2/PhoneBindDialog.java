/*
 * Shows a centered dialog that binds a phone number to the current user in two steps: request an
 * SMS code, then submit the phone and the code. onAttach looks up the views and wires their click
 * handlers. The get-code tap signs the number and passes a CodeRequestCallback to
 * AddonListFetcher; the confirm tap passes a BindRequestCallback. Those callbacks write the
 * package-visible flags requestingCode, codeSent and dialogShowing and call startCountdown or
 * resetCodeButton, so the flags are state shared with them. Dismissal clears dialogShowing and
 * stops the countdown, which turns late network replies into no-ops.
 */
package app.bookmarks2;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norvanex.modulebase.events.UserMsgBean;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulefunc.utils.AddonListFetcher;
import com.norvanex.moduleuser.R;
import per.goweii.anylayer.Layer;
import per.goweii.anylayer.dialog.DialogLayer;
import anim.AnimUtil;
import app.web.DensityUtil;
import app.web.KeyboardUtils;
import util.SignUtils;
import app.web.ThemeColors;
import app.web.ToastUtil;

public class PhoneBindDialog extends DialogLayer {
    private final boolean nightMode;
    private EditText phoneInput;
    private EditText codeInput;
    private TextView getCodeButton;
    private TextView sureButton;

    public interface BindResultListener {
        void onPhoneBound(String phone);
    }

    /**
     * Package-visible so BindRequestCallback can notify it after a successful bind. It may be
     * null, and the callback checks for that.
     */
    BindResultListener resultListener;
    /**
     * Non-null only while the resend countdown runs; onGetCodeClick refuses new requests while it
     * is set.
     */
    private CountDownTimer countDownTimer;
    final UserMsgBean userMsg;
    final Context context;
    /**
     * Set by the first successful code request; from then on the idle button label uses the resend
     * text.
     */
    boolean codeSent = false;
    /**
     * True from a get-code tap until its callback answers or the dialog is dismissed; it blocks
     * duplicate requests.
     */
    boolean requestingCode = false;
    /**
     * True from onAttach until pre-dismiss; the callbacks check it so that replies arriving after
     * dismissal never touch the views.
     */
    boolean dialogShowing = false;

    public PhoneBindDialog(Context context, UserMsgBean userMsg) {
        super(context);
        this.context = context;
        this.userMsg = userMsg;

        // Night mode is read once here, so a change while the dialog exists is not picked up.
        nightMode = BaseApplication.getAppContext().getNightModeParent();

        // Both the back key and an outside touch dismiss the dialog, which runs the pre-dismiss
        // cleanup below.
        setContentView(createContentView(context))
                .setAvoidStatusBar(true)
                .setBackgroundColorInt(nightMode ? ThemeColors.colorScrim : ThemeColors.colorShadow)
                .setGravity(Gravity.CENTER)
                .setCancelableOnClickKeyBack(true)
                .setCancelableOnTouchOutside(true)
                .setContentAnimator(new Layer.AnimatorCreator() {
                    @Override
                    public Animator createInAnimator(View target) {
                        return AnimUtil.enterAnimator(target);
                    }

                    @Override
                    public Animator createOutAnimator(View target) {
                        return AnimUtil.exitAnimator(target);
                    }
                })
                .addOnShowListener(new Layer.OnShowListener() {
                    @Override
                    public void onPreShow(Layer dialog) {
                    }

                    @Override
                    public void onPostShow(Layer dialog) {
                        // Width is adjusted only after show, because it needs the attached content
                        // view and its activity.
                        adjustDialogWidth();
                    }
                })
                .addOnDismissListener(new Layer.OnDismissListener() {
                    @Override
                    public void onPreDismiss(Layer dialog) {
                        // The flag is cleared first, so any callback that arrives later returns
                        // before touching views or the timer.
                        dialogShowing = false;
                        cancelCountdown();
                        requestingCode = false;
                    }

                    @Override
                    public void onPostDismiss(Layer dialog) {
                    }
                });
    }

    /**
     * Wraps the inflated layout in a FrameLayout with 24dp side padding; adjustDialogWidth later
     * subtracts this padding from the screen width.
     */
    private View createContentView(Context context) {
        FrameLayout container = new FrameLayout(context);
        int padding = DensityUtil.dp(24);
        container.setPadding(padding, 0, padding, 0);

        View dialogView = LayoutInflater.from(context)
                .inflate(R.layout.dialog_yzmdialog, container, false);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        container.addView(dialogView, params);
        return container;
    }

    @Override
    protected void onAttach() {
        // Views are found before theming, listeners and reset, because those steps read the fields
        // and skip any that are null.
        super.onAttach();
        dialogShowing = true;
        findViews();
        applyNightTheme();
        bindClickListeners();
        resetCodeButton();
    }

    private void findViews() {
        phoneInput = getView(R.id.et_phone);
        codeInput = getView(R.id.et_code);
        getCodeButton = getView(R.id.tv_getcode);
        sureButton = getView(R.id.tv_sure);
    }

    /**
     * Runs only in night mode and recolors backgrounds, labels, inputs and the confirm button.
     * Each view is null-checked, so a layout without one of these ids just skips it.
     */
    private void applyNightTheme() {
        if (!nightMode) {
            return;
        }

        View container = getView(R.id.ll_bg);
        if (container != null) {
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.parseColor("#1F2937"));
            bg.setCornerRadius(DensityUtil.dp(24));
            container.setBackground(bg);
        }

        setTextColorById(R.id.tv_title, "#FFFFFF");
        setTextColorById(R.id.tv_subtitle, "#9CA3AF");
        setTextColorById(R.id.tv_phone_label, "#E5E7EB");
        setTextColorById(R.id.tv_code_label, "#E5E7EB");
        setTextColorById(R.id.tv_code_hint, "#9CA3AF");

        View phoneInputLayout = getView(R.id.ll_phone_input);
        if (phoneInputLayout != null) {
            phoneInputLayout.setBackground(createInputBackground());
        }

        View codeInputLayout = getView(R.id.ll_code_input);
        if (codeInputLayout != null) {
            codeInputLayout.setBackground(createInputBackground());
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
            GradientDrawable buttonBg = new GradientDrawable();
            buttonBg.setColor(Color.parseColor("#2563EB"));
            buttonBg.setCornerRadius(DensityUtil.dp(12));
            sureButton.setBackground(buttonBg);
            sureButton.setTextColor(Color.WHITE);
        }
    }

    private GradientDrawable createInputBackground() {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#111827"));
        bg.setCornerRadius(DensityUtil.dp(20));
        bg.setStroke(DensityUtil.dp(1), Color.parseColor("#374151"));
        return bg;
    }

    /**
     * Color.parseColor throws IllegalArgumentException on a malformed string, so color literals
     * passed here must be valid hex.
     */
    private void setTextColorById(int id, String color) {
        TextView textView = getView(id);
        if (textView != null) {
            textView.setTextColor(Color.parseColor(color));
        }
    }

    private void bindClickListeners() {
        if (getCodeButton != null) {
            getCodeButton.setOnClickListener(v -> onGetCodeClick());
        }

        if (sureButton != null) {
            sureButton.setOnClickListener(this::onSureClick);
        }
    }

    private void onGetCodeClick() {
        // Ignored while a request is pending, while the countdown runs, or before the views exist.
        if (requestingCode || countDownTimer != null || phoneInput == null) {
            return;
        }

        String phone = phoneInput.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(context, context.getString(R.string.input_phone));
            return;
        }

        // setCodeButtonText also disables the button, so a second tap cannot slip in before the
        // reply.
        requestingCode = true;
        setCodeButtonText(
                codeSent
                        ? context.getString(R.string.repost_confirm_resend)
                        : context.getString(R.string.get_code));

        // Only the signed value goes to sendSmsCode; the bind request later sends the raw trimmed
        // phone.
        String signedPhone = SignUtils.sign(phone, "YOUR_16_CHAR_KEY");
        AddonListFetcher.getInstance().sendSmsCode(signedPhone, new CodeRequestCallback(this));
    }

    private void onSureClick(View v) {
        // Binding needs a non-empty user key; without it the tap does nothing and shows
        // no message.
        if (userMsg == null || TextUtils.isEmpty(userMsg.getMkey()) || phoneInput == null || codeInput == null) {
            return;
        }

        String phone = phoneInput.getText().toString().trim();
        String code = codeInput.getText().toString().trim();

        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(context, context.getString(R.string.input_phone));
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showToast(context, R.string.please_input_code);
            return;
        }

        // The keyboard is hidden before the bind request; BindRequestCallback receives the raw
        // phone so it can store it on success.
        KeyboardUtils.hide(v);
        AddonListFetcher.getInstance().bindPhone(userMsg.getMkey(), phone, code, new BindRequestCallback(this, phone));
    }

    // Caps the dialog content at 420dp wide, keeping the container's horizontal padding.
    private void adjustDialogWidth() {
        try {
            View contentView = getContentView();
            View container = getView(R.id.ll_bg);
            Activity activity = getActivity();

            if (contentView != null && container != null && activity != null) {
                // Posted so the sizes are computed after the view is laid out. Example: if dp(24)
                // gives 72 and dp(420) gives 1260 on a 1080px-wide screen, the padding is 144 and
                // the target is min(936, 1260) = 936, so the content is 1080 wide and the
                // container 936.
                contentView.post(() -> {
                    try {
                        // The dialog may be dismissed before the posted task runs; it then does
                        // nothing.
                        if (!dialogShowing) {
                            return;
                        }

                        int screenW = activity.getResources().getDisplayMetrics().widthPixels;
                        int maxFixed = DensityUtil.dp(420);
                        int horizontalPadding = contentView.getPaddingLeft() + contentView.getPaddingRight();
                        int targetContentWidth = Math.min(screenW - horizontalPadding, maxFixed);
                        targetContentWidth = Math.max(0, targetContentWidth);

                        // The width reaches 0 when the padding is at least the screen width; views
                        // are left untouched rather than shrunk to nothing.
                        if (targetContentWidth == 0) {
                            return;
                        }

                        setViewWidth(contentView, horizontalPadding + targetContentWidth);
                        setViewWidth(container, targetContentWidth);
                    } catch (Exception ignored) {
                    }
                });
            }
        } catch (Exception ignored) {
        }
    }

    private void setViewWidth(View view, int width) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Skips views with no layout params and widths that are already correct, which avoids a
        // needless layout pass.
        if (layoutParams == null || layoutParams.width == width) {
            return;
        }

        layoutParams.width = width;
        view.setLayoutParams(layoutParams);
    }

    /**
     * Network callbacks use this to reach the activity's UI thread. Without an activity, the
     * runnable runs immediately on the caller's thread.
     */
    final void runOnUiThread(Runnable runnable) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(runnable);
        } else {
            runnable.run();
        }
    }

    final void startCountdown() {
        // Any running timer is cancelled first, so only one countdown ever updates the button.
        cancelCountdown();
        // The label is set to 60 before the timer starts, so the button shows a value at once.
        setCodeButtonText(context.getString(R.string.verification_code_retry_in, 60));
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up so the seconds never show 0 early. For example, 58990 ms left gives
                // ceil(58.99) = 59.
                int secondsLeft = (int) Math.ceil(millisUntilFinished / 1000.0);
                setCodeButtonText(context.getString(R.string.verification_code_retry_in, secondsLeft));
            }

            @Override
            public void onFinish() {
                // Clearing the field lets onGetCodeClick pass its timer check again.
                cancelCountdown();
                resetCodeButton();
            }
        };
        countDownTimer.start();
    }

    /**
     * Puts the button in its enabled idle state. The label follows codeSent, and the colors follow
     * night mode.
     */
    final void resetCodeButton() {
        if (getCodeButton == null) {
            return;
        }

        getCodeButton.setEnabled(true);
        getCodeButton.setClickable(true);
        getCodeButton.setText(codeSent ? R.string.repost_confirm_resend : R.string.get_code);

        if (nightMode) {
            GradientDrawable buttonBg = new GradientDrawable();
            buttonBg.setColor(Color.parseColor("#1E3A8A"));
            buttonBg.setCornerRadius(DensityUtil.dp(16));
            getCodeButton.setBackground(buttonBg);
            getCodeButton.setTextColor(Color.parseColor("#BFDBFE"));
        } else {
            getCodeButton.setBackgroundResource(R.drawable.shape_capsule_blue_50);
            getCodeButton.setTextColor(Color.parseColor("#3148D9"));
        }
    }

    /**
     * Besides setting the text, this always disables the button and gives it the grey style. The
     * waiting and countdown states use it, so the button stays locked until resetCodeButton runs.
     */
    private void setCodeButtonText(CharSequence text) {
        if (getCodeButton == null) {
            return;
        }

        getCodeButton.setEnabled(false);
        getCodeButton.setClickable(false);
        getCodeButton.setText(text);

        if (nightMode) {
            GradientDrawable buttonBg = new GradientDrawable();
            buttonBg.setColor(Color.parseColor("#374151"));
            buttonBg.setCornerRadius(DensityUtil.dp(16));
            getCodeButton.setBackground(buttonBg);
            getCodeButton.setTextColor(Color.parseColor("#9CA3AF"));
        } else {
            getCodeButton.setBackgroundResource(R.drawable.shape_capsule_gray_100);
            getCodeButton.setTextColor(Color.parseColor("#9CA3AF"));
        }
    }

    private void cancelCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Returns this so the call can be chained onto the constructor.
     */
    public PhoneBindDialog setResultListener(BindResultListener listener) {
        this.resultListener = listener;
        return this;
    }
}
