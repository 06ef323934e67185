/*
 * Handles the send button of the danmaku input dialog. Non-empty text appears at once in the
 * activity's danmaku view and is posted to the room's /Together/senddanmu endpoint. The shared
 * input field is then cleared and loses focus.
 */
package unnamed;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.norvanex.modulebase.events.UserMsgBean;
import com.norvanex.moduleplayer.R;
import com.norvanex.moduleplayer.activitys.VideoTogetherActivity;

import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class DanmuSendListener implements DialogInterface.OnClickListener
{
    public final VideoTogetherActivity activity;

    public DanmuSendListener(final VideoTogetherActivity activity0, final DialogBuilder.Builder inputDialog) {
        super();
        this.activity = activity0;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        // Reads from the static DialogBuilder.inputView, so that view must exist before any click
        // arrives.
        final String string = DialogBuilder.inputView.getText().toString();
        if (!TextUtils.isEmpty(string)) {
            this.activity.danmakuView.addDanmaku(string, true);
            final UserMsgBean c = UserSession.getCurrentUser();
            final String string2 = this.activity.getString(R.string.nologin);
            String nickname;
            // Uses the nologin string as the sender name when no user is signed in or the nickname
            // is empty.
            if (c != null && !TextUtils.isEmpty(c.getNickname())) {
                nickname = c.getNickname();
            }
            else {
                nickname = string2;
            }
            // content joins sender and text with a colon, so nickname N and text hi give N:hi.
            // roomId + "" turns the id into a string.
            final FormBody build = new FormBody.Builder().add("roomid", this.activity.roomId + "").add("content", nickname + ":" + string).add("fromid", "").add("isadmin", this.activity.isOwner ? "0" : "1").build();
            // A new client with 5-second connect and read timeouts is built for every send.
            final OkHttpClient build2 = HttpClientMapper.newHttpBuilder().connectTimeout(5L, TimeUnit.SECONDS).readTimeout(5L, TimeUnit.SECONDS).build();
            final Request.Builder builder = new Request.Builder();
            // The call runs asynchronously, and DanmuSendCallback receives the outcome on an
            // OkHttp dispatcher thread.
            HttpRequestFactory.newCall(new StringBuilder(), "/Together/senddanmu", builder, build, build2).enqueue(new DanmuSendCallback(this.activity));
        }
        // The field is cleared and unfocused even when the input was empty, so it always resets
        // after a click.
        DialogBuilder.inputView.setText("");
        DialogBuilder.inputView.setFocusable(false);
        DialogBuilder.inputView.setFocusableInTouchMode(false);
        DialogBuilder.inputView.clearFocus();
    }
}
