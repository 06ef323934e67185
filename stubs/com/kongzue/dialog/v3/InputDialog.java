// Stands in for the dialog library com.kongzue.dialog (DialogV3), which no registry here serves.
package com.kongzue.dialog.v3;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener;
import com.kongzue.dialog.util.ButtonDialog;
import com.kongzue.dialog.util.InputInfo;

/**
 * A modal dialog with an input field (id android.R.id.edit); the button listeners get the text typed.
 */
public class InputDialog extends ButtonDialog<InputDialog> {
    private CharSequence inputText, hintText;
    private InputInfo inputInfo;
    private EditText editText;

    protected InputDialog(AppCompatActivity context) {
        super(context);
    }

    public static InputDialog build(AppCompatActivity context) {
        return new InputDialog(context);
    }

    public static InputDialog show(AppCompatActivity context, CharSequence title, CharSequence message) {
        return showDialog(build(context), title, message, null, null, null);
    }

    public static InputDialog show(AppCompatActivity context, CharSequence title, CharSequence message,
                                   CharSequence okText, CharSequence cancelText) {
        return showDialog(build(context), title, message, okText, cancelText, null);
    }

    @Override
    protected View createBody() {
        if (editText != null) inputText = editText.getText().toString();
        editText = new EditText(context);
        editText.setId(android.R.id.edit);
        editText.setText(inputText);
        editText.setHint(hintText);
        editText.setTextColor(textColor());
        if (inputInfo != null) {
            int type = inputInfo.getInputType() != 0 ? inputInfo.getInputType() : InputType.TYPE_CLASS_TEXT;
            if (inputInfo.isMultipleLines()) type |= InputType.TYPE_TEXT_FLAG_MULTI_LINE;
            editText.setInputType(type);
            editText.setSingleLine(!inputInfo.isMultipleLines());
            if (inputInfo.getMAX_LENGTH() > 0)
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(inputInfo.getMAX_LENGTH())});
            if (inputInfo.isSelectAllText()) editText.setSelectAllOnFocus(true);
        } else {
            editText.setSingleLine(true);
        }
        if (inputText != null) editText.setSelection(editText.getText().length());
        if (inputInfo != null && inputInfo.isSelectAllText()) editText.selectAll();
        // A custom view set on the dialog shows below the input field.
        View custom = super.createBody();
        if (custom == null) return editText;
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.addView(editText);
        box.addView(custom);
        return box;
    }

    /** The text in the field, or the text set when the dialog is not shown. */
    public String getInputText() {
        if (editText != null) return editText.getText().toString();
        return inputText == null ? "" : inputText.toString();
    }

    public InputDialog setInputText(CharSequence inputText) {
        this.inputText = inputText;
        if (editText != null) editText.setText(inputText);
        return refresh();
    }

    public InputDialog setHintText(CharSequence hintText) {
        this.hintText = hintText;
        return refresh();
    }

    public InputDialog setHintText(int hintResId) {
        return setHintText(context.getString(hintResId));
    }

    public InputDialog setInputInfo(InputInfo inputInfo) {
        this.inputInfo = inputInfo;
        return refresh();
    }

    /** Sets a button's text and its listener, which gets the text typed. */
    private InputDialog setInputButton(int which, CharSequence text, OnInputDialogButtonClickListener listener) {
        return setButton(which, text, listener == null ? null : v -> listener.onClick(this, v, getInputText()));
    }

    public InputDialog setOkButton(CharSequence text, OnInputDialogButtonClickListener listener) {
        return setInputButton(BUTTON_OK, text, listener);
    }

    public InputDialog setOtherButton(CharSequence text, OnInputDialogButtonClickListener listener) {
        return setInputButton(BUTTON_OTHER, text, listener);
    }

    public InputDialog setOkButton(int textResId, OnInputDialogButtonClickListener listener) {
        return setInputButton(BUTTON_OK, context.getString(textResId), listener);
    }

    public InputDialog setOnOkButtonClickListener(OnInputDialogButtonClickListener listener) {
        return setInputButton(BUTTON_OK, buttonTexts[BUTTON_OK], listener);
    }

    public InputDialog setOnCancelButtonClickListener(OnInputDialogButtonClickListener listener) {
        return setInputButton(BUTTON_CANCEL, buttonTexts[BUTTON_CANCEL], listener);
    }

    public InputDialog setOnOtherButtonClickListener(OnInputDialogButtonClickListener listener) {
        return setInputButton(BUTTON_OTHER, buttonTexts[BUTTON_OTHER], listener);
    }

    /** Focuses the field and opens the soft keyboard on it. */
    public void showKeyBord(AppCompatActivity activity) {
        if (editText == null) return;
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }
}
