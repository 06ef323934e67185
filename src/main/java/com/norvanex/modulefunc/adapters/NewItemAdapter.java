/*
 * Binds a list of FileUploadOptions items to rows in a ListView. Each row shows a title, the
 * item's name, a length or size line, a thumbnail and a more button. getView reuses inflated rows
 * through a view holder, fills the text, then calls styleItem to reset colors and padding for day
 * or night mode. The thumbnail comes from Glide: pictures load their own name, while videos and
 * audio load a generic type image from CloudUrls; other items show the placeholder. A click on the
 * more button opens a menu from SniffResultDialog for that row. setData replaces the list contents
 * in place.
 */
package com.norvanex.modulefunc.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvanex.modulefunc.R;
import com.norvanex.modulefunc.activitys.BaseApplication;

import java.util.ArrayList;

import app.web.DurationFormatter;
import unnamed.CloudUrls;
import unnamed.FileOpener;
import app.web.FileUtils;
import unnamed.GlideOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import unnamed.FileUploadOptions;
import unnamed.ScreenUtils;
import unnamed.SniffItemCallback;
import unnamed.SniffResultDialog;
import media.MediaInfo;
import app.web.ThemeColors;

public class NewItemAdapter extends BaseAdapter {

    /**
     * Must be a SniffItemCallback, because each more-button click casts it to one to reach its
     * dialog.
     */
    private final ItemActionCallback mCb;
    /**
     * Held by reference, not copied: setData edits this list in place, so the caller's list
     * changes too.
     */
    private ArrayList<FileUploadOptions> foundVideoInfoMap;
    private LayoutInflater mInflater;


    private final FileOpener mFileManager;


    /**
     * Declares no methods and serves only as the type of the callback passed in.
     */
    public interface ItemActionCallback {
    }

    public NewItemAdapter(Context context, ArrayList<FileUploadOptions> data, ItemActionCallback cb) {
        mInflater = LayoutInflater.from(context);
        foundVideoInfoMap = data;
        mFileManager = new FileOpener(context);
        mCb = cb;
    }

    @Override
    public int getCount() {
        return foundVideoInfoMap.size();
    }

