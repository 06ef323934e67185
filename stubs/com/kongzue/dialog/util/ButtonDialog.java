// Stands in for the dialog library com.kongzue.dialog (DialogV3), which no registry here serves.
package com.kongzue.dialog.util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.kongzue.dialog.interfaces.OnBackClickListener;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.interfaces.OnDismissListener;
import com.kongzue.dialog.interfaces.OnShowListener;

/**
 * The common part of the dialogs with a title, a message, a body and up to three buttons (ok,
 * cancel, other; ids android.R.id.button1, button2, button3). The ok button shows with a default text
 * (in message and input dialogs, or once it has a listener); cancel and other show once given a text.
 * A button closes the dialog unless its listener returns true. Setters return the dialog's own type,
 * and rebuild a dialog already shown.
 */
@SuppressWarnings("unchecked")
public abstract class ButtonDialog<D extends ButtonDialog<D>> extends BaseDialog {
    public static final int BUTTON_OK = 0, BUTTON_CANCEL = 1, BUTTON_OTHER = 2;

    protected CharSequence title, message;
    /** Each button's text and click, at BUTTON_OK, BUTTON_CANCEL and BUTTON_OTHER. */
    protected final CharSequence[] buttonTexts = new CharSequence[3];
    protected final ButtonClick[] buttonClicks = new ButtonClick[3];
    protected View customView;
    protected int customLayoutId;
    private OnBind<D> onBind;
    protected int buttonOrientation = LinearLayout.HORIZONTAL;
    protected Integer backgroundColor;
    protected int messageGravity = Gravity.CENTER_HORIZONTAL;

    /** A button's click; true keeps the dialog open. */
    protected interface ButtonClick {
        boolean onClick(View v);
    }

    /** Binds the views of a custom layout once it is inflated (each dialog's OnBindView). */
    public interface OnBind<D> {
        void onBind(D dialog, View v);
    }

    protected ButtonDialog(Activity context) {
        super(context);
    }

    /** Whether the ok button shows when no text was set for it. */
    protected boolean showsDefaultOkButton() {
        return true;
    }

    /** Shows a dialog with a title, a message and button texts (each may be null). */
    protected static <D extends ButtonDialog<D>> D showDialog(D dialog, CharSequence title, CharSequence message,
                                                             CharSequence okText, CharSequence cancelText,
                                                             CharSequence otherText) {
        dialog.setTitle(title).setMessage(message).setOkButton(okText).setCancelButton(cancelText).setOtherButton(otherText);
        dialog.show();
        return dialog;
    }

    /** Shows a dialog with a custom layout, bound by onBind once inflated. */
    protected static <D extends ButtonDialog<D>> D showDialog(D dialog, int layoutId, OnBind<D> onBind) {
        dialog.setCustomLayout(layoutId, onBind).show();
        return dialog;
    }

    /** A custom layout between the message and the buttons, bound by onBind once inflated. */
    protected D setCustomLayout(int layoutId, OnBind<D> onBind) {
        customView = null;
        customLayoutId = layoutId;
        this.onBind = onBind;
        return refresh();
    }

    /** The view between the message and the buttons. */
    protected View createBody() {
        if (customView == null && customLayoutId != 0) {
            customView = LayoutInflater.from(context).inflate(customLayoutId, null, false);
            if (onBind != null) onBind.onBind((D) this, customView);
        }
        if (customView != null && customView.getParent() instanceof ViewGroup)
            ((ViewGroup) customView.getParent()).removeView(customView);
        return customView;
    }

    @Override
    protected View createView() {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(dp(20), dp(16), dp(20), dp(8));
        root.setBackground(background(backgroundColor != null ? backgroundColor
                : isDark() ? Color.rgb(0x33, 0x33, 0x33) : Color.WHITE, 12));
        if (!TextUtils.isEmpty(title)) {
            TextView t = text(title, 18);
            t.setId(android.R.id.title);
            t.setTypeface(Typeface.DEFAULT_BOLD);
            root.addView(t);
        }
        if (!TextUtils.isEmpty(message)) {
            TextView m = text(message, 15);
            m.setId(android.R.id.message);
            m.setGravity(messageGravity);
            ScrollView scroll = new ScrollView(context);
            scroll.addView(m);
            root.addView(scroll, new LinearLayout.LayoutParams(-1, -2));
        }
        View body = createBody();
        if (body != null) root.addView(body, new LinearLayout.LayoutParams(-1, 0, 1f));
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(buttonOrientation);
        bar.setGravity(Gravity.END);
        addButton(bar, buttonTexts[BUTTON_OTHER], android.R.id.button3, BUTTON_OTHER);
        addButton(bar, buttonTexts[BUTTON_CANCEL], android.R.id.button2, BUTTON_CANCEL);
        CharSequence okText = buttonTexts[BUTTON_OK];
        if (okText == null && (showsDefaultOkButton() || buttonClicks[BUTTON_OK] != null))
            okText = context.getString(android.R.string.ok);
        addButton(bar, okText, android.R.id.button1, BUTTON_OK);
        if (bar.getChildCount() > 0) root.addView(bar, new LinearLayout.LayoutParams(-1, -2));
        return root;
    }

    protected TextView text(CharSequence s, int sp) {
        TextView t = new TextView(context);
        t.setText(s);
        t.setTextSize(sp);
        t.setTextColor(textColor());
        t.setPadding(0, dp(4), 0, dp(8));
        return t;
    }

