/*
 * Dialog that edits one HomeItem's title, URL and icon, and reports a save or a delete through
 * OnEditListener. onCreate reads the item and settings from the arguments. onCreateView then fills
 * the fields, builds a favicon address from the URL's protocol and host, and offers four icon
 * choices: none, a picked local image, the network favicon and the item's original icon. Choosing
 * an option writes its value into iconUri, and updateOptionHighlight rings the matching option;
 * choosing the local option instead opens the image picker. loadLocalIcon uploads a chosen image
 * and makes the returned address the selection, and Save copies the text fields and iconUri into
 * the same item object before calling onSave.
 */
package com.norvanex.rainhome.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.DialogFragment;

import com.norvanex.modulerainhome.R;
import com.norvanex.rainhome.beans.HomeItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import unnamed.EditTextUtils;
import app.web.FileUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import unnamed.RainHomeApi;
import unnamed.SearchTextWatcher;
import unnamed.WrappedCallback;

public class EditIconDialog extends DialogFragment {

    // 定义回调接口
    public interface OnEditListener {
        /** The item as edited: its id is unchanged, title, URL and icon are the new ones. */
        void onSave(HomeItem item);

        /**
         * Called with the item as it was passed in, with no edits applied; the dialog dismisses
         * itself right after, whether or not a listener is set.
         */
        void onDelete(HomeItem item);
    }

    /**
     * Read from the arguments; when it is null the dialog shows empty fields, and Save and Delete
     * only dismiss.
     */
    public HomeItem homeItem;
    public String serviceApi;
    public String username;
    public OnEditListener editListener;
    public boolean nightMode;

    // 初始状态
    public String title = "";
    public String url = "";
    /**
     * iconUri is the current selection and is what Save stores; originIconUri keeps the item's
     * icon as it was at open time, so the original option can be offered and recognised.
     */
    public String iconUri = "";
    /**
     * Stays empty until onCreateView builds it from a non-null item.
     */
    public String faviconApiUrl = "";
    public String originIconUri = "";
    /**
     * Starts as the literal "local", which selectIconOption treats as a request to open the
     * picker; after an upload it holds the uploaded address, so the local option then matches
     * iconUri in updateOptionHighlight, while a click on it still opens the picker because the
     * click passes this same field.
     */
    public String localOptionTag = "local";

    // View 引用
    public EditText urlEdit;
    public EditText titleEdit;
    public ImageView localIcon;
    public ImageView networkIcon;

    public FrameLayout emptyOption;
    public FrameLayout localOption;
    public FrameLayout networkOption;
    public FrameLayout originOption;
    public Button cancelButton;
    public Button deleteButton;
    public Button saveButton;

