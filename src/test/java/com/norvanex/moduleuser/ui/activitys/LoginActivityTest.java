package com.norvanex.moduleuser.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import cn.vellanex.MainActivity;
import cn.vellanex.MainScreen;

import com.norvanex.moduleuser.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import unnamed.AppPrefs;
import unnamed.MmkvPrefs;
import unnamed.UserSession;

/** I.74: the user centre shows the signed-in account; "log out", confirmed, forgets it and closes. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private MainActivity main;

    @After
    public void endProcess() {
        if (main != null) {
            MainScreen.close(main);
        }
    }

    @Test
    public void profileShowsTheAccountAndLogOutForgetsIt() {
        AppPrefs.putString2("MYUSESERVICEv2", "http://127.0.0.1:1/index.php/api");
        MmkvPrefs.putString("UserPreference_loginmsg", "{\"id\":57,\"mkey\":\"k1\",\"nickname\":\"Ann\"}");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("Ann", activity.user_name_tv.getText().toString());
        assertTrue(activity.user_id_tv.getText().toString().endsWith("305700"));

        activity.findViewById(R.id.iv_quit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(UserSession.getCurrentUser());
        assertTrue(activity.isFinishing());
    }

    /** 74: the menu's account entry opens the profile; the account's name, its binding rows and the log-out button can be scrolled to, the button labelled. */
    @Test
    public void menuAccountEntryShowsTheProfileRows() {
        MmkvPrefs.putString("UserPreference_loginmsg", "{\"id\":58,\"mkey\":\"k2\",\"nickname\":\"Bea\"}");
        main = MainScreen.open();
        browser.ui.activities.MenuFunctions.post(main, 62);
        Intent opened = shadowOf(main).getNextStartedActivity();
        while (!LoginActivity.class.getName().equals(opened.getComponent().getClassName())) {
            opened = shadowOf(main).getNextStartedActivity();
        }

        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Bea", activity.user_name_tv.getText().toString());
        TextView quit = activity.findViewById(R.id.iv_quit);
        for (View row : new View[]{activity.user_name_tv, activity.findViewById(R.id.ll_wx), quit}) {
            row.requestRectangleOnScreen(new Rect(0, 0, row.getWidth(), row.getHeight()), true); // scrolled to, as a user would
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(row.isShown() && row.getHeight() > 0 && row.getGlobalVisibleRect(new Rect()));
        }
        assertEquals(activity.getString(R.string.quitlogin), quit.getText().toString());
        MmkvPrefs.saveLoginMessage("");
    }

    /** A nickname change that the server answers with an error status is neither shown nor kept. */
    @Test
    public void nicknameTheServerRefusesIsNotApplied() throws Exception {
        CountDownLatch answered = new CountDownLatch(1);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/index.php/api/User/editNickname", ex -> {
            ex.sendResponseHeaders(500, -1);
            ex.close();
            answered.countDown();
        });
        server.start();
        try {
            AppPrefs.putString2("MYUSESERVICEv2", "http://127.0.0.1:" + server.getAddress().getPort() + "/index.php/api");
            MmkvPrefs.putString("UserPreference_loginmsg", "{\"id\":59,\"mkey\":\"k3\",\"nickname\":\"Cy\"}");
            LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
            assertEquals("Cy", activity.user_name_tv.getText().toString());

            activity.updateProfile(1, "Dee");
            assertTrue(answered.await(10, TimeUnit.SECONDS));
            for (int i = 0; i < 25; i++) { // let the answer reach the screen
                Thread.sleep(40);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("Cy", activity.user_name_tv.getText().toString());
            assertEquals("Cy", UserSession.getCurrentUser().getNickname());
        } finally {
            server.stop(0);
            MmkvPrefs.saveLoginMessage("");
        }
    }

    /** The WeChat row tapped again while its binding code is live keeps one countdown: a second a second. */
    @Test
    public void weChatRowTappedTwiceCountsDownOnce() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/index.php/api/User/waitwxbind", ex -> {
            byte[] body = "{}".getBytes(java.nio.charset.StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        org.robolectric.android.controller.ActivityController<LoginActivity> controller = null;
        try {
            AppPrefs.putString2("MYUSESERVICEv2", "http://127.0.0.1:" + server.getAddress().getPort() + "/index.php/api");
            MmkvPrefs.putString("UserPreference_loginmsg", "{\"id\":60,\"mkey\":\"k4\",\"nickname\":\"Dan\"}");
            controller = Robolectric.buildActivity(LoginActivity.class).setup();
            LoginActivity activity = controller.get();
            activity.findViewById(R.id.ll_wx).performClick();
            activity.findViewById(R.id.ll_wx).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000));
            assertEquals(activity.getString(R.string.wx_bind_countdown_seconds, 478), activity.time.getText().toString());
        } finally {
            if (controller != null) {
                controller.destroy();
            }
            server.stop(0);
            MmkvPrefs.saveLoginMessage("");
        }
    }
}
