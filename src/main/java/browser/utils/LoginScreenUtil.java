/*
 * Drives a four-step login dialog: step 1 takes the account, step 2 a password, step 3 an SMS code
 * and step 4 a wx key polled until a cookie arrives. show builds the AnyLayer dialog;
 * LoginDialogListener.onShow binds its views into the fields here through the static setters and
 * then calls setStep, which swaps panels. Network replies arrive on OkHttp threads and are moved
 * to the UI thread before views are touched. SMS state is versioned by smsGeneration:
 * resetSmsState bumps it, and the SMS result handlers drop replies from an older generation. SMS
 * logins finish in onLoginSuccess, which saves the cookie, closes the dialog and notifies the
 * CallBack.
 */
package browser.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import browser.ui.activities.CompatStatusBarActivity;
import browser.ui.activities.HomeLoginCallBack;

import com.pelvivel.thread.GeekThreadPools;
import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulemain.R;

import java.io.IOException;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppPrefs;
import unnamed.CloudClient;
import unnamed.CloudUrls;
import unnamed.EditTextUtils;
import unnamed.HttpClientMapper;
import unnamed.HttpRequestFactory;
import unnamed.ImageUrlCallback;
import unnamed.LoginResponseCallback;
import unnamed.MmkvPrefs;
import unnamed.ShaderUtil;
import unnamed.ScreenUtils;
import unnamed.ThemeColorMapper;
import unnamed.ToastUtils;

/**
 * 登录屏幕工具类
 * 管理登录和注册流程，包括账号密码登录/注册、短信验证登录和微信登录
 */
