/*
 * Builds a full-width overlay panel that is added straight to the activity's WindowManager. Its
 * background is a blurred copy of a supplied bitmap, and it shows a cast address fetched from a
 * server and lets the user push a URL to it. The constructor inflates and wires the views, then
 * posts a request whose response is written into urlText on the UI thread. show() attaches
 * rootView and fades contentView in. dismiss(), reached from the cancel button, a tap on the root
 * or the back key, fades the panel out and removes it. The animating flag is shared by both paths
 * so that calls made during a running fade are ignored.
 */
package com.norvanex.modulecommon.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.norvanex.modulebase.events.UserMsgBean;
import com.norvanex.modulecommon.R;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import app.web.AppUtils;
import app.web.DensityUtil;
import app.web.ToastUtil;

import unnamed.UserSession;
import config.UrlConfig;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class DlanDialog {

    /**
     * Built once in setupViews and reused by every addView call in show.
     */
    private WindowManager.LayoutParams layoutParams;
    private WindowManager windowManager;
    private ViewGroup contentView;
    /**
     * Set when show or dismiss starts a fade, and cleared in that fade's end listener or in show's
     * catch block.
     */
    private boolean animating;
    private int bottomMargin;
    /**
     * Set true by show and false by dismiss; the back key only dismisses, and is only consumed,
     * while this is true.
     */
    private boolean cancelable;
    private ViewGroup rootView;
    /**
     * show fades in over this full value (200 ms); dismiss uses half of it (100 ms).
     */
    private final int animationDuration = 200;
    boolean visible = false;
    private int selectedIndex = -1;
    private Activity activity;
    private Bitmap background;
    private int topInset;
    String url;
    private EditText urlInput;
    private TextView urlText;

    /**
     * setupViews must run before loadDlanUrl, because the response callback writes into urlText,
     * which only setupViews assigns.
     */
    public DlanDialog(Activity activity, Bitmap background, int topInset, String url) {
        this.activity = activity;
        this.windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        this.bottomMargin = bottomMargin;
        this.url = url;
        this.background = background;
        this.topInset = topInset;
        setupViews();
        loadDlanUrl();
    }


    /**
     * Plain alpha tween with no end listener, so unlike the other fades it leaves animating
     * untouched.
     */
    private void fadeAlpha(final View view, int found, int end, int durationMillis) {
        ValueAnimator ani = ValueAnimator.ofFloat(found, end).setDuration(durationMillis);
        ani.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                view.setAlpha(value);
            }
        });
        ani.start();
    }

    /**
     * Returns a new ARGB_8888 bitmap of the same size and recycles the input, so callers must not
     * touch the passed bitmap afterwards. A RenderScript context is created and destroyed on every
     * call. ScriptIntrinsicBlur accepts radii above 0 and up to 25.
     */
    public static Bitmap renderScriptBlur(final Context context, Bitmap bitmap, int radius) {
        Bitmap outBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        final RenderScript rs = RenderScript.create(context);
        final ScriptIntrinsicBlur overlayScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        final Allocation sourceAllocation = Allocation.createFromBitmap(rs, bitmap);
        final Allocation targetAllocation = Allocation.createFromBitmap(rs, outBitmap);
        overlayScript.setRadius(radius);
        overlayScript.setInput(sourceAllocation);
        overlayScript.forEach(targetAllocation);

        // forEach only fills the allocation; copyTo pulls the blurred pixels back into outBitmap.
        targetAllocation.copyTo(outBitmap);
        bitmap.recycle();
        rs.destroy();
        return outBitmap;
    }


    public static Bitmap blur(Context context, Bitmap vSrc, int radius) {
        return renderScriptBlur(context, vSrc, radius);
    }


    /**
     * With no logged-in user it shows a toast and sends nothing. Otherwise it posts the user's key
     * and a millisecond timestamp with 5 s connect and read timeouts. OkHttp runs the callback on
     * a background thread, which is why view updates go through runOnUiThread.
     */
    private void loadDlanUrl() {
        UserMsgBean bean = UserSession.getCurrentUser();
        if (bean == null) {
            ToastUtil.show(activity, R.string.nologin);
            return;
        }
        final FormBody formBody = new FormBody.Builder()
                .add("key", bean.getMkey())
                .add("t", System.currentTimeMillis() + "")
                .build();
        OkHttpClient.Builder clientBuilder = new OkHttpClient().newBuilder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS);
        OkHttpClient client = clientBuilder.build();
        Request request = new Request.Builder().url(UrlConfig.getDlanUrlApi()).post(formBody).build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            // A timeout or network error produces no message and leaves urlText as inflated.
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String s = response.body().string();
                // The body only needs to be non-empty and contain the substring "url" anywhere.
                // For example, {"url":"abc"} puts abc in urlText. If the JSON parse fails, only
                // the stack trace is printed and urlText stays unchanged; any other body shows the
                // not-VIP toast.
                if (!TextUtils.isEmpty(s) && s.contains("url")) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(s);
                        final String dlanurl = jsonObject.getString("url");
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                urlText.setText(dlanurl);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.show(activity, R.string.you_are_not_vip);
                        }
                    });
                }
            }
        });
    }

    /**
     * Same request shape as loadDlanUrl plus the entered url, sent to the push endpoint. Success
     * is judged only by the substring "success" appearing in the body.
     */
    private void submitUrl(String str) {
        UserMsgBean bean = UserSession.getCurrentUser();
        if (bean == null) {
            ToastUtil.show(activity, R.string.nologin);
            return;
        }
        FormBody formBody = new FormBody.Builder()
                .add("key", bean.getMkey())
                .add("t", System.currentTimeMillis() + "")
                .add("url", str)
                .build();
        OkHttpClient.Builder clientBuilder = new OkHttpClient().newBuilder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS);
        OkHttpClient client = clientBuilder.build();
        Request request = new Request.Builder().url(UrlConfig.getDlanPushApi()).post(formBody).build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String s = response.body().string();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(s) && s.contains("success")) {
                            ToastUtil.show(activity, R.string.dlansuccess);
                        } else {
                            ToastUtil.show(activity, R.string.you_are_not_vip);
                        }
                    }
                });
            }
        });
    }


    /**
     * The bitmap is scaled to its own size and blurred with radius 24, close to the intrinsic's
     * limit of 25. contentView's alpha is zeroed before the background is set, so the blur appears
     * by fading from 0 to 1 over 200 ms.
     */
    private void applyBlurBackground(Bitmap bitmap) {
        Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), false);
        newBitmap = blur(activity, newBitmap, 24);
        contentView.setAlpha(0f);
        contentView.setBackgroundDrawable(new BitmapDrawable(newBitmap));
        fadeAlpha(contentView, 0, 1, 200);

    }

    /**
     * 透明度动画(淡入淡出)
     *
     * @param v        执行动画的view
     * @param start    开始透明度
     * @param end      结束透明度
     * @param duration 时长
     */
    private void fadeAlphaAndUnlock(final View v, float start, float end, final int duration, boolean leave) {
        // The end listener clears animating, so the next show or dismiss is accepted only after
        // this fade finishes.
        ValueAnimator ani = ValueAnimator.ofFloat(start, end).setDuration(duration);
        ani.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                v.setAlpha(value);
            }
        });
        ani.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator anim) {
                animating = false;
            }
        });
        ani.start();
    }


    /**
     * Ignored while a fade is running. cancelable is cleared first, so back presses stop being
     * consumed once the fade-out begins.
     */
    public void dismiss() {
        if (animating) return;
        animating = true;
        cancelable = false;
        fadeOutAndRemove(contentView, 1, 0, animationDuration / 2, true);
    }

    /**
     * 透明度动画，结束后从窗口移走
     *
     * @param v        执行动画的view
     * @param start    开始透明度
     * @param end      结束透明度
     * @param duration 时长
     */
    public void fadeOutAndRemove(final View v, float start, final float end, final int duration, final boolean del) {
        // When the fade ends, the whole rootView, not just v, is removed from the window.
        ValueAnimator ani = ValueAnimator.ofFloat(start, end).setDuration(duration);
        ani.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                v.setAlpha(value);
            }
        });
        ani.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator anim) {
                try {
                    // removeViewImmediate throws if rootView is not attached, for example after
                    // dismiss without show. The exception is printed, and animating is still
                    // cleared below.
                    windowManager.removeViewImmediate(rootView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                animating = false;
            }
        });
        ani.start();
    }


    /**
     * Only inflates and wires the views and prepares the window params; nothing is attached until
     * show.
     */
    public void setupViews() {
        rootView = (ViewGroup) View.inflate(activity, R.layout.dialog_dlanpc_icon, null);
        contentView = rootView.findViewById(R.id.linearLayout);
        applyBlurBackground(background);
        urlInput = rootView.findViewById(R.id.et_url);
        // Pre-fills the input with the constructor's url when it is non-empty.
        if (!TextUtils.isEmpty(url))
            urlInput.setText(url);
        urlText = rootView.findViewById(R.id.tv_url);


        rootView.findViewById(R.id.tv_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies whatever urlText currently shows, normally the address filled in by
                // loadDlanUrl; empty text is skipped.
                String murl = urlText.getText().toString();
                if (!TextUtils.isEmpty(murl))
                    AppUtils.copyToClipboard(activity, murl, activity.getString(R.string.copysuccess));
            }
        });
        rootView.findViewById(R.id.tv_que).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView textView = (TextView) v;
                // Replaces the tapped label's own text with a fixed usage hint.
                textView.setText("1.资源嗅探界面投放按钮  2.视频库投放按钮");
            }
        });
        rootView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        rootView.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String murl = urlInput.getText().toString();
                // An empty input is never submitted: focus moves to the field and the soft
                // keyboard is opened instead.
                if (TextUtils.isEmpty(murl)) {
                    urlInput.requestFocus();
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(urlInput, 0);
                    return;
                }
                submitUrl(murl);
            }
        });
        // The cast requires contentView's parent in the layout to be a ConstraintLayout.
        final ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) contentView.getLayoutParams();
        lp.bottomMargin = bottomMargin;
        contentView.setLayoutParams(lp);
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The window is anchored at the bottom and is shorter than the full screen by topInset.
        // For example, a 2400 px screen with a topInset of 100 gives a 2300 px window that leaves
        // the top 100 px uncovered.
        layoutParams.height = DensityUtil.getFullScreenHeight(activity) - topInset;
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.gravity = Gravity.BOTTOM;
        // A tap that reaches rootView itself, rather than a child that handles it, closes the
        // panel.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The listener receives both the down and up events of a back press. The second
                // dismiss call is ignored because animating is already set, and returning
                // cancelable consumes both events while the panel is up.
                if (keyCode == KeyEvent.KEYCODE_BACK && cancelable) {
                    dismiss();
                }
                return cancelable;
            }
        });
    }

    /**
     * cancelable is set before the animating check, so calling show during a running fade still
     * re-enables the back key.
     */
    public void show() {
        cancelable = true;
        if (animating) return;
        animating = true;
        try {
            final WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
            activity.getWindow().setAttributes(attrs);
            contentView.measure(0, 0);
            windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            // addView throws if rootView is already attached; the catch swallows that and
            // clears animating.
            windowManager.addView(rootView, layoutParams);
            fadeAlphaAndUnlock(contentView, 0, 1, animationDuration, true);
            // rootView must hold focus to receive the key events its back-key listener handles.
            rootView.setFocusable(true);
            rootView.setFocusableInTouchMode(true);
            rootView.requestFocus();
            rootView.requestFocusFromTouch();
        } catch (Exception e) {
            e.printStackTrace();
            animating = false;
        }
    }


}
