/*
 * RecyclerView adapter that binds a list of NewBookmarkBean rows, drawing folders and links
 * differently. A row with an empty URL is drawn as a folder with a child count. Any other row is a
 * link with a favicon, an optional description and, when netItems holds its id, a colored HTTP
 * status badge. Row clicks and long clicks go through this adapter's own onClick and onLongClick,
 * which read the position tag set during binding and forward it to the BookmarkActionListener. The
 * drag handle and the status badge call the listener or open the status detail directly. The
 * caller must set context, items and listener before the list is shown, because binding and the
 * click handlers use them without null checks.
 */
package unnamed;

import com.bumptech.glide.Glide;


import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.example.moduledatabase.sql.model.NewBookmarkBean;
import com.norvanex.modulebase.beans.BookNetItem;
import com.norvanex.modulefunc.R;
import com.norvanex.modulefunc.activitys.BaseApplication;

import java.util.ArrayList;
import java.util.HashMap;

public final class BookmarkAdapter3 extends RecyclerView.Adapter implements View.OnClickListener, View.OnLongClickListener {
    /**
     * Raw list; every element is cast to NewBookmarkBean when read, so anything else stored here
     * fails with ClassCastException during binding.
     */
    public ArrayList items;
    /**
     * Receives row clicks, long presses and drag starts from this adapter, and login requests from
     * LoginHandler; it is never checked for null.
     */
    public BookmarkActionListener listener;
    public Context context;
    /**
     * While rows are in edit state, true hides the drag handle so only the checkboxes show.
     */
    public boolean selectMode;
    /**
     * Gates the display-URL line under link rows; folder rows ignore it.
     */
    public boolean showDescription;
    /**
     * Status results keyed by bookmark id; may be null, in which case no row gets a status badge.
     */
    public HashMap<String, BookNetItem> netItems;

    public static final class BookmarkViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView titleView;
        public ImageView goView;
        public ImageView thumbnailView;
        public TextView introView;
        public AppCompatCheckBox checkBox;
        public View moveView;
        public TextView pathView;
        public TextView statusView;
        public TextView numView;

