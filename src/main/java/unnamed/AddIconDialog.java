/*
 * Builds and runs a bottom-sheet dialog that edits one LauncherIconBean: its URL, title, short
 * text, text-or-picture mode, colors and image. The constructor inflates the layout and attaches
 * click, focus and text listeners, most of them separate listener classes that are given this
 * instance. populateFields then shows the layer, registers with EventBus and copies the bean into
 * the views. A picture can arrive from results the host activity forwards to handleActivityResult
 * (pick, then crop to a 400x400 PNG), from an IconUpdateEvent, or from bundled "bd" resources; all
 * of these paths write into the shared iconBean, imagePath and originalImg fields.
 */
package unnamed;

import android.view.Gravity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.GlideException;

import app.web.FileUtils;


import org.greenrobot.eventbus.EventBus;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import org.greenrobot.eventbus.Subscribe;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.moduledatabase.sql.model.LauncherIconBean;
import com.example.moduledatabase.sql.model.LauncherIconTitleBean;
import com.example.moduledatabase.sql.model.MiniProgramEvent;
import com.norvanex.modulebase.events.IconUpdateEvent;
import com.norvanex.modulebase.events.ShowToastMessageEvent;
import com.norvanex.modulecommon.R;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulefunc.activitys.ImageClipperActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.greenrobot.eventbus.ThreadMode;

public final class AddIconDialog {
    public final Activity activity;
    public final per.goweii.anylayer.dialog.DialogLayer dialog;
    public final ViewGroup rootView;
    /**
     * The bean under edit; mode, image and color changes in this class are written into it in
     * place rather than into a copy.
     */
    public LauncherIconBean iconBean;
    public final ImageView iconImageView;
    public final EditText simpleEdit;
    public final EditText titleEdit;
    public final ImageView bgImageView;
    public final ImageView netImageView;
    public final ImageView localImageView;
    public final TextView centerTitleView;
    public final TextView urlView;
    public final LinearLayout bgColorLayout;
    public final LinearLayout centerColorLayout;
    public final LinearLayout bottomColorLayout;
    public final LinearLayout selectTxtLayout;
    public final View centerTitleLayout;
    public final View centerTxtColorView;
    public final View bottomTxtColorView;
    public final RadioGroup modeGroup;
    /**
     * Created in populateFields and kept so it can be detached while this class rewrites titleEdit
     * itself.
     */
    public TextWatcher textWatcher;
    /**
     * Last image that was not a bundled "bd" resource, so switching back to picture mode can
     * restore it; empty means there is nothing to restore.
     */
    public String originalImg = "";
    /**
     * Path of the newest local picture, set by loadLocalPreview and by the crop and event
     * handlers.
     */
    public String imagePath;

    public final DialogCallback listener;
    public final MiniProgramEvent miniProgramEvent;

    /**
     * A non-null callback switches the constructor into edit mode: save label, edit title, and the
     * delete and add-to-home rows made visible.
     */
    public interface DialogCallback {
        boolean onConfirm(LauncherIconBean iconBean);

        void dismiss();
    }

