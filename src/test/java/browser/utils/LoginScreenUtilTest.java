package browser.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.vellanex.MainActivity;
import cn.vellanex.MainScreen;

import com.norvanex.modulemain.R;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppPrefs;
import unnamed.UserSession;

/** I.73: from the main screen's login, an existing account and its password sign the user in. */
@RunWith(RobolectricTestRunner.class)
public class LoginScreenUtilTest {
    @Test
    public void accountThenPasswordSignsIn() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        reply(server, "/index.php/api/User/checkAcount", "{\"validity\":1,\"img\":\"\"}");
        reply(server, "/index.php/api/User/dologinv2", "{\"status\":0,\"cookie\":\"{\\\"mkey\\\":\\\"k9\\\",\\\"nickname\\\":\\\"Bo\\\"}\"}");
        server.start();
        try {
            MainActivity activity = MainScreen.start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));

            // The main screen's own start-up calls may move the stored service host on; point it here now.
            AppPrefs.putString2("MYUSESERVICEv2", "http://127.0.0.1:" + server.getAddress().getPort() + "/index.php/api");
            activity.openLogin();
            shadowOf(Looper.getMainLooper()).idle();
            LoginScreenUtil login = LoginScreenUtil.getInstance(activity);
            View sheet = LoginScreenUtil.getLoginLayer(login).getContentView();
            // One step at a time, the account step with its hinted field
            View accountStep = sheet.findViewById(R.id.view_account);
            assertTrue(accountStep.isShown() && sheet.findViewById(R.id.edit_userName).isShown());
            assertFalse(sheet.findViewById(R.id.view_password).isShown() || sheet.findViewById(R.id.view_code).isShown()
                    || sheet.findViewById(R.id.ll_wxreg).isShown());
            assertTrue(((EditText) sheet.findViewById(R.id.edit_userName)).getHint().length() > 0);
            // Unticked terms: the tip's box holds its whole message
            sheet.findViewById(R.id.btn_account_next).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            TextView tip = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
            assertTrue(tip.getLayout().getHeight() <= tip.getHeight() - tip.getTotalPaddingTop() - tip.getTotalPaddingBottom());
            ((CheckBox) sheet.findViewById(R.id.cb_agree)).setChecked(true);
            ((EditText) sheet.findViewById(R.id.edit_userName)).setText("13800000000");
            sheet.findViewById(R.id.btn_account_next).performClick();
            View passwordStep = sheet.findViewById(R.id.view_password);
            waitFor(() -> passwordStep.getVisibility() == View.VISIBLE);
            assertEquals(View.VISIBLE, passwordStep.getVisibility());
            assertFalse(accountStep.isShown());

            ((EditText) sheet.findViewById(R.id.edit_password)).setText("secret");
            sheet.findViewById(R.id.btn_login).performClick();
            waitFor(() -> UserSession.getCurrentUser() != null);
            assertNotNull(UserSession.getCurrentUser());
            assertEquals("Bo", UserSession.getCurrentUser().getNickname());
            waitFor(() -> !LoginScreenUtil.getLoginLayer(login).isShown());
            assertFalse(LoginScreenUtil.getLoginLayer(login).isShown());
        } finally {
            server.stop(0);
        }
    }

    /** WeChat login opened, left and opened again: its one code keeps one countdown, a second a second. */
    @Test
    public void weChatLoginOpenedTwiceCountsDownOnce() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        reply(server, "/index.php/api/User/waitwxlogin", "{}");
        server.start();
        try {
            MainActivity activity = MainScreen.start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
            AppPrefs.putString2("MYUSESERVICEv2", "http://127.0.0.1:" + server.getAddress().getPort() + "/index.php/api");
            activity.openLogin();
            shadowOf(Looper.getMainLooper()).idle();
            LoginScreenUtil login = LoginScreenUtil.getInstance(activity);
            View sheet = LoginScreenUtil.getLoginLayer(login).getContentView();
            ((CheckBox) sheet.findViewById(R.id.cb_agree)).setChecked(true);
            sheet.findViewById(R.id.iv_wxlogin).performClick();
            sheet.findViewById(R.id.btn_back_from_wx).performClick();
            sheet.findViewById(R.id.iv_wxlogin).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
            TextView time = sheet.findViewById(R.id.tv_time);
            assertEquals(activity.getString(R.string.login_code_validity_format, 478), time.getText().toString());
            sheet.findViewById(R.id.btn_close).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            server.stop(0);
        }
    }

    private static void reply(HttpServer server, String path, String json) {
        server.createContext(path, exchange -> {
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }
}
