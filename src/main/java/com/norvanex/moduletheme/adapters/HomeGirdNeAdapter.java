/*
 * Binds each LauncherIconBean in the inherited list to a card cell with a MimicryLayout
 * background, and turns taps and long presses on a cell into EventDispatcher events. getView
 * reuses a recycled cell through the NeItemHolder stored in its tag, attaches listeners before
 * reading the title, then fills text, colors, an optional image and a new badge. The inherited
 * mTag picks the event shape: 0 sends the whole bean as JSON inside HomeFragmentChange, any other
 * value sends IconClickEvent with the position. Exceptions while binding are printed, and the cell
 * is returned as far as it got.
 */
package com.norvanex.moduletheme.adapters;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.moduledatabase.sql.model.LauncherIconBean;
import com.example.moduledatabase.sql.model.LauncherIconTitleBean;
import com.norvanex.modulebase.events.HomeFragmentChange;
import com.norvanex.modulebase.views.MimicryLayout;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.moduletheme.R;

import java.util.ArrayList;

import unnamed.EventDispatcher;
import unnamed.IconClickEvent;
import unnamed.GsonProvider;
import com.bumptech.glide.Glide;
import unnamed.ImageLoader2;

public class HomeGirdNeAdapter extends HomeGridBaseAdapter {

    /**
     * Caches the five child views found once at inflate time, so recycled cells skip findViewById.
     */
    public static final class NeItemHolder {
        public ImageView imageView;
        public MimicryLayout mimicryLayout;
        public View newBadgeView;
        public TextView subtitleView;
        public TextView titleView;
    }

