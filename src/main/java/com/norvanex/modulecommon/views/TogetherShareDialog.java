/*
 * Shows a full-window overlay, added straight to the WindowManager, that turns a URL into a share
 * link, a Base64 text code and a QR image for a logged-in user. The constructor stores its inputs,
 * then initView inflates and wires the views, blurs the given background and, if a URL was passed
 * in, uploads it at once. checkLogin only warns when there is no user. show adds the root view and
 * fades the content in; hide fades it out and removes the root when the animation ends. The
 * animating flag keeps the two from overlapping. uploadShareUrl posts to the share API on an
 * OkHttp thread, and on a reply containing "success" it builds the link, hands it to VipActivity
 * and fills the code and QR views on the UI thread.
 */
package com.norvanex.modulecommon.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.web.AppUtils;
import app.web.DensityUtil;
import unnamed.FileOpener;
import app.web.HashUtils;
import app.web.TimeUtils;
import app.web.ToastUtil;

import com.bumptech.glide.Glide;
import unnamed.UserSession;
import config.UrlConfig;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulebase.events.UserMsgBean;
import com.norvanex.modulecommon.R;
import com.norvanex.modulecommon.activitys.VipActivity;
import com.norvanex.modulefunc.utils.DownloadDirs;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class TogetherShareDialog {

    private Activity activity;
    private ViewGroup rootView;


    /**
     * Set true by show and false by hide; the key listener returns it, so the back key is consumed
     * and closes the overlay only while this is true.
     */
    private boolean canClose;


    private ViewGroup contentView;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;


    /**
     * True from the start of a show or hide until its fade ends; while true, further show and hide
     * calls do nothing. show also clears it when adding the view fails.
     */
    private boolean animating;
    private Bitmap backgroundBitmap;
    /**
     * Stays unset until an upload succeeds; tv_see opens this link.
     */
    private String shareUrl;
    
    /**
     * Taken off the screen height to size the window; for example, a 2000 px screen with an inset
     * of 150 gives a 1850 px tall window.
     */
    private int bottomInset;
    private final int qrSize = 200;
    private EditText urlEdit;
    private ImageView qrImage;
    private TextView codeText;
    /**
     * Applied in initView as the content's ConstraintLayout bottom margin.
     */
    private int bottomMargin;
    /**
     * The URL being shared; tv_ok overwrites it with the edit text, and the success handler reads
     * this field, not the uploaded argument, when it builds the link.
     */
    String url;

    public TogetherShareDialog(Activity activity, Bitmap backgroundBitmap, int bottomInset, String url) {
        this.activity = activity;
        this.windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        this.bottomMargin = bottomMargin;
        this.url = url;
        this.backgroundBitmap = backgroundBitmap;
        this.bottomInset = bottomInset;
        // initView runs after the fields are set because it blurs backgroundBitmap and may start
        // an upload with url.
        initView();
        // Only shows a toast when no user is logged in; the overlay is still built, and
        // uploadShareUrl checks the login again itself.
        checkLogin();
    }


    /**
     * The int bounds become float animator values; for example, 0 to 1 over 200 ms moves alpha
     * linearly from fully clear to opaque.
     */
    private void animateAlpha(View view, int start, int to, int during) {

        ValueAnimator anim = ValueAnimator.ofFloat(start, to).setDuration(during);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float v = (float) animation.getAnimatedValue();
                view.setAlpha(v);
            }
        });
        anim.start();
    }

    /**
     * 高斯模糊
     *
     * @param bitmap            原图
     * @param blurRadius        模糊度
     */
    public static Bitmap blurBitmap(Context context, Bitmap bitmap, int blurRadius) {
        // The output has the same size as the input, in ARGB_8888, matching the four 8-bit
        // channels of U8_4 below.
        Bitmap outBitmap = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        RenderScript rs = RenderScript.create(context);
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        Allocation allIn = Allocation.createFromBitmap(rs, bitmap);
        Allocation allOut = Allocation.createFromBitmap(rs, outBitmap);
        //设定模糊度
        blurScript.setRadius(blurRadius);

        // ScriptIntrinsicBlur accepts radii above 0 and up to 25; showBackground passes 24.
        blurScript.setInput(allIn);
        blurScript.forEach(allOut);
        allOut.copyTo(outBitmap);
        // The input bitmap is recycled here, so callers must not draw it afterwards.
        bitmap.recycle();
        // The context is destroyed only after copyTo, when the blurred pixels are already in
        // outBitmap.
        rs.destroy();
        return outBitmap;
    }

    //View视图转换Bitmap图片
    private Bitmap captureView(View view) {
        //开启视图缓存
        try {
            // The cache is rebuilt each time so the capture shows the poster as it looks now,
            // including a QR image that loaded later.
            view.destroyDrawingCache();
            view.setDrawingCacheEnabled(false);
            view.setDrawingCacheEnabled(true);
            view.buildDrawingCache();
        } catch (Exception e) {
            e.printStackTrace();
        }
        //获取视图缓存
        Bitmap bitmap= Bitmap.createBitmap(view.getDrawingCache());
        view.destroyDrawingCache();
        return bitmap;
    }

    //radius 模糊图的半径
    public static Bitmap blurImage(Context context, Bitmap bitmap, int radius) {
        // Same rules as blurBitmap, including recycling the bitmap it is given.
        return blurBitmap(context, bitmap, radius);
    }

    /**
     * Removing rootView at the end of this fade is what actually closes the overlay; a failed
     * removal is caught and logged, and animating is cleared either way.
     */
    public void fadeOut(View view, float start, float end, int during, boolean invisible) {

        ValueAnimator anim = ValueAnimator.ofFloat(start, end).setDuration(during);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float v = (float) animation.getAnimatedValue();
                view.setAlpha(v);
            }
        });
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                try {
                    windowManager.removeViewImmediate(rootView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                animating = false;
            }
        });
        anim.start();
    }

    private void checkLogin() {

        UserMsgBean user = UserSession.getCurrentUser();
        if (user == null) {
            ToastUtil.showToast(activity, R.string.nologin);
            return;
        }

    }

    /**
     * Writes a PNG named by timestamp into the download directory and returns its path, or an
     * empty string for a null bitmap.
     */
    private String saveBitmap(Bitmap b) {
        if (b != null) {
            String filename = TimeUtils.getTimeStamp() + ".png";
            String path = DownloadDirs.getDownloadPath() + File.separator + filename;
            DownloadDirs.writeBitmap(b, path);
            return path;
        }
        return "";
    }


    private void uploadShareUrl(String url) {
        UserMsgBean user = UserSession.getCurrentUser();
        if (user == null) {
            ToastUtil.showToast(activity, R.string.nologin);
            return;
        }
        // Form fields are the user's key, the current time in milliseconds, a fixed position of 0
        // and the URL.
        String URL = UrlConfig.getShareApi();
        FormBody body = new FormBody.Builder()
                .add("key", user.getMkey())
                .add("t", System.currentTimeMillis() + "")
                .add("position", 0 + "")
                .add("url", url)
                .build();
        // Five-second connect and read timeouts, so a stalled server ends in onFailure after about
        // that long.
        OkHttpClient.Builder httpBuilder = new OkHttpClient().newBuilder()
                .connectTimeout(5, TimeUnit.SECONDS)//设置连接超时时间
                .readTimeout(5, TimeUnit.SECONDS);//设置读取超时时间
        OkHttpClient client = httpBuilder.build();
        Request request = new Request.Builder()
                .url(URL)
                .post(body)
                .build();
        // Callbacks run on an OkHttp worker thread, so every toast and view change below goes
        // through runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast(activity, "fail");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String data = response.body().string();
                // Success is only a substring test; a reply that contains "success" but has no
                // userid throws in the JSON parse and is logged with no toast.
                if (!TextUtils.isEmpty(data) && data.contains("success")) {
                    try {
                        String userid = new JSONObject(data).getString("userid");
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The link holds the server's userid, an MD5 of the user key
                                    // joined with the url field, and the URL-encoded url field.
                                    shareUrl = "yjv://vip:8888/together?userid=" + userid + "&sign=" + HashUtils.md5(user.getMkey() + TogetherShareDialog.this.url) + "&url=" + URLEncoder.encode(TogetherShareDialog.this.url, "utf-8");

                                    rootView.findViewById(R.id.ll_root).setVisibility(View.VISIBLE);
                                    ((VipActivity) activity).pendingSchemeUrl = shareUrl;
                                    // DEFAULT Base64 breaks long output into lines for the text
                                    // code; the QR request below uses NO_WRAP because the value
                                    // goes into a URL query.
                                    String base = Base64.encodeToString(shareUrl.getBytes(), Base64.DEFAULT);
                                    codeText.setText(activity.getString(R.string.usekoling) + base + activity.getString(R.string.openyj));
                                    // The QR image comes from the QR prefix plus the encoded link
                                    // and fixed style parameters; it is set once Glide delivers
                                    // the drawable.
                                    Glide.with(activity)
                                            .load(UrlConfig.getQrPrefix() + URLEncoder.encode(Base64.encodeToString(shareUrl.getBytes
                                                    (), Base64.NO_WRAP), "utf-8") + "&label" +
                                                    "=demoapp&logo=0&labelalignment=center&foreground=%23728195&background=%23f5f5f5&size=300&padding" +
                                                    "=10&logosize=50" +
                                                    "&labelfontsize=14&errorcorrection=medium")
                                            .into(new SimpleTarget<Drawable>() {
                                                @Override
                                                public void onResourceReady(Drawable resource,
                                                                            Transition<? super Drawable> glideAnimation) {
                                                    qrImage.setImageDrawable(resource);
                                                }
                                            });
                                    ToastUtil.showToast(activity, R.string.dlansuccess);
                                    // After success the input controls are made INVISIBLE, so they
                                    // keep their space in the layout.
                                    rootView.findViewById(R.id.tv_ok).setVisibility(View.INVISIBLE);
                                    urlEdit.setVisibility(View.INVISIBLE);
                                    rootView.findViewById(R.id.tv_que).setVisibility(View.INVISIBLE);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Any other reply, including an empty body, shows the not-VIP message.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(activity,R.string.you_are_not_vip);
                        }
                    });
                }
            }
        });

    }


    private void showBackground(final Bitmap backgroundBitmap) {


        // Scales to the bitmap's own width and height before the blur.
        Bitmap resizeBitmap = Bitmap.createScaledBitmap(backgroundBitmap,
                backgroundBitmap.getWidth(),
                backgroundBitmap.getHeight(), false);
        Bitmap blurBitmap = blurImage(activity, resizeBitmap, 24);
        // Content starts fully transparent so the following fade brings in the blurred background.
        contentView.setAlpha(0);
        contentView.setBackgroundDrawable(new BitmapDrawable(blurBitmap));
        animateAlpha(contentView, 0, 1, 200);

    }

    private void fadeIn(View view, float start, float end, int during, boolean showKeyboard) {

        ValueAnimator anim = ValueAnimator.ofFloat(start, end).setDuration(during);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float v = (float) animation.getAnimatedValue();
                view.setAlpha(v);
            }
        });
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
            }
        });
        anim.start();
    }


    /**
     * canClose is cleared before the fade, so the back key stops being consumed while the overlay
     * closes.
     */
    public void hide() {
        if (!animating) {
            animating = true;
            canClose = false;
            fadeOut(contentView, 1, 0, 100, true);
        }
    }


    public void initView() {
        rootView = (ViewGroup) View.inflate(activity, R.layout.dialog_together_icon, null);
        contentView = rootView.findViewById(R.id.linearLayout);

        showBackground(backgroundBitmap);
        urlEdit = (EditText) rootView.findViewById(R.id.et_url);
        // A URL passed to the constructor is filled in and uploaded right away, before show is
        // called.
        if (!TextUtils.isEmpty(url)) {
            urlEdit.setText(url);
            uploadShareUrl(url);
        }

        codeText = (TextView) rootView.findViewById(R.id.tv_kouling);
        rootView.findViewById(R.id.tv_sharekouling).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The copied text is the full code line, including the text around the Base64
                // code; before an upload succeeds it may be empty, which gives the tip instead.
                String url = codeText.getText().toString();
                if (TextUtils.isEmpty(url)) {
                    ToastUtil.showToast(activity, R.string.nourltip);
                    return;
                }
                AppUtils.copyToClipboard(activity, url, activity.getString(R.string.copyok));
            }
        });
        qrImage = (ImageView) rootView.findViewById(R.id.tv_url);

        rootView.findViewById(R.id.tv_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Captures the poster area, saves it as a PNG and hands the file to FileOpener for
                // sharing.
                View view1 = rootView.findViewById(R.id.ll_poster);
                Bitmap bitmap = captureView(view1);
                if (bitmap != null) {
                    try {
                        String path = saveBitmap(bitmap);
                        File file = new File(path);
                        FileOpener downloadFileHelper = new FileOpener(activity);
                        downloadFileHelper.shareFile(file.getName(), file.getPath());
                    } catch (Exception e) {
                        ToastUtil.showToast(activity, "fail");
                        e.printStackTrace();
                    }
                }
            }
        });
        rootView.findViewById(R.id.tv_see).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(shareUrl));
                activity.startActivity(intent);
                ((VipActivity) activity).pendingSchemeUrl = "";

            }
        });
        rootView.findViewById(R.id.tv_que).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Asks the home screen to open the together.html page, then hides the overlay and
                // finishes the activity.
                EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.TOURL, unnamed.CloudUrls.clubUrl().concat("together.html")));
                hide();
                activity.finish();
            }
        });
        rootView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hide();
            }
        });
        rootView.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //生成口令
                String text = urlEdit.getText().toString();
                // The field is updated before the empty check, so empty input also leaves url
                // empty.
                url = text;
                // With empty input no upload happens; focus moves to the edit box and the soft
                // keyboard is requested.
                if (TextUtils.isEmpty(text)) {
                    urlEdit.requestFocus();
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(urlEdit, InputMethodManager.SHOW_IMPLICIT);
                    return;
                }
                uploadShareUrl(text);

            }
        });


        // The content view's parent must be a ConstraintLayout, or this cast fails.
        ConstraintLayout.LayoutParams canvasLayoutParam = (ConstraintLayout.LayoutParams) contentView.getLayoutParams();
        canvasLayoutParam.bottomMargin = bottomMargin;
        contentView.setLayoutParams(canvasLayoutParam);

        layoutParams = new WindowManager.LayoutParams();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = DensityUtil.getScreenHeight(activity) - bottomInset;
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.gravity = Gravity.CENTER;

        // A tap that reaches the root view closes the overlay.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && canClose) {
                    hide();
                }
                // Returning canClose makes the key consumed only while the overlay can close.
                return canClose;
            }
        });

    }


    public void show() {
        // canClose is set even when the call is ignored because an animation is running.
        canClose = true;
        if (!animating) {
            animating = true;

            try {
                WindowManager.LayoutParams attr = activity.getWindow().getAttributes();
                activity.getWindow().setAttributes(attr);
                contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
                // Adding the same root a second time throws; the exception is caught and logged,
                // and animating is cleared.
                windowManager.addView(rootView, layoutParams);
                fadeIn(contentView, 0, 1, 200, true);
                // The root must hold focus for its key listener to receive the back key.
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


}