    /**
     * Registered in a field initializer because the activity result API requires registration
     * before the fragment is created; selectIconOption launches it with an any-image MIME pattern.
     */
    public final ActivityResultLauncher<String> pickImageLauncher = registerForActivityResult(
            new ActivityResultContracts.GetContent(),
            new WrappedCallback(this)
    );

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 1. 获取传递过来的参数
        if (getArguments() != null) {
            // Missing arguments leave every field at its default, which onCreateView treats as
            // having no item.
            this.homeItem = (HomeItem) getArguments().getSerializable("arg_item");
            this.serviceApi = getArguments().getString("arg_service_api");
            this.username = getArguments().getString("arg_username");
            this.nightMode = getArguments().getBoolean("arg_is_night_mode");
        }
    }

    // 递归地把普通文本 View 的文字设为白色（输入框和按钮除外）
    public static void tintTextWhite(View v) {
        // Walks the tree depth first; EditText and Button both extend TextView, so they are
        // excluded explicitly and keep their own colors.
        if (v instanceof TextView && !(v instanceof EditText) && !(v instanceof Button)) {
            // 对于普通的纯文本标题，直接用原生代码强行设置白色
            ((TextView) v).setTextColor(Color.WHITE);
        }
        if (v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) v;
            for (int i = 0; i < vg.getChildCount(); i++) {
                tintTextWhite(vg.getChildAt(i));
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_edit_icon, container, false);
        view.findViewById(R.id.btn_close).setOnClickListener(v -> dismiss());

        // 绑定输入框
        urlEdit = view.findViewById(R.id.et_url);
        titleEdit = view.findViewById(R.id.et_title);

        // 绑定四个切换选项容器
        emptyOption = view.findViewById(R.id.fl_option_empty);
        localOption = view.findViewById(R.id.fl_option_local);
        networkOption = view.findViewById(R.id.fl_option_network);
        originOption = view.findViewById(R.id.fl_option_origin);

        // 绑定对应的图片 ImageView
        localIcon = view.findViewById(R.id.iv_icon_local);
        networkIcon = view.findViewById(R.id.iv_icon_network);
        ImageView originIcon = view.findViewById(R.id.iv_icon_origin);

        // 绑定底部操作按钮
        cancelButton = view.findViewById(R.id.btn_cancel);
        deleteButton = view.findViewById(R.id.btn_delete);
        saveButton = view.findViewById(R.id.btn_save);

        // 注册点击和交互事件
        emptyOption.setOnClickListener(v -> selectIconOption(""));
        localOption.setOnClickListener(v -> selectIconOption(localOptionTag));
        networkOption.setOnClickListener(v -> selectIconOption(faviconApiUrl));
        originOption.setOnClickListener(v -> selectIconOption(originIconUri));
        cancelButton.setOnClickListener(v -> dismiss());
        deleteButton.setOnClickListener(v -> {
            if (editListener != null && homeItem != null) editListener.onDelete(homeItem);
            dismiss();
        });
        saveButton.setOnClickListener(v -> {
            if (editListener != null && homeItem != null) {
                // The item is changed in place before onSave, so any other holder of the same
                // object also sees the new values.
                homeItem.setTitle(EditTextUtils.getText(titleEdit));
                homeItem.setUrl(EditTextUtils.getText(urlEdit));
                homeItem.setIconUri(iconUri);
                editListener.onSave(homeItem);
            }
            dismiss();
        });

        // 设置文本监听器，确保两个文本框必须有内容才能保存
        SearchTextWatcher textWatcher = new SearchTextWatcher(this);
        urlEdit.addTextChangedListener(textWatcher);
        titleEdit.addTextChangedListener(textWatcher);

        // 根据传过来的夜间模式状态，动态改变 UI 颜色
        if (nightMode) {
            View rootView = view;
            // Only the root's first child gets the new background, and the tint then replaces that
            // drawable's color.
            if (rootView instanceof android.view.ViewGroup && ((android.view.ViewGroup) rootView).getChildCount() > 0) {
                // 获取内部真正的内容容器
                View contentView = ((android.view.ViewGroup) rootView).getChildAt(0);
                // 1. 替换成自定义的圆角背景 Drawable，并应用背景底色（比如暗色髙级灰）
                contentView.setBackgroundResource(R.drawable.dialog_rounded_bg);
                if (contentView.getBackground() != null) {
                    contentView.getBackground().setTint(android.graphics.Color.parseColor("#1E1E1E"));
                }
            }
            // 2. 修改标题文字颜色
            android.widget.TextView tvHead = view.findViewById(R.id.tv_edit_icon_head);
            if (tvHead != null) tvHead.setTextColor(android.graphics.Color.WHITE);
            // 3. 把关闭按钮的图标染成白色
            android.widget.ImageView btnClose = view.findViewById(R.id.btn_close);
            if (btnClose != null) btnClose.setColorFilter(android.graphics.Color.WHITE);

            // Runs after the heading is set and also whitens any other plain labels; the input
            // fields and the cancel button are recolored separately below.
            tintTextWhite(view);

            // 4. 修改两个输入框的文字颜色和底色
            if (urlEdit != null) {
                urlEdit.setTextColor(android.graphics.Color.WHITE);
                urlEdit.setHintTextColor(android.graphics.Color.parseColor("#888888")); // 提示灰字
                if (urlEdit.getBackground() != null)
                    urlEdit.getBackground().setTint(android.graphics.Color.parseColor("#333333"));
            }
            if (titleEdit != null) {
                titleEdit.setTextColor(android.graphics.Color.WHITE);
                titleEdit.setHintTextColor(android.graphics.Color.parseColor("#888888")); // 提示灰字
                if (titleEdit.getBackground() != null)
                    titleEdit.getBackground().setTint(android.graphics.Color.parseColor("#333333"));
            }

            // 5. 修改取消按钮的文字颜色为浅灰色
            if (cancelButton != null) {
                cancelButton.setTextColor(android.graphics.Color.parseColor("#CCCCCC"));
            }
        }

        // Without an item nothing is filled in, no option is highlighted and Save keeps the
        // enabled state the layout gives it.
        if (homeItem == null) {
            return view;
        }

        title = homeItem.getTitle() != null ? homeItem.getTitle() : "";
        url = homeItem.getUrl() != null ? homeItem.getUrl() : "";
        // Both start equal, so at open the original option is selected when the item has an icon
        // (unless it equals the favicon address, which is checked first), and the empty option
        // otherwise.
        iconUri = originIconUri = homeItem.getIconUri() != null ? homeItem.getIconUri() : "";

        titleEdit.setText(title);
        urlEdit.setText(url);

        // 构建网络 favicon 请求地址
        String pureUrl = url;
        if (!TextUtils.isEmpty(pureUrl)) {
            try {
                java.net.URL urlObj = new java.net.URL(pureUrl);
                pureUrl = urlObj.getProtocol() + "://" + urlObj.getHost();
            } catch (Exception ignored) {
            }
        }
        faviconApiUrl = "https://favicons.example/iconv2.php?host=" + pureUrl;

        // 加载网络 favicon
        RequestBuilder<Drawable> networkRequest = Glide.with(this)
                .load(faviconApiUrl);
        networkRequest.apply(RequestOptions.bitmapTransform(new CircleCrop()));
        networkRequest.into(networkIcon);

        // 如果有用户设置的原 URL，则显示 originOption 容器，否则隐藏
        if (!TextUtils.isEmpty(originIconUri)) {
            originOption.setVisibility(View.VISIBLE);
            RequestBuilder<Drawable> originRequest = Glide.with(this)
                    .load(originIconUri);
            originRequest.apply(RequestOptions.bitmapTransform(new CircleCrop()));
            originRequest.into(originIcon);
        } else {
            originOption.setVisibility(View.GONE);
        }

        // 按当前图标初始化选中项
        selectIconOption(iconUri);
        updateSaveButton();
        return view;
    }

    /**
     * Save is enabled only when both fields are non-empty; for example, a title with an empty URL
     * disables Save and dims it to half opacity.
     */
    public final void updateSaveButton() {
        String titleStr = EditTextUtils.getText(titleEdit);
        String urlStr = EditTextUtils.getText(urlEdit);

        boolean isInputValid = !TextUtils.isEmpty(titleStr) && !TextUtils.isEmpty(urlStr);

        saveButton.setEnabled(isInputValid);
        saveButton.setAlpha(isInputValid ? 1.0f : 0.5f); // 视觉上提示按钮状态
    }

    /**
     * The local tag opens the picker and returns without touching iconUri, so the selection stays
     * as it was until an upload succeeds; every other value, the empty string included, becomes
     * the selection.
     */
    public final void selectIconOption(String optionTag) {
        if (optionTag.equals(localOptionTag)) {
            pickImageLauncher.launch("image/*");
            return;
        }

        this.iconUri = optionTag;
        updateOptionHighlight();
    }

    /**
     * Resets all four rings, then rings at most one option, checking empty, favicon, original and
     * local in that order; when two values are equal the earlier check wins, and a value matching
     * none leaves every option gray.
     */
    public final void updateOptionHighlight() {
        emptyOption.setBackgroundResource(R.drawable.shape_circle_gray_border);
        localOption.setBackgroundResource(R.drawable.shape_circle_gray_border);
        networkOption.setBackgroundResource(R.drawable.shape_circle_gray_border);
        originOption.setBackgroundResource(R.drawable.shape_circle_gray_border);

        // 根据当前的 iconUri，动态对比并给选中的项加蓝圈
        if (TextUtils.isEmpty(iconUri)) {
            emptyOption.setBackgroundResource(R.drawable.shape_circle_blue_border);
        } else if (iconUri.equals(faviconApiUrl)) {
            networkOption.setBackgroundResource(R.drawable.shape_circle_blue_border);
        } else if (iconUri.equals(originIconUri)) {
            originOption.setBackgroundResource(R.drawable.shape_circle_blue_border);
        } else if (iconUri.equals(localOptionTag)) {
            localOption.setBackgroundResource(R.drawable.shape_circle_blue_border);
        }
    }

    public final void loadLocalIcon(Uri uri) {
        // 加点防护：如果 context 为空则直接跳过
        if (getContext() == null) return;

        // A disabled view fires no clicks, so the upload can't be started twice; both outcomes
        // re-enable the option and hide the spinner.
        localOption.setEnabled(false);
        // 1. 找到在 localOption 里的 Loading 控件
        View pbLoading = localOption.findViewById(R.id.pb_loading_local);
        if (pbLoading != null) pbLoading.setVisibility(View.VISIBLE);

        getContext();
        RainHomeApi.uploadImage(uri, serviceApi, username, new RainHomeApi.UploadCallback() {
            @Override
            public void onSuccess(String uploadedUrl) {
                // Posting to the main looper means the views are touched on the main thread,
                // whichever thread delivers the result.
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (pbLoading != null) pbLoading.setVisibility(View.GONE);
                    localOption.setEnabled(true);
                    // The uploaded address becomes the local option's value, so it is highlighted.
                    localOptionTag = uploadedUrl;
                    iconUri = uploadedUrl;
                    // The context check skips only the image load if the dialog was detached
                    // during the upload; the state fields are still updated.
                    if (getContext() != null) Glide.with(EditIconDialog.this).load(uploadedUrl).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(localIcon);
                    updateOptionHighlight();
                });
            }

            @Override
            public void onError(Exception e) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (pbLoading != null) pbLoading.setVisibility(View.GONE);
                    localOption.setEnabled(true);
                    if (getContext() != null) {
                        // String.valueOf shows "null" when the exception has no message.
                        android.widget.Toast.makeText(getContext(), String.valueOf(e.getMessage()), android.widget.Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            Window window = getDialog().getWindow();
            // A wrap-content size and a transparent window background let the layout's own
            // background, such as the rounded one set in night mode, form the dialog's visible
            // shape.
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public void setOnEditListener(OnEditListener listener) {
        this.editListener = listener;
    }

    /**
     * Copies an image into a PNG no larger than 200 pixels per side, keeping its aspect ratio, and
     * returns a file Uri to it. It returns null when the source can't be opened or decoded, and on
     * any exception. The source is opened twice: once to read the bounds and once for the real
     * decode.
     */
    public static Uri saveScaledImage(android.content.Context context, Uri sourceUri) {
        try {
            // 1. 先读取原图的宽高信息（不把真实图片解码到内存里）
            InputStream is = context.getContentResolver().openInputStream(sourceUri);
            if (is == null) return null;
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(is, null, opts);
            is.close();

            int srcWidth = opts.outWidth;
            int srcHeight = opts.outHeight;
            // decodeStream leaves outWidth and outHeight at -1 when the image header can't be
            // read.
            if (srcWidth == -1 || srcHeight == -1) return null;

            // 2. 按比例缩放，使宽高都不超过 200px
            final int MAX_SIZE = 200;
            int targetWidth = srcWidth;
            int targetHeight = srcHeight;

            // Example: 1000x500 gives ratio min(0.2, 0.4) = 0.2 and a 200x100 target; images
            // already within 200x200 keep their size and are never enlarged.
            if (srcWidth > MAX_SIZE || srcHeight > MAX_SIZE) {
                float ratio = Math.min((float) MAX_SIZE / srcWidth, (float) MAX_SIZE / srcHeight);
                targetWidth = Math.round(srcWidth * ratio);
                targetHeight = Math.round(srcHeight * ratio);
            }

            // 3. 按 2 的幂次计算抽样率 (inSampleSize)，降低解码时的内存占用
            is = context.getContentResolver().openInputStream(sourceUri);
            opts.inJustDecodeBounds = false;
            int inSampleSize = 1;
            // The sample size doubles while the halved source still covers the target on both
            // axes. For 1000x500 to 200x100 the halves are 500x250: sizes 1 and 2 pass, 4 fails
            // because 62 < 100, so 4 is used and the decoded image stays at least as large as the
            // target.
            if (opts.outHeight > targetHeight || opts.outWidth > targetWidth) {
                final int halfHeight = opts.outHeight / 2;
                final int halfWidth = opts.outWidth / 2;
                while ((halfHeight / inSampleSize) >= targetHeight
                        && (halfWidth / inSampleSize) >= targetWidth) {
                    inSampleSize *= 2;
                }
            }
            opts.inSampleSize = inSampleSize;

            // 按照抽样数稀疏解码出中间图
            Bitmap tempBitmap = BitmapFactory.decodeStream(is, null, opts);
            is.close();

            if (tempBitmap == null) return null;

            // 4. 对抽样后的图做最后的精确缩放
            Bitmap scaledBitmap;
            // The sampled image rarely has the exact size (about 250x125 in the example above), so
            // a filtered scale finishes the job; createScaledBitmap can return the same object
            // when the sizes match, hence the identity check before recycling.
            if (tempBitmap.getWidth() != targetWidth || tempBitmap.getHeight() != targetHeight) {
                scaledBitmap = Bitmap.createScaledBitmap(tempBitmap, targetWidth, targetHeight, true);
                if (tempBitmap != scaledBitmap) {
                    tempBitmap.recycle(); // 手动释放抽样后的中间图
                }
            } else {
                scaledBitmap = tempBitmap;
            }

            // 5. 写入目标目录
            String targetDirPath = FileUtils.getClearDir();
            File targetDir = new File(targetDirPath);
            if (!targetDir.exists()) targetDir.mkdirs();

            // A random UUID name keeps separate calls from overwriting each other's files.
            File cacheFile = new File(targetDir, java.util.UUID.randomUUID().toString() + ".png");

            // 以 PNG 格式写入文件
            FileOutputStream fos = new FileOutputStream(cacheFile);
            // PNG is lossless, so the quality value has no effect.
            scaledBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();

            return Uri.fromFile(cacheFile);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
