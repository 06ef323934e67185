/*
 * Applies a confirmed profile change on the UI thread. Type 0 loads the value as an image into the
 * avatar view. Any other type sets it as the nickname text. Both branches then update the cached
 * UserMsgBean and call checkLoginValidity, but only when UserSession has a user.
 */
package com.norvanex.moduleuser.ui.activitys;

import com.bumptech.glide.Glide;

import com.norvanex.modulebase.events.UserMsgBean;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.moduleuser.R;

import unnamed.UserSession;

import com.bumptech.glide.request.RequestOptions;

 class ProfileUpdateRunnable implements Runnable {
     final ProfileUpdateCallback callback;
     ProfileUpdateRunnable(final ProfileUpdateCallback callback) {
         this.callback = callback;
     }

     @Override
     public void run() {
         try {
             if (callback.type == 0) {
                 // nologintitle serves as both the placeholder and the error image, so a bad URL
                 // still shows the default avatar.
                 RequestOptions requestOptions = new RequestOptions()
                         .placeholder(R.drawable.nologintitle)
                         .error(R.drawable.nologintitle)
                         .crop();
                 // The application context ties this Glide load to the app's lifecycle rather than
                 // the activity's.
                 Glide.with(BaseApplication.getAppContext()).
                         load(callback.value).apply(requestOptions)
                         .into(callback.loginActivity.avatarView);
                 UserMsgBean userMsgBean = UserSession.getUser();
                 if (userMsgBean != null) {
                     userMsgBean.setAvatar(callback.value);
                     callback.loginActivity.checkLoginValidity();
                 }
             } else {
                 callback.loginActivity.nicknameView.setText(callback.value);
                 UserMsgBean userMsgBean = UserSession.getUser();
                 if (userMsgBean != null) {
                     userMsgBean.setNickname(callback.value);
                     callback.loginActivity.checkLoginValidity();
                 }
             }
         } catch (Exception e) {
             e.printStackTrace();
         }
     }
 }