    private void addButton(LinearLayout bar, CharSequence text, int id, int which) {
        if (TextUtils.isEmpty(text)) return;
        Button b = new Button(context, null, android.R.attr.borderlessButtonStyle);
        b.setId(id);
        b.setText(text);
        b.setOnClickListener(v -> {
            ButtonClick click = buttonClicks[which];
            if (click == null || !click.onClick(v)) doDismiss();
        });
        bar.addView(b, new LinearLayout.LayoutParams(buttonOrientation == LinearLayout.VERTICAL ? -1 : -2, -2));
    }

    /** Sets a button's text (it shows when not empty) and click: what every setXxxButton comes to. */
    protected D setButton(int which, CharSequence text, ButtonClick click) {
        buttonTexts[which] = text;
        buttonClicks[which] = click;
        return refresh();
    }

    private ButtonClick click(OnDialogButtonClickListener listener) {
        return listener == null ? null : v -> listener.onClick(this, v);
    }

    /** Rebuilds the content of a shown dialog after a setter changed it. */
    protected D refresh() {
        if (dialog != null) runOnMain(() -> {
            if (dialog != null) dialog.setContentView(createView());
        });
        return (D) this;
    }

    @Override
    protected void setupWindow(Window window) {
        boolean bottom = style == DialogSettings.STYLE.STYLE_MIUI;
        window.setGravity(bottom ? Gravity.BOTTOM : Gravity.CENTER);
        int width = context.getResources().getDisplayMetrics().widthPixels;
        window.setLayout(bottom ? WindowManager.LayoutParams.MATCH_PARENT : (int) (width * 0.86f),
                WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public D setTitle(CharSequence title) {
        this.title = title;
        return refresh();
    }

    public D setTitle(int titleResId) {
        return setTitle(context.getString(titleResId));
    }

    public D setMessage(CharSequence message) {
        this.message = message;
        return refresh();
    }

    public D setMessage(int messageResId) {
        return setMessage(context.getString(messageResId));
    }

    // The buttons' setters, each form for ok, cancel and other.
    public D setOkButton(CharSequence text) {
        return setButton(BUTTON_OK, text, buttonClicks[BUTTON_OK]);
    }

    public D setCancelButton(CharSequence text) {
        return setButton(BUTTON_CANCEL, text, buttonClicks[BUTTON_CANCEL]);
    }

    public D setOtherButton(CharSequence text) {
        return setButton(BUTTON_OTHER, text, buttonClicks[BUTTON_OTHER]);
    }

    public D setOkButton(int textResId) {
        return setOkButton(context.getString(textResId));
    }

    public D setCancelButton(int textResId) {
        return setCancelButton(context.getString(textResId));
    }

    public D setOtherButton(int textResId) {
        return setOtherButton(context.getString(textResId));
    }

    public D setOkButton(CharSequence text, OnDialogButtonClickListener listener) {
        return setButton(BUTTON_OK, text, click(listener));
    }

    public D setCancelButton(CharSequence text, OnDialogButtonClickListener listener) {
        return setButton(BUTTON_CANCEL, text, click(listener));
    }

    public D setOtherButton(CharSequence text, OnDialogButtonClickListener listener) {
        return setButton(BUTTON_OTHER, text, click(listener));
    }

    public D setOkButton(int textResId, OnDialogButtonClickListener listener) {
        return setOkButton(context.getString(textResId), listener);
    }

    public D setCancelButton(int textResId, OnDialogButtonClickListener listener) {
        return setCancelButton(context.getString(textResId), listener);
    }

    public D setOtherButton(int textResId, OnDialogButtonClickListener listener) {
        return setOtherButton(context.getString(textResId), listener);
    }

    public D setOkButton(OnDialogButtonClickListener listener) {
        return setOnOkButtonClickListener(listener);
    }

    public D setCancelButton(OnDialogButtonClickListener listener) {
        return setOnCancelButtonClickListener(listener);
    }

    public D setOtherButton(OnDialogButtonClickListener listener) {
        return setOnOtherButtonClickListener(listener);
    }

    public D setOnOkButtonClickListener(OnDialogButtonClickListener listener) {
        return setButton(BUTTON_OK, buttonTexts[BUTTON_OK], click(listener));
    }

    public D setOnCancelButtonClickListener(OnDialogButtonClickListener listener) {
        return setButton(BUTTON_CANCEL, buttonTexts[BUTTON_CANCEL], click(listener));
    }

    public D setOnOtherButtonClickListener(OnDialogButtonClickListener listener) {
        return setButton(BUTTON_OTHER, buttonTexts[BUTTON_OTHER], click(listener));
    }

    public D setCustomView(View view) {
        customView = view;
        customLayoutId = 0;
        return refresh();
    }

    public View getCustomView() {
        return customView;
    }

    /** Aligns the message to the start (it is centred by default), for long texts. */
    public D setTextAlain() {
        messageGravity = Gravity.START;
        return refresh();
    }

    /** Rebuilds the content of the shown dialog. */
    public void refreshView() {
        refresh();
    }

    public D setButtonOrientation(int orientation) {
        buttonOrientation = orientation;
        return refresh();
    }

    public D setBackgroundColor(int color) {
        backgroundColor = color;
        return refresh();
    }

    public D setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        if (dialog != null) {
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);
        }
        return (D) this;
    }

    public D setStyle(DialogSettings.STYLE style) {
        this.style = style;
        return refresh();
    }

    public D setTheme(DialogSettings.THEME theme) {
        this.theme = theme;
        return refresh();
    }

    public D setOnDismissListener(OnDismissListener listener) {
        onDismissListener = listener;
        return (D) this;
    }

    public D setOnShowListener(OnShowListener listener) {
        onShowListener = listener;
        return (D) this;
    }

    public D setOnBackClickListener(OnBackClickListener listener) {
        onBackClickListener = listener;
        return (D) this;
    }
}