public class LoginScreenUtil {
    /**
     * Base for the SMS endpoints: postSmsRequest appends an endpoint name, and the two GET calls
     * append e_phone_confirm or phonelogin.
     */
    private static final String USER_V2_URL = "https://api.browser.example/api/Userv2/";
    private static final MediaType JSON_MEDIA_TYPE =
            MediaType.parse("application/json; charset=utf-8");
    /**
     * One client shared by every SMS call, with a 5-second connect and 10-second read timeout;
     * building it once lets all calls reuse its connection pool.
     */
    private static final OkHttpClient SMS_CLIENT = new OkHttpClient.Builder()
            .connectTimeout(5, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();
    /**
     * Bound to the main looper, so startSmsCountdown's ticks run on the UI thread and may touch
     * views; resetSmsState removes every pending tick from it.
     */
    private final Handler smsHandler = new Handler(Looper.getMainLooper());
    /**
     * Every runOnUiThread and dialog call casts this to Activity or AppCompatActivity, so any
     * other kind of Context fails with ClassCastException on those paths.
     */
    private final Context mContext;
    private CallBack mCb;
    /**
     * Cached object for getInstance; resetInstance and clearInstance both null it.
     */
    private static LoginScreenUtil mInstance = null;
    private EditText editUserName;
    private EditText editPassword;
    private EditText editCode;
    private TextView tvError;
    private TextView tvGetCode;
    private View smsSendPanel;
    private View codeInputRow;
    private View codeLoginButton;
    private View codeHint;
    private TextView tvSmsInstruction;
    private TextView tvSmsCode;
    private TextView tvSmsDestination;
    private TextView tvSmsRemaining;
    private View btnConfirmSms;
    private CheckBox cbAgree;
    private View viewAccount, viewPassword, viewCode, llWxReg;

    private TextView tvAccountDisplay;
    private TextView tvAccountDisplay2;
    private TextView tvTime;
    private TextView tvKey;
    /**
     * Key of the running wx login; null or empty means none, and waitWxLogin and updateWxCountdown
     * both return when it is empty.
     */
    private String mWxLoginKey;
    /**
     * Seconds left for the wx key, set to 480 by startWxLogin and lowered by one per tick in
     * updateWxCountdown.
     */
    private int mWxLoginTime;
    private String mSign;

    private ProgressBar stepProgress;
    private TextView stepDot1, stepDot2;

    // 样式相关视图引用
    private TextView tvHello, tvWelcome, tvStep1, tvStep2;
    private TextView tvInputAccountTitle, tvAccountLabel, tvAccountHint, tvShortcutLogin;
    private TextView tvWechat, tvQq, tvHuawei;
    private TextView tvInputPwdTitle, tvPwdLabel;
    private TextView tvCodeLoginTitle, tvCodeLabel;
    private TextView tvAgreementPrefix, tvAgreementAnd, tvService, tvYinsi;
    private View scrollView, clRoot, vBubble1, vBubble2;

    // 微信登录面板相关视图引用
    private TextView tvWxLoginTitle, tvWxStep1Title, tvWxStep2Title;
    private TextView tvWxAccountName, tvWxStep2Hint;
    private View llWxStep1, llWxStep2, ivWxCopy;

    /**
     * Set by show before the dialog is displayed; handleSmsRequestResult drops a reply while this
     * is null.
     */
    private per.goweii.anylayer.dialog.DialogLayer mLoginLayer;

    // 短信验证状态
    private String smsVerificationKey = "";
    /**
     * Together with smsVerificationKey above these describe the active send-SMS task; an empty key
     * means no task, which openSmsApp, confirmSmsSent and startSmsCountdown test first.
     */
    private String smsPhone = "";
    private String smsCode = "";
    private String smsDestination = "";
    /**
     * Expiry in epoch milliseconds, the server's expiresAt seconds times 1000; 0 when there is no
     * task.
     */
    private long smsExpiresAt = 0L;
    /**
     * Incremented by each resetSmsState; requests record it when sent, and the result handlers
     * ignore a reply whose recorded value no longer matches.
     */
    private int smsGeneration = 0;
    /**
     * Duplicate-tap guards: requestSmsCode refuses to send while either flag is set, and
     * confirmSmsSent while smsConfirmBusy is set.
     */
    private boolean smsRequestBusy = false;
    private boolean smsConfirmBusy = false;

    /**
     * Step numbers used by setStep: 1 account, 2 password, 3 SMS code, 4 wx key.
     */
    private static final int stepGet1 = 1;
    private static final int stepGet2 = 2;
    private static final int stepGet3 = 3;
    private static final int stepGet4 = 4; // 微信登录步骤

    /**
     * Makes loginWithPassword post to the register endpoint instead of the login one; onDismiss
     * sets it back to false.
     */
    private boolean isRegister = false;

    public static final int DEFAULT_VALUE = 0;

    /**
     * Step last applied by setStep; handleSmsRequestResult, handlePhoneSignResult and
     * handleCookieResult act only while it is 3.
     */
    private int mCurrentStep = 1;

    /** The step setStep showed last (read before BookmarkSyncRunnable2 refreshes the screen). */
    public static int loginState = stepGet1;

    /**
     * Lazily creates the shared object; synchronized covers only this check, and the public
     * constructor can still create others beside it.
     */
    public static synchronized LoginScreenUtil getInstance(CompatStatusBarActivity activity) {
        if (mInstance == null) {
            mInstance = new LoginScreenUtil(activity);
        }
        return mInstance;
    }

    /**
     * The Context is kept for the object's whole life and must be an Activity for the UI-thread
     * and dialog paths.
     */
    public LoginScreenUtil(Context context) {
        mContext = context;
    }

    /**
     * Drops the cached object so the next getInstance creates a new one; an existing object keeps
     * working.
     */
    public static void resetInstance() {
        mInstance = null;
    }

    /**
     * Same effect as resetInstance.
     */
    public static void clearInstance() {
        mInstance = null;
    }

    /**
     * Does nothing without an active, unexpired task. Builds an ACTION_SENDTO intent whose smsto:
     * URI carries the destination number and whose sms_body extra prefills the code; if no app can
     * take it, startActivity throws and a toast asks the user to copy the number and code by hand.
     */
    public static void openSmsApp(LoginScreenUtil util) {
        if (TextUtils.isEmpty(util.smsVerificationKey)
                || System.currentTimeMillis() >= util.smsExpiresAt) {
            return;
        }
        // 用 smsto:<destination> 打开系统短信应用，并预填验证码
        Intent intent = new Intent(Intent.ACTION_SENDTO,
                Uri.parse("smsto:" + util.smsDestination));
        intent.putExtra("sms_body", util.smsCode);
        try {
            util.mContext.startActivity(intent);
        } catch (Exception e) {
            ToastUtils.showShortToast(util.mContext, "无法打开短信应用，请复制号码和数字");
        }
    }

    /**
     * Cancels the current SMS task: the generation bump makes every in-flight reply stale, and
     * removing the handler's callbacks stops the countdown loop. The confirm button is unlocked
     * here because handleConfirmResult skips stale replies and so never unlocks it for them. The
     * null checks let this run before onShow has bound the views. smsRequestBusy is left as it is;
     * handleSmsRequestResult clears it even for stale replies.
     */
    public final void resetSmsState() {
        smsGeneration++;
        smsVerificationKey = "";
        smsPhone = "";
        smsCode = "";
        smsDestination = "";
        smsExpiresAt = 0L;
        smsHandler.removeCallbacksAndMessages(null);
        smsConfirmBusy = false;
        if (btnConfirmSms != null) {
            btnConfirmSms.setEnabled(true);
            ((TextView) btnConfirmSms).setText("我已发送");
        }
        if (smsSendPanel != null) {
            showSmsPanel(false);
        }
    }

    /**
     * Starts a send-SMS task for the phone in the account field. Example: 13000000000 matches 1, a
     * digit from 3 to 9, then nine more digits; 12000000000 fails on the second digit and only a
     * toast is shown.
     */
    public static void requestSmsCode(LoginScreenUtil util) {
        String phone = EditTextUtils.getText(util.editUserName);
        if (!phone.matches("1[3-9][0-9]{9}")) {
            ToastUtils.showShortToast(util.mContext, "请输入正确的手机号");
            return;
        }
        if (util.smsRequestBusy || util.smsConfirmBusy) {
            return;
        }
        // Reuses the current key only when the same phone asks again before expiry, so the server
        // can continue that task; in every other case an empty key is sent.
        String existingVerificationKey = phone.equals(util.smsPhone)
                && System.currentTimeMillis() < util.smsExpiresAt
                         ? util.smsVerificationKey : "";
        int requestGeneration = util.smsGeneration;
        // Set before the body is built so a second tap cannot send twice; the JSON failure path
        // clears it because no reply will come to clear it.
        util.smsRequestBusy = true;
        JSONObject body = new JSONObject();
        try {
            body.put("phone", phone);
            body.put("verificationKey", existingVerificationKey);
        } catch (JSONException e) {
            util.smsRequestBusy = false;
            return;
        }
        // The generation and phone go with the callback; handleSmsRequestResult takes such values
        // and compares them with smsGeneration and the current phone field.
        util.postSmsRequest(new SmsResultForwarder(util, requestGeneration, phone), "requestCode", body);
    }

    /**
     * Asks the server whether the user has sent the SMS for the active task. A task already
     * expired by the local clock is dropped before any request is made.
     */
    public static void confirmSmsSent(LoginScreenUtil util) {
        if (TextUtils.isEmpty(util.smsVerificationKey) || util.smsConfirmBusy) {
            return;
        }
        if (System.currentTimeMillis() >= util.smsExpiresAt) {
            util.resetSmsState();
            ToastUtils.showShortToast(util.mContext, "验证码已过期，请重新获取");
            return;
        }
        // Key and generation are captured so handleConfirmResult can tell whether a reply still
        // belongs to the active task.
        String requestKey = util.smsVerificationKey;
        int requestGeneration = util.smsGeneration;
        JSONObject body = new JSONObject();
        try {
            body.put("phone", util.smsPhone);
            body.put("verificationKey", requestKey);
        } catch (JSONException e) {
            return;
        }
        // The button stays locked until handleConfirmResult accepts a reply or resetSmsState runs.
        util.smsConfirmBusy = true;
        util.btnConfirmSms.setEnabled(false);
        ((TextView) util.btnConfirmSms).setText("正在确认…");
        util.postSmsRequest(new SmsResultForwarderThree(util, requestGeneration, requestKey), "confirmSent", body);
    }

    /**
     * Manual code path, used only when no send-SMS task is active. Example: phone 13000000000 with
     * code 123456 passes both patterns and starts the e_phone_confirm GET; a five-digit code falls
     * through to the invalid-input toast. The phone goes through ShaderUtil.encrypt for this
     * request, while the raw phone is kept in the callback.
     */
    public static void loginWithSmsCode(LoginScreenUtil util) {
        if (!TextUtils.isEmpty(util.smsVerificationKey)) {
            return;
        }
        String code = EditTextUtils.getText(util.editCode);
        String phone = EditTextUtils.getText(util.editUserName);
        if (TextUtils.isEmpty(code)) {
            TipDialog.show((AppCompatActivity) util.mContext,
                    util.mContext.getString(R.string.please_input_code), TipDialog.TYPE.WARNING);
            return;
        }
        if (phone.matches("1[3-9][0-9]{9}") && code.matches("[0-9]{6}")) {
            String encodedPhone = ShaderUtil.encrypt(phone);
            HttpUrl url = HttpUrl.parse(USER_V2_URL + "e_phone_confirm").newBuilder()
                    .addQueryParameter("phone", encodedPhone)
                    .addQueryParameter("code", code)
                    .build();
            // The generation at send time travels with the callback, so a reset before the reply
            // arrives leaves it stale.
            int requestGeneration = util.smsGeneration;
            SmsResultForwarderTwo callback = new SmsResultForwarderTwo(util, requestGeneration, phone);
            Request request = new Request.Builder().url(url).get().build();
            SMS_CLIENT.newCall(request).enqueue(new SmsHttpCallback(util, callback));
            return;
        }
        ToastUtils.showShortToast(util.mContext, "手机号或验证码无效");
    }

    /**
     * Handles the requestCode reply on the UI thread. smsRequestBusy is cleared first so even a
     * stale reply lets the next request go out. The reply is dropped when the task was reset, the
     * dialog is gone, the step is no longer 3, or the phone field no longer holds the phone that
     * was sent.
     */
    public static void handleSmsRequestResult(LoginScreenUtil util, int generation, String phone,
                                              JSONObject result, String error) {
        util.smsRequestBusy = false;
        if (generation != util.smsGeneration || util.mLoginLayer == null || util.mCurrentStep != stepGet3
                || !phone.equals(util.editUserName.getText().toString().trim())) {
            return;
        }
        if (error != null) {
            ToastUtils.showShortToast(util.mContext, error);
            return;
        }
        // A receive mode means no send-SMS task is needed: any task is cleared and the manual code
        // input is shown again, empty.
        if ("receive".equals(result.optString("mode"))) {
            util.resetSmsState();
            util.showSmsPanel(false);
            util.editCode.setText("");
            util.tvGetCode.setText(R.string.code_get_right);
            ToastUtils.showShortToast(util.mContext, "验证码已发送到手机");
            return;
        }
        String verificationKey = result.optString("verificationKey");
        String code = result.optString("code");
        String destination = result.optString("destination");
        // The server gives seconds; scaling to milliseconds lets it be compared with
        // currentTimeMillis. Example: 1000 becomes 1000000 ms, far in the past, so the task is
        // rejected.
        long expiresAt = result.optLong("expiresAt") * 1000L;
        // All four fields must pass: a 64-character lowercase hex key, a six-digit code, a
        // digits-only destination and an expiry still ahead; anything else gets the invalid-task
        // toast.
        if (verificationKey.matches("[a-f0-9]{64}") && code.matches("[0-9]{6}")
                && destination.matches("[0-9]+") && expiresAt > System.currentTimeMillis()) {
            // Resetting first cancels the old countdown and older replies before the new task is
            // stored; it also hides the panel, which is shown again below.
            util.resetSmsState();
            util.smsPhone = phone;
            util.smsVerificationKey = verificationKey;
            util.smsCode = code;
            util.smsDestination = destination;
            util.smsExpiresAt = expiresAt;
            util.tvSmsInstruction.setText("请使用 " + phone + " 按以下步骤发送短信");
            util.tvSmsCode.setText(code);
            util.tvSmsDestination.setText(destination);
            util.showSmsPanel(true);
            util.startSmsCountdown();
            return;
        }
        ToastUtils.showShortToast(util.mContext, "验证任务无效，请重新获取");
    }

    /**
     * Last step of manual code login: acts only for the current generation while step 3 is shown,
     * then leaves it to onLoginSuccess to reject an empty cookie.
     */
    public static void handleCookieResult(LoginScreenUtil util, int generation, JSONObject result,
                                          String error) {
        if (generation == util.smsGeneration && util.mCurrentStep == stepGet3) {
            if (error != null) {
                ToastUtils.showShortToast(util.mContext, error);
                return;
            }
            util.onLoginSuccess(result.optString("cookie"));
        }
    }

    /**
     * Second step of manual code login. The reply must carry a 64-character lowercase hex sign,
     * which is sent as the code to phonelogin with the raw phone and the device id.
     */
    public static void handlePhoneSignResult(LoginScreenUtil util, int generation, String phone,
                                             JSONObject result, String error) {
        if (generation != util.smsGeneration || util.mCurrentStep != stepGet3) {
            return;
        }
        if (error != null) {
            ToastUtils.showShortToast(util.mContext, error);
            return;
        }
        String sign = result.optString("sign");
        if (!sign.matches("[a-f0-9]{64}")) {
            ToastUtils.showShortToast(util.mContext, "验证码错误");
            return;
        }
        HttpUrl url = HttpUrl.parse(USER_V2_URL + "phonelogin").newBuilder()
                .addQueryParameter("phone", phone)
                .addQueryParameter("code", sign)
                .addQueryParameter("deviceid", AppPrefs.getDeviceId())
                .build();
        // The same generation is carried forward, so a reset between the two requests makes the
        // cookie reply stale as well.
        SmsResultForwarderFour callback = new SmsResultForwarderFour(util, generation);
        Request request = new Request.Builder().url(url).get().build();
        SMS_CLIENT.newCall(request).enqueue(new SmsHttpCallback(util, callback));
    }

    /**
     * Stale replies are skipped without unlocking the button, since the resetSmsState that made
     * them stale already did. State is read before error, so an expired state clears the task even
     * when status was non-zero; pending only toasts, verified logs in with the returned cookie,
     * and any other state just leaves the button unlocked.
     */
    public static void handleConfirmResult(LoginScreenUtil util, int generation, String verificationKey,
                                           JSONObject result, String error) {
        if (generation != util.smsGeneration || !verificationKey.equals(util.smsVerificationKey)) {
            return;
        }
        util.smsConfirmBusy = false;
        util.btnConfirmSms.setEnabled(true);
        ((TextView) util.btnConfirmSms).setText("我已发送");
        if ("expired".equals(result.optString("state"))) {
            util.resetSmsState();
            ToastUtils.showShortToast(util.mContext, "验证任务已过期，请重新获取");
            return;
        }
        if (error != null) {
            ToastUtils.showShortToast(util.mContext, error);
            return;
        }
        if ("pending".equals(result.optString("state"))) {
            ToastUtils.showShortToast(util.mContext, "暂未收到短信，请稍后再试");
            return;
        }
        if ("verified".equals(result.optString("state"))) {
            util.onLoginSuccess(result.optString("cookie"));
        }
    }

    /**
     * POSTs body as JSON to the endpoint; SmsHttpCallback turns the reply into an error string or
     * null plus the parsed JSON and calls callback on the UI thread.
     */
    public final void postSmsRequest(SmsResultCallback callback, String endpoint, JSONObject body) {
        Request request = new Request.Builder()
                .url(USER_V2_URL + endpoint)
                .post(RequestBody.create(JSON_MEDIA_TYPE, body.toString()))
                .build();
        SMS_CLIENT.newCall(request).enqueue(new SmsHttpCallback(this, callback));
    }

    /**
     * Redraws the remaining time once per second until the task is cleared or runs out.
     */
    public final void startSmsCountdown() {
        if (TextUtils.isEmpty(smsVerificationKey)) {
            return;
        }
        // Seconds round up: 1500 ms left gives (1500 + 999) / 1000 = 2, 1 ms gives 1, and 0 ms
        // gives 0, which ends the task.
        long remaining = (smsExpiresAt - System.currentTimeMillis() + 999L) / 1000L;
        if (remaining <= 0) {
            resetSmsState();
            ToastUtils.showShortToast(mContext, "验证码已过期，请重新获取");
            return;
        }
        tvSmsRemaining.setText(remaining + "s");
        // Each tick schedules the next; resetSmsState's removeCallbacksAndMessages is what stops
        // an older loop before a new one starts.
        smsHandler.postDelayed(() -> startSmsCountdown(), 1000L);
    }

    /**
     * Swaps the send-SMS panel with the manual code widgets, putting the two groups in opposite
     * states on each call. All five views must have been bound by onShow.
     */
    public final void showSmsPanel(boolean show) {
        smsSendPanel.setVisibility(show ? View.VISIBLE : View.GONE);
        codeInputRow.setVisibility(show ? View.GONE : View.VISIBLE);
        codeLoginButton.setVisibility(show ? View.GONE : View.VISIBLE);
        codeHint.setVisibility(show ? View.GONE : View.VISIBLE);
        tvCodeLabel.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    /**
     * Registers or logs in with the account field as phone. Each attempt wraps a new
     * LoginResultCallback in a LoginResponseCallback, and the wait dialog is shown before the
     * request starts.
     */
    public static void loginWithPassword(LoginScreenUtil util) {
        String password = EditTextUtils.getText(util.editPassword);
        String phone = EditTextUtils.getText(util.editUserName);
        if (TextUtils.isEmpty(password)) {
            TipDialog.show((AppCompatActivity) util.mContext, util.mContext.getString(R.string.input_pw),
                    TipDialog.TYPE.WARNING);
            return;
        }
        WaitDialog.show((AppCompatActivity) util.mContext, util.mContext.getString(R.string.login_in));
        LoginResultCallback callback = new LoginResultCallback(util);
        // Register posts nickname and tel both set to the phone, plus password and device id,
        // through a fresh client with 5-second timeouts.
        if (util.isRegister) {
            CloudClient.getInstance();
            FormBody body = new FormBody.Builder()
                    .add("nickname", phone)
                    .add("password", password)
                    .add("tel", phone)
                    .add("deviceid", AppPrefs.getDeviceId())
                    .build();
            OkHttpClient client = HttpClientMapper.newHttpBuilder()
                    .connectTimeout(5, TimeUnit.SECONDS)
                    .readTimeout(5, TimeUnit.SECONDS)
                    .build();
            HttpRequestFactory.newCall(new StringBuilder(), "/User/doregisterv2",
                    new Request.Builder(), body, client).enqueue(new LoginResponseCallback(callback));
            return;
        }
        // Login posts phone, password and device id through CloudClient's shared httpClient.
        CloudClient api = CloudClient.getInstance();
        FormBody body = new FormBody.Builder()
                .add("phone", phone)
                .add("password", password)
                .add("deviceid", AppPrefs.getDeviceId())
                .build();
        Request request = new Request.Builder()
                .url(CloudUrls.baseApiUrl() + "/User/dologinv2")
                .post(body)
                .build();
        api.httpClient.newCall(request).enqueue(new LoginResponseCallback(callback));
    }

    /**
     * Needs the agreement box checked. setStep(4) also clears any SMS task, and the key is shown
     * with a reg: prefix.
     */
    public static void startWxLogin(LoginScreenUtil util) {
        if (!util.cbAgree.isChecked()) {
            TipDialog.show((AppCompatActivity) util.mContext, util.mContext.getString(R.string.please_click_ys),
                    TipDialog.TYPE.WARNING);
            return;
        }
        // A key and its 480-second window are created only when none is active, and polling and
        // countdown start only then, so returning to step 4 shows the same key without a second
        // poll or timer.
        boolean newKey = TextUtils.isEmpty(util.mWxLoginKey);
        if (newKey) {
            util.mWxLoginKey = UUID.randomUUID().toString();
            util.mWxLoginTime = 480;
        }
        util.setStep(stepGet4);
        util.tvKey.setText("reg:" + util.mWxLoginKey);
        if (newKey) {
            util.waitWxLogin();
            util.updateWxCountdown();
        }
        // SendTaskRunnable is queued on the thread pool on every call, new key or not.
        GeekThreadPools.executeWithGeekThreadPool(new SendTaskRunnable(util));
    }

    /**
     * The agreement is checked before the account, so an unchecked box wins even when the field is
     * empty. The account goes out as form field ac, and AccountCheckCallback moves the reply to
     * the UI thread.
     */
    public static void checkAccount(LoginScreenUtil util) {
        String phone = EditTextUtils.getText(util.editUserName);
        if (!util.cbAgree.isChecked()) {
            TipDialog.show((AppCompatActivity) util.mContext, util.mContext.getString(R.string.please_click_ys),
                    TipDialog.TYPE.WARNING);
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            TipDialog.show((AppCompatActivity) util.mContext, util.mContext.getString(R.string.input_accout),
                    TipDialog.TYPE.WARNING);
        } else {
            WaitDialog.show((AppCompatActivity) util.mContext, util.mContext.getString(R.string.check_accout));
            CloudClient api = CloudClient.getInstance();
            AccountCheckCallback callback = new AccountCheckCallback(util);
            FormBody body = new FormBody.Builder().add("ac", phone).build();
            Request request = new Request.Builder()
                    .url(CloudUrls.baseApiUrl() + "/User/checkAcount")
                    .post(body)
                    .build();
            api.httpClient.newCall(request).enqueue(new ImageUrlCallback(callback));
        }
    }

    /**
     * Stores the callback and builds the full-screen dialog. Back-key and outside-touch cancelling
     * are turned off; back presses go to LoginBackPressListener instead.
     */
    public final void show(HomeLoginCallBack cb) {
        mCb = cb;
        per.goweii.anylayer.dialog.DialogLayer dialog = new per.goweii.anylayer.dialog.DialogLayer(mContext);
        dialog.setContentView(R.layout.layout_full_login);
        dialog.setBackgroundColorInt(-394501);
        dialog.setCancelableOnClickKeyBack(false);
        dialog.setSwipeDismiss(8);
        dialog.setCancelableOnTouchOutside(false);
        dialog.setContentAnimator(new LoginDialogAnimator(this));
        dialog.addOnVisibleChangeListener(new LoginDialogListener(this));
        // Set before show() so code run by the dialog's listeners can reach the layer.
        mLoginLayer = dialog;
        dialog.setOnBackPressedListener(new LoginBackPressListener(this));
        dialog.show();
    }

    /**
     * An empty cookie keeps the dialog open with a toast. Otherwise the cookie is saved, the SMS
     * task cleared and the dialog dismissed, and the callback gets the cookie last.
     */
    public final void onLoginSuccess(String cookie) {
        if (TextUtils.isEmpty(cookie)) {
            ToastUtils.showShortToast(mContext, "登录信息异常，请重试");
            return;
        }
        MmkvPrefs.saveLoginMessage(cookie);
        resetSmsState();
        if (mLoginLayer != null) {
            mLoginLayer.dismiss(true);
        }
        if (mCb != null) {
            mCb.onLoginSuccess(cookie);
        }
    }

    /**
     * Posts the wx key and the device id to waitwxlogin and acts on the single reply. Network
     * failure queues DelayedRetryRunnable; any other outcome than a parsed cookie queues
     * DelayedRetryRunnable2, both on the thread pool.
     */
    public final void waitWxLogin() {
        if (TextUtils.isEmpty(mWxLoginKey)) {
            return;
        }
        FormBody body = new FormBody.Builder()
                .add("uuid", mWxLoginKey)
                .add("deviceid", AppPrefs.getDeviceId())
                .build();
        OkHttpClient client = HttpClientMapper.newHttpBuilder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .build();
        HttpRequestFactory.newCall(new StringBuilder(), "/User/waitwxlogin",
                new Request.Builder(), body, client).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                GeekThreadPools
                        .executeWithGeekThreadPool(
                                new DelayedRetryRunnable(LoginScreenUtil.this));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Example of a body that passes: {"msg":"{\"cookie\":\"c\"}"} contains success
                // nowhere, so it would be retried; the substring success must appear somewhere in
                // the raw text, and msg must itself be JSON text holding cookie.
                String result = response.body().string();
                if (result.contains("success")) {
                    try {
                        JSONObject json = new JSONObject(result);
                        String loginMessage = json.getString("msg");
                        json = new JSONObject(loginMessage);
                        loginMessage = json.getString("cookie");
                        MmkvPrefs.saveLoginMessage(loginMessage);
                        // Clearing the key makes updateWxCountdown return at its next tick instead
                        // of timing out later.
                        LoginScreenUtil.clearWxLoginKey(LoginScreenUtil.this);
                        ((Activity) mContext).runOnUiThread(new ResetPasswordUrlRunnable(LoginScreenUtil.this, loginMessage));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        GeekThreadPools
                                .executeWithGeekThreadPool(
                                        new DelayedRetryRunnable2(LoginScreenUtil.this));
                    }
                } else {
                    GeekThreadPools
                            .executeWithGeekThreadPool(
                                    new DelayedRetryRunnable2(LoginScreenUtil.this));
                }
                // Closed after every branch, including the parse-error retry.
                response.close();
            }

        });
    }

    /**
     * Counts mWxLoginTime down once per second through tvTime.postDelayed. From 480 the first call
     * shows 479 and the 480th shows 0; the next call finds 0, shows the timeout dialog, clears the
     * key and dismisses the dialog, about 480 seconds after the start. An empty key ends the loop
     * at its next call.
     */
    public final void updateWxCountdown() {
        if (TextUtils.isEmpty(mWxLoginKey)) {
            return;
        }
        if (mWxLoginTime > 0) {
            mWxLoginTime--;
            tvTime.setText(
                    mContext.getString(R.string.login_code_validity_format,
                            mWxLoginTime));
            tvTime.postDelayed(() -> updateWxCountdown(), 1000);
        } else {
            MessageDialog.show((AppCompatActivity) mContext,
                    mContext.getResources().getString(R.string.tip),
                    mContext.getString(R.string.wx_outtime));
            mWxLoginKey = "";
            if (mLoginLayer != null) {
                mLoginLayer.dismiss(true);
            }
        }
    }

    /** Shows the current step's views again. */
    public final void refreshScreen() {
        setStep(mCurrentStep);
    }

    /**
     * Needs the views bound by onShow. Any step but 3 clears the SMS task, which also makes
     * pending SMS replies stale. Step 4 leaves the progress bar and dots as they were. Example:
     * setStep(2) shows only viewPassword, fills the progress to 100 and writes the phone into both
     * account labels.
     */
    public final void setStep(int step) {
        if (step != stepGet3) {
            resetSmsState();
        }
        mCurrentStep = step;
        loginState = step;
        // 只显示当前步骤的视图
        viewAccount.setVisibility(mCurrentStep == stepGet1 ? View.VISIBLE :
                View.GONE);
        viewPassword.setVisibility(mCurrentStep == stepGet2 ? View.VISIBLE :
                View.GONE);
        viewCode.setVisibility(mCurrentStep == stepGet3 ? View.VISIBLE :
                View.GONE);
        llWxReg.setVisibility(mCurrentStep == stepGet4 ? View.VISIBLE :
                View.GONE);

        // 更新步骤进度
        if (mCurrentStep == stepGet1) {
            stepProgress.setProgress(50);
            stepDot1.setBackgroundResource(R.drawable.bg_login_button);
            stepDot1.setTextColor(Color.WHITE);
            stepDot2.setBackgroundResource(R.drawable.bg_login_dot_inactive);
            stepDot2.setTextColor(Color.parseColor("#4B5563"));
        } else if (mCurrentStep != stepGet4) {
            // 密码、验证码步骤
            stepProgress.setProgress(100);
            stepDot1.setBackgroundResource(R.drawable.bg_login_button);
            stepDot1.setTextColor(Color.WHITE);
            stepDot2.setBackgroundResource(R.drawable.bg_login_button);
            stepDot2.setTextColor(Color.WHITE);
        }

        // 锁定步骤2 & 3时的账号显示
        if (mCurrentStep == stepGet2 || mCurrentStep == stepGet3) {
            // The phone is read at the time of the switch; editing the field later does not update
            // these labels until setStep runs again.
            String phone = EditTextUtils.getText(editUserName);
            tvAccountDisplay.setText(
                    mContext.getString(R.string.login_account_prefix_format, phone));
            tvAccountDisplay2.setText(
                    mContext.getString(R.string.login_account_prefix_format, phone));
        }
    }

    /**
     * error is null on success; otherwise it holds a message, and result holds the parsed reply or
     * an empty object.
     */
    public interface SmsResultCallback {
        void onResult(String error, JSONObject result);
    }

    /**
     * show receives this as a HomeLoginCallBack; onDismiss and onLoginSuccess here call it when it
     * is not null.
     */
    public interface CallBack {
        /**
         * 取消
         */
        void onDismiss();

        /**
         * 登录成功
         */
        void onLoginSuccess(String cookie);

        void openUrl(String url);

    }

    /**
     * In day mode only the two bubbles are shown. In night mode fixed dark colours are painted
     * over backgrounds, inputs, buttons and texts; each helper skips a null view, so ids missing
     * from the layout are ignored. Must run after onShow has bound the fields it reads.
     */
    public static void applyNightTheme(LoginScreenUtil utilInstance, View contentView) {
        if (!BaseApplication.getAppContext().getNightModeParent()) {
            if (utilInstance.vBubble1 != null) utilInstance.vBubble1.setVisibility(View.VISIBLE);
            if (utilInstance.vBubble2 != null) utilInstance.vBubble2.setVisibility(View.VISIBLE);
            return;
        }

        if (utilInstance.scrollView != null)
            utilInstance.scrollView.setBackgroundColor(Color.parseColor("#111827"));
        if (utilInstance.clRoot != null)
            utilInstance.clRoot.setBackgroundColor(Color.parseColor("#111827"));

        if (utilInstance.vBubble1 != null) utilInstance.vBubble1.setVisibility(View.GONE);
        if (utilInstance.vBubble2 != null) utilInstance.vBubble2.setVisibility(View.GONE);

        // Card background - find by parent of view_account
        if (utilInstance.viewAccount != null) {
            View card = (View) utilInstance.viewAccount.getParent();
            GradientDrawable gd = new GradientDrawable();
            gd.setCornerRadius(ThemeColorMapper.applyColorDrawable("#1F2937", gd, 24.0F));
            card.setBackground(gd);
        }

        // Steps container
        View stepsContainer = contentView.findViewById(R.id.ll_steps);
        if (stepsContainer != null) {
            GradientDrawable gd = new GradientDrawable();
            gd.setCornerRadius(ThemeColorMapper.applyColorDrawable("#1F2937", gd, 16.0F));
            stepsContainer.setBackground(gd);
        }

        // Close button
        View btnClose = contentView.findViewById(R.id.btn_close);
        if (btnClose != null) {
            GradientDrawable gd = new GradientDrawable();
            gd.setColor(Color.parseColor("#1F2937"));
            gd.setShape(GradientDrawable.OVAL);
            btnClose.setBackground(gd);
            ((ImageView) btnClose).setColorFilter(Color.WHITE);
        }

        // Input fields: Use 0xFF374151
        int inputBg = Color.parseColor("#374151");
        // Corner radii are converted from dp, so they scale with screen density.
        float radius = ScreenUtils.dpToPx(12.0F);
        setInputStyle(utilInstance.editUserName, inputBg, radius);
        setInputStyle(utilInstance.editPassword, inputBg, radius);
        setInputStyle(utilInstance.editCode, inputBg, radius);

        // Buttons & WX
        int btnBg = Color.parseColor("#374151");
        float btnRadius = ScreenUtils.dpToPx(12.0F);
        setRoundedBackgroundColor(contentView.findViewById(R.id.iv_wxlogin), btnBg, btnRadius);
        setRoundedBackgroundColor(contentView.findViewById(R.id.iv_qqlogin), btnBg, btnRadius);
        setRoundedBackgroundColor(contentView.findViewById(R.id.btn_huawei), btnBg, btnRadius);
        setRoundedBackgroundColor(contentView.findViewById(R.id.btn_edit_account), btnBg, btnRadius);
        setRoundedBackgroundColor(contentView.findViewById(R.id.btn_back_to_pwd), btnBg, btnRadius);
        setRoundedBackgroundColor(utilInstance.llWxStep1, btnBg, btnRadius);
        setRoundedBackgroundColor(utilInstance.llWxStep2, btnBg, btnRadius);
        setRoundedBackgroundColor(utilInstance.ivWxCopy, btnBg, btnRadius);
        setRoundedBackground(utilInstance.smsSendPanel, "#1E293B", 14, "#334155", false);
        setRoundedBackground(utilInstance.tvSmsRemaining, "#312E81", 50, "#4338CA",
                false);
        setRoundedBackground(contentView.findViewById(R.id.row_sms_code), "#334155",
                10, null, false);
        setRoundedBackground(contentView.findViewById(R.id.row_sms_destination),
                "#334155", 10, null, false);
        setRoundedBackground(contentView.findViewById(R.id.tv_sms_copy_code),
                "#312E81", 50, null, false);
        setRoundedBackground(contentView.findViewById(R.id.tv_sms_copy_destination),
                "#312E81", 50, null, false);
        setRoundedBackground(contentView.findViewById(R.id.btn_open_sms), "#1E293B",
                10, "#6366F1", true);

        // Fix tint for copy icon in ImageView
        if (utilInstance.ivWxCopy instanceof ImageView) {
            ((ImageView) utilInstance.ivWxCopy).setColorFilter(Color.WHITE);
        }

        // Text Colors
        setTextColorHex(utilInstance.tvHello, "#9CA3AF"); // gray-400
        setTextColorHex(utilInstance.tvWelcome, "#FFFFFF"); // white
        setTextColorHex(utilInstance.tvStep1, "#FFFFFF");
        setTextColorHex(utilInstance.tvStep2, "#9CA3AF");
        setTextColorHex(utilInstance.tvInputAccountTitle, "#FFFFFF");
        setTextColorHex(utilInstance.tvAccountLabel, "#9CA3AF");
        setTextColorHex(utilInstance.tvAccountHint, "#9CA3AF");
        setTextColorHex(utilInstance.tvShortcutLogin, "#6B7280"); // gray-500
        setTextColorHex(utilInstance.tvWechat, "#FFFFFF");
        setTextColorHex(utilInstance.tvQq, "#FFFFFF");
        setTextColorHex(utilInstance.tvHuawei, "#FFFFFF");
        setTextColorHex(utilInstance.tvInputPwdTitle, "#FFFFFF");
        setTextColorHex(utilInstance.tvPwdLabel, "#9CA3AF");
        setTextColorHex(utilInstance.tvCodeLoginTitle, "#FFFFFF");
        setTextColorHex(utilInstance.tvCodeLabel, "#9CA3AF");
        setTextColorHex(utilInstance.tvAccountDisplay, "#FFFFFF");
        setTextColorHex(utilInstance.tvAccountDisplay2, "#FFFFFF");
        setTextColorHex(utilInstance.tvAgreementPrefix, "#6B7280");
        setTextColorHex(utilInstance.tvAgreementAnd, "#6B7280");
        setTextColorHex(utilInstance.tvService, "#60A5FA"); // blue-400
        setTextColorHex(utilInstance.tvYinsi, "#60A5FA");

        // WX Panel
        setTextColorHex(utilInstance.tvWxLoginTitle, "#FFFFFF");
        setTextColorHex(utilInstance.tvWxStep1Title, "#FFFFFF");
        setTextColorHex(utilInstance.tvWxStep2Title, "#FFFFFF");
        setTextColorHex(utilInstance.tvWxAccountName, "#60A5FA");
        setTextColorHex(utilInstance.tvWxStep2Hint, "#9CA3AF");
        setTextColorHex(utilInstance.tvTime, "#60A5FA");
        setTextColorHex(contentView.findViewById(R.id.tv_sms_title), "#FFFFFF");
        setTextColorHex(utilInstance.tvSmsInstruction, "#9CA3AF");
        setTextColorHex(utilInstance.tvSmsRemaining, "#C7D2FE");
        setTextColorHex(contentView.findViewById(R.id.tv_sms_code_label), "#E5E7EB");
        setTextColorHex(contentView.findViewById(R.id.tv_sms_destination_label),
                "#E5E7EB");
        setTextColorHex(contentView.findViewById(R.id.tv_sms_send_label), "#E5E7EB");
        setTextColorHex(utilInstance.tvSmsCode, "#A5B4FC");
        setTextColorHex(utilInstance.tvSmsDestination, "#A5B4FC");
        setTextColorHex(contentView.findViewById(R.id.tv_sms_copy_code), "#C7D2FE");
        setTextColorHex(contentView.findViewById(R.id.tv_sms_copy_destination),
                "#C7D2FE");
        setTextColorHex(contentView.findViewById(R.id.btn_open_sms), "#A5B4FC");
        setTextColorHex(contentView.findViewById(R.id.btn_sms_retry), "#9CA3AF");

        // Key box
        if (utilInstance.tvTime != null) {
            GradientDrawable gd = new GradientDrawable();
            gd.setCornerRadius(ThemeColorMapper.applyColorDrawable("#374151", gd, 4.0F));
            utilInstance.tvTime.setBackground(gd);
        }
        if (utilInstance.tvKey != null) {
            GradientDrawable gd = new GradientDrawable();
            gd.setCornerRadius(ThemeColorMapper.applyColorDrawable("#4B5563", gd, 8.0F));
            utilInstance.tvKey.setBackground(gd);
            utilInstance.tvKey.setTextColor(Color.WHITE);
        }

        // Links
        setTextColorHex(contentView.findViewById(R.id.btn_forgot), "#9CA3AF");
        setTextColorHex(contentView.findViewById(R.id.tv_canonekey), "#60A5FA");
        setTextColorHex(contentView.findViewById(R.id.btn_edit_account), "#FFFFFF");
        setTextColorHex(contentView.findViewById(R.id.btn_back_to_pwd), "#FFFFFF");
        setTextColorHex(contentView.findViewById(R.id.btn_back_from_wx), "#6B7280"); // gray-500
    }

    /**
     * Gives an EditText a filled rounded background, white text and grey hint; null is ignored.
     */
    public static void setInputStyle(EditText et, int bgColor, float cornerRadius) {
        if (et == null)
            return;
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(bgColor);
        gd.setCornerRadius(cornerRadius);
        et.setBackground(gd);
        et.setTextColor(Color.WHITE);
        et.setHintTextColor(Color.parseColor("#9CA3AF")); // gray-400
    }

    /**
     * Replaces any existing background with a flat rounded fill; radius is already in pixels.
     */
    public static void setRoundedBackgroundColor(View v, int color, float radius) {
        if (v == null)
            return;
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(color);
        gd.setCornerRadius(radius);
        v.setBackground(gd);
    }

    /**
     * radiusDp is in dp, unlike setRoundedBackgroundColor. A non-null strokeColor adds a 1 dp
     * border, dashed with 5 dp dashes and 4 dp gaps when dashed is true; a null strokeColor gives
     * no border.
     */
    public static void setRoundedBackground(View v, String backgroundColor,
                                            int radiusDp, String strokeColor, boolean dashed) {
        if (v == null) {
            return;
        }
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(Color.parseColor(backgroundColor));
        gd.setCornerRadius(ScreenUtils.dpToPx(radiusDp));
        if (strokeColor != null) {
            int strokeWidth = ScreenUtils.dpToPx(1f);
            if (dashed) {
                gd.setStroke(strokeWidth, Color.parseColor(strokeColor),
                        ScreenUtils.dpToPx(5f), ScreenUtils.dpToPx(4f));
            } else {
                gd.setStroke(strokeWidth, Color.parseColor(strokeColor));
            }
        }
        v.setBackground(gd);
    }

    /**
     * Colours only TextView and subclasses such as Button; null and other views are skipped.
     */
    public static void setTextColorHex(View v, String colorHex) {
        if (v instanceof TextView) {
            ((TextView) v).setTextColor(Color.parseColor(colorHex));
        }
    }

    // 视图与状态访问方法
    public static void setViewAccount(LoginScreenUtil util, View viewAccount) {
        util.viewAccount = viewAccount;
    }

    public static void setViewPassword(LoginScreenUtil util, View viewPassword) {
        util.viewPassword = viewPassword;
    }

    public static void setViewCode(LoginScreenUtil util, View viewCode) {
        util.viewCode = viewCode;
    }

    public static void setLlWxReg(LoginScreenUtil util, View llWxReg) {
        util.llWxReg = llWxReg;
    }

    public static void setEditUserName(LoginScreenUtil util, EditText editUserName) {
        util.editUserName = editUserName;
    }

    public static void setEditPassword(LoginScreenUtil util, EditText editPassword) {
        util.editPassword = editPassword;
    }

    public static void setEditCode(LoginScreenUtil util, EditText editCode) {
        util.editCode = editCode;
    }

    /**
     * onShow reads this to find the code input row as the field's parent.
     */
    public static EditText getEditCode(LoginScreenUtil util) {
        return util.editCode;
    }

    public static void setTvAccountDisplay(LoginScreenUtil util, TextView tvAccountDisplay) {
        util.tvAccountDisplay = tvAccountDisplay;
    }

    public static void setTvAccountDisplay2(LoginScreenUtil util, TextView tvAccountDisplay2) {
        util.tvAccountDisplay2 = tvAccountDisplay2;
    }

    public static void setTvKey(LoginScreenUtil util, TextView tvKey) {
        util.tvKey = tvKey;
    }

    public static void setTvTime(LoginScreenUtil util, TextView tvTime) {
        util.tvTime = tvTime;
    }

    public static void setTvError(LoginScreenUtil util, TextView tvError) {
        util.tvError = tvError;
    }

    public static TextView getTvError(LoginScreenUtil util) {
        return util.tvError;
    }

    public static void setTvGetCode(LoginScreenUtil util, TextView tvGetCode) {
        util.tvGetCode = tvGetCode;
    }

    public static TextView getTvGetCode(LoginScreenUtil util) {
        return util.tvGetCode;
    }

    public static void setSmsSendPanel(LoginScreenUtil util, View smsSendPanel) {
        util.smsSendPanel = smsSendPanel;
    }

    public static void setCodeInputRow(LoginScreenUtil util, View codeInputRow) {
        util.codeInputRow = codeInputRow;
    }

    public static void setCodeLoginButton(LoginScreenUtil util, View codeLoginButton) {
        util.codeLoginButton = codeLoginButton;
    }

    public static void setCodeHint(LoginScreenUtil util, View codeHint) {
        util.codeHint = codeHint;
    }

    public static void setTvSmsInstruction(LoginScreenUtil util, TextView tvSmsInstruction) {
        util.tvSmsInstruction = tvSmsInstruction;
    }

    public static void setTvSmsCode(LoginScreenUtil util, TextView tvSmsCode) {
        util.tvSmsCode = tvSmsCode;
    }

    public static void setTvSmsDestination(LoginScreenUtil util, TextView tvSmsDestination) {
        util.tvSmsDestination = tvSmsDestination;
    }

    public static void setTvSmsRemaining(LoginScreenUtil util, TextView tvSmsRemaining) {
        util.tvSmsRemaining = tvSmsRemaining;
    }

    public static void setBtnConfirmSms(LoginScreenUtil util, View btnConfirmSms) {
        util.btnConfirmSms = btnConfirmSms;
    }

    public static View getBtnConfirmSms(LoginScreenUtil util) {
        return util.btnConfirmSms;
    }

    public static void setCbAgree(LoginScreenUtil util, CheckBox cbAgree) {
        util.cbAgree = cbAgree;
    }

    public static CheckBox getCbAgree(LoginScreenUtil util) {
        return util.cbAgree;
    }

    public static void setStepProgress(LoginScreenUtil util, ProgressBar stepProgress) {
        util.stepProgress = stepProgress;
    }

    public static void setStepDot1(LoginScreenUtil util, TextView stepDot1) {
        util.stepDot1 = stepDot1;
    }

    public static void setStepDot2(LoginScreenUtil util, TextView stepDot2) {
        util.stepDot2 = stepDot2;
    }

    public static void setTvHello(LoginScreenUtil util, TextView tvHello) {
        util.tvHello = tvHello;
    }

    public static void setTvWelcome(LoginScreenUtil util, TextView tvWelcome) {
        util.tvWelcome = tvWelcome;
    }

    public static void setTvStep1(LoginScreenUtil util, TextView tvStep1) {
        util.tvStep1 = tvStep1;
    }

    public static void setTvStep2(LoginScreenUtil util, TextView tvStep2) {
        util.tvStep2 = tvStep2;
    }

    public static void setTvInputAccountTitle(LoginScreenUtil util, TextView tvInputAccountTitle) {
        util.tvInputAccountTitle = tvInputAccountTitle;
    }

    public static void setTvAccountLabel(LoginScreenUtil util, TextView tvAccountLabel) {
        util.tvAccountLabel = tvAccountLabel;
    }

    public static void setTvAccountHint(LoginScreenUtil util, TextView tvAccountHint) {
        util.tvAccountHint = tvAccountHint;
    }

    public static void setTvShortcutLogin(LoginScreenUtil util, TextView tvShortcutLogin) {
        util.tvShortcutLogin = tvShortcutLogin;
    }

    public static void setTvWechat(LoginScreenUtil util, TextView tvWechat) {
        util.tvWechat = tvWechat;
    }

    public static void setTvQq(LoginScreenUtil util, TextView tvQq) {
        util.tvQq = tvQq;
    }

    public static void setTvHuawei(LoginScreenUtil util, TextView tvHuawei) {
        util.tvHuawei = tvHuawei;
    }

    public static void setTvInputPwdTitle(LoginScreenUtil util, TextView tvInputPwdTitle) {
        util.tvInputPwdTitle = tvInputPwdTitle;
    }

    public static void setTvPwdLabel(LoginScreenUtil util, TextView tvPwdLabel) {
        util.tvPwdLabel = tvPwdLabel;
    }

    public static void setTvCodeLoginTitle(LoginScreenUtil util, TextView tvCodeLoginTitle) {
        util.tvCodeLoginTitle = tvCodeLoginTitle;
    }

    public static void setTvCodeLabel(LoginScreenUtil util, TextView tvCodeLabel) {
        util.tvCodeLabel = tvCodeLabel;
    }

    public static void setTvAgreementPrefix(LoginScreenUtil util, TextView tvAgreementPrefix) {
        util.tvAgreementPrefix = tvAgreementPrefix;
    }

    public static void setTvAgreementAnd(LoginScreenUtil util, TextView tvAgreementAnd) {
        util.tvAgreementAnd = tvAgreementAnd;
    }

    public static void setTvService(LoginScreenUtil util, TextView tvService) {
        util.tvService = tvService;
    }

    public static void setTvYinsi(LoginScreenUtil util, TextView tvYinsi) {
        util.tvYinsi = tvYinsi;
    }

    public static void setScrollView(LoginScreenUtil util, View scrollView) {
        util.scrollView = scrollView;
    }

    public static void setClRoot(LoginScreenUtil util, View clRoot) {
        util.clRoot = clRoot;
    }

    public static void setVBubble1(LoginScreenUtil util, View vBubble1) {
        util.vBubble1 = vBubble1;
    }

    public static void setVBubble2(LoginScreenUtil util, View vBubble2) {
        util.vBubble2 = vBubble2;
    }

    public static void setTvWxLoginTitle(LoginScreenUtil util, TextView tvWxLoginTitle) {
        util.tvWxLoginTitle = tvWxLoginTitle;
    }

    public static void setTvWxStep1Title(LoginScreenUtil util, TextView tvWxStep1Title) {
        util.tvWxStep1Title = tvWxStep1Title;
    }

    public static void setTvWxStep2Title(LoginScreenUtil util, TextView tvWxStep2Title) {
        util.tvWxStep2Title = tvWxStep2Title;
    }

    public static void setTvWxAccountName(LoginScreenUtil util, TextView tvWxAccountName) {
        util.tvWxAccountName = tvWxAccountName;
    }

    public static void setTvWxStep2Hint(LoginScreenUtil util, TextView tvWxStep2Hint) {
        util.tvWxStep2Hint = tvWxStep2Hint;
    }

    public static void setLlWxStep1(LoginScreenUtil util, View llWxStep1) {
        util.llWxStep1 = llWxStep1;
    }

    public static void setLlWxStep2(LoginScreenUtil util, View llWxStep2) {
        util.llWxStep2 = llWxStep2;
    }

    public static void setIvWxCopy(LoginScreenUtil util, View ivWxCopy) {
        util.ivWxCopy = ivWxCopy;
    }

    public static per.goweii.anylayer.dialog.DialogLayer getLoginLayer(LoginScreenUtil util) {
        return util.mLoginLayer;
    }

    public static void setIsRegister(LoginScreenUtil util, boolean isRegister) {
        util.isRegister = isRegister;
    }

    public static int getCurrentStep(LoginScreenUtil util) {
        return util.mCurrentStep;
    }

    /**
     * Sets only the number; views and loginState keep the old step until setStep runs.
     */
    public static void resetCurrentStep(LoginScreenUtil util) {
        util.mCurrentStep = stepGet1;
    }

    public static String getWxLoginKey(LoginScreenUtil util) {
        return util.mWxLoginKey;
    }

    /**
     * An empty string, tested with TextUtils.isEmpty, is what waitWxLogin and updateWxCountdown
     * treat as no key.
     */
    public static void clearWxLoginKey(LoginScreenUtil util) {
        util.mWxLoginKey = "";
    }

    public static CallBack getCallBack(LoginScreenUtil util) {
        return util.mCb;
    }

    public static Context getContext(LoginScreenUtil util) {
        return util.mContext;
    }

    /**
     * Both return empty strings when no send-SMS task is active.
     */
    public static String getSmsDestination(LoginScreenUtil util) {
        return util.smsDestination;
    }

    public static String getSmsCode(LoginScreenUtil util) {
        return util.smsCode;
    }
}