    @Override
    public FileUploadOptions getItem(int position) {
        return foundVideoInfoMap.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public ArrayList<FileUploadOptions> getList() {
        return foundVideoInfoMap;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are recycled. A new row is inflated and its views cached in an ItemViewHolder kept
        // as the row's tag, and a reused row gets its holder back from that tag, so every property
        // below has to be set again on each call.
        final ItemViewHolder mViewHolder;
        if (convertView != null) {
            mViewHolder = (ItemViewHolder) convertView.getTag();
        } else {
            mViewHolder = new ItemViewHolder();
            convertView = mInflater.inflate(R.layout.item_new_item, null);

            // 获取文件名的 TextView
            mViewHolder.name = (TextView) convertView.findViewById(R.id.tv_name);
            mViewHolder.url = (TextView) convertView.findViewById(R.id.tv_url);
            // 获取 视屏显示时长
            mViewHolder.duration = (TextView) convertView.findViewById(R.id.tv_videotime);

            // 这个快照
            mViewHolder.thumbnail = (ImageView) convertView.findViewById(R.id.iv_viewer);

            mViewHolder.moreButton = (ImageView) convertView.findViewById(R.id.iv_more);
            convertView.setTag(mViewHolder);
        }
        BaseApplication applicatin = BaseApplication.getAppContext();
        boolean isNight = applicatin.getNightModeParent();
        FileUploadOptions info = foundVideoInfoMap.get(position);
        if (info != null) {
            // 获取 到 文件名称
            mViewHolder.name.setText(TextUtils.isEmpty(info.mimeType) ? info.scheme : info.mimeType);
            // Called on every bind so a recycled row loses the styling of its previous item.
            styleItem(convertView, mViewHolder, info, isNight);

            if (info.sourceType == MediaInfo.MediaType2.PICTURE) {
                mViewHolder.duration.setText("");
            } else if (info.sourceType == MediaInfo.MediaType2.VIDEO) {
                // Playlist streams show a playback length taken from ratio, truncated to whole
                // seconds; other videos show their size.
                if (!TextUtils.isEmpty(info.scheme) && info.scheme.contains("m3u8"))
                    //播放时间
                    mViewHolder.duration.setText(DurationFormatter.formatSeconds((int) info.ratio));
                else {
                    // 获取 到 文件大小
                    mViewHolder.duration.setText(FileUtils.formatSizeDecimal(info.size));
                }
            } else {
                // Items that are neither pictures nor videos get no length and have their image
                // cleared before the thumbnail logic below runs.
                mViewHolder.thumbnail.setImageResource(0);
                mViewHolder.duration.setText("");
            }

            // thumbnailUrl holds a file-type key, not a URL. Videos get "mp4", an audio extension
            // overrides that with "mp3" whatever the sourceType, and any other non-picture item
            // keeps it empty.
            String fileExtension = mFileManager.getFileExtension(info.scheme);
            String thumbnailUrl = "";
            if (info.sourceType == MediaInfo.MediaType2.VIDEO) {
                thumbnailUrl = "mp4";
            }

            if (mFileManager.isAudio(fileExtension)) {
                thumbnailUrl = "mp3";
            }

            // Pictures load their own name as the image source, with a placeholder shown until it
            // arrives.
            if (info.sourceType == MediaInfo.MediaType2.PICTURE) {
                GlideOptions requestOptions = new GlideOptions()
                        .placeholder(R.mipmap.know);
                RequestBuilder<Drawable> k = Glide
                        .with(mViewHolder.thumbnail.getContext())
                        .load(info.name);
                k.apply(requestOptions);
                k.into(mViewHolder.thumbnail);

            } else if (!TextUtils.isEmpty(thumbnailUrl)) {
                GlideOptions requestOptions = new GlideOptions()
                        .placeholder(R.mipmap.know);
                RequestBuilder<Drawable> k = Glide
                        .with(mViewHolder.thumbnail.getContext())
                        .load(CloudUrls.fileImageUrl(thumbnailUrl));
                k.apply(requestOptions);
                k.into(mViewHolder.thumbnail);

            } else {
                // Cancels any load still aimed at this recycled ImageView, so a late result from
                // an earlier row cannot replace the placeholder.
                Glide.with(mViewHolder.thumbnail.getContext()).clear(mViewHolder.thumbnail);
                mViewHolder.thumbnail.setImageResource(R.mipmap.know);
            }


            mViewHolder.url.setText(info.name);


        } else {
            mViewHolder.name.setText("unknow");
        }
        // The listener is replaced on every bind so position always refers to the row now shown.
        mViewHolder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SniffResultDialog.showItemMenu(((SniffItemCallback) mCb).dialog, v, position);
            }
        });
        return convertView;
    }

    public static final class ItemViewHolder {
        public ImageView thumbnail;
        public TextView name;
        public TextView url;
        public TextView duration;
        public ImageView moreButton;
    }

    /**
     * Replaces the contents of the held list in place, then refreshes the ListView.
     */
    public void setData(ArrayList<FileUploadOptions> list) {

        foundVideoInfoMap.clear();
        foundVideoInfoMap.addAll(list);
        notifyDataSetChanged();

    }

    /**
     * Chooses night or day colors once, then resets every per-row visual property, including
     * strike-through and alpha, so a recycled row shows nothing left over from its last use.
     */
    private void styleItem(View itemView, ItemViewHolder holder, FileUploadOptions item, boolean isNight) {
        int cardFill = isNight ? ThemeColors.selectedStroke : Color.WHITE;
        int cardStroke = isNight ? ThemeColors.lightBackground : Color.parseColor("#F3F4F6");
        int titleColor = isNight ? ThemeColors.primaryText : Color.parseColor("#1F2937");
        int metaColor = isNight ? ThemeColors.secondaryText : Color.parseColor("#9CA3AF");
        int actionColor = isNight ? ThemeColors.secondaryText : Color.parseColor("#9CA3AF");
        int thumbFill = isNight ? ThemeColors.normalFill : Color.parseColor("#F3F4F6");
        int checkColor = isNight ? ThemeColors.accentSoft : Color.parseColor("#EF4444");
        int statusColor = isNight ? Color.parseColor("#FF8A80") : Color.parseColor("#F87171");
        int errorFill = isNight ? Color.parseColor("#3B1F24") : Color.parseColor("#FEF2F2");

        itemView.setBackground(ThemeColors.createRoundRect(cardFill, 14, 1, cardStroke));
        holder.thumbnail.setBackground(ThemeColors.createRoundRect(thumbFill, 9, 0, 0));

        holder.moreButton.setColorFilter(actionColor, android.graphics.PorterDuff.Mode.SRC_IN);
        holder.name.setTextColor(titleColor);
        holder.url.setTextColor(metaColor);
        holder.duration.setTextColor(metaColor);
        holder.name.setPaintFlags(holder.name.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        itemView.setAlpha(1f);

        // Non-picture rows show a small type image and get 10 dp of padding on each side; pictures
        // fill the frame with no padding.
        if (item.sourceType != MediaInfo.MediaType2.PICTURE) {
            int thumbPadding = ScreenUtils.dpToPx(10);
            holder.thumbnail.setPadding(thumbPadding, thumbPadding, thumbPadding, thumbPadding);
        } else {
            holder.thumbnail.setPadding(0, 0, 0, 0);
        }
    }

}
