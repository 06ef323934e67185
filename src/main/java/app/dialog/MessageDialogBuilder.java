/*
 * Collects a title, message, button labels and an optional callback through chained setters, then
 * shows them with the kongzue MessageDialog. The ok and cancel buttons report to the callback if
 * one was set; setters can be called in any order before show().
 */
package app.dialog;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;

public class MessageDialogBuilder {

    private final Context context;
    /**
     * Each field keeps its default when its setter is never called.
     */
    private String title = "提示";
    private String message = "";
    /**
     * The listener may stay null; both button handlers check for that before calling it.
     */
    private DialogCallback listener;
    private String okText = "获取捐赠用户";
    private String cancelText = "取消";

    public MessageDialogBuilder(Context context) {
        this.context = context;
    }
    public MessageDialogBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public MessageDialogBuilder setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public MessageDialogBuilder setListener(DialogCallback listener) {
        this.listener = listener;
        return this;
    }
    public MessageDialogBuilder setOkText(String okText) {
        this.okText = okText;
        return this;
    }

    public MessageDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }


    /**
     * The context passed to the constructor must be an AppCompatActivity, because it is cast here.
     */
    public void show(){


        MessageDialog.show((AppCompatActivity) context, title,message)
                .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        if (listener != null) {
                            listener.onConfirm();
                        }
                        // Returning false leaves the library's default handling of the button in
                        // place after the callback runs.
                        return false;
                    }
                })
                .setOkButton(okText)
                .setCancelButton(cancelText)
                .setOnCancelButtonClickListener(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        if (listener != null) {
                            listener.onCancel();
                        }
                        return false;
                    }
                });
    }

    /**
     * Implementers must handle both buttons; there is no separate dismiss callback.
     */
    public interface DialogCallback {
        void onConfirm();
        void onCancel();
    }
}
