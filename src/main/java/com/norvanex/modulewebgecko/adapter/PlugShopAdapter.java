/*
 * Binds a list of extension store entries (ListsBean) to list rows, themes each row for night or
 * day mode, loads its icons with Glide and wires the row's click handlers for sharing, complaints,
 * notices, the full intro and installing. Installing runs in two stages. intsallByZip downloads
 * the package to a temporary .crx file on a background pool and passes it to CrxInstaller. If that
 * reports failure, installByCore is run on the UI thread and asks the GeckoView
 * WebExtensionController to install from the same download URL. mlist is shared by getView,
 * setList and the install paths, and the handlers cast mContext to Activity or AppCompatActivity,
 * so those clicks need such an activity as the context.
 */
package com.norvanex.modulewebgecko.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.Html;
import android.text.Layout;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pelvivel.thread.GeekThreadPools;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.InputDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.norvanex.modulebase.beans.FoxPlugBean.ListsBean;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulebase.globalvariable.BaseApplication;
import com.norvanex.modulewebgecko.ExtensionDetailDialog;
import com.norvanex.modulewebgecko.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.GeckoRuntime;
import org.mozilla.geckoview.WebExtension;
import org.mozilla.geckoview.WebExtensionController;

import unnamed.ActivityLauncher2;
import unnamed.BrowserUtils;
import unnamed.ClipboardUtil;
import unnamed.CrxInstaller;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import unnamed.DialogAnimation;
import unnamed.DismissClickListener4;
import unnamed.EventDispatcher;
import unnamed.FeedbackDialog;
import unnamed.FileDownloader;
import unnamed.FileNameUtils;
import app.web.FileUtils;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import unnamed.KeyValueStore;
import unnamed.LightThemeColors;
import unnamed.PackageChecks;
import unnamed.ScreenUtils;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import app.web.ThemeColors;
import unnamed.ToastUtils;

public class PlugShopAdapter extends BaseAdapter {
    /**
     * Backing list for every row. The constructor casts its argument to ArrayList, so passing any
     * other List type throws ClassCastException there.
     */
    ArrayList<ListsBean> mlist;
    Context mContext;
    /**
     * Backgrounds for the expand label so it sits over the end of the intro text; getView picks
     * the day or night one.
     */
    private static final int COLOR_EXPAND_MASK_DAY = Color.parseColor("#E6FFFFFF");
    private static final int COLOR_EXPAND_MASK_NIGHT = Color.parseColor("#CC181818");
    /**
     * Read once when the adapter is built, with an empty default when the key is missing.
     */
    String foxtemp = KeyValueStore.kv.decodeString("FOXTEMP", "");

    public PlugShopAdapter(Context context, List<ListsBean> collection) {
        mlist = (ArrayList<ListsBean>) collection;
        mContext = context;
    }

    /**
     * Keeps the existing list instance and refills it in place, so references from getList and the
     * list given to the constructor see the new rows; a new list is only adopted when mlist is
     * null. It does not call notifyDataSetChanged, so the caller must call it before rows change.
     */
    public void setList(ArrayList<ListsBean> collection) {
        if (mlist != null) {
            mlist.clear();
            mlist.addAll(collection);
        } else {
            mlist = collection;

        }
    }

    /**
     * Caches the findViewById lookups of one row and is stored as the row view's tag, so a
     * recycled row skips inflation and lookups.
     */
    public static final class ViewHolder {
        public ImageView headIcon;
        public TextView nameText;
        public TextView installText;
        public TextView detailText;
        public TextView introText;
        public TextView expandIntroText;
        public TextView yanshiText;
        public View backgroundLayout;
        public TextView whitesText;
        public TextView tousuText;
        public TextView shareText;
        public TextView ratingText;
        public TextView tagText;
    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public Object getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids move with the entries whenever the list is
        // changed.
        return position;
    }

    public ArrayList<ListsBean> getList() {
        return mlist;
    }

