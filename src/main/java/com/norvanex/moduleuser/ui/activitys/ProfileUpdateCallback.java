/*
 * Receives the result of a profile change request holding a type and value. On HTTP success it
 * posts a ProfileUpdateRunnable to the UI thread to apply the value locally.
 */
package com.norvanex.moduleuser.ui.activitys;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

  class ProfileUpdateCallback implements Callback {
        /**
         * ProfileUpdateRunnable treats 0 as an avatar URL and any other value as a nickname.
         */
        final int type;
        final String value;
        final LoginActivity loginActivity;

        ProfileUpdateCallback(final LoginActivity loginActivity, final int type, final String value) {
            this.loginActivity = loginActivity;
            this.type = type;
            this.value = value;
        }

        @Override
        public void onFailure(Call call, IOException e) {

        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            // Only a successful HTTP response applies the new value locally.
            try {
                if (response.isSuccessful()) {
                    loginActivity.runOnUiThread(new ProfileUpdateRunnable(this));
                }
            } finally {
                // Closing in finally covers both outcomes. The runnable reads only type and value,
                // so closing before it runs is fine.
                response.close();
            }
        }
    }