    public AddIconDialog(Activity activity, LauncherIconBean iconBean, MiniProgramEvent miniProgramEvent, DialogCallback listener) {
        this.miniProgramEvent = miniProgramEvent;
        this.iconBean = iconBean;
        this.listener = listener;
        try {
            // Any exception here, such as a bean without a title object, is printed and ignored,
            // and originalImg stays empty.
            String img = iconBean.getTitle().getImg();
            if (!TextUtils.isEmpty(img)) {
                // Values starting with "bd" name bundled images, which refreshIconView loads as
                // mipmap "icon_" + value, so only user pictures are remembered here.
                if (!img.startsWith("bd")) {
                    originalImg = iconBean.getTitle().getImg();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.activity = activity;
        rootView = (ViewGroup) View.inflate(activity, R.layout.dialog_vip_icon, null);
        localImageView = rootView.findViewById(R.id.iv_local);
        localImageView.setOnClickListener(new ToolbarClickListener2(this));
        rootView.findViewById(R.id.ll_addtohome).setOnClickListener(new LauncherIconSaveListener(this, iconBean));
        netImageView = rootView.findViewById(R.id.iv_net);
        netImageView.setOnClickListener(new LauncherIconClickListener(this, iconBean));
        ViewGroup layout = rootView.findViewById(R.id.linearLayout);
        urlView = rootView.findViewById(R.id.et_url);
        rootView.findViewById(R.id.ll_url).setOnClickListener(new InputDialogClickListener(this));
        TextView tvTitle = rootView.findViewById(R.id.et_title);
        rootView.findViewById(R.id.ll_title).setOnClickListener(new TitleClickListener(this, tvTitle));
        centerTitleLayout = rootView.findViewById(R.id.ll_center_title);
        centerTitleView = rootView.findViewById(R.id.et_center_title);
        centerTitleLayout.setOnClickListener(new InputDialogClickListener2(this));
        ((ConstraintLayout) rootView.findViewById(R.id.cl_left)).setOnClickListener(new MessageClickListener(this));
        iconImageView = rootView.findViewById(R.id.civ_img);
        rootView.findViewById(R.id.iv_local_select).setOnClickListener(new PermissionIconClickListener2(this));
        iconImageView.setOnClickListener(new PermissionIconClickListener2(this));
        simpleEdit = rootView.findViewById(R.id.tv_simple);
        simpleEdit.setOnFocusChangeListener(new HintFocusListener(this));
        simpleEdit.addTextChangedListener(new SimpleTitleWatcher(this));
        titleEdit = rootView.findViewById(R.id.item_title);
        titleEdit.setOnFocusChangeListener(new FocusHintListener(this));
        titleEdit.addTextChangedListener(new TitleTextWatcher(tvTitle));
        TextView apply = rootView.findViewById(R.id.btn_selectPositive);
        TextView title = rootView.findViewById(R.id.tv_title);
        View tvDelete = rootView.findViewById(R.id.tv_delete);
        // Without a callback the labels and the visibility of delete and add-to-home stay as the
        // layout defines them.
        if (listener != null) {
            apply.setText(R.string.save);
            title.setText(R.string.edit_s);
            tvDelete.setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.ll_addtohome).setVisibility(View.VISIBLE);
            tvDelete.setOnClickListener(new DeleteDownloadClickListener(this));
        }
        apply.setOnClickListener(new IconApplyClickListener(this, iconBean));
        bgColorLayout = rootView.findViewById(R.id.ll_bgcolor);
        centerColorLayout = rootView.findViewById(R.id.ll_centercolor);
        bottomColorLayout = rootView.findViewById(R.id.ll_bottomcolor);
        selectTxtLayout = rootView.findViewById(R.id.ll_selectxt);
        bgImageView = rootView.findViewById(R.id.iv_bg);
        centerTxtColorView = rootView.findViewById(R.id.v_centertxt_color);
        bottomTxtColorView = rootView.findViewById(R.id.v_bottomtxt_color);
        modeGroup = rootView.findViewById(R.id.rg_mode);
        // One color callback is shared by both text color pickers.
        ColorChangeCallback mColorChangeCallback = new ColorChangeCallback(this);
        bgImageView.setOnClickListener(new BgColorPicker(this));
        // Each swatch starts from the bean's saved color, and each picker also receives that
        // starting color.
        int colorstitle = iconBean.getTitle().getColorstitle();
        centerTxtColorView.setBackgroundColor(colorstitle);
        centerTxtColorView.setOnClickListener(new ColorPickerClickListener2(this, colorstitle, mColorChangeCallback));
        int colortitle = iconBean.getTitle().getColortitle();
        bottomTxtColorView.setBackgroundColor(colortitle);
        bottomTxtColorView.setOnClickListener(new ColorPickerClickListener3(this, colortitle, mColorChangeCallback));
        simpleEdit.setVisibility(View.VISIBLE);
        RadioButton rb_txt = rootView.findViewById(R.id.rb_txt);
        // Text mode is checked first; populateFields later checks the mode stored in the bean.
        rb_txt.setChecked(true);
        rootView.findViewById(R.id.btn_selectCancel).setOnClickListener(v -> dismissDialog());
        dialog = new per.goweii.anylayer.dialog.DialogLayer(activity);
        dialog.setContentView(rootView);
        dialog.setAvoidStatusBar(true);
        dialog.setBackgroundColorInt(Color.parseColor("#370C0C0C"));
        dialog.setGravity(Gravity.BOTTOM);
        dialog.setCancelableOnClickKeyBack(true);
        dialog.setCancelableOnTouchOutside(true);
        DialogAnimatorProvider animatorHelper = new DialogAnimatorProvider();
        dialog.setContentAnimator(animatorHelper);
        dialog.addOnVisibleChangeListener(new KeyReceiver(this));
        // The background is chosen from night mode once, at construction time.
        rootView.setBackgroundResource(BaseApplication.getAppContext().isNightMode() ? R.drawable.ignore_addpage_night : R.drawable.ignore_addpage);
    }

    /**
     * Renders targetView through its drawing cache: the cache is torn down and rebuilt so it
     * reflects the current drawing, then a bitmap is made from it with Bitmap.createBitmap before
     * the cache is destroyed again. Errors while rebuilding are printed and the cache is still
     * read.
     */
    public static Bitmap captureViewBitmap(AddIconDialog dialog, View targetView) {
        try {
            targetView.destroyDrawingCache();
            targetView.setDrawingCacheEnabled(false);
            targetView.setDrawingCacheEnabled(true);
            targetView.buildDrawingCache();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Bitmap drawingCache = targetView.getDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(drawingCache);
        targetView.destroyDrawingCache();
        return bitmap;
    }

    /**
     * Dismisses with animation only while the layer is shown, so repeated calls do nothing.
     */
    public final void dismissDialog() {
        if (dialog.isShown()) {
            dialog.dismiss(true);
        }
    }

    /**
     * Must be fed from the host activity's onActivityResult. It returns true for request codes
     * 7587 and 7588 even when nothing was done, and false for any other code so the host can
     * handle it.
     */
    public final boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // FileUtils.saveImageFromIntent turns the picked content into a file path, which is then
        // cropped by ImageClipperActivity under request code 7588. An empty path stops here, any
        // exception becomes the deny_read toast, and a result other than RESULT_OK still returns
        // true.
        if (requestCode == 7587) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    String imagePath = FileUtils.saveImageFromIntent(activity, data);
                    if (!TextUtils.isEmpty(imagePath)) {
                        Intent i = new Intent(activity, ImageClipperActivity.class);
                        i.putExtra("IMAGE_URI", imagePath);
                        i.putExtra("IMAGE_KGSIZE", 1.0f);
                        activity.startActivityForResult(i, 7588);
                    }
                } catch (Exception e) {
                    e.getMessage();
                    EventBus.getDefault().post(new ShowToastMessageEvent(activity.getString(R.string.deny_read)));
                }
            }
            return true;
        }

