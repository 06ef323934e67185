/*
 * Builds a full-screen overlay for editing a widget's text. The constructor blurs the supplied
 * bitmap and uses the result as the panel background. It fills the text field from the url
 * argument and stored settings, and attaches listener objects to the colour swatches, the text
 * size buttons, refresh, OK, cancel, outside taps and keys. show() attaches the inflated root to
 * the WindowManager and fades the panel in, and dismiss() fades it out. Both check isTransitioning
 * first, so a call made while that flag is set does nothing.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.norvanex.modulecommon.R;

public final class BlurredWidgetDialog {
    public final Activity activity;
    public final ViewGroup contentView;
    /**
     * Set true at the start of every show() call, even when a running transition makes that call
     * do nothing. Set false at the start of dismiss() or when attaching fails.
     */
    public boolean isShowing;
    /**
     * Set before each fade, and within this class it is cleared only when show() fails. Until it
     * is reset elsewhere, later show() and dismiss() calls are ignored.
     */
    public boolean isTransitioning;
    public final EditText urlEditText;
    public WindowManager windowManager;
    /**
     * Filled once in the constructor as full-screen, RGBA_8888 and centred, then reused by each
     * show() call.
     */
    public final WindowManager.LayoutParams windowParams;

    public BlurredWidgetDialog(Activity activity, Bitmap bitmap, String url) {
        this.activity = activity;
        this.windowManager = (WindowManager) activity.getSystemService("window");
        ViewGroup viewGroup = (ViewGroup) View.inflate(activity, R.layout.dialog_widget_icon, null);
        this.rootView = viewGroup;
        this.contentView = (ViewGroup) viewGroup.findViewById(R.id.linearLayout);
        // Scaled to the source's own width and height, so the size is unchanged. The scaled result
        // is recycled once the blur has been copied out.
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), false);
        // ARGB_8888 gives four 8-bit channels per pixel, which matches the Element.U8_4 the blur
        // script is created with.
        Bitmap blurredBitmap = Bitmap.createBitmap(scaledBitmap.getWidth(), scaledBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        RenderScript renderScript = RenderScript.create(activity);
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        Allocation inputAllocation = Allocation.createFromBitmap(renderScript, scaledBitmap);
        Allocation outputAllocation = Allocation.createFromBitmap(renderScript, blurredBitmap);
        // ScriptIntrinsicBlur accepts radii above 0 and up to 25, so 24 is close to the strongest
        // blur it allows.
        blurScript.setRadius(24.0f);
        blurScript.setInput(inputAllocation);
        blurScript.forEach(outputAllocation);
        // Copies the blurred pixels back into blurredBitmap, which becomes the panel background
        // below.
        outputAllocation.copyTo(blurredBitmap);
        scaledBitmap.recycle();
        renderScript.destroy();
        // Starts fully transparent so that the 200 ms fade-in below, which passes each value from
        // 0 to 1 to ViewAlphaListener, begins from invisible.
        this.contentView.setAlpha(0.0f);
        this.contentView.setBackgroundDrawable(new BitmapDrawable(blurredBitmap));
        ValueAnimator fadeIn = ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(200L);
        fadeIn.addUpdateListener(new ViewAlphaListener(this.contentView));
        fadeIn.start();
        viewGroup.findViewById(R.id.tv_refresh).setOnClickListener(new BlurRefreshClickListener(this));
        EditText editText = (EditText) viewGroup.findViewById(R.id.et_url);
        this.urlEditText = editText;
        // A null or empty url leaves whatever text the layout already holds.
        if (!TextUtils.isEmpty(url)) {
            editText.setText(url);
        }
        // The switch starts from the stored "yiyancheckv2" flag, which reads as true when nothing
        // has been stored.
        boolean autoUpdate = MmkvPrefs.getBoolean("yiyancheckv2", true);
        SwitchCompat switchCompat = (SwitchCompat) viewGroup.findViewById(R.id.sc_update);
        switchCompat.setChecked(autoUpdate);
        switchCompat.setOnCheckedChangeListener(new YiyanCheckListener());
        // The stored size is applied in sp units, so it scales with the system font size setting.
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, MmkvPrefs.getInt(24, "WEDGETSIZE"));
        viewGroup.findViewById(R.id.tv_cancel).setOnClickListener(new BlurCancelClickListener(this));
        viewGroup.findViewById(R.id.tv_ok).setOnClickListener(new OkClickListener(this));
        viewGroup.findViewById(R.id.tv_textsize_add).setOnClickListener(new TextSizeClickListener(this));
        viewGroup.findViewById(R.id.tv_textsize_reduce).setOnClickListener(new WidgetSizeClickListener(this));
        // The panel's bottom margin in its ConstraintLayout is forced to zero, whatever the layout
        // file sets.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.contentView.getLayoutParams();
        layoutParams.bottomMargin = 0;
        this.contentView.setLayoutParams(layoutParams);
        WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();
        this.windowParams = windowParams;
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        windowParams.format = PixelFormat.RGBA_8888;
        windowParams.gravity = Gravity.CENTER;
        // Taps on the root outside the panel go to BlurDismissClickListener. Key events reach
        // BlurBackKeyListener only while the root holds focus, which show() requests.
        viewGroup.setOnClickListener(new BlurDismissClickListener(this));
        viewGroup.setOnKeyListener(new BlurBackKeyListener(this));
        viewGroup.findViewById(R.id.v_red).setOnClickListener(new RedHighlightClickListener(this));
        viewGroup.findViewById(R.id.v_green).setOnClickListener(new ThemeClickListener(this));
        viewGroup.findViewById(R.id.v_bule).setOnClickListener(new ColorButtonClickListener(this));
        viewGroup.findViewById(R.id.v_gray).setOnClickListener(new GrayColorClickListener(this));
        viewGroup.findViewById(R.id.v_black).setOnClickListener(new ColorClickListener(this));
        viewGroup.findViewById(R.id.v_violet).setOnClickListener(new VioletColorClickListener(this));
        viewGroup.findViewById(R.id.v_yellow).setOnClickListener(new YellowColorClickListener(this));
        viewGroup.findViewById(R.id.v_trans).setOnClickListener(new TransparentClickListener(this));
    }

    /**
     * Resolves the colour resource through the activity and applies it to the text field. It
     * stores the resolved ARGB value, not the resource id, under "yiyancheckstringv2color".
     */
    public static void applyTextColor(BlurredWidgetDialog blurredWidgetDialog, int colorRes) {
        int color = blurredWidgetDialog.activity.getResources().getColor(colorRes);
        blurredWidgetDialog.urlEditText.setTextColor(color);
        MmkvPrefs.putInt(color, "yiyancheckstringv2color");
    }

    /**
     * isShowing drops to false at once, while the 100 ms fade-out still runs with
     * BlurHideAnimatorListener attached.
     */
    public final void dismiss() {
        // Ignored while any transition flag is set, including during a fade-in started by show().
        if (!this.isTransitioning) {
            this.isTransitioning = true;
            this.isShowing = false;
            // The fade-out lasts 100 ms, half the 200 ms fade-in.
            ValueAnimator duration = ValueAnimator.ofFloat(1.0f, 0.0f).setDuration(100L);
            duration.addUpdateListener(new ViewAlphaListener(this.contentView));
            duration.addListener(new BlurHideAnimatorListener(this));
            duration.start();
        }
    }

    public final void show() {
        ViewGroup viewGroup = this.contentView;
        final View view = this.rootView;
        final Activity activity = this.activity;
        // Set before the guard, so a call made during a transition still marks the dialog as
        // showing.
        this.isShowing = true;
        if (!this.isTransitioning) {
            this.isTransitioning = true;
            try {
                // Writes the activity window's current attributes back unchanged.
                WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
                activity.getWindow().setAttributes(attributes);
                // measure(0, 0) passes UNSPECIFIED specs for both dimensions, so the panel
                // measures its natural size before it is attached.
                viewGroup.measure(0, 0);
                // Fetches the window manager again and replaces the one stored by the constructor.
                WindowManager windowManager = (WindowManager) activity.getSystemService("window");
                this.windowManager = windowManager;
                // Errors from addView, such as the view already being attached, are caught below,
                // printed, and the showing and transition flags are cleared.
                windowManager.addView(view, this.windowParams);
                ValueAnimator duration = ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(200L);
                duration.addUpdateListener(new ViewAlphaListener(viewGroup));
                duration.addListener(new BlurShowAnimatorListener(this));
                duration.start();
                // The root must hold focus to receive key events for its BlurBackKeyListener.
                view.setFocusable(true);
                view.setFocusableInTouchMode(true);
                view.requestFocus();
                view.requestFocusFromTouch();
            } catch (Exception e) {
                e.printStackTrace();
                this.isTransitioning = false;
                this.isShowing = false;
            }
        }
    }

    public final ViewGroup rootView;
}
