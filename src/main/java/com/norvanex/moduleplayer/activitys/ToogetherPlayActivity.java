/*
 * Screen where a logged-in user submits a video URL to the Together service and gets a share link
 * back as text and as a QR code. onCreate binds the views and click listeners, paints every card
 * in light or night colors, and, when an intent extra supplies a URL, submits it straight away.
 * submitTogetherUrl posts the form and hands the reply to VipCheckCallback, which runs NotVipTask
 * or ShowQrCodeTask on the UI thread. Those tasks write back into this activity's public fields,
 * so togetherUrl, shareLink and the bound views are shared state. The views must be bound before
 * any reply arrives.
 */
package com.norvanex.moduleplayer.activitys;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulebase.events.UserMsgBean;
import com.norvanex.modulefunc.activitys.BaseActivity;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.moduleplayer.R;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import unnamed.ActivityLauncher2;
import unnamed.BackClickListener;
import unnamed.CopyUrlClickListener;
import unnamed.DownloadMediaHelper;
import unnamed.FileNameUtils;
import unnamed.HttpClientMapper;
import unnamed.HttpRequestFactory;
import unnamed.MiscUtils3;
import unnamed.ScreenshotClickListener;
import unnamed.SearchClickListener2;
import unnamed.QueClickListener;
import unnamed.TogetherPlayClickListener;
import unnamed.StatusBarUtil;
import app.web.ThemeColors;
import unnamed.ToastUtils;
import unnamed.UserSession;
import org.greenrobot.eventbus.EventBus;

public class ToogetherPlayActivity extends BaseActivity {
    /**
     * Light-theme palette, parsed once when the class loads; the matching night colors come from
     * ThemeColors.
     */
    public static final int pageBackgroundLight = Color.parseColor("#F4F6FB");
    public static final int colorWhite = Color.parseColor("#FFFFFF");
    public static final int posterBackground = Color.parseColor("#F7F8FC");
    public static final int inputShellLight = Color.parseColor("#F5F7FC");
    public static final int strokeLight = Color.parseColor("#DCE3F1");
    public static final int textPrimaryDark = Color.parseColor("#20243A");
    public static final int textSecondaryLight = Color.parseColor("#6F7895");
    public static final int hintColor = Color.parseColor("#B2B9D1");
    public static final int accentBlue = Color.parseColor("#4263EB");
    public static final int accentBlueDark = Color.parseColor("#2447D5");
    public static final int iconBgBlueLight = Color.parseColor("#EEF3FF");
    public static final int accentPurple = Color.parseColor("#7D5FFF");
    public static final int iconBgPurpleLight = Color.parseColor("#F3EEFF");
    public static final int warningOrange = Color.parseColor("#F59E0B");
    public static final int successGreen = Color.parseColor("#1F9A59");
    public static final int heroBlue = Color.parseColor("#3557E5");
    /**
     * Alpha 0x24 is 36 of 255, about 14% opaque white, used for the hero badge over the blue hero
     * card.
     */
    public static final int translucentWhite = Color.parseColor("#24FFFFFF");

    /**
     * Read once in onCreate from the application. Every color choice in onCreate and in
     * applyNightTheme branches on it.
     */
    public boolean isNightMode = false;

    /**
     * Accepts null so it can take findViewById results for ids the layout may lack. The corner and
     * stroke values go to ThemeColors.createRoundDrawable unchanged.
     */
    public static void applyRoundBackground(View target, int fillColor, int cornerDp, int strokeDp, int strokeColor) {
        if (target == null) {
            return;
        }
        target.setBackground(ThemeColors.createRoundDrawable(fillColor, cornerDp, strokeDp, strokeColor));
    }

    /**
     * Set to this at the very start of onCreate. Listeners, toasts and the reply tasks reach the
     * activity through it.
     */
    public ToogetherPlayActivity hostActivity3;
    public EditText urlInput;
    /**
     * togetherUrl holds the "togetherurl" extra and is the fallback in submitTogetherUrl.
     * shareLink is written by ShowQrCodeTask.
     */
    public String togetherUrl, shareLink;
    /**
     * Seconds left for startCountdown, which lowers it by one per tick until it reaches zero.
     */
    public int countdownSeconds;
    public TextView speedText;
    public View resultScrollView;
    public TextView kouLingText;
    /**
     * Bound to R.id.tv_url; DrawableLoadCallback puts the QR image here.
     */
    public ImageView qrImageView;