        // resultCode is not checked here. A missing result intent (the clipper was left) is
        // ignored; an undecodable file ends in the catch below with the same toast.
        if (requestCode == 7588) {
            if (data == null) {
                return true;
            }
            try {
                String path = data.getStringExtra("CLIPPED_IMG_PATH_RESULT");
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                Bitmap bm = BitmapFactory.decodeFile(path, options);
                // The crop is stretched to exactly 400x400 whatever its aspect ratio; for example,
                // a 300x200 crop is scaled unevenly.
                Bitmap output = Bitmap.createScaledBitmap(bm, 400, 400, true);
                long currentTimeMillis = System.currentTimeMillis();
                // Each crop goes to a new icon<millis>.png under the app's external files
                // directory, so earlier icon files are not overwritten.
                File file = new File(activity.getExternalFilesDir(Environment.getDataDirectory().getAbsolutePath()).getAbsolutePath(), "icon" + currentTimeMillis + ".png");
                if (!file.exists()) {
                    file.createNewFile();
                }
                try (FileOutputStream fos = new FileOutputStream(file)) {
                    output.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.flush();
                }
                // loadLocalPreview shows the file in the local preview, setIconImage stores the
                // path in the bean and in originalImg, and the preview view is made visible last.
                imagePath = file.getAbsolutePath();
                loadLocalPreview(imagePath);
                setIconImage(imagePath);
                localImageView.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.getMessage();
                EventBus.getDefault().post(new ShowToastMessageEvent(activity.getString(R.string.deny_read)));
            }
            return true;
        }
        return false;
    }

    /**
     * Any id other than rb_pic is treated as text mode. Picture mode shows the picture and
     * text-picker rows and hides the background, center color and center title rows.
     */
    public final void updateModeVisibility(int checkedId) {
        if (checkedId == R.id.rb_pic) {
            iconImageView.setVisibility(View.VISIBLE);
            simpleEdit.setVisibility(View.GONE);
            bgColorLayout.setVisibility(View.GONE);
            centerColorLayout.setVisibility(View.GONE);
            bottomColorLayout.setVisibility(View.VISIBLE);
            selectTxtLayout.setVisibility(View.VISIBLE);
            centerTitleLayout.setVisibility(View.GONE);
            // Picture mode clears the center text color to 0 and makes the short text transparent,
            // so no short text is drawn over the image.
            if (iconBean.getTitle().getColorstitle() != 0) {
                iconBean.getTitle().setColorstitle(0);
                simpleEdit.setTextColor(Color.TRANSPARENT);
            }
        } else {
            simpleEdit.setVisibility(View.VISIBLE);
            bgColorLayout.setVisibility(View.VISIBLE);
            centerColorLayout.setVisibility(View.VISIBLE);
            bottomColorLayout.setVisibility(View.VISIBLE);
            selectTxtLayout.setVisibility(View.GONE);
            centerTitleLayout.setVisibility(View.VISIBLE);
            // On returning to text mode with color 0, for example after picture mode cleared it,
            // white is restored in the bean, the text and the swatch; a non-zero color is kept.
            if (iconBean.getTitle().getColorstitle() == 0) {
                iconBean.getTitle().setColorstitle(Color.WHITE);
                simpleEdit.setTextColor(Color.WHITE);
                centerTxtColorView.setBackgroundColor(Color.WHITE);
            }
        }
    }

    /**
     * Stores path as both the bean image and originalImg, then loads it with corner radius 30.
     * Both Glide caches are off, so a file rewritten under the same path is loaded again.
     */
    public final void setIconImage(String path) {
        iconBean.getTitle().setImg(path);
        originalImg = path;
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.pic_add)
                .error(R.mipmap.pic_add)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .transform(new RoundedCornersTransform(30));
        RequestBuilder<Drawable> request = Glide.with(iconImageView.getContext()).load(path);
        request.apply(options);
        request.into(iconImageView);
    }

    /**
     * Records data as imagePath and loads it into the local preview with the same rounded,
     * uncached options; PreviewLoadListener leaves success and failure handling to Glide.
     */
    public final void loadLocalPreview(String data) {
        RequestOptions options = new RequestOptions().transform(new RoundedCornersTransform(30)).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
        imagePath = data;
        RequestBuilder<Drawable> request = Glide.with(localImageView.getContext()).load(data);
        request.apply(options);
        request.listener(new PreviewLoadListener());
        request.into(localImageView);
    }

    /**
     * Shows the dialog and fills it from the bean. It does nothing while the layer is already
     * shown, so a repeat call neither registers again nor resets edits. The EventBus registration
     * is what lets onIconUpdateEvent receive pictures.
     */
    public final void populateFields() {
        ImageView imgView = netImageView;
        RadioGroup mRadioGroup = modeGroup;
        Context context = activity;
        if (!dialog.isShown()) {
            dialog.show();
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            try {
                if (iconBean == null) {
                    LauncherIconBean bean = new LauncherIconBean();
                    bean.setId(99999);
                    bean.setUrl("");
                    LauncherIconTitleBean titleBean = new LauncherIconTitleBean();
                    titleBean.setTitle("");
                    titleBean.setMode(0);
                    titleBean.setImg("bg0");
                    titleBean.setColorbg(context.getResources().getColor(R.color.myyellow));
                    titleBean.setColortitle(context.getResources().getColor(R.color.white));
                    bean.setTitle(titleBean);
                }
                // The checked-change listener and the title watcher are detached first because
                // refreshIconView below checks a radio button and sets titleEdit text, which would
                // otherwise fire them.
                mRadioGroup.setOnCheckedChangeListener(null);
                if (textWatcher != null) {
                    titleEdit.removeTextChangedListener(textWatcher);
                }
                urlView.setText(iconBean.getUrl());
                RequestOptions options = new RequestOptions().transform(new RoundedCornersTransform(30)).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
                String title1 = iconBean.getTitle().getImg();
                // Only paths under /storage/emulated count as local pictures and get a preview;
                // any other value hides the local preview.
                if (title1.startsWith("/storage/emulated")) {
                    loadLocalPreview(title1);
                } else {
                    localImageView.setVisibility(View.GONE);
                }
                // Loads the favicon for the bean's URL into the net icon; the failure callback
                // hides that view.
                RequestBuilder<Drawable> request = Glide.with(imgView.getContext()).load(UrlUtil.getFaviconUrl(iconBean.getUrl()));
                request.apply(options);
                request.listener(new ValueMatcher<Drawable>() {
                    @Override
                    public boolean matches(GlideException glideException) {
                        netImageView.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean accepts(Object value) {
                        return false;
                    }

                });
                request.into(imgView);
                // false lets refreshIconView check the radio button that matches the bean's mode,
                // while no checked listener is attached yet.
                refreshIconView(false);
                // Mode 0 means text mode; any other value means picture mode.
                int checkedId = iconBean.getTitle().getMode() == 0 ? R.id.rb_txt : R.id.rb_pic;
                updateModeVisibility(checkedId);
                modeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        if (checkedId == R.id.rb_pic) {
                            //当我点击图片模式时,如果有图片地址,加载图片
                            String title1 = originalImg;
                            if (TextUtils.isEmpty(title1)) {
                                iconImageView.setImageResource(R.mipmap.pic_add);
                            } else {
                                setIconImage(title1);
                            }
                            // An empty originalImg is written back as well, leaving the bean with
                            // an empty image in mode 1.
                            iconBean.getTitle().setImg(title1);
                            iconBean.getTitle().setMode(1);
                        } else {
                            // Text mode always resets the image to the bundled "bd0"; a picked
                            // picture is kept in originalImg for the way back.
                            String cur = iconBean.getTitle().getImg();
                            if (!TextUtils.isEmpty(cur) && !cur.startsWith("bd")) {
                                originalImg = cur;
                            }
                            iconBean.getTitle().setImg("bd0");
                            iconBean.getTitle().setMode(0);
                        }
                        // The watcher is removed around refreshIconView(true) because that call
                        // sets titleEdit text. Passing true stops refreshIconView from calling
                        // modeGroup.check and re-entering this listener.
                        updateModeVisibility(checkedId);
                        titleEdit.removeTextChangedListener(textWatcher);
                        refreshIconView(true);
                        titleEdit.addTextChangedListener(textWatcher);
                    }
                });
                // After every title edit, simpleEdit receives StringUtils.firstEmoji of the whole
                // title; any failure is swallowed so typing never throws.
                textWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        try {
                            simpleEdit.setText(StringUtils.firstEmoji(titleEdit.getText().toString()));
                        } catch (Exception e) {
                        }
                    }
                };
                titleEdit.addTextChangedListener(textWatcher);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Night mode only brightens the header title here; the background was chosen in the
            // constructor.
            if (BaseApplication.getAppContext().isNightMode()) {
                ((TextView) rootView.findViewById(R.id.tv_title)).setTextColor(Color.WHITE);
            }
        }
    }

    /**
     * Redraws the icon, the background and the texts from the bean. A non-empty image not starting
     * with "bd" forces mode 1 first, so a saved picture opens in picture mode. isSetMode true
     * skips modeGroup.check, which keeps the checked listener from triggering itself.
     */
    public final void refreshIconView(boolean isSetMode) {
        Context context = activity;
        LauncherIconBean bean = iconBean;
        String img1 = bean.getTitle().getImg();
        if (!TextUtils.isEmpty(img1) && !img1.startsWith("bd")) {
            bean.getTitle().setMode(1);
        }
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.mipmap.pic_add)
                .error(R.mipmap.pic_add)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .transform(new RoundedCornersTransform(30));
        if (!TextUtils.isEmpty(bean.getTitle().getImg())) {
            LauncherIconTitleBean tb = bean.getTitle();
            // Bundled images resolve by name: img "bd0" loads mipmap icon_bd0 into both the icon
            // view and the background view.
            if (tb.getImg().startsWith("bd")) {
                try {
                    RequestBuilder<Drawable> request = Glide.with(iconImageView.getContext())
                            .load(context.getResources().getIdentifier("icon_" + tb.getImg(), "mipmap", context.getPackageName()));
                    request.apply(requestOptions);
                    request.into(iconImageView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                RequestOptions options = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .transform(new RoundedCornersTransform(30));
                int resIdentifier = context.getResources().getIdentifier(UrlUtil.concat("icon_", img1), "mipmap", context.getPackageName());
                RequestBuilder<Drawable> bgRequest = Glide.with(bgImageView.getContext()).load(resIdentifier);
                bgRequest.apply(options);
                bgRequest.into(bgImageView);

            } else {
                // Values starting with "http" load as URLs. Anything else is treated as a file
                // path, decoded to a bitmap and then loaded.
                if (tb.getImg().startsWith("http")) {
                    RequestBuilder<Drawable> request = Glide.with(iconImageView.getContext())
                            .load(bean.getTitle().getImg());
                    request.apply(requestOptions);
                    request.into(iconImageView);
                } else {
                    try {
                        Bitmap bm = BitmapFactory.decodeFile(tb.getImg(), null);
                        RequestBuilder<Drawable> request = Glide.with(iconImageView.getContext()).load(bm);
                        request.apply(requestOptions);
                        request.into(iconImageView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // The text fields and their colors are always overwritten from the bean, so anything typed
        // that the bean does not hold is replaced.
        int colorstitle = bean.getTitle().getColorstitle();
        simpleEdit.setTextColor(colorstitle);
        simpleEdit.setText(bean.getTitle().getStitle());
        titleEdit.setText(bean.getTitle().getTitle());
        titleEdit.setTextColor(bean.getTitle().getColortitle());
        int mode = bean.getTitle().getMode();
        // In picture mode the short text becomes INVISIBLE and keeps its space, whereas
        // updateModeVisibility uses GONE.
        if (mode == 0) {
            simpleEdit.setVisibility(View.VISIBLE);
            if (!isSetMode) {
                modeGroup.check(R.id.rb_txt);
            }
        } else {
            simpleEdit.setVisibility(View.INVISIBLE);
            if (!isSetMode) {
                modeGroup.check(R.id.rb_pic);
            }
        }
    }

    /**
     * Shows a bitmap in the icon view without rounding, without cache changes and without touching
     * the bean; null is ignored.
     */
    public final void setIconBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(R.mipmap.pic_add)
                    .error(R.mipmap.pic_add);
            RequestBuilder<Drawable> request = Glide.with(iconImageView.getContext()).load(bitmap);
            request.apply(requestOptions);
            request.into(iconImageView);
        }
    }

    /**
     * Called on the main thread while registered. The event path is decoded first only to check
     * that it is a readable image, and an empty or undecodable path changes nothing. After that it
     * repeats the steps of a finished crop: show the bitmap rounded, record imagePath, preview it
     * and store it in the bean.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIconUpdateEvent(IconUpdateEvent event) {
        if (!TextUtils.isEmpty(event.getUrl())) {
            Bitmap bm = BitmapFactory.decodeFile(event.getUrl(), null);
            if (bm != null) {
                RequestOptions baseOptions = new RequestOptions().centerCrop();
                float scale = android.content.res.Resources.getSystem().getDisplayMetrics().density;
                iconImageView.getContext();
                RequestOptions requestOptions = baseOptions
                        .transform(new RoundedCornersTransform(30))
                        .placeholder(R.mipmap.pic_add)
                        .error(R.mipmap.pic_add);
                RequestBuilder<Drawable> request = Glide.with(iconImageView.getContext()).load(bm);
                request.apply(requestOptions);
                request.into(iconImageView);
                imagePath = event.getUrl();
                loadLocalPreview(imagePath);
                setIconImage(imagePath);
                localImageView.setVisibility(View.VISIBLE);
            }
        }
    }
}
