/*
 * BaseWebView variant that turns off automatic image loading and sets an empty event, so the base
 * client answers image requests with empty bodies. Its override runs from the base constructor,
 * before this class's constructor bodies.
 */
package com.norvanex.modulefunc.syswebview;

import android.content.Context;
import android.util.AttributeSet;

public class NoImgWebView extends BaseWebView {
   private NoImgCallBack mCallBack;

   public NoImgWebView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public NoImgWebView(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
   }

   public NoImgWebView(Context context) {
      super(context);
   }

   @Override
   public void initWebViewSettings() {
      super.initWebViewSettings();
      getSettings().setLoadsImagesAutomatically(false);
      setEvent(new BaseWebViewEvent() {

      });
   }

   public void setCallBack(NoImgCallBack callBack) {
   }

   public static abstract class NoImgCallBack {

   }
}
