/*
 * Builds and runs a full-width overlay, added straight to the WindowManager, for sharing a URL.
 * The constructor blurs a cover bitmap into the background, fades the content in and wires the
 * buttons. When a URL is given, it uploads it at once, and ShareUrlCallback and UrlReadyTask later
 * fill in shareUrl, the code text and the image. show() adds the root view and fades it in, and
 * dismiss() fades it out. While animating is set, neither starts a new fade.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.norvanex.modulebase.events.UserMsgBean;
import com.norvanex.modulecommon.R;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class TogetherShareDialog {

    public final Activity activity;
    public final ViewGroup rootView;
    public final ViewGroup contentLayout;
    public final TextView codeText;
    public final EditText urlEdit;
    public final ImageView qrImage;
    public final WindowManager.LayoutParams layoutParams;
    public WindowManager windowManager;
    public boolean visible;
    /**
     * Set when show() or dismiss() starts a fade. show() clears it itself only when adding the
     * view throws.
     */
    public boolean animating;
    /**
     * The address being shared. shareUrl stays null until UrlReadyTask builds the signed link.
     */
    public String url;
    public String shareUrl;   // e.g. "yjv://vip:8888/together?userid=...&sign=...&url=..."

    /**
     * naviHeight is taken off the full screen height to size the window. viewCover's size and
     * pixels are read here, so it must still be usable.
     */
    public TogetherShareDialog(Activity activity, Bitmap viewCover, int naviHeight, String url) {
        this.activity = activity;
        this.windowManager = (WindowManager)activity.getSystemService("window");
        this.url = url;
        this.rootView = (ViewGroup) View.inflate(activity, R.layout.dialog_together_icon, null);
        this.contentLayout = (ViewGroup)this.rootView.findViewById(R.id.linearLayout);
        // A blurred copy of the cover becomes the content background.
        Bitmap blurBitmap1 = Bitmap.createScaledBitmap(viewCover, viewCover.getWidth(), viewCover.getHeight(), false);
        // The output matches the input's size and uses ARGB_8888, which fits the U8_4 element the
        // blur script works on.
        Bitmap resultBitmap = Bitmap.createBitmap(blurBitmap1.getWidth(), blurBitmap1.getHeight(), Bitmap.Config.ARGB_8888);
        RenderScript renderScript = RenderScript.create(activity);
        ScriptIntrinsicBlur scriptIntrinsicBlur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        Allocation tmpIn = Allocation.createFromBitmap(renderScript, blurBitmap1);
        Allocation tmpOut = Allocation.createFromBitmap(renderScript, resultBitmap);
        // ScriptIntrinsicBlur accepts radii above 0 up to 25, so 24 gives close to the strongest
        // blur.
        scriptIntrinsicBlur.setRadius(24.0F);
        scriptIntrinsicBlur.setInput(tmpIn);
        scriptIntrinsicBlur.forEach(tmpOut);
        // forEach writes the blur into the output allocation. copyTo moves those pixels into
        // resultBitmap before the scaled copy is recycled and the RenderScript context is
        // destroyed.
        tmpOut.copyTo(resultBitmap);
        blurBitmap1.recycle();
        renderScript.destroy();
        // Alpha starts at 0 so the 200 ms animator below fades the content in from invisible.
        this.contentLayout.setAlpha(0.0F);
        this.contentLayout.setBackgroundDrawable(new BitmapDrawable(resultBitmap));
        ValueAnimator va = ValueAnimator.ofFloat(new float[]{0.0F, 1.0F}).setDuration(200L);
        va.addUpdateListener(new AlphaUpdateListener2(this.contentLayout));
        va.start();
        this.urlEdit = this.rootView.findViewById(R.id.et_url);
        // A non-empty URL fills the field and starts the upload right away. The reply arrives
        // later through ShareUrlCallback.
        if (!TextUtils.isEmpty(this.url)) {
            urlEdit.setText(this.url);
            uploadUrl( this.url);
        }
        codeText = rootView.findViewById(R.id.tv_kouling);
        this.rootView.findViewById(R.id.tv_sharekouling).setOnClickListener(new TogetherShareCopyClickListener(this));
        this.qrImage = this.rootView.findViewById(R.id.tv_url);
        this.rootView.findViewById(R.id.tv_copy).setOnClickListener((View.OnClickListener)(new CopyShareLinkClickListener(this)));
        this.rootView.findViewById(R.id.tv_see).setOnClickListener(new VipLinkClickListener(this));
        this.rootView.findViewById(R.id.tv_que).setOnClickListener(new VipTogetherClickListener(this));
        this.rootView.findViewById(R.id.tv_cancel).setOnClickListener((View.OnClickListener)(new TogetherShareDismissClickListener(this)));
        this.rootView.findViewById(R.id.tv_ok).setOnClickListener(new SubmitOnClickListener(this));
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams)this.contentLayout.getLayoutParams();
        lp.bottomMargin = 0;
        this.contentLayout.setLayoutParams((ViewGroup.LayoutParams)lp);
        this.layoutParams = new WindowManager.LayoutParams();
        // A width of -1 is MATCH_PARENT. The height is the full screen height minus naviHeight.
        this.layoutParams.width = -1;
        this.layoutParams.height = ScreenUtils.getFullScreenHeight(activity) - naviHeight;
        this.layoutParams.format = 1;
        this.layoutParams.gravity = 17;
        // Tapping the root dismisses the dialog. Key events reach RootKeyListener only after
        // show() makes the root focusable and gives it focus.
        this.rootView.setOnClickListener((View.OnClickListener)(new TogetherShareDismissClickListener(this)));
        this.rootView.setOnKeyListener((View.OnKeyListener)(new RootKeyListener(this)));
        // A logged-out user sees this notice. When a URL was given, uploadUrl has already shown
        // the same notice.
        if (UserSession.getUser() == null) {
            ToastUtils.showLongToastRes(this.activity, R.string.nologin);
        }
    }


    /**
     * Does nothing while a fade is running. Otherwise it clears visible and fades the content from
     * 1 to 0 over 100 ms, and DismissAnimatorListener handles the end of the fade.
     */
    public final void dismiss() {
        if (!this.animating) {
            this.animating = true;
            this.visible = false;
            ValueAnimator animator = ValueAnimator.ofFloat(1.0f, 0.0f).setDuration(100L);
            animator.addUpdateListener(new AlphaUpdateListener2(this.contentLayout));
            animator.addListener(new DismissAnimatorListener(this));
            animator.start();
        }

    }

    /**
     * Posts a form to /Together/set with the user's key, the current time in milliseconds,
     * position 0 and the URL, using 5-second connect and read timeouts. enqueue returns at once,
     * and ShareUrlCallback gets the reply. Without a logged-in user, nothing is sent.
     */
    public final void uploadUrl(String url) {
        UserMsgBean bean = UserSession.getUser();
        if (bean == null) {
            ToastUtils.showLongToastRes(this.activity, R.string.nologin);
        } else {
            FormBody body = new FormBody.Builder().add("key", bean.getMkey()).add("t", "" + System.currentTimeMillis()).add("position", "0").add("url", url).build();
            OkHttpClient client = HttpClientMapper.newHttpBuilder().connectTimeout(5L, TimeUnit.SECONDS).readTimeout(5L, TimeUnit.SECONDS).build();
            Request.Builder requestBuilder = new Request.Builder();
            HttpRequestFactory.newCall(new StringBuilder(), "/Together/set", requestBuilder, body, client)
                    .enqueue((okhttp3.Callback)(new ShareUrlCallback(this, bean)));
        }

    }

    /**
     * Sets visible even while a fade runs, but adds the view and starts a fade only when none is
     * running. If any step throws, the error is logged and animating is cleared so a later call
     * can try again.
     */
    public final void show() {
        View content = this.contentLayout;
        View root = this.rootView;
        Activity host = this.activity;
        this.visible = true;
        if (!this.animating) {
            this.animating = true;

            try {
                WindowManager.LayoutParams attributes = host.getWindow().getAttributes();
                host.getWindow().setAttributes(attributes);
                // A measure spec of 0 is UNSPECIFIED with size 0, so the content measures at the
                // size it wants.
                content.measure(0, 0);
                this.windowManager = (WindowManager)host.getSystemService("window");
                WindowManager manager = this.windowManager;
                manager.addView(root, (ViewGroup.LayoutParams)this.layoutParams);
                ValueAnimator animator = ValueAnimator.ofFloat(new float[]{0.0F, 1.0F}).setDuration(200L);
                animator.addUpdateListener(new AlphaUpdateListener2(content));
                animator.addListener(new ShowAnimatorListener(this));
                animator.start();
                // The root takes focus so RootKeyListener receives key events.
                root.setFocusable(true);
                root.setFocusableInTouchMode(true);
                root.requestFocus();
                root.requestFocusFromTouch();
            } catch (Exception e) {
                e.printStackTrace();
                this.animating = false;
            }
        }

    }
    /**
     * Builds the path from the pictures directory, a separator, a generated name and .png. It
     * passes the bitmap and path to DownloadMediaHelper.saveBitmap and returns the path.
     */
    public static String saveBitmapToFile(TogetherShareDialog dialog, Bitmap bitmap) {
        String path = FileNameUtils.generateName() + ".png";
        path = DownloadMediaHelper.getPicturesDirectory() + File.separator + path;
        DownloadMediaHelper.saveBitmap(bitmap, path);
        return path;
    }

}
