package com.norvanex.modulebase.views;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

/**
 * A dialog with one text field. The message "not show" means no message line.
 */
public final class InputDialog {

    public static final class Builder {
        private final Context context;
        private final EditText input;
        private int title;
        private String message;
        private int positiveText;
        private int negativeText;
        private DialogInterface.OnClickListener positive;
        private DialogInterface.OnClickListener negative;

        public Builder(Context context) {
            this.context = context;
            this.input = new EditText(context);
            this.input.setSingleLine(true);
        }

        public Builder setTitle(int title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setText(String text) {
            input.setText(text);
            if (text != null) {
                input.setSelection(text.length());
            }
            return this;
        }

        public Builder setHint(String hint) {
            input.setHint(hint);
            return this;
        }

        public Builder setPositiveButton(int text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positive = listener;
            return this;
        }

        public Builder setNegativeButton(int text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negative = listener;
            return this;
        }

        public String getInputText() {
            return input.getText().toString();
        }

        public Dialog create() {
            AlertDialog.Builder b = new AlertDialog.Builder(context).setView(input);
            if (title != 0) {
                b.setTitle(title);
            }
            if (!TextUtils.isEmpty(message) && !"not show".equals(message)) {
                b.setMessage(message);
            }
            if (positiveText != 0) {
                b.setPositiveButton(positiveText, positive);
            }
            if (negativeText != 0) {
                b.setNegativeButton(negativeText, negative);
            }
            return b.create();
        }
    }
}
