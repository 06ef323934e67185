/*
 * Drives a bottom-sheet editor for a launcher shortcut tile: the user edits a URL, a bottom title,
 * an optional centre text and colours, and picks either a text tile or a picture tile. The
 * constructor builds and wires every view through initView. show fills those views from the bean
 * and attaches the mode and text listeners, and dismissal reports the bean to the callback and
 * unregisters from EventBus. Images arrive from a picker and clipper round trip that the host
 * activity must forward through onActivityResult, from an IconUpdateEvent on the bus, or from
 * IconPickerDialog. All of these paths write into the shared iconBean, whose title mode and img
 * value decide how the preview is drawn before it is captured and handed to the save callback or
 * to ShortcutPinner.
 */
package com.norvanex.modulecommon.views;

import android.animation.Animator;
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
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;


import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.example.moduledatabase.sql.model.CollectDetailBean;
import com.example.moduledatabase.sql.model.LauncherIconBean;
import com.example.moduledatabase.sql.model.LauncherIconTitleBean;
import com.example.moduledatabase.sql.model.MiniProgramEvent;
import com.pelvivel.thread.GeekThreadPools;
import com.google.gson.Gson;
import com.jrummyapps.android.colorpicker.ColorPickerDialog;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener;
import com.kongzue.dialog.interfaces.OnShowListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.InputDialog;
import com.norvanex.modulebase.events.IconUpdateEvent;
import com.norvanex.modulebase.events.ShowToastMessageEvent;
import com.norvanex.modulebase.events.UpdateGridFirstEvent;
import com.norvanex.modulecommon.R;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulefunc.activitys.ImageClipperActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import anim.AnimUtil;
import com.jrummyapps.android.colorpicker.ColorPickerDialogListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.target.Target;
import per.goweii.anylayer.AnyLayer;
import app.download3.ShortcutPinner;
import app.web.AppUtils;
import app.web.FileUtils;
import app.web.HtmlEscapeUtil;
import app.web.RoundedCornerTransform;
import app.web.UrlUtils;

import java.io.File;
import java.io.FileOutputStream;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Each instance owns one dialog layer. It must be constructed with a non-null bean that has a
 * title, because initView reads the title colours while building the views.
 */
public class AddToHomeDialog {

    /**
     * A non-null callback puts the dialog into edit mode: the confirm button becomes a save button
     * and a delete button appears.
     */
    public interface ShortcutCallback {
        /**
         * Called from the layer's pre-dismiss hook with whichever bean is current, including one
         * swapped in by the icon picker; anything it throws is caught and printed.
         */
        void onDismiss(LauncherIconBean iconBean);

        /**
         * Receives the bean after saveFields has copied the form into it. Returning true ends the
         * confirm click; returning false lets the click go on to pin a shortcut from the captured
         * preview.
         */
        boolean onSave(LauncherIconBean launcherIconBean);
    }

    /**
     * Null means add mode. initView reads it, so the constructor must assign it before calling
     * initView.
     */
    private final ShortcutCallback callback;
    private Activity activity;
    private ViewGroup rootView;
    private EditText titleEdit;
    private EditText simpleTitleEdit;
    private ImageView iconImage;
    private per.goweii.anylayer.dialog.DialogLayer anyLayer;
    private TextView urlText;
    private TextView centerTitleText;
    /**
     * Used only when the bean id is -1, as the extra argument to pinMiniProgramShortcut.
     */
    private MiniProgramEvent miniProgramEvent;
    private ImageView netImage;
    private RadioGroup modeGroup;
    private LinearLayout bgColorLayout;
    private LinearLayout centerColorLayout;
    /**
     * The bean being edited. Mode switches, colour pickers and saveFields all write into it, and
     * the icon picker can replace it with another instance.
     */
    LauncherIconBean iconBean;
    /**
     * The last custom (non-"bd") image, kept so that switching from text mode back to picture mode
     * restores it. Empty means there is none, and the add placeholder is shown instead.
     */
    private String savedImagePath = "";
    /**
     * Path shown in the localImage thumbnail; clicking that thumbnail loads this path as the icon.
     */
    private String imagePath;
    private ImageView localImage;
    private ImageView bgImage;
    private View centerTitleLayout;
    /**
     * Copies titleEdit into simpleTitleEdit. It is recreated on every show and detached while the
     * mode listener refreshes views, so that refresh's own setText calls don't copy the title over
     * the centre text.
     */
    private TextWatcher simpleTextWatcher;
    private LinearLayout bottomColorLayout;
    private LinearLayout selectTxtLayout;
    private View centerTxtColorView;
    private View bottomTxtColorView;
    private ViewGroup container;

