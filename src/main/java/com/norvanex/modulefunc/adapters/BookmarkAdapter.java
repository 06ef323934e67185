/*
 * Displays a list of bookmark records in a RecyclerView, with one row per folder or link showing
 * an icon, a title, an optional URL, a file path and an optional colored status badge taken from a
 * map keyed by bookmark id. Row taps, long presses and drag-handle touches go to a
 * BookmarkListener as positions or holders, and the adapter never reorders or edits the list
 * itself. The list and map given to the constructor are kept by reference, so callers that change
 * them must call refreshItems or a notify method. The display flags are read at bind time, so a
 * change shows only after the rows are rebound.
 */
package com.norvanex.modulefunc.adapters;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.example.moduledatabase.sql.model.NewBookmarkBean;
import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.TipDialog;
import com.norvanex.modulebase.beans.BookNetItem;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulebase.events.UserMsgBean;
import com.norvanex.modulefunc.R;
import com.norvanex.modulefunc.activitys.BaseApplication;

import java.util.HashMap;
import java.util.List;

import settings.SettingsStore;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import unnamed.UserSession;

import app.web.ActivityLauncher;
import app.web.RoundedCornerTransform;
import app.web.UrlUtils;

/**
 * The adapter is itself the click and long-click listener for every row, and it gets the row
 * position back from the tag that onBindViewHolder stores on the root view.
 */