    public HomeGirdNeAdapter(Context context, ArrayList<LauncherIconBean> arrayList, int i) {
        super(context, arrayList, i);
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        NeItemHolder neItemHolder;
        // A non-null convertView is cast straight to an NeItemHolder tag, which holds only for
        // cells inflated by this adapter.
        if (view != null) {
            neItemHolder = (NeItemHolder) view.getTag();
        } else {
            view = View.inflate(this.mContext, R.layout.grid_sc_item_card, null);
            neItemHolder = new NeItemHolder();
            neItemHolder.titleView = (TextView) view.findViewById(R.id.item_title);
            neItemHolder.mimicryLayout = (MimicryLayout) view.findViewById(R.id.item_image);
            neItemHolder.subtitleView = (TextView) view.findViewById(R.id.tv_simple);
            neItemHolder.imageView = (ImageView) view.findViewById(R.id.civ_img);
            neItemHolder.newBadgeView = view.findViewById(R.id.v_new);
            // Storing the holder in the tag is what lets the recycled branch above recover it.
            view.setTag(neItemHolder);
        }
        try {
            LauncherIconTitleBean title = this.list.get(i).getTitle();
            // Listeners are set before the null-title check, so a cell without a title still
            // reacts. Position i is captured, so a tap reads list.get(i) at tap time, not at bind
            // time.
            view.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View v) {
                    if (HomeGirdNeAdapter.this.mTag == 0) {
                        String json = GsonProvider.getInstance().getGson().toJson(HomeGirdNeAdapter.this.list.get(i));
                        // The last argument 0 marks a plain tap; the long-press listener sends 1
                        // with the same JSON.
                        EventDispatcher.getDefault().post(new HomeFragmentChange(HomeFragmentChange.Type.onItemClick, json, 0));
                    } else {
                        // Outside mode 0, only the action code (0 tap, 1 long press) and the
                        // position are sent, not the bean.
                        EventDispatcher.getDefault().post(new IconClickEvent(0, i));
                    }
                }
            });
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override // android.view.View.OnLongClickListener
                public final boolean onLongClick(View v) {
                    if (HomeGirdNeAdapter.this.mTag == 0) {
                        String json = GsonProvider.getInstance().getGson().toJson(HomeGirdNeAdapter.this.list.get(i));
                        EventDispatcher.getDefault().post(new HomeFragmentChange(HomeFragmentChange.Type.onItemClick, json, 1));
                        return true;
                    }
                    EventDispatcher.getDefault().post(new IconClickEvent(1, i));
                    // Both branches return true, so every long press is consumed and no tap
                    // follows it.
                    return true;
                }
            });
            // On a null title the recycled cell keeps the text, image and visibility from the
            // position it showed before.
            if (title == null) {
                return view;
            }
            neItemHolder.titleView.setText(title.getTitle());
            neItemHolder.subtitleView.setText(title.getStitle());
            int colorstitle = title.getColorstitle();
            // A colorstitle of -1 is replaced by a fixed default color; any other value is applied
            // as stored.
            if (colorstitle == -1) {
                neItemHolder.subtitleView.setTextColor(-398366721);
            } else {
                neItemHolder.subtitleView.setTextColor(title.getColorstitle());
            }
            // true when the icon image is shown instead of the subtitle text
            boolean showImage = false;
            if (!TextUtils.isEmpty(title.getImg())) {
                try {
                    // Id -1 items load through Glide: an http prefix loads the string as a URL,
                    // otherwise it is looked up as a drawable name in this package, and
                    // getIdentifier gives 0 for an absent name.
                    if (this.list.get(i).getId() == -1) {
                        if (title.getImg().startsWith("http")) {
                            Glide.with(neItemHolder.imageView.getContext()).load(title.getImg()).into(neItemHolder.imageView);
                        } else {
                            Glide.with(neItemHolder.imageView.getContext()).load(this.mContext.getResources().getIdentifier(title.getImg(), "drawable", this.mContext.getPackageName())).into(neItemHolder.imageView);
                        }
                        showImage = true;
                    } else if (!title.getImg().startsWith("bd")) {
                        if (title.getImg().startsWith("http")) {
                            // the image slot stays visible even if the remote load fails
                            showImage = true;
                            ImageLoader2.displayUrl(neItemHolder.imageView.getContext(), title.getImg(), neItemHolder.imageView, 0);
                        } else {
                            try {
                                // Any other string is read as a file path; decodeFile returns null
                                // for an unreadable file instead of throwing, so showImage still
                                // becomes true with an empty image.
                                neItemHolder.imageView.setImageBitmap(BitmapFactory.decodeFile(title.getImg(), null));
                                showImage = true;
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Image and subtitle share one slot; INVISIBLE keeps the hidden one's space, so the
            // cell layout stays the same for both cases.
            if (showImage) {
                neItemHolder.imageView.setVisibility(View.VISIBLE);
                neItemHolder.subtitleView.setVisibility(View.INVISIBLE);
            } else {
                neItemHolder.imageView.setVisibility(View.INVISIBLE);
                neItemHolder.subtitleView.setVisibility(View.VISIBLE);
            }
            // GONE, unlike the INVISIBLE above, also frees the badge's space.
            if (title.isNew()) {
                neItemHolder.newBadgeView.setVisibility(View.VISIBLE);
            } else {
                neItemHolder.newBadgeView.setVisibility(View.GONE);
            }
            // Night mode takes the card color from the shared themeColors; day mode uses the
            // daygray resource.
            if (BaseApplication.getAppContext().isNightMode()) {
                GsonProvider.getInstance().getClass();
                neItemHolder.mimicryLayout.setInnerColor(GsonProvider.themeColors.nightCardColor);
            } else {
                neItemHolder.mimicryLayout.setInnerColor(this.mContext.getResources().getColor(R.color.daygray));
            }
            int tagMode = this.mTag;
            // Tag 1 forces the nightgraytext resource on the title; every other tag uses the
            // title's own color.
            if (tagMode == 1) {
                TextView textView = neItemHolder.titleView;
                Context context = this.mContext;
                textView.setTextColor(context.getResources().getColor(R.color.nightgraytext));
            } else {
                neItemHolder.titleView.setTextColor(title.getColortitle());
            }
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(title.getColorbg());
            return view;
        } catch (Exception e3) {
            // Any exception, such as an index past the list's end, is printed and the partly bound
            // cell returned, so the grid keeps drawing.
            e3.printStackTrace();
            return view;
        }
    }
}