    public AddToHomeDialog(Activity activity, LauncherIconBean launcherIconBean, MiniProgramEvent miniProgramEvent, ShortcutCallback cb) {
        this.miniProgramEvent = miniProgramEvent;
        this.iconBean = launcherIconBean;
        callback = cb;
        // The try covers a bean whose title or image is null, in which case savedImagePath stays
        // empty. Example: an img of "/storage/emulated/0/a.png" is kept, while "bd2" is not,
        // because it names a bundled icon.
        try {
            String s = launcherIconBean.getTitle().getImg();
            if (!TextUtils.isEmpty(s) && !s.startsWith("bd"))
                savedImagePath = launcherIconBean.getTitle().getImg();
        } catch (Exception e) {
            e.printStackTrace();
        }


        // initView inflates with activity and reads callback and iconBean, so all three
        // assignments have to come first.
        this.activity = activity;
        initView(launcherIconBean);
    }


    /**
     * Records the path in the bean before loading, so a later save or mode switch sees it. Both
     * caches are skipped, so each load reads the source again, and a failed load shows the add
     * placeholder with 30 as the corner value.
     */
    private void loadIcon(String path) {
        iconBean.getTitle().setImg(path);
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.pic_add)
                .error(R.mipmap.pic_add)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .transform(new RoundedCornerTransform(activity, 30));
        Glide.with(iconImage.getContext())
                .load(path)
                .apply(options)
                .into(iconImage);
    }

    /**
     * Sets the imagePath field and the thumbnail but, unlike loadIcon, leaves the bean untouched.
     * Both listener callbacks return false, so Glide still delivers the result or failure to the
     * target as usual.
     */
    private void loadLocalBackground(String path) {
        RequestOptions options = new RequestOptions()
                .transform(new RoundedCornerTransform(activity, 30))
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        imagePath = path;
        Glide.with(localImage.getContext())
                .load(path)
                .apply(options)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(localImage);
    }


    /**
     * Redraws the preview from the bean. refreshMode true skips modeGroup.check; that matters
     * because check fires the mode listener whenever it changes the selection, and that listener
     * itself calls this method.
     */
    private void refreshViews(boolean refreshMode) {
        LauncherIconBean localIconBean = iconBean;
        String s = localIconBean.getTitle().getImg();
        // Any non-empty image that is not a bundled "bd" name forces picture mode, so a bean with
        // a custom path never opens as a text tile.
        if (!TextUtils.isEmpty(s) && !s.startsWith("bd"))
            localIconBean.getTitle().setMode(1);
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.pic_add)
                .error(R.mipmap.pic_add)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .transform(new RoundedCornerTransform(activity, 30));
        LauncherIconTitleBean t = localIconBean.getTitle();
        if (!TextUtils.isEmpty(t.getImg())) {
            // A bundled icon name becomes a mipmap resource by prefixing "icon_", so "bd3" looks
            // up icon_bd3. It is drawn both as the icon and as the background tile.
            if (t.getImg().startsWith("bd")) {
                try {
                    int resi = activity.getResources().getIdentifier("icon_" + t.getImg(), "mipmap", activity.getPackageName());
                    Glide.with(iconImage.getContext())
                            .load(resi)
                            .apply(options)
                            .into(iconImage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The background load drops the placeholder and error images that the icon load
                // uses.
                options = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .transform(new RoundedCornerTransform(activity, 30));
                int resi = activity.getResources().getIdentifier("icon_" + s, "mipmap", activity.getPackageName());
                Glide.with(bgImage.getContext())
                        .load(resi)
                        .apply(options)
                        .into(bgImage);
            } else if (t.getImg().startsWith("http")) {
                Glide.with(iconImage.getContext())
                        .load(localIconBean.getTitle().getImg())
                        .apply(options)
                        .into(iconImage);
            } else {
                // Any value other than "bd" or "http" is treated as a file path and decoded here.
                try {
                    Bitmap bm = BitmapFactory.decodeFile(t.getImg(), null);
                    Glide.with(iconImage.getContext())
                            .load(bm)
                            .apply(options)
                            .into(iconImage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // While simpleTextWatcher is attached, setting titleEdit below also copies its text into
        // simpleTitleEdit, replacing the centre text just set. That is why the mode listener
        // detaches the watcher around its call to this method.
        simpleTitleEdit.setTextColor(localIconBean.getTitle().getColorstitle());
        simpleTitleEdit.setText(localIconBean.getTitle().getStitle());
        titleEdit.setText(localIconBean.getTitle().getTitle());
        titleEdit.setTextColor(localIconBean.getTitle().getColortitle());
        // Mode 0 is the text tile with the centre text visible. Any other mode hides it as
        // INVISIBLE, so its space stays in the layout.
        if (localIconBean.getTitle().getMode() == 0) {
            simpleTitleEdit.setVisibility(View.VISIBLE);
            if (!refreshMode)
                modeGroup.check(R.id.rb_txt);
        } else {
            simpleTitleEdit.setVisibility(View.INVISIBLE);
            if (!refreshMode)
                modeGroup.check(R.id.rb_pic);
        }

    }

    private void setEditTarget(int index) {
    }

    /**
     * Rebuilds the drawing cache from scratch so the capture shows the current preview. It then
     * copies the cache with createBitmap, because destroying the cache afterwards releases the
     * original.
     */
    private Bitmap captureView(View view) {
        try {
            view.destroyDrawingCache();
            view.setDrawingCacheEnabled(false);
            view.setDrawingCacheEnabled(true);
            view.buildDrawingCache();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.destroyDrawingCache();  //释放资源
        return bitmap;
    }

    /**
     * Copies the bottom title, URL and centre text from the form into the bean. Only the confirm
     * button calls it; the add-to-home button pins without writing the form back.
     */
    private void saveFields() {
        String title = titleEdit.getText().toString();
        iconBean.getTitle().setTitle(title);
        String url = urlText.getText().toString();
        String u = iconBean.getUrl();
        // A stored url holding CollectDetailBean JSON keeps its other fields, and only its url is
        // replaced. A plain url fails to parse and is overwritten with the raw text. An empty
        // stored url is replaced with the raw text.
        if (!TextUtils.isEmpty(u)) {
            try {
                Gson gson = new Gson();
                CollectDetailBean collectDetailBean = gson.fromJson(u, CollectDetailBean.class);
                collectDetailBean.setUrl(url);
                String t = gson.toJson(collectDetailBean);
                iconBean.setUrl(t);
            } catch (Exception e) {
                iconBean.setUrl(url);
                e.printStackTrace();
            }
        } else {
            iconBean.setUrl(url);
        }
        String stitle = simpleTitleEdit.getText().toString();
        iconBean.getTitle().setStitle(stitle);
    }

    /**
     * Picture mode shows only the image source row and the bottom colour row; text mode shows the
     * background, centre and bottom colour rows. The centre text colour is forced to match the
     * mode.
     */
    private void updateModeVisibility(int checkedId) {
        if (checkedId == R.id.rb_pic) {
            iconImage.setVisibility(View.VISIBLE);
            simpleTitleEdit.setVisibility(View.GONE);
            bgColorLayout.setVisibility(View.GONE);
            centerColorLayout.setVisibility(View.GONE);
            bottomColorLayout.setVisibility(View.VISIBLE);
            selectTxtLayout.setVisibility(View.VISIBLE);
            centerTitleLayout.setVisibility(View.GONE);
            // Picture mode makes the centre text transparent (0), so it cannot appear in the
            // captured tile.
            if (iconBean.getTitle().getColorstitle() != 0) {
                iconBean.getTitle().setColorstitle(Color.TRANSPARENT);
                simpleTitleEdit.setTextColor(Color.TRANSPARENT);
            }
        } else {
            simpleTitleEdit.setVisibility(View.VISIBLE);
            bgColorLayout.setVisibility(View.VISIBLE);
            centerColorLayout.setVisibility(View.VISIBLE);
            bottomColorLayout.setVisibility(View.VISIBLE);
            selectTxtLayout.setVisibility(View.GONE);
            centerTitleLayout.setVisibility(View.VISIBLE);
            // Text mode turns a transparent centre colour into white, so the text is visible
            // again. Example: going from picture to text with colour 0 gives white, while a text
            // tile already set to red keeps red.
            if (iconBean.getTitle().getColorstitle() == 0) {
                iconBean.getTitle().setColorstitle(Color.WHITE);
                simpleTitleEdit.setTextColor(Color.WHITE);
                centerTxtColorView.setBackgroundColor(Color.WHITE);
            }
        }
    }


    /**
     * Does nothing while the layer is already shown. The dialog registers for IconUpdateEvent only
     * while visible; the pre-dismiss hook unregisters it.
     */
    public void show() {
        if (!anyLayer.isShown()) {
            anyLayer.show();
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            try {
                if (iconBean == null) {
                    LauncherIconBean bean = new LauncherIconBean();
                    bean.setId(99999);
                    bean.setUrl("");
                    LauncherIconTitleBean t = new LauncherIconTitleBean();
                    t.setTitle("");
                    t.setMode(0);
                    t.setImg("bg0");
                    t.setColorbg(activity.getResources().getColor(R.color.myyellow));
                    t.setColortitle(activity.getResources().getColor(R.color.white));
                    bean.setTitle(t);
                }
                // Both listeners are detached first, so neither the programmatic check in
                // refreshViews nor the text set on titleEdit triggers them. Both are reattached at
                // the end.
                modeGroup.setOnCheckedChangeListener(null);
                if (simpleTextWatcher != null) {
                    titleEdit.removeTextChangedListener(simpleTextWatcher);
                }

                urlText.setText(iconBean.getUrl());
                RequestOptions options = new RequestOptions()
                        .transform(new RoundedCornerTransform(activity, 30))
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE);
                String s = iconBean.getTitle().getImg();

                // Only paths beginning with "/storage/emulated" count as a local image for the
                // thumbnail; any other image hides it.
                if (s.startsWith("/storage/emulated")) {
                    loadLocalBackground(s);
                } else {
                    localImage.setVisibility(View.GONE);
                }
                // An icon for the current URL is fetched through UrlUtils. On failure the
                // thumbnail is hidden, so only a source that loaded is offered.
                Glide.with(netImage.getContext())
                        .load(UrlUtils.getIconServiceUrl(iconBean.getUrl()))
                        .apply(options)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                netImage.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                return false;
                            }
                        })
                        .into(netImage);
                refreshViews(false);
                // refreshViews may just have forced mode 1, so visibility is computed from the
                // mode after that call.
                updateModeVisibility(iconBean.getTitle().getMode() == 0 ? R.id.rb_txt : R.id.rb_pic);
                modeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // Picture mode puts savedImagePath back into the bean even when it is
                        // empty, in which case the icon shows the add placeholder.
                        if (checkedId == R.id.rb_pic) {
                            if (TextUtils.isEmpty(savedImagePath)) {
                                iconImage.setImageResource(R.mipmap.pic_add);
                            } else {
                                loadIcon(savedImagePath);

                            }
                            iconBean.getTitle().setImg(savedImagePath);
                            iconBean.getTitle().setMode(1);

                        } else {
                            // Text mode stashes the current custom image before replacing it with
                            // "bd0", so switching back can restore it. Example: img
                            // "/storage/emulated/0/x.png" is saved, img becomes "bd0" and mode
                            // becomes 0.
                            String cur = iconBean.getTitle().getImg();
                            if (!TextUtils.isEmpty(cur) && !cur.startsWith("bd"))
                                savedImagePath = cur;
                            iconBean.getTitle().setImg("bd0");
                            iconBean.getTitle().setMode(0);
                        }
                        updateModeVisibility(checkedId);
                        // Detached so that refreshViews setting titleEdit does not copy the title
                        // over the centre text; it is reattached right after.
                        titleEdit.removeTextChangedListener(simpleTextWatcher);
                        refreshViews(true);
                        titleEdit.addTextChangedListener(simpleTextWatcher);
                    }
                });
                simpleTextWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        try {
                            // With the permanent watchers, typing "Mail" in titleEdit fills
                            // titleText and simpleTitleEdit, and simpleTitleEdit's own watcher
                            // then fills centerTitleText.
                            simpleTitleEdit.setText(titleEdit.getText().toString());
                        } catch (Exception ignored) {

                        }


                    }
                };
                titleEdit.addTextChangedListener(simpleTextWatcher);
            } catch (Exception e) {
                // An exception anywhere in this setup is printed and the layer stays shown,
                // possibly with some listeners not yet reattached.
                e.printStackTrace();
            }
            if (BaseApplication.getAppContext().isNightMode()) {
                TextView tv_title = rootView.findViewById(R.id.tv_title);
                tv_title.setTextColor(Color.WHITE);
            }
        }
    }

    /**
     * Shows a bitmap as the icon without the rounded transform and without touching the bean; a
     * null bitmap is ignored.
     */
    public void setPreviewBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.pic_add)  // 占位图
                    .error(R.mipmap.pic_add);  // 错误图
            Glide.with(iconImage.getContext())
                    .load(bitmap)
                    .apply(options)
                    .into(iconImage);

        }
    }

    /**
     * Delivered on the main thread, only between show and dismissal. The event URL is read as a
     * file path, and a file that fails to decode is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIconUpdateEvent(IconUpdateEvent event) {
        if (!TextUtils.isEmpty(event.getUrl())) {
            Bitmap bitmap = BitmapFactory.decodeFile(event.getUrl(), null);
            if (bitmap != null) {
                RequestOptions options = new RequestOptions()
                        .centerCrop()
                        .transform(new RoundedCornerTransform(iconImage.getContext(), 30))
                        .placeholder(R.mipmap.pic_add)  // 占位图
                        .error(R.mipmap.pic_add);  // 错误图
                Glide.with(iconImage.getContext())
                        .load(bitmap)
                        .apply(options)
                        .into(iconImage);
                imagePath = event.getUrl();
                loadLocalBackground(imagePath);
                // This requests the same path into iconImage, so Glide replaces the bitmap request
                // above on that view, and the path is stored in the bean.
                loadIcon(imagePath);
                localImage.setVisibility(View.VISIBLE);
            }
        }

    }


    /**
     * Dismissing runs the pre-dismiss hook, which reports the bean to the callback and unregisters
     * from EventBus.
     */
    public void dismiss() {
        if (anyLayer.isShown()) {
            anyLayer.dismiss();
        }
    }

    /**
     * Inflates the layout and wires each control, once, from the constructor. The parameter
     * shadows the field, so the net-image click below reads the bean passed in, not one later
     * swapped in by the icon picker.
     */
    public void initView(LauncherIconBean iconBean) {
        rootView = (ViewGroup) View.inflate(activity, R.layout.dialog_vip_icon, null);
        localImage = rootView.findViewById(R.id.iv_local);
        localImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadIcon(imagePath);
            }
        });
        // Validates the URL and then the title, focusing the first empty field and showing the
        // keyboard for it. It then pins the captured preview; unlike the confirm button, it never
        // calls saveFields or the callback.
        rootView.findViewById(R.id.ll_addtohome).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = urlText.getText().toString();
                if (TextUtils.isEmpty(url)) {
                    urlText.requestFocus();
                    InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    manager.showSoftInput(urlText, 0);
                    return;
                }


                String title = titleEdit.getText().toString();
                if (TextUtils.isEmpty(title)) {
                    titleEdit.requestFocus();
                    InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    manager.showSoftInput(titleEdit, 0);
                    return;
                }
                final Bitmap findBitmap = captureView(rootView.findViewById(R.id.rl_view));
                // An id of -1 marks a mini-program entry. It gets its URL set and is pinned
                // together with miniProgramEvent; every other id takes the plain pinShortcut path.
                if (AddToHomeDialog.this.iconBean != null && AddToHomeDialog.this.iconBean.getId() == -1) {
                    AddToHomeDialog.this.iconBean.setUrl(url);
                    ShortcutPinner.pinMiniProgramShortcut(activity, title, findBitmap, url, miniProgramEvent, "cn.vellanex.MainActivity");
                    AddToHomeDialog.this.dismiss();
                    return;
                }
                ShortcutPinner.pinShortcut(activity, title, findBitmap, url, "cn.vellanex.MainActivity");
                AddToHomeDialog.this.dismiss();
            }
        });

        netImage = rootView.findViewById(R.id.iv_net);
        netImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadIcon(UrlUtils.getIconServiceUrl(iconBean.getUrl())
                );
            }
        });

        container = rootView.findViewById(R.id.linearLayout);
        urlText = rootView.findViewById(R.id.et_url);
        rootView.findViewById(R.id.ll_url).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a popup editor seeded with the current URL. Empty input leaves urlText
                // unchanged and returns true; any other input is copied into urlText and false is
                // returned.
                InputDialog.build(((AppCompatActivity) activity)).setTitle(R.string.app_path).setMessage(null).setInputText(urlText.getText().toString())
                        .setOkButton(com.norvanex.modulewebbase.R.string.sure, new OnInputDialogButtonClickListener() {
                            @Override
                            public boolean onClick(BaseDialog baseDialog, View v, String inputStr) {
                                if (TextUtils.isEmpty(inputStr)) {
                                    return true;
                                }
                                urlText.setText(inputStr);
                                return false;
                            }
                        })
                        .setCancelButton(com.norvanex.modulewebbase.R.string.cancel).setHintText(com.norvanex.modulewebbase.R.string.please_input).setCancelable(true)
                        .setOnShowListener(new OnShowListener() {
                            @Override
                            public void onShow(BaseDialog baseDialog) {
                                if (baseDialog instanceof InputDialog) {
                                    InputDialog inputDialog = (InputDialog) baseDialog;
                                    // The keyboard is requested 500 ms after the popup shows,
                                    // through the application handler rather than at once.
                                    BaseApplication.getAppContext().getHandler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            inputDialog.showKeyBord(((AppCompatActivity) activity));
                                        }
                                    }, 500);

                                }
                            }
                        })
                        .show();
            }
        });
        TextView titleText = rootView.findViewById(R.id.et_title);

        rootView.findViewById(R.id.ll_title).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The title popup writes both titleEdit and titleText. titleEdit's watcher
                        // then finds the two equal and skips a second set.
                        InputDialog.build(((AppCompatActivity) activity)).setInputText(titleText.getText().toString()).setTitle(R.string.app_path).setMessage(null)
                                .setOkButton(com.norvanex.modulewebbase.R.string.sure, new OnInputDialogButtonClickListener() {
                                    @Override
                                    public boolean onClick(BaseDialog baseDialog, View v, String inputStr) {
                                        if (TextUtils.isEmpty(inputStr)) {
                                            return true;
                                        }
                                        titleEdit.setText(inputStr);
                                        titleText.setText(inputStr);
                                        return false;
                                    }
                                })
                                .setCancelButton(com.norvanex.modulewebbase.R.string.cancel).setHintText(com.norvanex.modulewebbase.R.string.please_input).setCancelable(true)
                                .setOnShowListener(new OnShowListener() {
                                    @Override
                                    public void onShow(BaseDialog baseDialog) {
                                        if (baseDialog instanceof InputDialog) {
                                            InputDialog inputDialog = (InputDialog) baseDialog;
                                            BaseApplication.getAppContext().getHandler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    inputDialog.showKeyBord(((AppCompatActivity) activity));
                                                }
                                            }, 500);

                                        }
                                    }
                                })
                                .show();
                    }
                }
        );

        centerTitleLayout = rootView.findViewById(R.id.ll_center_title);
        centerTitleText = rootView.findViewById(R.id.et_center_title);

        centerTitleLayout.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The centre text popup writes simpleTitleEdit and centerTitleText. The
                        // same empty-input rule applies as in the URL popup.
                        InputDialog.build(((AppCompatActivity) activity)).setInputText(centerTitleText.getText().toString()).setTitle(R.string.center_text).setMessage(null)
                                .setOkButton(com.norvanex.modulewebbase.R.string.sure, new OnInputDialogButtonClickListener() {
                                    @Override
                                    public boolean onClick(BaseDialog baseDialog, View v, String inputStr) {
                                        if (TextUtils.isEmpty(inputStr)) {
                                            return true;
                                        }
                                        simpleTitleEdit.setText(inputStr);
                                        centerTitleText.setText(inputStr);
                                        return false;
                                    }
                                })
                                .setCancelButton(com.norvanex.modulewebbase.R.string.cancel).setHintText(com.norvanex.modulewebbase.R.string.please_input).setCancelable(true)
                                .setOnShowListener(new OnShowListener() {
                                    @Override
                                    public void onShow(BaseDialog baseDialog) {
                                        if (baseDialog instanceof InputDialog) {
                                            InputDialog inputDialog = (InputDialog) baseDialog;
                                            BaseApplication.getAppContext().getHandler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    inputDialog.showKeyBord(((AppCompatActivity) activity));
                                                }
                                            }, 500);

                                        }
                                    }
                                })
                                .show();
                    }
                }
        );

        rootView.findViewById(R.id.cl_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setEditTarget(0);
                // setEditTarget is empty, so these clicks and the focus changes below only change
                // the hint text in tv_msg.
                rootView.<TextView>findViewById(R.id.tv_msg).setText(R.string.selecebg);
            }
        });
        iconImage = rootView.findViewById(R.id.civ_img);
        // Both this button and the icon start the image picker with request code 7587. The result
        // reaches this dialog only if the host activity forwards onActivityResult.
        rootView.findViewById(R.id.iv_local_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FileUtils.pickImage(activity, 7587, activity.getString(R.string.permission_icon));
            }
        });
        iconImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FileUtils.pickImage(activity, 7587, activity.getString(R.string.permission_icon));
            }
        });
        simpleTitleEdit = rootView.findViewById(R.id.tv_simple);
        simpleTitleEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    setEditTarget(1);
                    rootView.<TextView>findViewById(R.id.tv_msg).setText(R.string.selecetxt);
                }
            }
        });
        // Keeps the centre title label in step with the centre text editor, whether that editor
        // changes by typing, by the popup or by the titleEdit mirror.
        simpleTitleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                centerTitleText.setText(s.toString());

            }
        });


        titleEdit = rootView.findViewById(R.id.item_title);
        titleEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    setEditTarget(2);
                    rootView.<TextView>findViewById(R.id.tv_msg).setText(R.string.selecetxt);
                }
            }
        });
        titleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    String edit = s.toString();
                    // The equality check avoids setting titleText again when it already matches,
                    // as happens after the title popup has set both fields.
                    if (!TextUtils.equals(edit, titleText.getText()))
                        titleText.setText(edit);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });

        TextView ok = rootView.findViewById(R.id.btn_selectPositive);
        TextView caption = rootView.findViewById(R.id.tv_title);


        View delete = rootView.findViewById(R.id.tv_delete);
        // Edit mode only: the confirm label becomes save, the caption changes, and the delete and
        // add-to-home buttons are shown.
        if (callback != null) {
            ok.setText(R.string.save);
            caption.setText(R.string.edit_s);
            delete.setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.ll_addtohome).setVisibility(View.VISIBLE);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.showConfirmDialog(activity, -1, R.string.tip, R.string.download_delete_waring, new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(BaseDialog dialog, View v) {
                            // The record deletion and the grid refresh event run on a pool thread;
                            // the dialog dismisses at once without waiting for them.
                            GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
                                @Override
                                public void run() {
                                    unnamed.BookmarkStore.deleteCollect(AddToHomeDialog.this.iconBean.getId());
                                    EventBus.getDefault().post(new UpdateGridFirstEvent());
                                }
                            });

                            AddToHomeDialog.this.dismiss();
                            return false;
                        }
                    });

                }
            });
        }
        // Applies the same URL-then-title validation as the add-to-home button before anything is
        // saved.
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String url = urlText.getText().toString();
                if (TextUtils.isEmpty(url)) {
                    urlText.requestFocus();
                    InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    manager.showSoftInput(urlText, 0);
                    return;
                }

                String title = titleEdit.getText().toString();
                if (TextUtils.isEmpty(title)) {
                    titleEdit.requestFocus();
                    InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    manager.showSoftInput(titleEdit, 0);
                    return;
                }

                // The form is written into the bean first, so onSave sees the edited values.
                saveFields();
                if (callback != null) {
                    boolean ret = callback.onSave(AddToHomeDialog.this.iconBean);
                    AddToHomeDialog.this.dismiss();
                    // The layer is already dismissed at this point. A false result continues to
                    // pin a shortcut, using the raw URL text rather than any JSON form stored by
                    // saveFields.
                    if (ret)
                        return;
                }
                final Bitmap findBitmap = captureView(rootView.findViewById(R.id.rl_view));
                if (AddToHomeDialog.this.iconBean != null && AddToHomeDialog.this.iconBean.getId() == -1) {
                    AddToHomeDialog.this.iconBean.setUrl(url);
                    ShortcutPinner.pinMiniProgramShortcut(activity, title, findBitmap, url, miniProgramEvent, "cn.vellanex.MainActivity");
                    AddToHomeDialog.this.dismiss();
                    return;
                }
                ShortcutPinner.pinShortcut(activity, title, findBitmap, url, "cn.vellanex.MainActivity");
                AddToHomeDialog.this.dismiss();
            }
        });
        bgColorLayout = rootView.findViewById(R.id.ll_bgcolor);
        centerColorLayout = rootView.findViewById(R.id.ll_centercolor);
        bottomColorLayout = rootView.findViewById(R.id.ll_bottomcolor);
        selectTxtLayout = rootView.findViewById(R.id.ll_selectxt);
        bgImage = rootView.findViewById(R.id.iv_bg);
        centerTxtColorView = rootView.findViewById(R.id.v_centertxt_color);
        bottomTxtColorView = rootView.findViewById(R.id.v_bottomtxt_color);
        modeGroup = rootView.findViewById(R.id.rg_mode);
        // One listener serves both pickers and routes by dialog id; every branch writes the chosen
        // colour to the bean as well as to the views.
        ColorPickerDialogListener colorPickerListener = new ColorPickerDialogListener() {
            @Override
            public void onColorSelected(int id, int color) {
                // The id comes from the setDialogId(...) value given to each picker: 2 is the centre text
                // colour and 3 is the bottom title colour. 1 is accepted but ignored.
                switch (id) {
                    case 1:
                        break;
                    case 2:
                        centerTxtColorView.setBackgroundColor(color);
                        simpleTitleEdit.setTextColor(color);
                        AddToHomeDialog.this.iconBean.getTitle().setColorstitle(color);
                        break;
                    case 3:
                        bottomTxtColorView.setBackgroundColor(color);
                        titleEdit.setTextColor(color);
                        AddToHomeDialog.this.iconBean.getTitle().setColortitle(color);
                        break;
                    default:
                }

            }

            @Override
            public void onDialogDismissed(int id) {

            }
        };
        bgImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens IconPickerDialog with the current bean; its result replaces the bean for
                // all later saves, colour changes and the dismiss report.
                new IconPickerDialog().show(activity, AddToHomeDialog.this.iconBean, new IconPickerDialog.OnIconPickedListener() {
                    @Override
                    public void onIconPicked(LauncherIconBean data) {
                        String pickedImg = data.getTitle().getImg();
                        AddToHomeDialog.this.iconBean = data;
                        // refreshViews(false) can change the radio selection and fire the mode
                        // listener, which rewrites img to savedImagePath or "bd0". The picked
                        // image is then put back and the views are refreshed again with the check
                        // skipped.
                        refreshViews(false);
                        data.getTitle().setImg(pickedImg);
                        refreshViews(true);
                    }
                });
            }
        });

        // The colour is read once here, so each picker opens with this starting colour rather than
        // the last one picked.
        int centerColor = this.iconBean.getTitle().getColorstitle();
        centerTxtColorView.setBackgroundColor(centerColor);
        centerTxtColorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ColorPickerDialog dialog = ColorPickerDialog.newBuilder()
                        .setColor(centerColor)
                        .setDialogTitle(R.string.editcolor)
                        .setDialogType(0)
                        .setShowAlphaSlider(true)
                        .setDialogId(2)
                        .setAllowPresets(false)
                        .create();
                dialog.setColorPickerDialogListener(colorPickerListener);
                dialog.show(activity.getFragmentManager(), "color-picker-dialog");
            }
        });

        int bottomColor = this.iconBean.getTitle().getColortitle();
        bottomTxtColorView.setBackgroundColor(bottomColor);
        bottomTxtColorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ColorPickerDialog dialog = ColorPickerDialog.newBuilder()
                        .setColor(bottomColor)
                        .setDialogTitle(R.string.editcolor)
                        .setDialogType(0)
                        .setShowAlphaSlider(true)
                        .setDialogId(3)
                        .setAllowPresets(false)
                        .create();
                dialog.setColorPickerDialogListener(colorPickerListener);
                dialog.show(activity.getFragmentManager(), "color-picker-dialog");
            }
        });

        simpleTitleEdit.setVisibility(View.VISIBLE);
        RadioButton rb_txt = rootView.findViewById(R.id.rb_txt);
        // Text mode is the default check. show corrects it from the bean before the mode listener
        // is attached.
        rb_txt.setChecked(true);


        rootView.findViewById(R.id.btn_selectCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddToHomeDialog.this.dismiss();
            }
        });
        // The sheet sits at the bottom over a translucent backdrop and can be cancelled with the
        // back key or a touch outside; AnimUtil supplies the enter and exit animators.
        anyLayer = AnyLayer.dialog(activity)
                .setContentView(rootView)
                .setAvoidStatusBar(true)
                .setBackgroundColorInt(Color.parseColor("#370C0C0C"))
                .setGravity(Gravity.BOTTOM)
                .setCancelableOnClickKeyBack(true)
                .setCancelableOnTouchOutside(true)
                .setContentAnimator(new per.goweii.anylayer.Layer.AnimatorCreator() {
                    @Override
                    public Animator createInAnimator(View view) {
                        return AnimUtil.enterAnimator(view);
                    }

                    @Override
                    public Animator createOutAnimator(View view) {
                        return AnimUtil.exitAnimator(view);
                    }
                });
        anyLayer.addOnDismissListener(new per.goweii.anylayer.Layer.OnDismissListener() {
                    @Override
                    public void onPostDismiss(per.goweii.anylayer.Layer layer) {

                    }

                    @Override
                    public void onPreDismiss(per.goweii.anylayer.Layer layer) {
                        // Runs before every dismissal, whether from the buttons, the back key or
                        // an outside touch. A callback failure is caught, so unregistering below
                        // still happens.
                        try {
                            if (callback != null) {
                                callback.onDismiss(AddToHomeDialog.this.iconBean);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (EventBus.getDefault().isRegistered(AddToHomeDialog.this)) {
                            EventBus.getDefault().unregister(AddToHomeDialog.this);
                        }
                    }
                });
        rootView.setBackgroundResource(BaseApplication.getAppContext().isNightMode()
                ? R.drawable.ignore_addpage_night : R.drawable.ignore_addpage
        );
    }

    /**
     * Returns true for request codes 7587 and 7588, even when the result was cancelled or failed,
     * and false for any other code so the host can handle it.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 7587) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    // The picked image is saved first, then ImageClipperActivity is started with
                    // the saved path and a size of 1f, asking for result 7588. An empty saved path
                    // stops here without a toast.
                    String s = FileUtils.saveImageFromIntent(activity, data);
                    if (!TextUtils.isEmpty(s)) {
                        Intent intent = new Intent(activity, ImageClipperActivity.class);
                        intent.putExtra("IMAGE_URI", s);
                        intent.putExtra("IMAGE_KGSIZE", 1f);
                        activity.startActivityForResult(intent, 7588);
                    }

                } catch (Exception e) {
                    e.getMessage();
                    EventBus.getDefault().post(new ShowToastMessageEvent(activity.getString(R.string.deny_read)));
                }
            }
            return true;
        } else if (requestCode == 7588) {
            // A missing result, for example from a cancelled clip, is consumed silently.
            if (data == null) return true;
            try {
                // This local shadows the imagePath field; loadLocalBackground below is what
                // updates the field.
                String imagePath = data.getStringExtra("CLIPPED_IMG_PATH_RESULT");
                Bitmap ori;
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;

                ori = BitmapFactory.decodeFile(imagePath, options);
                // Scaled to exactly 400 by 400 regardless of the source aspect ratio. A null
                // decode makes this call throw, which ends in the toast.
                Bitmap bitmap = Bitmap.createScaledBitmap(ori, 400, 400, true);
                long timestamp = System.currentTimeMillis();
                // Any failure while decoding, writing or loading is
                // reported with the deny_read toast.
                File path = activity.getExternalFilesDir(Environment.getDataDirectory().getAbsolutePath());
                // The name is "icon" followed by the current milliseconds, so each clip is written
                // to a new file.
                File file = new File(path.getAbsolutePath(), "icon" + timestamp + ".png");
                if (!file.exists()) {
                    file.createNewFile();
                }
                FileOutputStream stream = new FileOutputStream(file);
                try {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    stream.flush();
                } finally {
                    stream.close();
                }
                // The saved copy's path, not the clipper's, becomes the thumbnail and the icon,
                // and loadIcon stores it in the bean.
                imagePath = file.getAbsolutePath();
                loadLocalBackground(imagePath);
                loadIcon(imagePath);
                localImage.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.getMessage();
                EventBus.getDefault().post(new ShowToastMessageEvent(activity.getString(R.string.deny_read)));
            }

            return true;
        }
        return false;
    }


}