public class BookmarkAdapter extends RecyclerView.Adapter<BookmarkAdapter.BookmarkViewHolder> implements
        View.OnClickListener, View.OnLongClickListener {
    /**
     * When true, light row colors apply if night mode is on or isOpenIncognitog() is nonzero; when
     * false, only night mode counts. It starts false and no setter is shown.
     */
    boolean incognitoEnabled = false;

    private List<NewBookmarkBean> bookmarks;
    public LayoutInflater inflater;
    /**
     * Holds status entries keyed by bookmark id. It stays null when the three-argument constructor
     * is used, and then no row shows a badge.
     */
    private HashMap<String, BookNetItem> bookNetItems;
    private boolean showUrls;
    private UserMsgBean userMsg = UserSession.getUser();
    /**
     * Both fields are set to the same constructor context.
     */
    Context context, hostContext;
    BookmarkListener listener;
    boolean selectMode;
    /**
     * For message 3 it posts a DIRECTLOGIN HomeActivityEvent and then calls
     * listener.onDirectLogin. For message 5 it closes the tip dialog and shows a failure message,
     * which needs context to be an AppCompatActivity or the cast throws. Other codes are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 3:
                    EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.DIRECTLOGIN));
                    listener.onDirectLogin();
                    break;
                case 5:
                    TipDialog.dismiss();
                    MessageDialog.show((AppCompatActivity) context,
                            context.getString(R.string.tip),
                            context.getResources().getString(R.string.fail));
                    break;
            }

        }
    };

    /**
     * Callbacks get the adapter position for clicks and the holder itself for drag start and end.
     */
    public interface BookmarkListener {
        void onItemClick(int position);

        void onItemLongClick(int position);

        void onDragStart(BookmarkAdapter.BookmarkViewHolder holder);

        void onDragEnd(BookmarkAdapter.BookmarkViewHolder holder);

        void onDirectLogin();

    }

    public BookmarkAdapter(BookmarkListener listener, Context context,
                           List<NewBookmarkBean> data) {
        this.listener = listener;
        this.bookmarks = data;
        inflater = LayoutInflater.from(context);
        this.context = context;
        hostContext = context;
        this.showUrls = SettingsStore.getBoolean("bookurls", false);
    }

    /**
     * The raw map is stored unchecked, so its keys must be String bookmark ids and its values
     * BookNetItem for the lookup in onBindViewHolder to work.
     */
    public BookmarkAdapter(BookmarkListener listener, Context context,
                           List<NewBookmarkBean> data, HashMap itemNetMap) {
        this.listener = listener;
        this.bookmarks = data;
        inflater = LayoutInflater.from(context);
        this.context = context;
        hostContext = context;
        this.showUrls = SettingsStore.getBoolean("bookurls", false);
        this.bookNetItems = itemNetMap;
    }

    public List<NewBookmarkBean> getBookmarks() {
        return bookmarks;
    }

    /**
     * Goes straight to List.get, so a position outside 0..size-1 throws IndexOutOfBoundsException.
     */
    public NewBookmarkBean getBookmark(int position) {
        return bookmarks.get(position);
    }

    public HashMap<String, BookNetItem> getNetItems() {
        return bookNetItems;
    }

    public boolean isShowUrls() {
        return showUrls;
    }

    /**
     * Rereads the "bookurls" setting, which defaults to false, and rebinds every row so the URL
     * line appears or hides. It is synchronized only against the other synchronized methods of
     * this adapter.
     */
    public synchronized void refreshUrlSettings() {
        showUrls = SettingsStore.getBoolean("bookurls", false);
        notifyItemRangeChanged(0, bookmarks.size());
    }

    public synchronized void refreshItems() {
        notifyItemRangeChanged(0, bookmarks.size());
    }

    /**
     * Sends no notification, so rows already on screen keep their drag-handle state until they are
     * rebound.
     */
    public void setSelectMode(boolean select) {
        this.selectMode = select;
    }

    public void setShowUrls(boolean showUrls) {
        this.showUrls = showUrls;
    }

    /**
     * Looks up the row views once per holder, so each bind only sets their values.
     */
    public static class BookmarkViewHolder extends RecyclerView.ViewHolder {
        TextView titleView, introView, numView, statusView, pathView;
        ImageView thumbView, goView;
        AppCompatCheckBox checkBox;
        View rootView, moveView;

        public BookmarkViewHolder(View v) {
            super(v);
            titleView = v.findViewById(R.id.tv__Title);
            thumbView = v.findViewById(R.id.iv_Thumbnail);
            goView = v.findViewById(R.id.iv_go);
            introView = v.findViewById(R.id.tv_intro);
            checkBox = v.findViewById(R.id.acb_select);
            rootView = v.findViewById(R.id.ll_root);
            moveView = v.findViewById(R.id.iv_move);
            numView = v.findViewById(R.id.tv_num);
            statusView = v.findViewById(R.id.tv_status);
            pathView = v.findViewById(R.id.tv_path);

        }

    }

    @Override
    public int getItemCount() {
        return bookmarks.size();
    }

    /**
     * The id equals the position, so the same bookmark gets a different id after it moves.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(final BookmarkViewHolder h, final int position) {
        final BookmarkViewHolder holder = h;
        // Recomputed on every bind, so a theme change reaches only the rows bound after it.
        boolean themeEnable = incognitoEnabled ?
                BaseApplication.getAppContext().isNightMode() || BaseApplication.getAppContext().isOpenIncognitog() != 0 :
                BaseApplication.getAppContext().isNightMode();
        // Holders are reused, so the badge is hidden first and shown again only when the map has
        // an entry for this row.
        holder.statusView.setVisibility(View.GONE);

        // 无网址的是文件夹
        if (TextUtils.isEmpty(bookmarks.get(position).getUrl())) {
            // If the folder icon fails to load, the error is only logged and the thumbnail keeps
            // whatever image it had before.
            try {
                RequestOptions imageRequestOptions = new RequestOptions()
                        .skipMemoryCache(false);
                Glide
                        .with(holder.thumbView.getContext())
                        .load(R.drawable.new_folder)
                        .apply(imageRequestOptions)
                        .into(holder.thumbView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.goView.setVisibility(View.VISIBLE);
            // A folder with id "-2" shows no child count, and every other folder shows one.
            if (TextUtils.equals(bookmarks.get(position).getId(), "-2")) {
                holder.introView.setText("");
                holder.introView.setVisibility(View.GONE);
            } else {
                // The child count is followed directly by the foder_num string, for example 7 plus
                // that text.
                holder.introView.setText(bookmarks.get(position).getChildCount() + context
                        .getString(R.string.foder_num));
                holder.introView.setVisibility(View.VISIBLE);
            }
        } else {
            if (bookNetItems != null) {
                String us = bookmarks.get(position).getId();
                if (bookNetItems.containsKey(us)) {
                    BookNetItem item = bookNetItems.get(us);
                    holder.statusView.setVisibility(View.VISIBLE);
                    int itemCode = item.getStatusCode();
                    // The checks run from the highest threshold down: 404 gives red, 301 gives
                    // yellow, 200 gives green, and 150 or 0 gives gray with dark-gray text.
                    if (itemCode > 399) {
                        holder.statusView.setBackgroundResource(R.drawable.ignore_button_red);
                        holder.statusView.setTextColor(context.getResources().getColor(R.color.red));
                    } else if (itemCode > 299) {
                        holder.statusView.setBackgroundResource(R.drawable.ignore_button_yellow);
                        holder.statusView.setTextColor(context.getResources().getColor(R.color.holo_yellow_dark));
                    } else if (itemCode > 199) {
                        holder.statusView.setBackgroundResource(R.drawable.ignore_button_green);
                        holder.statusView.setTextColor(context.getResources().getColor(R.color.button_green));
                    } else {
                        holder.statusView.setBackgroundResource(R.drawable.ignore_button_gray);
                        holder.statusView.setTextColor(Color.DKGRAY);
                    }
                    holder.statusView.setText("#" + item.getStatusCode());
                    // The position is captured at bind time, so a tap opens the bookmark found at
                    // that index when the tap happens, passing its id and the row view.
                    holder.statusView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NewBookmarkBean newBookmarkBean = bookmarks.get(position);
                            ActivityLauncher.open(context,
                                    newBookmarkBean.getId(), holder.itemView);
                        }
                    });

                }
            }
            // The placeholder depends only on night mode and ignores the incognito state used for
            // text colors.
            int tipId = BaseApplication.getAppContext().isNightMode() ? R.drawable.net_white : R.drawable.net;
            String url = bookmarks.get(position).getUrl();
            String icon = bookmarks.get(position).getFavIconUrl();
            // A missing favicon URL falls back to the icon-service URL built from the page URL,
            // and the default image is used only when both are empty.
            String realIcon = !TextUtils.isEmpty(icon) ? icon : UrlUtils.getIconServiceUrl(url);
            if (!TextUtils.isEmpty(realIcon)) {
                // The same resource is used while loading and on failure, and the icon is drawn
                // with rounded corners of radius 20.
                RequestOptions imageRequestOptions = new RequestOptions()
                        .placeholder(tipId)
                        .transform(new RoundedCornerTransform(hostContext, 20))
                        .error(tipId)
                        .skipMemoryCache(false);
                Glide
                        .with(holder.thumbView.getContext())
                        .load(realIcon)
                        .apply(imageRequestOptions)
                        .into(holder.thumbView);
            } else {
                holder.thumbView.setImageResource(tipId);
            }
            // Link rows have no arrow and no number text, which clears values left by a reused
            // folder row.
            holder.goView.setVisibility(View.GONE);
            holder.numView.setText("");
            try {
                // The display URL shows only when the setting is on and the URL is non-empty, and
                // any exception while reading it hides the line.
                if (showUrls && !TextUtils.isEmpty(bookmarks.get(position).getDisplayUrl())) {
                    holder.introView.setText(bookmarks.get(position).getDisplayUrl());
                    holder.introView.setVisibility(View.VISIBLE);
                } else {
                    holder.introView.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                holder.introView.setVisibility(View.GONE);

            }
        }

        // The bean's isIndelete flag puts the row into edit state, showing a checkbox that mirrors
        // isIncheck.
        if (bookmarks.get(position).isIndelete()) {
            holder.goView.setVisibility(View.GONE);
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setChecked(bookmarks.get(position).isIncheck());
            // The drag handle shows only when editing outside select mode. In other edit states it
            // is hidden.
            if (!selectMode)
                holder.moveView.setVisibility(View.VISIBLE);
            else
                holder.moveView.setVisibility(View.GONE);
        } else {
            // Outside edit state, both the checkbox and the drag handle are hidden.
            holder.checkBox.setVisibility(View.GONE);
            holder.moveView.setVisibility(View.GONE);
        }
        // Returning false lets the click listener below run as well, so one tap calls onDragStart
        // on press, onDragEnd on release, and onDragStart again from the click.
        holder.moveView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                if (motionEvent.getAction() ==  MotionEvent.ACTION_DOWN){
                    listener.onDragStart(holder);
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP||motionEvent.getAction() == MotionEvent.ACTION_CANCEL)
                {
                    listener.onDragEnd(holder);
                }
                return false;
            }
        });

        holder.moveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDragStart(holder);
            }
        });
        // The stored position is read back by onClick and onLongClick, so it stays correct only
        // until items move without a rebind.
        holder.rootView.setTag(holder.getAdapterPosition());
        holder.rootView.setOnClickListener(this);
        holder.rootView.setOnLongClickListener(this);
        try {
            String disTitle = bookmarks.get(position).getTitle();
            // A title that cannot be rendered as HTML clears the title text.
            holder.titleView.setText(Html.fromHtml(disTitle));
        } catch (Exception e) {
            holder.titleView.setText("");

        }
        // Light text on dark backgrounds; otherwise black titles and gray secondary lines.
        if (themeEnable) {
            holder.titleView.setTextColor(Color.WHITE);
            holder.introView.setTextColor(Color.WHITE);
            holder.numView.setTextColor(Color.WHITE);
            holder.pathView.setTextColor(Color.WHITE);
        } else {
            holder.titleView.setTextColor(Color.BLACK);
            holder.introView.setTextColor(Color.GRAY);
            holder.numView.setTextColor(Color.GRAY);
            holder.pathView.setTextColor(Color.GRAY);
        }
        // The path line is shown only for a non-empty file path, and is hidden otherwise so a
        // reused row shows no stale path.
        String truePath = bookmarks.get(position).getFilePath();
        if (TextUtils.isEmpty(truePath)) {
            holder.pathView.setVisibility(View.GONE);
        } else {
            holder.pathView.setVisibility(View.VISIBLE);
            holder.pathView.setText(truePath);
        }
    }


    @Override
    public BookmarkViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the root's layout params from XML apply.
        View v = LayoutInflater.from(context).inflate(R.layout.bookmark_row_new, parent, false);
        return new BookmarkViewHolder(v);
    }

    @Override
    public void onClick(View v) {
        // Only the row root is registered with this listener, and its Integer tag is unboxed to
        // the position.
        if (v.getId() == R.id.ll_root) {
            int tag = (int) v.getTag();
            listener.onItemClick(tag);
        }
    }

    /**
     * The long press is consumed only for the row root; any other view returns false so normal
     * handling continues.
     */
    @Override
    public boolean onLongClick(View v) {
        if (v.getId() == R.id.ll_root) {
            int tag = (int) v.getTag();
            listener.onItemLongClick(tag);
            return true;
        }
        return false;
    }

}