        public BookmarkViewHolder(View view) {
            super(view);
        }
    }

    public interface BookmarkActionListener {
        void onDragStart(BookmarkViewHolder bookmarkViewHolder);

        void onItemClick(int i);

        void onItemLongPress(int i);

        void onLoginRequired();
    }

    @Override
    public final void onClick(View view) {
        // Only the row root is handled; its tag is the Integer position stored in
        // onBindViewHolder, so a click before binding would fail on a null tag.
        if (view.getId() == R.id.ll_root) {
            int position = ((Integer) view.getTag()).intValue();
            this.listener.onItemClick(position);
        }
    }

    @Override
    public final boolean onLongClick(View view) {
        // Returns true only for the row root, which consumes the long press so no click follows
        // it.
        if (view.getId() == R.id.ll_root) {
            int position = ((Integer) view.getTag()).intValue();
            this.listener.onItemLongPress(position);
            return true;
        }
        return false;
    }

    /**
     * Casts without a bounds check; an out-of-range position throws IndexOutOfBoundsException.
     */
    public final NewBookmarkBean getItem(int position) {
        return (NewBookmarkBean) this.items.get(position);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the list, so the row keeps its XML root's full width.
        View view = LayoutInflater.from(this.context).inflate(R.layout.bookmark_row_new, parent, false);
        // Looks up each child view once here, so binding does not repeat findViewById on every
        // scroll.
        BookmarkViewHolder holder = new BookmarkViewHolder(view);
        holder.titleView = (TextView) view.findViewById(R.id.tv__Title);
        holder.thumbnailView = (ImageView) view.findViewById(R.id.iv_Thumbnail);
        holder.goView = (ImageView) view.findViewById(R.id.iv_go);
        holder.introView = (TextView) view.findViewById(R.id.tv_intro);
        holder.checkBox = (AppCompatCheckBox) view.findViewById(R.id.acb_select);
        holder.rootView = view.findViewById(R.id.ll_root);
        holder.moveView = view.findViewById(R.id.iv_move);
        holder.numView = (TextView) view.findViewById(R.id.tv_num);
        holder.statusView = (TextView) view.findViewById(R.id.tv_status);
        holder.pathView = (TextView) view.findViewById(R.id.tv_path);
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final BookmarkViewHolder viewHolder = (BookmarkViewHolder) holder;
        // Copies into locals so the rest of the bind uses one snapshot of these fields.
        HashMap<String, BookNetItem> hashMap = this.netItems;
        Context context = this.context;
        boolean isNight = BaseApplication.getAppContext().isNightMode();
        ImageView thumbnailView = viewHolder.thumbnailView;
        TextView countTextView = viewHolder.numView;
        View moveView = viewHolder.moveView;
        TextView titleText = viewHolder.titleView;
        AppCompatCheckBox checkbox = viewHolder.checkBox;
        ImageView goIcon = viewHolder.goView;
        TextView introText = viewHolder.introView;
        TextView pathText = viewHolder.pathView;
        View rootView = viewHolder.rootView;
        TextView statusText = viewHolder.statusView;
        // Hidden first because holders are recycled; only link rows with a netItems entry show it
        // again.
        statusText.setVisibility(View.GONE);
        // An empty or null URL marks the row as a folder, which gets the folder icon and the
        // forward arrow.
        if (TextUtils.isEmpty(((NewBookmarkBean) this.items.get(position)).getUrl())) {
            try {
                // Glide failures are caught below, so a failed folder icon load does not stop the
                // rest of the bind.
                RequestOptions options = new RequestOptions().skipMemoryCache(false);
                RequestBuilder<Drawable> draw = Glide.with(thumbnailView.getContext()).load(R.drawable.new_folder);
                draw.apply(options);
                draw.into(thumbnailView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            goIcon.setVisibility(View.VISIBLE);
            // Every folder except id "-2" shows its child count, for example 3 plus the folder_num
            // string; id "-2" clears and hides the line.
            if (!TextUtils.equals(((NewBookmarkBean) this.items.get(position)).getId(), "-2")) {
                introText.setText(((NewBookmarkBean) this.items.get(position)).getChildCount() + context.getString(R.string.foder_num));
                introText.setVisibility(View.VISIBLE);
            } else {
                introText.setText("");
                introText.setVisibility(View.GONE);
            }
        } else {
            // The badge appears only when the map contains this row's id; otherwise it stays
            // hidden from the reset above.
            if (hashMap != null && hashMap.containsKey(((NewBookmarkBean) this.items.get(position)).getId())) {
                BookNetItem bookNetItem = hashMap.get(((NewBookmarkBean) this.items.get(position)).getId());
                statusText.setVisibility(View.VISIBLE);
                int statusCode = bookNetItem.getStatusCode();
                // Ranges: 400 and up red, 300 to 399 yellow, 200 to 299 green, anything lower
                // gray; for example 404 is drawn red as "#404".
                if (statusCode > 399) {
                    statusText.setBackgroundResource(R.drawable.ignore_button_red);
                    statusText.setTextColor(context.getResources().getColor(R.color.red));
                } else if (statusCode > 299) {
                    statusText.setBackgroundResource(R.drawable.ignore_button_yellow);
                    statusText.setTextColor(context.getResources().getColor(R.color.holo_yellow_dark));
                } else if (statusCode > 199) {
                    statusText.setBackgroundResource(R.drawable.ignore_button_green);
                    statusText.setTextColor(context.getResources().getColor(R.color.button_green));
                } else {
                    statusText.setBackgroundResource(R.drawable.ignore_button_gray);
                    statusText.setTextColor(Color.DKGRAY);
                }
                statusText.setText("#" + bookNetItem.getStatusCode());
                // The listener captures the bind-time position, so it reads getItem(position) even
                // if the row has moved since it was bound.
                statusText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NewBookmarkBean bookMarkBean = BookmarkAdapter3.this.getItem(position);
                        BookmarkAdapter3 bookmarkAdapter3 = BookmarkAdapter3.this;
                        ActivityLauncher2.openNetCodeDetail(bookmarkAdapter3.context, bookMarkBean.getId(), viewHolder.itemView);
                    }
                });
            }
            // Used as placeholder, error image and fallback, switched by the current night mode.
            int defaultIcon = BaseApplication.getAppContext().isNightMode() ? R.drawable.net_white : R.drawable.net;
            String defaulturl = ((NewBookmarkBean) this.items.get(position)).getUrl();
            String fav_url = ((NewBookmarkBean) this.items.get(position)).getFavIconUrl();
            // Without a stored favicon URL, one is derived from the page URL; the result may still
            // be empty.
            if (TextUtils.isEmpty(fav_url)) {
                fav_url = NeverEqualPolicy.getFaviconUrl(defaulturl);
            }
            if (!TextUtils.isEmpty(fav_url)) {
                // Shows the default icon while loading and on error, and rounds the corners with a
                // radius argument of 20.
                RequestOptions requestOptions = new RequestOptions().error(defaultIcon).transform(new app.web.RoundedCornerTransform(thumbnailView.getContext(), 20)).placeholder(defaultIcon).skipMemoryCache(false);
                RequestBuilder<Drawable> load = Glide.with(thumbnailView.getContext()).load(fav_url);
                load.apply(requestOptions);
                load.into(thumbnailView);
            } else {
                // Clears any pending Glide request on this recycled view, so a late favicon from
                // an earlier row cannot replace the default icon.
                Glide.with(thumbnailView.getContext()).clear(thumbnailView);
                thumbnailView.setImageResource(defaultIcon);
            }
            goIcon.setVisibility(View.GONE);
            // The count line is only cleared for link rows; folder rows leave it as it was.
            countTextView.setText("");
            try {
                // Any exception while reading the display URL hides the line rather than failing
                // the bind.
                if (this.showDescription && !TextUtils.isEmpty(((NewBookmarkBean) this.items.get(position)).getDisplayUrl())) {
                    introText.setText(((NewBookmarkBean) this.items.get(position)).getDisplayUrl());
                    introText.setVisibility(View.VISIBLE);
                } else {
                    introText.setVisibility(View.GONE);
                }
            } catch (Exception e2) {
                introText.setVisibility(View.GONE);
            }
        }
        // Edit state: the checkbox reflects isIncheck and replaces the forward arrow, and the drag
        // handle shows only outside select mode.
        if (((NewBookmarkBean) this.items.get(position)).isIndelete()) {
            goIcon.setVisibility(View.GONE);
            checkbox.setVisibility(View.VISIBLE);
            checkbox.setChecked(((NewBookmarkBean) this.items.get(position)).isIncheck());
            if (!this.selectMode) {
                moveView.setVisibility(View.VISIBLE);
            } else {
                moveView.setVisibility(View.GONE);
            }
        } else {
            checkbox.setVisibility(View.GONE);
            moveView.setVisibility(View.GONE);
        }
        // ACTION_DOWN starts the drag at once; every branch returns false, so the touch is not
        // consumed and later events still reach the view.
        moveView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    BookmarkAdapter3.this.listener.onDragStart(viewHolder);
                    return false;
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    return false;
                } else {
                    return false;
                }
            }
        });
        // A tap on the handle also starts a drag, through the same listener call as the touch
        // path.
        moveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BookmarkAdapter3.this.listener.onDragStart(viewHolder);
            }
        });
        // Stores the holder's layout position, not the bind parameter, as the tag that onClick and
        // onLongClick read back.
        rootView.setTag(Integer.valueOf(holder.getLayoutPosition()));
        rootView.setOnClickListener(this);
        rootView.setOnLongClickListener(this);
        try {
            // Titles may contain HTML. If parsing throws, the title is cleared.
            titleText.setText(Html.fromHtml(((NewBookmarkBean) this.items.get(position)).getTitle()));
        } catch (Exception e3) {
            titleText.setText("");
        }
        // Night mode makes all four text lines white; day mode uses black titles and gray
        // secondary text.
        if (isNight) {
            titleText.setTextColor(Color.WHITE);
            introText.setTextColor(Color.WHITE);
            countTextView.setTextColor(Color.WHITE);
            pathText.setTextColor(Color.WHITE);
        } else {
            titleText.setTextColor(Color.BLACK);
            introText.setTextColor(Color.GRAY);
            countTextView.setTextColor(Color.GRAY);
            pathText.setTextColor(Color.GRAY);
        }
        // The folder path line shows only when getFilePathById returns a non-empty string.
        String path = ((NewBookmarkBean) this.items.get(position)).getFilePathById();
        if (TextUtils.isEmpty(path)) {
            pathText.setVisibility(View.GONE);
        } else {
            pathText.setVisibility(View.VISIBLE);
            pathText.setText(path);
        }
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final long getItemId(int position) {
        // The id is just the position, so an item's id changes whenever it moves.
        return position;
    }
}
