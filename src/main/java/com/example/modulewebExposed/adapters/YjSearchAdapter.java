/*
 * Binds a list of YjSearchResultBean results to recycled row views and sends row gestures to
 * callbacks. getView picks one of two row layouts by app theme and caches the row's views in a
 * ResultViewHolder tag. On every bind it resets colors, text, image, icon and the per-row buttons,
 * because a recycled view still holds the last row's state. Clicking the title, intro or bottom
 * text opens the result URL. A long press on any of them stores that view in mTv_current and calls
 * charge, which shows the bottom menu handled by MenuItemListener. That listener and the image
 * listeners read data_list, mContext, mCb and mTv_current directly from this adapter.
 */
package com.example.modulewebExposed.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.kongzue.dialog.v3.BottomMenu;
import com.norvanex.modulebase.events.DownloadEvent;
import com.norvanex.modulebase.views.FreeCopyTextView;
import com.norvanex.modulebase.views.MimicryLinnerLayout;
import com.norvanex.modulebase.views.pullListView.PulmBaseAdapter;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulenetrequest.model.YjSearchResultBean;
import com.norvanex.modulesearch.R;
import com.norvanex.moduletheme.ThemeManager;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppSettings;
import unnamed.BrowserBridge;
import unnamed.BrowserUtils;
import com.bumptech.glide.Glide;
import unnamed.ImageLoader2;
import unnamed.ScreenUtils;
import org.greenrobot.eventbus.EventBus;

public class YjSearchAdapter extends PulmBaseAdapter {

    /**
     * subscribe gets the row position and the source name; unsubscribe gets only the source name.
     * Both names are the bottom text with the ya_1 text removed.
     */
    public interface SubscribeCallback {
        void subscribe(int position, String source);

        void unsubscribe(String source);
    }

    // 保存数据
    List<YjSearchResultBean> data_list;

    private int choosePos;
    // LayoutInflater提供从某个xml中创建视图（View）
    public LayoutInflater mInflater;
    /**
     * charge and the menu and image listeners cast this to BrowserBridge or AppCompatActivity.
     */
    Context mContext;
    // 回调
    final SearchResultCallback mCb;

    /**
     * Told of subscribe and unsubscribe clicks on rows whose bottom text contains the ya_1 text.
     */
    private final SubscribeCallback mDycb;

    private final int mWhiteColor = Color.parseColor("#728195");
    private final int mBlackcolor = Color.parseColor("#202327");
    /**
     * 80 dp in pixels, computed when the adapter is built; used as the intro offset when a row has
     * both an icon and an image URL.
     */
    private int mLeft = ScreenUtils.dpToPx(80.0F);
    private final int mTitle_color = Color.parseColor("#1558d6");

    private final int mBottom_color = Color.parseColor("#3c4043");

    /**
     * The text view long-pressed last; MenuItemListener calls showSelectView on it for menu index
     * 0. It is null until the first long press.
     */
    FreeCopyTextView mTv_current;

    /**
     * Row views are looked up once at inflation and stored as the row's tag, so recycled rows skip
     * findViewById.
     */
    public static final class ResultViewHolder {
        public FreeCopyTextView titleView;
        public FreeCopyTextView introView;
        public FreeCopyTextView bottomView;
        public ImageView imageView;
        public TextView statusButton;
        public TextView seeVipView;
    }

    /**
     * context must be an AppCompatActivity that also implements BrowserBridge; smb gets the
     * subscribe and unsubscribe clicks.
     */
    public YjSearchAdapter(Context context, List<YjSearchResultBean> data, SearchResultCallback cb, SubscribeCallback smb) {
        this.data_list = data;
        mInflater = LayoutInflater.from(context);
        mContext = context;
        mCb = cb;
        mDycb = smb;
    }

    @Override
    public int getCount() {
        return data_list.size();
    }

