/*
 * List adapter for text-style search results that inflates a theme-dependent row and fills it from
 * YjSearchResultBean entries: HTML title and intro, a bottom line, an optional rounded thumbnail
 * and an optional small icon. Rows are recycled through a HotNewsViewHolder stored as the view
 * tag, so every getView call resets visibility, colours and all listeners for the current
 * position. Long-pressing the title, intro or bottom text records that view in mTv_current and
 * then calls charge, which shows a bottom menu. The menu's actions read the same list entry and go
 * through the SearchResultCallback or the host activity. The list is shared by reference and is
 * also mutated when an icon fails to load.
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

import com.kongzue.dialog.v3.BottomMenu;
import com.norvanex.modulebase.views.FreeCopyTextView;
import com.norvanex.modulebase.views.MimicryLinnerLayout;
import com.norvanex.modulebase.views.pullListView.PulmBaseAdapter;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulenetrequest.model.YjSearchResultBean;
import com.norvanex.modulesearch.R;
import com.norvanex.moduletheme.ThemeManager;

import java.util.List;

import unnamed.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;
import unnamed.ActivityLauncher2;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import unnamed.BrowserBridge;
import unnamed.BrowserUtils;
import unnamed.ClipboardUtil;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import unnamed.RoundedCornersTransform;
import com.bumptech.glide.request.target.CustomViewTarget;

public class YjSearchAdapterHotNews extends PulmBaseAdapter {

    /**
     * The caller's list is kept, not copied; positions passed to getView and charge index straight
     * into it.
     */
    List<YjSearchResultBean> data_list;
    public LayoutInflater mInflater;
    Context mContext;
    /**
     * Receives the open-URL, open-in-new-page and create-shortcut requests raised from rows and
     * from the menu.
     */
    private final YjSearchAdapter.SearchResultCallback mCb;
    /**
     * Title colour for non-zero app themes in night mode.
     */
    private final int mWhiteColor;
    /**
     * Card background colour in night mode.
     */
    private final int mBlackcolor;
    /**
     * Fixed title colour used whenever the app theme is 0.
     */
    private final int mTitle_color;
    private final int mBottom_color;
    /**
     * Intro text offset of 80 dp, applied only when a row has both an icon and an image URL.
     */
    private int mLeft;

    /**
     * The text view most recently long-pressed; menu option 0 acts on it, so it must be set before
     * charge shows the menu.
     */
    private FreeCopyTextView mTv_current;

    public YjSearchAdapterHotNews(Context ct, List<YjSearchResultBean> list,
                                  YjSearchAdapter.SearchResultCallback callback) {
        this.data_list = list;
        mInflater = LayoutInflater.from(ct);
        this.mContext = ct;
        this.mCb = callback;
        mWhiteColor = Color.parseColor("#728195");
        mBlackcolor = Color.parseColor("#202327");
        mLeft = ScreenUtils.dpToPx(80.0F);
        mTitle_color = Color.parseColor("#1558d6");
        mBottom_color = Color.parseColor("#3c4043");
    }

    @Override
    public int getCount() {
        return data_list.size();
    }

    @Override
    public Object getItem(int position) {
        return data_list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private int choosePos;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final HotNewsViewHolder holder;
        // A recycled row already holds its looked-up child views in the tag, so only the binding
        // below is repeated.
        if (convertView != null) {
            holder = (HotNewsViewHolder) convertView.getTag();
        } else {
            ThemeManager.getInstance();
            // Theme 0 inflates yj_search_item and any other theme inflates yj_search_item_ne, so
            // the holder lookups below require both layouts to share these view ids.
            convertView = View.inflate(mContext, BaseApplication.getAppContext().getAppTheme() == 0 ? com.norvanex.moduletheme.R.layout.yj_search_item : com.norvanex.moduletheme.R.layout.yj_search_item_ne, null);
            holder = new HotNewsViewHolder();
            holder.titleView = convertView.findViewById(R.id.tv_title);
            holder.introView = convertView.findViewById(R.id.tv_intro);
            holder.bottomView = convertView.findViewById(R.id.tv_bottom);
            holder.imageView = convertView.findViewById(R.id.iv_img);
            holder.seeVipView = convertView.findViewById(R.id.tv_seevip);
            holder.statusButton = convertView.findViewById(R.id.status_btn);
            convertView.setTag(holder);
        }

        try {
            // Exact class check: a MimicryLinnerLayout root gets an inner colour, and any other
            // root is cast to CardView. A root of neither type throws, the catch below skips the
            // rest of the binding, and the view is still returned.
            if (convertView.getClass() == MimicryLinnerLayout.class) {
                ((MimicryLinnerLayout) convertView).setInnerColor(BaseApplication.getAppContext().isNightMode() ? mBlackcolor : Color.parseColor("#f5f5f5"));
            } else {
                ((CardView) convertView).setCardBackgroundColor(BaseApplication.getAppContext().isNightMode() ? mBlackcolor : Color.WHITE);
            }
            // Listeners are reattached on every bind because they capture the current position and
            // holder, and a recycled row would otherwise act on its previous entry.
            holder.introView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mTv_current = holder.introView;
                    charge(position);
                    return true;
                }
            });

            // One callback is shared by the intro, title and bottom views; its menu action opens
            // the entry's page URL.
            FreeCopyTextView.Callback2 callback = new FreeCopyTextView.Callback2() {
                @Override
                public void onMenuAction() {
                    mCb.openUrl(data_list.get(position).getUrl());
                }
            };
            holder.introView.setCallBack(callback);
            holder.introView.setMaxLines(5);
            // These two views are hidden unconditionally in this adapter.
            holder.seeVipView.setVisibility(View.GONE);
            holder.statusButton.setVisibility(View.GONE);
            // Theme 0 always uses the fixed title colour; other themes switch between mWhiteColor
            // at night and black by day.
            if (BaseApplication.getAppContext().getAppTheme() == 0) {
                holder.titleView.setTextColor(mTitle_color);
            } else {
                holder.titleView.setTextColor(BaseApplication.getAppContext().isNightMode() ? mWhiteColor : Color.BLACK);
            }
            // Title and intro are parsed as HTML, so markup in the result text is rendered rather
            // than shown literally.
            holder.titleView.setText(Html.fromHtml(data_list.get(position).getTitle()));
            holder.introView.setText(Html.fromHtml(data_list.get(position).getIntroduction()));
            // The bottom text is trimmed; a null value throws here and the catch leaves the
            // remaining views unbound.
            holder.bottomView.setText(data_list.get(position).getBottom().trim());

            // A blank or whitespace-only image URL hides the thumbnail entirely.
            if (TextUtils.isEmpty(data_list.get(position).getImgurl().trim())) {
                holder.imageView.setVisibility(View.GONE);
            } else {
                holder.imageView.setVisibility(View.VISIBLE);
                // Corner radius 15, with the same drawable shown while loading and on error.
                RequestOptions requestOptions = new RequestOptions()
                        .transform(new RoundedCornersTransform(15))
                        .placeholder(R.mipmap.web_inloading)
                        .error(R.mipmap.web_inloading);

                RequestBuilder<Drawable> builder = Glide.with(holder.imageView.getContext())
                        .load(data_list.get(position).getImgurl().trim());
                builder.apply(requestOptions);
                builder.into(holder.imageView);
                // Tapping the thumbnail opens the result's page URL, not the image itself.
                holder.imageView.setOnClickListener(v -> mCb.openUrl(data_list.get(position).getUrl()));
                // The long-press listener gets the adapter and position, from which
                // FullScreenWebBinder later reads the image URL.
                holder.imageView.setOnLongClickListener(new ImageLongClickListener(this, position));
            }
            if (TextUtils.isEmpty(data_list.get(position).getIcon())) {
                // Clears any icon left on a recycled row by an earlier entry.
                holder.bottomView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                holder.introView.setOff(0);
            } else {
                RoundedCornersTransform transformation =
                        new RoundedCornersTransform(2);
                RequestBuilder<Drawable> builder = Glide.with(holder.bottomView.getContext())
                        .load(data_list.get(position).getIcon());

                // DATA caches the fetched source bytes on disk, and override requests the icon at
                // 15 × 15 dp.
                RequestOptions requestOptions = new RequestOptions()
                        .transform(transformation)
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .override(ScreenUtils.dpToPx(15.0F), ScreenUtils.dpToPx(15.0F));
                builder.apply(requestOptions);
                // A custom target is needed because the icon is drawn as the bottom text's left
                // compound drawable, with 6 dp padding, rather than in an ImageView.
                builder.into(new CustomViewTarget<TextView, Drawable>(holder.bottomView) {
                    @Override
                    public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                        holder.bottomView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                        holder.bottomView.setCompoundDrawablePadding(ScreenUtils.dpToPx(6.0F));
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        // Clearing the icon makes the next bind of this position take the no-icon
                        // branch, so a failed icon is not requested again.
                        data_list.get(position).setIcon("");
                    }

                    @Override
                    protected void onResourceCleared(Drawable placeholder) {
                        // Runs when Glide clears or reuses the target, removing the stale icon
                        // from the text view.
                        holder.bottomView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    }
                });
                // with an icon the intro offset follows the image URL; without one it is reset to 0
                if (!TextUtils.isEmpty(data_list.get(position).getImgurl())) {
                    holder.introView.setOff(mLeft);
                } else {
                    holder.introView.setOff(0);
                }
            }
            // Title and bottom text get the same menu callback and long-press behaviour as the
            // intro.
            holder.titleView.setCallBack(callback);
            holder.titleView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mTv_current = holder.titleView;
                    charge(position);
                    return true;
                }
            });
            holder.bottomView.setCallBack(callback);
            holder.bottomView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mTv_current = holder.bottomView;
                    charge(position);
                    return true;
                }
            });

        } catch (Exception e) {
            // Any binding failure is only logged; the partly bound row is still returned.
            e.printStackTrace();
        }
        return convertView;
    }


    /**
     * Shows a six-item bottom menu for the entry at pos, titled with its URL. The index passed to
     * the handler follows the array order: 0 free copy, 1 new page, 2 segment copy, 3 copy URL, 4
     * share, 5 shortcut. The context must be an AppCompatActivity, because the cast is outside any
     * try block.
     */
    private void charge(int pos) {
        BottomMenu.show((AppCompatActivity) mContext, new String[]{
                        mContext.getString(R.string.freecopy),
                        mContext.getString(R.string.newpageopen),
                        mContext.getString(R.string.segment_copy),
                        mContext.getString(R.string.copy_url),
                        mContext.getString(R.string.share),
                        mContext.getString(R.string.creatduan)
                },
                (menuItem, index) -> {
                    switch (index) {
                        case 0:
                            // Starts text selection on whichever view was long-pressed last.
                            mTv_current.showSelectView();
                            break;
                        case 1:
                            mCb.openInNewPage(data_list.get(pos).getUrl());
                            break;
                        case 2:
                            try {

                                // Title and intro are joined without a separator and stripped of
                                // HTML before being passed on.
                                ActivityLauncher2.openBigBang(
                                        mContext,
                                        BrowserUtils.stripHtml(data_list.get(pos).getTitle() + data_list.get(pos).getIntroduction()));
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                            break;
                        case 3:
                            // Copies the page URL and passes the success message along with it.
                            ClipboardUtil.copy(mContext, data_list.get(pos).getUrl(), mContext.getString(R.string.copysuccess));
                            break;
                        // The cases are matched by value, so their order in the switch does not
                        // matter; index 5 is the shortcut item.
                        case 5:
                            mCb.createShortcut(data_list.get(pos).getUrl());
                            break;
                        case 4:
                            try {
                                ((BrowserBridge) mContext).share(mContext, data_list.get(pos).getTitle(), data_list.get(pos).getIntroduction(), data_list.get(pos).getUrl());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                    }
                })
                .setTitle(data_list.get(pos).getUrl());
    }
    public int getChoosePos() {
        return choosePos;
    }

    /**
     * Caches the row's child views so recycled rows skip findViewById.
     */
    public final static class HotNewsViewHolder {
        public FreeCopyTextView titleView;
        public FreeCopyTextView introView;
        public FreeCopyTextView bottomView;
        public ImageView imageView;
        public TextView seeVipView;
        public TextView statusButton;
    }
}
