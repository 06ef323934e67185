/*
 * Shows a full-width confirmation popup at the bottom of the screen, with a title, a message and
 * two buttons. Each button runs the caller's listener and then closes the popup. show dims the
 * activity window from alpha 1.0 to 0.6, and any dismissal animates it back to 1.0. The context is
 * cast to Activity throughout, so it must be one.
 */
package com.norvanex.modulebase.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norvanex.modulebase.R;

import app.web.DensityUtil;

public class AlertPopup {
    private Context context;
    private PopupWindow popupWindow;
    /**
     * When null, show uses the activity's decor view instead.
     */
    private final View anchorView;
    private LayoutInflater inflater;
    private View contentView;


    @SuppressLint("ParserError")
    public AlertPopup (Context context,View anchorView,String msg,String title ,String okMSg,String dismissMsg, View.OnClickListener onOkClickListener, View.OnClickListener dismissClicList){
        this.context = context;
        this.anchorView = anchorView;
        // Throws ClassCastException if the context is not an Activity.
        inflater   = ((Activity)context).getLayoutInflater();
        contentView = inflater.inflate(R.layout.alertdialog_custom,null);
        ((TextView)contentView.findViewById(R.id.tv_title)).setText(title);
        ((TextView)contentView.findViewById(R.id.tv_msg)).setText(msg);
        ((TextView)contentView.findViewById(R.id.tv_dismiss)).setText(dismissMsg);
        ((TextView)contentView.findViewById(R.id.tv_dismiss)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller's listener runs before the popup closes; a null listener throws
                // before dismiss is reached.
                dismissClicList.onClick(v);
                dismiss();
            }
        });
        ((TextView)contentView.findViewById(R.id.tv_ok)).setText(okMSg);
        ((TextView)contentView.findViewById(R.id.tv_ok)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOkClickListener.onClick(v);
                dismiss();
            }
        });
        // Full width with wrapped height, so the popup spans the bottom edge.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null background lets PopupWindow handle outside touches and the back key on
        // Android releases that need one.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        int deviceWidthPixels = DensityUtil.getScreenWidth((Activity) context);
        System.out.println("deviceWidthPixels======="+deviceWidthPixels);
        popupWindow.setAnimationStyle(R.style.BottomPopupWindow);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Also covers closing by outside touch or back key, which never go through this
                // class's dismiss.
                DensityUtil.animateWindowAlpha((Activity) context,0.6f,1.0f);
            }
        });
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.update();
        // Needed so the content view can take key events for the menu-key handler below.
        contentView.setFocusableInTouchMode(true);
        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The menu key closes the popup while it is showing; other keys pass through.
                if (keyCode == KeyEvent.KEYCODE_MENU && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }

        });

    }


    public void dismiss(){
        DensityUtil.animateWindowAlpha((Activity) context,0.6f,1.0f);
        // The window's dismiss listener then runs the same restore animation again.
        popupWindow.dismiss();
    }

    public boolean isShowing() {
        return  popupWindow != null && popupWindow.isShowing();
    }


    public void show(){
        // Dimming starts before the popup appears. Bottom gravity with zero offsets pins the popup
        // to the screen bottom, and the anchor or decor view only supplies the window.
        DensityUtil.animateWindowAlpha((Activity) context,1.0f,0.6f);
        if(anchorView == null) {
            popupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(),
                    Gravity.BOTTOM, 0, 0);
        }else{
            popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
        }
    }
}
