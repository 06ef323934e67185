// Stands in for the dialog library com.kongzue.dialog (DialogV3), which no registry here serves.
package com.kongzue.dialog.v3;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.util.ButtonDialog;

/** A modal dialog with a title, a message, an optional custom view and up to three buttons. */
public class MessageDialog extends ButtonDialog<MessageDialog> {

    protected MessageDialog(Activity context) {
        super(context);
    }

    public static MessageDialog build(Activity context) {
        return new MessageDialog(context);
    }

    public static MessageDialog show(AppCompatActivity context, CharSequence title, CharSequence message) {
        return show(context, title, message, null, null, null);
    }

    public static MessageDialog show(AppCompatActivity context, CharSequence title, CharSequence message,
                                     CharSequence okText) {
        return show(context, title, message, okText, null, null);
    }

    public static MessageDialog show(AppCompatActivity context, CharSequence title, CharSequence message,
                                     CharSequence okText, CharSequence cancelText) {
        return show(context, title, message, okText, cancelText, null);
    }

    public static MessageDialog show(AppCompatActivity context, CharSequence title, CharSequence message,
                                     CharSequence okText, CharSequence cancelText, CharSequence otherText) {
        return showDialog(build(context), title, message, okText, cancelText, otherText);
    }

    public static MessageDialog show(AppCompatActivity context, int titleResId, int messageResId) {
        return show(context, context.getString(titleResId), context.getString(messageResId));
    }

    public static MessageDialog show(AppCompatActivity context, int titleResId, int messageResId, int okResId) {
        return show(context, context.getString(titleResId), context.getString(messageResId),
                context.getString(okResId));
    }

    public static MessageDialog show(AppCompatActivity context, int titleResId, int messageResId, int okResId,
                                     int cancelResId) {
        return show(context, context.getString(titleResId), context.getString(messageResId),
                context.getString(okResId), context.getString(cancelResId));
    }

    public static MessageDialog show(AppCompatActivity context, int titleResId, int messageResId, int okResId,
                                     int cancelResId, int otherResId) {
        return show(context, context.getString(titleResId), context.getString(messageResId),
                context.getString(okResId), context.getString(cancelResId), context.getString(otherResId));
    }

    public MessageDialog setCustomView(int layoutId, OnBindView onBindView) {
        return setCustomLayout(layoutId, onBindView);
    }

    public interface OnBindView extends OnBind<MessageDialog> {
    }
}