    /**
     * Quietly skips ids that aren't in the current layout, as setTintById does.
     */
    public void setTextColorById(int id, int color) {
        TextView textView = findViewById(id);
        if (textView != null) {
            textView.setTextColor(color);
        }
    }

    public void setTintById(int id, int color) {
        ImageView imageView = findViewById(id);
        if (imageView != null) {
            imageView.setColorFilter(color);
        }
    }

    /**
     * Paints only the status icon background: success green when active and warning orange when
     * not, or their night variants. For example, active true with isNightMode false gives
     * successGreen. The together_huojian icon is tinted white in every case.
     */
    public void applyNightTheme(boolean active) {
        int statusColor = active ? (isNightMode ? ThemeColors.nightSuccess : successGreen)
                : (isNightMode ? ThemeColors.nightWarning : warningOrange);
        applyRoundBackground(findViewById(R.id.status_icon_bg), statusColor, 20, 0, 0);
        setTintById(R.id.together_huojian, Color.WHITE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before anything else so it is already set when later steps and listeners use
        // it.
        hostActivity3 = this;
        super.onCreate(savedInstanceState);
        // All findViewById calls must come after setContentView. The fields bound here are the
        // ones the reply tasks write to.
        setContentView(R.layout.activity_together);
        urlInput = findViewById(R.id.et_url);
        resultScrollView = findViewById(R.id.hsv_result);
        speedText = findViewById(R.id.tv_jiasu);
        kouLingText = findViewById(R.id.tv_kouling);
        qrImageView = findViewById(R.id.tv_url);

        // The copy card and its action button share one listener, and the QR card and its button
        // share another, so tapping either part of a card does the same thing.
        CopyUrlClickListener copyUrlClickListener = new CopyUrlClickListener(this);
        findViewById(R.id.mll_copy).setOnClickListener(copyUrlClickListener);
        findViewById(R.id.tv_copy_action).setOnClickListener(copyUrlClickListener);

        ScreenshotClickListener screenshotClickListener = new ScreenshotClickListener(this);
        findViewById(R.id.mll_qrcode).setOnClickListener(screenshotClickListener);
        findViewById(R.id.tv_qr_action).setOnClickListener(screenshotClickListener);

        findViewById(R.id.tv_see).setOnClickListener(new TogetherPlayClickListener(this));
        findViewById(R.id.tv_que).setOnClickListener(new QueClickListener(this));
        findViewById(R.id.iv_back).setOnClickListener(new BackClickListener(this));
        findViewById(R.id.mll_ok).setOnClickListener(new SearchClickListener2(this));

        // The night flag is fixed for the lifetime of this screen; the colors are not repainted if
        // it changes later.
        isNightMode = BaseApplication.getAppContext().getNightModeParent();

        int shellBackground = isNightMode ? ThemeColors.nightBackground : pageBackgroundLight;
        applyStatusBarColor(shellBackground, !isNightMode);
        StatusBarUtil.setLowProfile(this, !isNightMode);
        // The navigation bar color is set through StatusBarUtil and then again directly on the
        // window, both with the same value.
        StatusBarUtil.setNavigationBarColor2(hostActivity3, isNightMode ? ThemeColors.nightBackground : Color.WHITE);
        getWindow().setNavigationBarColor(isNightMode ? ThemeColors.nightBackground : Color.WHITE);

        // contentLayout is not declared here and may be null, so it is checked before painting it.
        if (contentLayout != null) {
            contentLayout.setBackgroundColor(shellBackground);
        }
        View root = findViewById(R.id.root);
        if (root != null) {
            root.setBackgroundColor(shellBackground);
        }

        // In light mode a stroke width of 1 in strokeLight gives the button a thin border. In
        // night mode a width of 0 and a transparent color drop the border.
        applyRoundBackground(findViewById(R.id.iv_back),
                isNightMode ? ThemeColors.nightCardFill : colorWhite, 22, isNightMode ? 0 : 1, isNightMode ? Color.TRANSPARENT : strokeLight);
        setTintById(R.id.iv_back, isNightMode ? ThemeColors.nightTextPrimary : textPrimaryDark);
        setTextColorById(R.id.tv_page_title, isNightMode ? ThemeColors.nightTextPrimary : textPrimaryDark);
        setTextColorById(R.id.tv_page_subtitle, isNightMode ? ThemeColors.nightTextSecondary : textSecondaryLight);

        // The hero card is accent blue with a heroBlue border in light mode, and the night accent
        // with no border in night mode.
        applyRoundBackground(findViewById(R.id.layout_hero),
                isNightMode ? ThemeColors.nightAccent : accentBlue, 34, isNightMode ? 0 : 1, isNightMode ? Color.TRANSPARENT : heroBlue);
        applyRoundBackground(findViewById(R.id.tv_hero_badge), translucentWhite, 100, 0, Color.TRANSPARENT);
        setTextColorById(R.id.tv_hero_badge, Color.WHITE);
        setTextColorById(R.id.tv_hero_title, Color.WHITE);
        // Alpha 0xD9 is 217 of 255, about 85% opaque white, so the description reads softer than
        // the title.
        setTextColorById(R.id.tv_hero_desc, Color.parseColor("#D9FFFFFF"));

        // The input card and the input shell both keep a 1-wide border in both modes; only its
        // color changes.
        applyRoundBackground(findViewById(R.id.card_input),
                isNightMode ? ThemeColors.nightCardFill : colorWhite, 28, 1, isNightMode ? ThemeColors.nightStroke : strokeLight);
        setTextColorById(R.id.tv_input_title, isNightMode ? ThemeColors.nightTextPrimary : textPrimaryDark);
        applyRoundBackground(findViewById(R.id.input_shell),
                isNightMode ? ThemeColors.nightInputShell : inputShellLight, 24, 1, isNightMode ? ThemeColors.nightStroke : strokeLight);
        applyRoundBackground(findViewById(R.id.input_icon_bg),
                isNightMode ? ThemeColors.nightIconBg : iconBgBlueLight, 14, 0, Color.TRANSPARENT);
        setTintById(R.id.v_connet, isNightMode ? ThemeColors.nightAccent : accentBlue);
        if (urlInput != null) {
            urlInput.setTextColor(isNightMode ? ThemeColors.nightTextPrimary : textPrimaryDark);
            urlInput.setHintTextColor(isNightMode ? ThemeColors.nightTextSecondary : hintColor);
        }

        // The help button uses the light blue icon background with blue text, or night icon
        // colors.
        applyRoundBackground(findViewById(R.id.tv_que),
                isNightMode ? ThemeColors.nightIconBg : iconBgBlueLight, 18, 0, Color.TRANSPARENT);
        setTextColorById(R.id.tv_que, isNightMode ? ThemeColors.nightTextSecondary : accentBlue);
        applyRoundBackground(findViewById(R.id.mll_ok),
                isNightMode ? ThemeColors.nightAccent : accentBlue, 20, 0, Color.TRANSPARENT);
        setTextColorById(R.id.tv_go_text, Color.WHITE);
        setTintById(R.id.iv_ok, Color.WHITE);

        setTextColorById(R.id.tv_share_title, isNightMode ? ThemeColors.nightTextPrimary : textPrimaryDark);
        setTextColorById(R.id.tv_share_note, isNightMode ? ThemeColors.nightTextSecondary : textSecondaryLight);
        applyRoundBackground(findViewById(R.id.mll_qrcode),
                isNightMode ? ThemeColors.nightCardFill : colorWhite, 30, 1, isNightMode ? ThemeColors.nightStroke : strokeLight);
        applyRoundBackground(findViewById(R.id.mll_copy),
                isNightMode ? ThemeColors.nightCardFill : colorWhite, 30, 1, isNightMode ? ThemeColors.nightStroke : strokeLight);
        applyRoundBackground(findViewById(R.id.qr_icon_bg),
                isNightMode ? ThemeColors.nightIconBg : iconBgBlueLight, 14, 0, Color.TRANSPARENT);
        setTintById(R.id.iv_qr_icon, isNightMode ? Color.WHITE : accentBlue);
        setTextColorById(R.id.tv_copy, isNightMode ? ThemeColors.nightTextPrimary : textPrimaryDark);
        setTextColorById(R.id.tv_qr_desc, isNightMode ? ThemeColors.nightTextSecondary : textSecondaryLight);
        applyRoundBackground(findViewById(R.id.copy_icon_bg),
                isNightMode ? ThemeColors.nightIconBg : iconBgPurpleLight, 14, 0, Color.TRANSPARENT);
        setTintById(R.id.iv_copy_icon, isNightMode ? Color.WHITE : accentPurple);
        setTextColorById(R.id.tv_sharekouling, isNightMode ? ThemeColors.nightTextPrimary : textPrimaryDark);

        // The poster area keeps light colors even in night mode, unlike the cards around it.
        applyRoundBackground(findViewById(R.id.ll_poster), posterBackground, 24, 1, strokeLight);
        setTextColorById(R.id.tv_poster_title, textPrimaryDark);
        setTextColorById(R.id.tv_poster_tip, accentBlue);
        applyRoundBackground(findViewById(R.id.tv_kouling),
                isNightMode ? ThemeColors.nightIconBg : Color.parseColor("#F2F5FF"), 24, 1,
                isNightMode ? ThemeColors.nightStroke : Color.parseColor("#E3E8FA"));
        setTextColorById(R.id.tv_kouling, isNightMode ? ThemeColors.nightTextPrimary : textPrimaryDark);
        setTextColorById(R.id.tv_copy_tip, isNightMode ? ThemeColors.nightTextSecondary : textSecondaryLight);
        applyRoundBackground(findViewById(R.id.tv_qr_action),
                isNightMode ? ThemeColors.nightAccent : accentBlue, 20, 0, Color.TRANSPARENT);
        applyRoundBackground(findViewById(R.id.tv_copy_action),
                isNightMode ? ThemeColors.nightAccent : accentBlue, 20, 0, Color.TRANSPARENT);
        setTextColorById(R.id.tv_qr_action, Color.WHITE);
        setTextColorById(R.id.tv_copy_action, Color.WHITE);
        // The see button uses the darker accent blue in light mode to stand apart from the other
        // blue buttons.
        applyRoundBackground(findViewById(R.id.tv_see),
                isNightMode ? ThemeColors.nightAccent : accentBlueDark, 26, 0, Color.TRANSPARENT);
        setTextColorById(R.id.tv_see, Color.WHITE);

        applyRoundBackground(findViewById(R.id.card_status),
                isNightMode ? ThemeColors.nightCardFill : colorWhite, 28, 1, isNightMode ? ThemeColors.nightStroke : strokeLight);
        setTextColorById(R.id.tv_jiasu, isNightMode ? ThemeColors.nightTextPrimary : textPrimaryDark);
        // Starts in the inactive state until a reply arrives.
        applyNightTheme(false);

        // Without a logged-in user, a sticky LOGIN event is posted, the main screen is opened and
        // this screen finishes. Because the event is sticky, a subscriber that registers later
        // still receives it.
        UserMsgBean currentUser = UserSession.getCurrentUser();
        if (currentUser == null) {
            EventBus.getDefault().postSticky(new HomeActivityEvent(HomeActivityEvent.Type.LOGIN, ""));
            ActivityLauncher2.openMain(hostActivity3, "");
            finish();
        } else {
            // The extra may be missing. In that case the input stays empty and nothing is
            // submitted.
            togetherUrl = getIntent().getStringExtra("togetherurl");
            if (!TextUtils.isEmpty(togetherUrl)) {
                // A URL containing "/admin/image" is not shown; the input shows a placeholder file
                // URL instead. togetherUrl still holds the real value, and that is what gets
                // submitted.
                if (togetherUrl.contains("/admin/image")) {
                    urlInput.setText("file://together.example/video");
                } else {
                    urlInput.setText(togetherUrl);
                }
            }
            // A link handed in is submitted at once, as the submit button does.
            if (!TextUtils.isEmpty(togetherUrl)) {
                speedText.setText(R.string.loading_resources);
                submitTogetherUrl(togetherUrl);
            }
        }
    }

    /**
     * Recursive one-second timer. While countdownSeconds > 0 it shows the loading text, lowers the
     * count and reschedules itself. For example, countdownSeconds = 3 ticks at 0, 1 and 2 s and
     * reaches zero at about 3 s. At zero it posts the temp-VIP request if a user is logged in, and
     * in either case submits togetherUrl one second later.
     */
    public void startCountdown() {
        if (countdownSeconds > 0) {
            speedText.setText(R.string.loading_resources);
            countdownSeconds--;
            speedText.postDelayed(() -> startCountdown(), 1000);
        } else {
            UserMsgBean userMsgBean = UserSession.getCurrentUser();
            if (userMsgBean == null) {
                ToastUtils.showLongToastRes(hostActivity3, R.string.nologin);
            } else {
                // One timestamp string feeds both the t field and the signature.
                String timeMillis = "" + System.currentTimeMillis();
                // The sign is the lowercase MD5 hex of mkey + t + salt + the lowercase MD5 hex of
                // mkey.
                RequestBody formBody = (new FormBody
                        .Builder()).add("key", userMsgBean.getMkey())
                        .add("t", timeMillis)
                        .add("sign", MiscUtils3.md5Hex(userMsgBean.getMkey() + timeMillis + "YOUR_SIGN_SALT" + MiscUtils3.md5Hex(userMsgBean.getMkey()).toLowerCase()).toLowerCase())
                        .build();
                // Each request builds its own client with 5-second connect and read timeouts, so a
                // slow server fails quickly.
                OkHttpClient client = HttpClientMapper.newHttpBuilder()
                        .connectTimeout(5, TimeUnit.SECONDS)
                        .readTimeout(5, TimeUnit.SECONDS).build();
                Request.Builder requestBuilder = new Request.Builder();
                // The reply goes to unnamed.VipCheckCallback, a different class from the
                // VipCheckCallback in this package.
                Call call = HttpRequestFactory.newCall(new StringBuilder(), "/User/settempvipv3", requestBuilder, formBody, client);
                unnamed.VipCheckCallback callback = new unnamed.VipCheckCallback(this);
                call.enqueue(callback);
            }
            // Scheduled whether or not a user is logged in; submitTogetherUrl repeats the login
            // check itself.
            speedText.postDelayed(new Runnable() {
                                      @Override
                                      public void run() {
                                          submitTogetherUrl(togetherUrl);
                                      }
                                  },
                    1000
            );
        }
    }

    public void submitTogetherUrl(String url) {
        if (!url.startsWith("http")) {
            url = togetherUrl;
        }
        UserMsgBean userMsgBean = UserSession.getCurrentUser();
        if (userMsgBean == null) {
            ToastUtils.showLongToastRes(hostActivity3, R.string.nologin);
        } else {
            // position is always sent as "0", and t is the current time in milliseconds.
            RequestBody formBody = (new FormBody
                    .Builder()).add("key", userMsgBean.getMkey())
                    .add("t", "" + System.currentTimeMillis())
                    .add("position", "0")
                    .add("url", url)
                    .build();
            OkHttpClient client = HttpClientMapper.newHttpBuilder()
                    .connectTimeout(5, TimeUnit.SECONDS)
                    .readTimeout(5, TimeUnit.SECONDS).build();
            Request.Builder requestBuilder = new Request.Builder();
            Call call = HttpRequestFactory.newCall(new StringBuilder(), "/Together/set", requestBuilder, formBody, client);
            // OkHttp calls this callback off the UI thread. It carries userMsgBean, whose mkey
            // ShowQrCodeTask uses in the sign.
            VipCheckCallback callback = new VipCheckCallback(this, userMsgBean);
            call.enqueue(callback);
        }
    }

    /**
     * Writes the bitmap through DownloadMediaHelper to the pictures directory as a generated
     * unique name plus ".png", and returns that full path.
     */
    public static String saveBitmapToFile(ToogetherPlayActivity as, Bitmap bitmap) {
        String title = FileNameUtils.generateUniqueName();
        String filename_write;
        filename_write = DownloadMediaHelper.getPicturesDirectory()
                + File.separator + title + ".png";
        DownloadMediaHelper.saveBitmap(bitmap, filename_write);
        return filename_write;
    }

}
