package com.norvanex.moduleuser.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.norvanex.moduleuser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppPrefs;
import unnamed.MmkvPrefs;
import unnamed.UserSession;

/** I.74: the user centre shows the signed-in account; "log out", confirmed, forgets it and closes. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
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
}