    @Override
    public YjSearchResultBean getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside the list.
        return data_list.get(position);
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    private void charge(int pos) {
        ((BrowserBridge) mContext).hideMenu();
        data_list.get(pos).getUrl();
        ArrayList<CharSequence> lists = new ArrayList<>();
        lists.add(mContext.getString(R.string.freecopy));
        lists.add(mContext.getString(R.string.newpageopen));
        lists.add(mContext.getString(R.string.segment_copy));
        lists.add(mContext.getString(R.string.copy_url));
        lists.add(mContext.getString(R.string.share));
        lists.add(mContext.getString(R.string.creatduan));
        lists.add(mContext.getString(R.string.jubao));
        BottomMenu.show((AppCompatActivity) mContext, lists, new MenuItemListener(this, pos));
    }

    public int getChoosePos() {
        return this.choosePos;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        final ResultViewHolder holder;
        if (convertView != null) {
            holder = (ResultViewHolder) convertView.getTag();
        } else {
            ThemeManager.getInstance();
            // Theme 0 gets yj_search_item and any other theme gets yj_search_item_ne. The theme is
            // read only at inflation, so a recycled view keeps the layout it was made with.
            convertView = View.inflate(mContext, BaseApplication.getAppContext().getAppTheme() == 0
                    ? com.norvanex.moduletheme.R.layout.yj_search_item
                    : com.norvanex.moduletheme.R.layout.yj_search_item_ne, null);
            holder = new ResultViewHolder();
            holder.titleView = convertView.findViewById(R.id.tv_title);
            holder.introView = convertView.findViewById(R.id.tv_intro);
            holder.bottomView = convertView.findViewById(R.id.tv_bottom);
            holder.imageView = convertView.findViewById(R.id.iv_img);
            holder.seeVipView = convertView.findViewById(R.id.tv_seevip);
            holder.statusButton = convertView.findViewById(R.id.status_btn);
            convertView.setTag(holder);
        }

        try {
            // This is an exact class test, so a subclass of MimicryLinnerLayout goes to the
            // CardView branch. A root that is neither type throws ClassCastException, which is
            // caught below and leaves the row unbound.
            if (convertView.getClass() == MimicryLinnerLayout.class) {
                MimicryLinnerLayout cardView3 = (MimicryLinnerLayout) convertView;
                cardView3.setInnerColor(BaseApplication.getAppContext().isNightMode() ? mBlackcolor : Color.parseColor("#f5f5f5"));
            } else {
                CardView cardView = (CardView) convertView;
                // -1 is opaque white as an ARGB int.
                cardView.setCardBackgroundColor(BaseApplication.getAppContext().isNightMode() ? mBlackcolor : -1);
            }

            // Listeners are set again on every bind so they capture this pos and not the previous
            // row of a recycled view.
            holder.introView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mTv_current = holder.introView;
                    charge(pos);
                    return true;
                }
            });
            // One callback shared by the title, intro and bottom text; it opens the row's URL.
            FreeCopyTextView.Callback2 callback2 = () -> mCb.openUrl(data_list.get(pos).getUrl());
            holder.introView.setCallBack(callback2);

            // Reset to 5 on every bind: the fast_cha branch raises it to 40, and a recycled view
            // would otherwise keep 40.
            holder.introView.setMaxLines(5);
            // The first matching test wins. After position 80 no buttons show whatever the title,
            // so pos 81 with a video title still hides both. Below that, the title markers
            // search_1, fast_cha and app_down are checked before the ya_1 marker in the bottom
            // text.
            if (pos > 80) {
                holder.seeVipView.setVisibility(View.GONE);
                holder.statusButton.setVisibility(View.GONE);
            } else if (data_list.get(pos).getTitle().contains(
                    mContext.getString(R.string.search_1))) {
                //视频板块
                holder.statusButton.setVisibility(View.VISIBLE);
                holder.statusButton.setText(
                        R.string.video_ku);
                holder.statusButton.setOnClickListener(new VideoKuClickListener());
                holder.seeVipView.setVisibility(View.VISIBLE);
                holder.seeVipView.setText(R.string.see_more);
                holder.seeVipView.setOnClickListener(new SeeMoreClickListener());
            } else if (data_list.get(pos).getTitle().contains(
                    mContext.getString(R.string.fast_cha))) {

                holder.statusButton.setVisibility(View.GONE);
                holder.seeVipView.setVisibility(View.GONE);
                holder.introView.setMaxLines(40);
                // App板块
            } else if (data_list.get(pos).getTitle().contains(
                    mContext.getString(R.string.app_down))) {

                holder.statusButton.setVisibility(View.VISIBLE);
                holder.seeVipView.setText(R.string.see_more);
                holder.statusButton.setText(
                        R.string.quit_down);
                holder.statusButton.setOnClickListener(v -> {
                    DownloadEvent downloadEvent = new DownloadEvent();
                    // The file name is the stripped title with the app_down text removed, plus
                    // .apk; a stripped title of Foo followed by that text gives Foo.apk.
                    downloadEvent.setName(BrowserUtils.stripHtml(data_list.get(pos).getTitle()).replace(mContext.getString(R.string.app_down), "") + ".apk");
                    downloadEvent.setUrl(data_list.get(pos).getUrl());
                    // This is a plain post, not sticky, so only subscribers registered at click
                    // time receive the download.
                    EventBus.getDefault().post(downloadEvent);
                });

                holder.seeVipView.setVisibility(View.GONE);
            } else if (data_list.get(pos).getBottom().contains(
                    mContext.getString(R.string.ya_1))) {
                holder.seeVipView.setVisibility(View.VISIBLE);
                // Weight -1 marks an unsubscribed source: the label offers subscribing, and a
                // click sets weight 99 before calling subscribe. Any other weight offers
                // unsubscribing, and a click sets -1. The label is chosen from the weight at bind
                // time, so it changes on the row's next bind.
                if (data_list.get(pos).getWeight() == -1) {
                    holder.seeVipView.setText(R.string.ya_2);
                    holder.seeVipView.setOnClickListener(v -> {
                        data_list.get(pos).setWeight(99);
                        mDycb.subscribe(pos, data_list.get(pos).getBottom().replace(
                                mContext.getString(R.string.ya_1), ""));
                    });
                } else {
                    holder.seeVipView.setText(R.string.ya_3);
                    holder.seeVipView.setOnClickListener(v -> {
                        data_list.get(pos).setWeight(-1);
                        mDycb.unsubscribe(data_list.get(pos).getBottom().replace(
                                mContext.getString(R.string.ya_1), ""));
                    });
                }
                holder.statusButton.setVisibility(View.GONE);
            } else {
                holder.seeVipView.setVisibility(View.GONE);
                holder.statusButton.setVisibility(View.GONE);
            }


            // Theme 0 uses a fixed title color in day and night; other themes use mWhiteColor at
            // night and black by day.
            if (BaseApplication.getAppContext().getAppTheme() == 0) {
                holder.titleView.setTextColor(mTitle_color);
            } else {
                holder.titleView.setTextColor(BaseApplication.getAppContext().isNightMode() ? mWhiteColor : Color.BLACK);
            }
            holder.titleView.setText(Html.fromHtml(data_list.get(pos).getTitle()));

            holder.introView.setText(Html.fromHtml(data_list.get(pos).getIntroduction()));

            holder.bottomView.setText(data_list.get(pos).getBottom().trim());

            // The image is hidden when the trimmed image URL is empty or the no-image setting is
            // on.
            if (TextUtils.isEmpty(data_list.get(pos).getImgurl().trim()) || AppSettings.getInstance().noImageMode) {
                holder.imageView.setVisibility(View.GONE);
            } else {
                holder.imageView.setVisibility(View.VISIBLE);
                ImageLoader2.loadImage(holder.imageView.getContext(), data_list.get(pos).getImgurl().trim(), holder.imageView, 15);
                // A tap opens the result just as the text does; a long press opens the image
                // preview dialog for this position.
                holder.imageView.setOnClickListener(v -> mCb.openUrl(data_list.get(pos).getUrl()));
                holder.imageView.setOnLongClickListener(new ImageLongClickListener(this, pos));
            }
            if (!TextUtils.isEmpty(data_list.get(pos).getIcon())) {
                // The icon goes into the bottom text's left compound drawable, with corners
                // rounded by 2 px and a size of 15 dp square, and the source data is cached on
                // disk.
                RoundedCorners transform = new RoundedCorners(2);
                RequestBuilder<Drawable> requestBuilder =
                        Glide.with(holder.bottomView.getContext()).load(data_list.get(pos).getIcon());
                requestBuilder.apply(RequestOptions.bitmapTransform(transform).diskCacheStrategy(DiskCacheStrategy.DATA).override(ScreenUtils.dpToPx(15.0F), ScreenUtils.dpToPx(15.0F)));

                // into replaces any earlier request on this view; the old target then gets
                // onResourceCleared and drops the previous icon.
                CustomViewTarget<TextView, Drawable> target = new CustomViewTarget<TextView, Drawable>(holder.bottomView) {
                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        // Emptying the icon on failure sends later binds of this row to the
                        // no-icon branch, so a broken icon is not fetched again.
                        data_list.get(pos).setIcon("");
                    }

                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        Drawable drawable = resource;
                        holder.bottomView.setCompoundDrawablesWithIntrinsicBounds(drawable, (Drawable) null, (Drawable) null, (Drawable) null);
                        // 6 dp of space between the icon and the bottom text.
                        holder.bottomView.setCompoundDrawablePadding(ScreenUtils.dpToPx(6.0F));
                    }

                    @Override
                    protected void onResourceCleared(Drawable placeholder) {
                        holder.bottomView.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, (Drawable) null, (Drawable) null, (Drawable) null);
                    }
                };
                requestBuilder.into(target);

                // With an icon present the intro offset depends on the untrimmed image URL;
                // without one it is reset to 0.
                if (!TextUtils.isEmpty(data_list.get(pos).getImgurl())) {
                    holder.introView.setOff(mLeft);
                } else {
                    holder.introView.setOff(0);
                }
            } else {
                // Removes any icon a recycled view still carries from an earlier row.
                holder.bottomView.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, (Drawable) null, (Drawable) null, (Drawable) null);
                holder.introView.setOff(0);
            }

            // The title and bottom text get the same click and long-press handling as the intro,
            // and each records itself as mTv_current.
            holder.titleView.setCallBack(callback2);
            holder.titleView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mTv_current = holder.titleView;
                    charge(pos);
                    return true;
                }
            });
            holder.bottomView.setCallBack(callback2);
            holder.bottomView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    mTv_current = holder.bottomView;
                    charge(pos);
                    return true;
                }
            });
            // 返回该 item 视图
            return convertView;
        } catch (Exception ex) {
            // Any exception during binding is printed and the view is returned as far as it got,
            // so a bad bean shows a partly filled row and the list keeps working.
            ex.printStackTrace();
            return convertView;
        }
    }

    /** What a host of a search-result list does for the list's actions. */
    public interface SearchCallback {
        void onRefresh();

        void onPageChange(int pd);

        void onTextChange(String txt);

        void onBack();

        void onClose();

        void onPreloadUrl(String url);

        void onOpenUrl(String url);
    }

    /**
     * getView and MenuItemListener call openUrl, openInNewPage and createShortcut on this
     * callback.
     */
    public interface SearchResultCallback {
        // 新窗口打开
        void openInNewPage(String url);

        // 创建快捷方式
        void createShortcut(String url);

        // 打开链接
        void openUrl(String url);

        void onRefresh();

        void onRetry();

        //进度
        void onProgress(int progress);
    }

}
