/*
 * Click handler that posts the URL typed into the panel's input field to the /Dlan/set endpoint
 * for the signed-in user. It checks the input, then the session, and only then builds a form and
 * sends it asynchronously. The response goes to a VipCheckCallback2 built with the same panel.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.norvanex.modulebase.events.UserMsgBean;
import com.norvanex.modulecommon.R;

import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class DlanSetClickListener implements View.OnClickListener{

        public final DlanUrlPanel host;

        public DlanSetClickListener(DlanUrlPanel host) {
            this.host = host;
        }

        @Override
        public final void onClick(View v) {
            Activity activity = host.activity;

            String url=host.urlInput.getText().toString();
            // TextUtils.isEmpty is true only for null or zero length, so a URL of spaces is still
            // sent. On empty input the field gets focus and the soft keyboard is shown instead of
            // sending.
            if (TextUtils.isEmpty(url)) {
                host.urlInput.requestFocus();
                InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(host.urlInput, 0);
                return;
            }

            UserMsgBean userMsgBean = UserSession.getUser();
            if(userMsgBean == null){
                ToastUtils.showLongToastRes(activity, R.string.nologin);
                return;
            }

            FormBody body = new FormBody.Builder()
                    .add("key",userMsgBean.getMkey())
                    .add("t",System.currentTimeMillis()+"")
                    .add("url",url)
                    .build();
            // Each click builds a new client with 5-second connect and read timeouts.
            OkHttpClient client = HttpClientMapper.newHttpBuilder()
                    .connectTimeout(5, TimeUnit.SECONDS)
                    .readTimeout(5, TimeUnit.SECONDS)
                    .build();
            Request.Builder requestBuilder = new Request.Builder();
            HttpCalls.newPostCall(new StringBuilder(), "/Dlan/set", requestBuilder, body, client)
                    .enqueue(new VipCheckCallback2(host));
        }
}