    /**
     * Recycles or inflates the row, applies theme colors, then binds the bean at position. Click
     * listeners are reassigned on every bind because the same view can be reused for another bean.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its ViewHolder from the setTag call in the inflate branch
        // below.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = View.inflate(mContext, R.layout.item_plug_shop, null);
            holder = new ViewHolder();
            holder.headIcon = convertView.findViewById(R.id.iv_head);
            holder.nameText = convertView.findViewById(R.id.tv_name);
            holder.installText = convertView.findViewById(R.id.tv_install);
            holder.detailText = convertView.findViewById(R.id.tv_detail);
            holder.introText = convertView.findViewById(R.id.tv_intro);
            holder.expandIntroText = convertView.findViewById(R.id.tv_expand_intro);
            holder.yanshiText = convertView.findViewById(R.id.tv_yanshi);
            holder.backgroundLayout = convertView.findViewById(R.id.ll_bg);
            holder.whitesText = convertView.findViewById(R.id.tv_whites);
            holder.tousuText = convertView.findViewById(R.id.tv_tousu);
            holder.shareText = convertView.findViewById(R.id.tv_share);
            holder.ratingText = convertView.findViewById(R.id.tv_rating);
            holder.tagText = convertView.findViewById(R.id.tv_tag);
            convertView.setTag(holder);
        }
        // Night mode is read on every bind, so rows bound after a theme switch get the new colors
        // without recreating the adapter.
        boolean isDark = com.norvanex.modulefunc.activitys.BaseApplication.getAppContext().getNightModeParent();
        if (isDark) {
            GradientDrawable shape = new GradientDrawable();
            shape.setColor(ThemeColors.cardBackground);
            shape.setCornerRadius(ScreenUtils.dpToPx(26));// 大圆角
            holder.backgroundLayout.setBackground(shape);
            holder.nameText.setTextColor(ThemeColors.textPrimary);
            holder.introText.setTextColor(ThemeColors.textSecondary);
            holder.ratingText.setTextColor(ThemeColors.textPrimary);
            holder.tagText.setTextColor(ThemeColors.tagText);
            holder.tousuText.setTextColor(ThemeColors.textSecondary);
            holder.expandIntroText.setTextColor(ThemeColors.accent);
            GradientDrawable shape2 = new GradientDrawable();
            shape2.setColor(ThemeColors.chipBackground);
            shape2.setCornerRadius(ScreenUtils.dpToPx(100));// 大圆角
            holder.tagText.setBackground(shape2);
            holder.expandIntroText.setBackgroundColor(COLOR_EXPAND_MASK_NIGHT);
            holder.installText.setTextColor(Color.WHITE);
            GradientDrawable shape3 = new GradientDrawable();
            shape3.setColor(ThemeColors.accent);
            shape3.setCornerRadius(ScreenUtils.dpToPx(24));
            holder.installText.setBackground(shape3);
            View divider = convertView.findViewById(R.id.divider);
            if (divider != null) {
                divider.setBackgroundColor(ThemeColors.divider);
            }
            holder.headIcon.setBackground(null);
        } else {
            holder.nameText.setTextColor(mContext.getColor(R.color.ext_gray_900));
            holder.introText.setTextColor(mContext.getColor(R.color.ext_gray_500));
            holder.detailText.setTextColor(mContext.getColor(R.color.ext_gray_900));
            holder.tousuText.setTextColor(mContext.getColor(R.color.ext_gray_400));
            holder.expandIntroText.setTextColor(mContext.getColor(R.color.ext_blue_600));
            holder.expandIntroText.setBackgroundColor(COLOR_EXPAND_MASK_DAY);
        }


        // Loads the warning icon at 15dp square and sets it as the left compound drawable of
        // detailText through a CustomTarget. onLoadCleared is empty, so the last drawable stays on
        // the view.
        RequestBuilder<Drawable> warnRequest = Glide.with(holder.detailText.getContext())
                .load(R.drawable.new_warm);
        RequestOptions options = new RequestOptions();
        // DATA caches the decoded source on disk, so the same resource drawable is not decoded
        // again for each row.
        DiskCacheStrategy cacheStrategy = DiskCacheStrategy.DATA;
        warnRequest.apply(options.diskCacheStrategy(cacheStrategy)
                .override(ScreenUtils.dpToPx(15), ScreenUtils.dpToPx(15)));
        warnRequest.into(new CustomTarget<Drawable>() {

                    @Override
                    public void onLoadCleared(Drawable errorDrawable) {
                    }

                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        holder.detailText.setCompoundDrawablesWithIntrinsicBounds(resource, null, null, null);
                    }

                });

        // Same 15dp left compound drawable as the warning icon, built with a fresh RequestOptions
        // for the share label.
        RequestBuilder<Drawable> shareRequest = Glide.with(holder.shareText.getContext())
                .load(R.drawable.new_share);
        RequestOptions options2 = new RequestOptions().diskCacheStrategy(cacheStrategy)
                .override(ScreenUtils.dpToPx(15), ScreenUtils.dpToPx(15));
        shareRequest.apply(options2);
        shareRequest.into(new CustomTarget<Drawable>() {

                    @Override
                    public void onLoadCleared(Drawable errorDrawable) {
                    }

                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        holder.shareText.setCompoundDrawablesWithIntrinsicBounds(resource, null, null, null);
                    }

                });

        // All data binding sits in one try. An exception is only printed, and the row is returned
        // with whatever was bound before it.
        try {
            ListsBean bean = mlist.get(position);
            // Parsed once and passed to bindExpandIntro, so the popup shows the same styled text
            // as the row.
            CharSequence introText = buildIntroText(bean.getMdesc());
            holder.nameText.setText(bean.getName());
            holder.introText.setText(introText);
            bindExpandIntro(holder, bean, introText);
            if (holder.ratingText != null) {
                // A score of exactly "0" shows the default rating string instead; for example
                // "4.5" is shown as is, while "0" shows plug_default_rating.
                holder.ratingText.setText(
                        TextUtils.equals(bean.getScore(), "0")
                                ? mContext.getString(R.string.plug_default_rating)
                                : bean.getScore()
                );
            }
            if (holder.tagText != null) {
                holder.tagText.setText(bean.getAuthors());
            }

            String picStr = bean.getPreviewsimage();
            // Snapshot taken at bind time. The install click handler uses this value, so the row
            // must be rebound through notifyDataSetChanged before it reflects a later install.
            boolean isInstall = bean.isLocahave();
            TextView install = holder.installText;
            if (isInstall) {
                install.setText(R.string.installed);
            } else {
                install.setText(R.string.install);
            }

            // Replaces the accent shape set above with one that depends on install state: chip
            // background with secondary text when installed, accent with white text when not.
            if (isDark) {
                GradientDrawable shape = new GradientDrawable();
                shape.setColor(isInstall ? ThemeColors.chipBackground : ThemeColors.accent);
                shape.setCornerRadius(ScreenUtils.dpToPx(24));
                holder.installText.setBackground(shape);
                holder.installText.setTextColor(isInstall ? ThemeColors.textSecondary : Color.WHITE);// 文字颜色
            }

            // Shows a confirmation dialog with the fixed yanshitell message; nothing else is done
            // on confirm.
            holder.yanshiText.setOnClickListener(v -> {
                ClipboardUtil.showConfirmDialog(mContext, R.string.tip, R.string.yanshitell, new OnDialogButtonClickListener() {
                            @Override
                            public boolean onClick(BaseDialog baseDialog, View v) {
                                return false;
                            }
                        }
                );
            });

            holder.shareText.setOnClickListener(v->{
                // Builds a share command from the bean id. For example, id 12 becomes "12", and
                // Base64.DEFAULT encodes that as "MTI=" followed by a newline because DEFAULT adds
                // line breaks. The command is then "plug:MTI=", that newline, "#" and the
                // copy_plug_id text.
                String idstr = bean.getId() + "";
                byte[] thebytes = Base64.encode(idstr.getBytes(), Base64.DEFAULT);
                var baseadd = new String(thebytes);
                var finalcmd = "plug:" + baseadd + "#" + mContext.getString(R.string.copy_plug_id);
                // The cast requires mContext to be an AppCompatActivity; otherwise the click
                // throws ClassCastException.
                InputDialog.build((AppCompatActivity) mContext)
                        .setTitle(R.string.tip)
                        .setMessage(mContext.getString(R.string.getshort))
                        .setInputText(finalcmd)
                        .setOkButton(R.string.copy, (baseDialog, v2, inputStr) -> {
                            String tips = mContext.getString(R.string.copyok);
                            // Copies the whole command, not the text the user may have edited in
                            // the input field.
                            ClipboardUtil.copyText(mContext, finalcmd, tips);
                            return false;
                        })
                        .setCancelButton(R.string.cancel)
                        .setCancelable(true).show();
            });

            // Same fixed confirmation dialog as yanshiText, with the whitetell message.
            holder.whitesText.setOnClickListener(v -> {
                ClipboardUtil.showConfirmDialog(mContext, R.string.tip, R.string.whitetell, new OnDialogButtonClickListener() {
                            @Override
                            public boolean onClick(BaseDialog baseDialog, View v) {
                                return false;
                            }
                        }
                );
            });

            if (!TextUtils.isEmpty(picStr)) {

            }
            // A checked value of 0 shows the have_cheeck label and any other value clears it; the
            // install handler below uses the same test to choose its tip text.
            int checked = bean.getChecked();
            TextView checkedText = holder.yanshiText;
            if (checked == 0) {
                checkedText.setText(R.string.have_cheeck);
            } else {
                checkedText.setText("");
            }

            // The white_sh label appears only when the bean is white and PackageChecks.isMainBuild
            // is false; in every other case the text is cleared.
            if (bean.isWhite() && !PackageChecks.isMainBuild(mContext)) {
                holder.whitesText.setText(R.string.white_sh);
            } else {
                holder.whitesText.setText("");
            }


            // Tapping anywhere on the card opens the bean's getAddurl through
            // ActivityLauncher2.openLightSysApp.
            holder.backgroundLayout.setOnClickListener(v -> {
                ActivityLauncher2.openLightSysApp(mContext, bean.getAddurl());

            });

            holder.tousuText.setOnClickListener(v -> {
                // A locale tag containing "zh" opens a web complaint page, with the bean id and
                // the URI-encoded name as query parameters. Any other locale opens a
                // FeedbackDialog for the name, whose message is replaced by foxtousu_tip. prepare
                // is called after the message is set and before show.
                if (PackageChecks.getLocaleTag().contains("zh")) {
                    ActivityLauncher2.openLightApp(mContext, "https://admin.plugstore.example/h5/pages/extensionComplaint/extensionComplaint?extensionId=" + bean.getId() + "&extensionName=" + Uri.encode(bean.getName()));
                } else {
                    var sub=new FeedbackDialog((Activity) mContext,bean.getName());
                    sub.hideMessage();
                    String tip = mContext.getString(R.string.foxtousu_tip);
                    sub.dialog.setMessage(tip);
                    sub.prepare();
                    sub.dialog.show();
                }

            });
            // An installed entry only shows a toast. Otherwise a confirmation dialog is shown
            // whose text depends on getChecked, and its OK button starts intsallByZip.
            holder.installText.setOnClickListener(v -> {
                if (isInstall) {
                    ToastUtils.postToast(mContext.getString(R.string.you_installed));
                    return;
                }
                //安装
                int checkrs = bean.getChecked() == 0 ?
                        R.string.foxinstall_tip : R.string.foxinstall_tip2;
                MessageDialog.show((AppCompatActivity) mContext, R.string.fox_use_tip, checkrs, R.string.agree_install, R.string.cancel)
                        .setTextAlain()
                        .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                            @Override
                            public boolean onClick(BaseDialog baseDialog, View v) {
                                // position is the bind-time index. When the zip install succeeds,
                                // the completion code looks up getList() at this index, so it
                                // marks whichever entry sits there at that time.
                                intsallByZip(bean, position);
                                return false;
                            }
                        });


            });
            // Own try so a failure while loading the head icon is printed without affecting the
            // rest of the row. An empty head image URL loads the default new_plug drawable;
            // otherwise the URL is loaded with new_plug as placeholder.
            try {
                if (TextUtils.isEmpty(bean.getHeadimage())) {
                    Glide.with(holder.headIcon.getContext())
                            .load(R.drawable.new_plug)
                            .into(holder.headIcon);
                } else {
                    RequestBuilder<Drawable> headRequest = Glide.with(holder.headIcon.getContext())
                            .load(bean.getHeadimage());
                    RequestOptions options3 = new RequestOptions()
                            .placeholder(R.drawable.new_plug);
                    headRequest.apply(options3);
                    headRequest.into(holder.headIcon);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (
                Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }


    /**
     * Installs through GeckoView. Entries with getRebuild equal to 1 skip the install: the main
     * screen is opened and a TOURL HomeActivityEvent carrying the download URL is posted. On
     * success a PlugInstallTask is run on the UI thread with a WebExtensionInstallListener for
     * this adapter and position. On failure the error text is shown in a dialog.
     */
    final void installByCore(ListsBean listsBean, final int position) {
        if (listsBean.getRebuild() == 1) {
            ActivityLauncher2.openMain(mContext, "");
            EventDispatcher.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.TOURL, listsBean.getDownloadurl()));
            return;
        }

        // The runtime object from the application context is cast to GeckoRuntime to reach its
        // WebExtensionController.
        WebExtensionController controller = ((GeckoRuntime) com.norvanex.modulefunc.activitys.BaseApplication.getAppContext().getCeckoRuntime()).getWebExtensionController();

        // GeckoView fetches and installs the extension straight from the download URL; no local
        // file is involved on this path.
        GeckoResult<WebExtension> result = controller.install(listsBean.getDownloadurl());

        result.then(new GeckoResult.OnValueListener<>() {
            @Override
            public GeckoResult<Object> onValue(final WebExtension ext) {
                // 扩展安装成功时回调
                if (mContext != null) {
                    ((Activity) mContext).runOnUiThread(new PlugInstallTask(new WebExtensionInstallListener(PlugShopAdapter.this, position), ext));
                }
                // Returning null ends the GeckoResult chain with no further value.
                return null;
            }


        }, new GeckoResult.OnExceptionListener<Object>() {
            @Override
            public GeckoResult<Object> onException(final Throwable exception) {
                var result = exception.toString();
                // The exception's toString text is mapped by BrowserUtils.getErrorMessage to the
                // message shown to the user.
                String error = BrowserUtils.getErrorMessage(mContext, result);
                // Clears the wait dialog left open by intsallByZip before showing the error.
                TipDialog.dismiss();
                MessageDialog.show((AppCompatActivity) mContext, mContext.getString(com.norvanex.modulewebgecko.R.string.tip), error).setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        return false;
                    }
                });
                return null;
            }
        });
    }

    /**
     * Shows a wait dialog, then downloads and installs the package on a GeekThreadPools thread.
     * Download errors or a missing file show a toast and close the dialog. A CrxInstaller failure
     * falls back to installByCore on the UI thread. Success marks the entry installed and
     * refreshes the rows.
     */
    final void intsallByZip(ListsBean listsBean, final int position) {
        WaitDialog.show((AppCompatActivity) mContext, mContext.getString(R.string.loding_wait));
        // Each call gets its own file name, so two installs started close together do not write to
        // the same temporary file.
        String path = FileUtils.getClearDir() + "/temp" + FileNameUtils.generateUniqueName() + ".crx";
        GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
            @Override
            public void run() {
                boolean isDownSuc = false;
                try {
                    // The code treats the download as finished when this call returns; success is
                    // judged only by whether the file exists afterwards.
                    FileDownloader.downloadFile(path, listsBean.getDownloadurl(), null);
                    File file = new File(path);
                    isDownSuc =
                            file.exists();
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.postToast(mContext.getString(R.string.plug_down_error));
                    TipDialog.dismiss();
                    return;
                }

                try {
                    if (!isDownSuc) {
                        ToastUtils.postToast(mContext.getString(R.string.plug_down_error));
                        TipDialog.dismiss();
                        return;
                    }
                    CrxInstaller.installAsync(path, true, mContext, new CrxInstaller.InstallCallback() {
                        @Override
                        public void onFinished(boolean success) {
                            // installByCore shows dialogs and starts activities, so it is posted
                            // to the UI thread instead of running on the installer's callback
                            // thread.
                            if (!success) {
                                try {
                                    ((AppCompatActivity) mContext).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            installByCore(listsBean, position);
                                        }
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    return;
                                }
                                return;
                            }
                            try {
                                // setLocalHave runs before the callback cast. If mContext does not
                                // implement ExtensionDetailCallback, the entry is still marked,
                                // the exception is swallowed, and notifyDataSetChanged still runs.
                                getList().get(position).setLocalHave(true);
                                ((ExtensionDetailDialog.ExtensionDetailCallback) mContext).onDismissed();
                            } catch (Exception ignored) {
                            }
                            // Rebinds all rows, so this row's isInstall snapshot is taken again
                            // and its button reads installed.
                            notifyDataSetChanged();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * null or empty descriptions give an empty string; any other text is parsed as HTML, so markup
     * in getMdesc is rendered as styled text.
     */
    private CharSequence buildIntroText(String mdesc) {
        if (TextUtils.isEmpty(mdesc)) {
            return "";
        }
        return Html.fromHtml(mdesc);
    }

    /**
     * Tags the intro view with an id and description key, hides the expand label, sets the label's
     * click handler to open a popup with the full text, and posts a check after layout that shows
     * the label only when the intro is cut off.
     */
    private void bindExpandIntro(ViewHolder holder, ListsBean bean, CharSequence introText) {
        String introTag = buildIntroTag(bean);
        holder.introText.setTag(introTag);
        holder.expandIntroText.setVisibility(View.GONE);
        // 点击展开时在弹层中显示完整的可选中简介
        holder.expandIntroText.setOnClickListener(v -> {
            // DialogLayer and the inflater need an Activity; any other context makes the click do
            // nothing.
            if (!(mContext instanceof Activity)) {
                return;
            }

            Activity activity = (Activity) mContext;
            String title = bean.getName();
            int _nightColor = LightThemeColors.windowBackground;
            int _layout = com.norvanex.modulebase.R.layout.layer_selectable_text;
            View contentView = LayoutInflater.from(activity).inflate(_layout, null, false);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            contentView.setLayoutParams(lp);
            boolean nightMode = BaseApplication.getAppContext().getNightModeParent();

            View clRoot = contentView.findViewById(com.norvanex.modulebase.R.id.cl_root);
            TextView tvTitle = contentView.findViewById(com.norvanex.modulebase.R.id.tv_title);
            TextView tvContent = contentView.findViewById(com.norvanex.modulebase.R.id.tv_content);
            View vDivider = contentView.findViewById(com.norvanex.modulebase.R.id.v_divider);
            android.widget.ImageView ivClose = contentView.findViewById(com.norvanex.modulebase.R.id.iv_close);

            // A null or empty name hides both the title and its divider, so the popup opens
            // straight on the description.
            if (android.text.TextUtils.isEmpty(title)) {
                tvTitle.setVisibility(View.GONE);
                vDivider.setVisibility(View.GONE);
            } else {
                tvTitle.setText(title);
                tvTitle.setVisibility(View.VISIBLE);
                vDivider.setVisibility(View.VISIBLE);
            }
            // The text is made selectable so the user can copy parts of the description.
            tvContent.setText(introText == null ? "" : introText);
            tvContent.setTextIsSelectable(true);

            // Each view is checked for null before coloring, so the popup still opens if a layout
            // variant lacks one of them.
            if (clRoot != null) {
                clRoot.setBackgroundColor(nightMode ? ThemeColors.windowBackground : LightThemeColors.windowBackground);
            }
            if (tvTitle != null) {
                tvTitle.setTextColor(nightMode ? ThemeColors.textPrimary : LightThemeColors.textPrimary);
            }
            if (tvContent != null) {
                tvContent.setTextColor(nightMode ? ThemeColors.textSecondary : LightThemeColors.textSecondary);
                tvContent.setHighlightColor(Color.parseColor(nightMode ? "#335A84FF" : "#331677FF"));
            }
            if (vDivider != null) {
                vDivider.setBackgroundColor(nightMode ? ThemeColors.divider : LightThemeColors.divider);
            }
            if (ivClose != null) {
                ivClose.setBackground(ThemeColors.roundDrawable(nightMode ? ThemeColors.chipBackground : LightThemeColors.chipBackground));
                ivClose.setColorFilter(nightMode ? ThemeColors.iconTint : LightThemeColors.iconTint);
            }

            // Centered popup that closes on the back key, on a touch outside, or through the close
            // icon, with a DialogAnimation on its content.
            per.goweii.anylayer.dialog.DialogLayer layer = new per.goweii.anylayer.dialog.DialogLayer(activity);
            layer.setContentView(contentView);
            layer.setAvoidStatusBar(true);
            layer.setCompatSoftInput(false);
            int dialogStyle = nightMode ? ThemeColors.dialogStyleNight : ThemeColors.dialogStyleDay;
            layer.setBackgroundColorInt(dialogStyle);
            layer.setGravity(Gravity.CENTER);
            layer.setCancelableOnClickKeyBack(true);
            layer.setCancelableOnTouchOutside(true);
            layer.setContentAnimator(new DialogAnimation());

            ivClose.setOnClickListener(new DismissClickListener4(layer));
            layer.show();
        });
        // 简介被截断时才显示展开按钮
        holder.introText.post(() -> {
            // The posted check runs after layout. If the view was recycled for another bean in the
            // meantime, the tag no longer matches and this old check stops. For example, a row
            // bound to id 7 and then rebound to id 9 has the tag "9_…", which differs from the
            // captured "7_…".
            Object currentTag = holder.introText.getTag();
            String currentTagText = currentTag == null ? null : currentTag.toString();
            if (!TextUtils.equals(introTag, currentTagText)) {
                return;
            }
            // Before the first layout pass there is no Layout to measure, so the label stays
            // hidden.
            Layout layout = holder.introText.getLayout();
            if (layout == null) {
                holder.expandIntroText.setVisibility(View.GONE);
                return;
            }
            // With maxLines 3 and 5 laid-out lines, the last visible line is index 2 and the line
            // count exceeds the limit, so the label shows. With 2 lines and no ellipsis on index
            // 1, it stays hidden. The guard on lastVisibleLine >= 0 covers a layout with zero
            // lines.
            int visibleLines = Math.min(holder.introText.getMaxLines(), layout.getLineCount());
            int lastVisibleLine = visibleLines - 1;
            boolean hasEllipsis = lastVisibleLine >= 0 && layout.getEllipsisCount(lastVisibleLine) > 0;
            boolean exceedsVisibleLines = lastVisibleLine >= 0 && layout.getLineCount() > holder.introText.getMaxLines();
            holder.expandIntroText.setVisibility(hasEllipsis || exceedsVisibleLines ? View.VISIBLE : View.GONE);
        });
    }

    /**
     * Combines id and description, so the key also changes when the same entry's text changes
     * between binds.
     */
    private String buildIntroTag(ListsBean bean) {
        return bean.getId() + "_" + bean.getMdesc();
    }

    /**
     * Opens the photo viewer. A null or one-item list opens only url. Otherwise every URL is
     * passed with the index of the one clicked; if url is absent the index stays 0, and if it
     * appears more than once the last match wins.
     */
    private void goPhoto(List<String> urls, String url) {
        if (urls != null) {
            if (urls.size() == 1) {
                ActivityLauncher2.openPhotoSort(mContext, url);
            } else {
                // 确定被点击的图片索引
                String[] array = new String[urls.size()];
                int clickedIndex = 0;
                for (int i = 0; i < urls.size(); i++) {
                    if (TextUtils.equals(url, urls.get(i))) {
                        clickedIndex = i;
                    }
                    array[i] = urls.get(i);
                }
                ActivityLauncher2.startPhotoSort(mContext, array, clickedIndex, null);
            }
        } else {
            ActivityLauncher2.openPhotoSort(mContext, url);
        }
    }

    /** The shop row whose install is running: PlugInstallTask marks it installed. */
    public static final class WebExtensionInstallListener {
        /**
         * Captured when installByCore starts, so the installed mark goes to whatever entry is at
         * this index when the task runs.
         */
        public final PlugShopAdapter adapter;
        public final int position;

        public WebExtensionInstallListener(PlugShopAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }
    }
}
