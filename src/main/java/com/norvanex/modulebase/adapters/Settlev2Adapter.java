/*
 * Adapts a list of SettleActivityBean rows into settings-screen views for an AdapterView such as a
 * ListView. getView reuses or inflates a row and its ItemViewHolder. It then groups consecutive
 * control rows (BUTTOM, SELECT and SWITCH types) into one card by looking at each row's
 * neighbours. Colours and card drawables are chosen through the NightModeProvider, and icon tints
 * come from each bean's pos value. The adapter owns its own copy of the row list, and
 * notifyDataSetChanged(list) refills that copy in place before asking the list view to redraw.
 */
package com.norvanex.modulebase.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import cn.cybenor.widget.DividerView;

import com.norvanex.modulebase.R;
import com.norvanex.modulebase.beans.SettleActivityBean;

import java.util.ArrayList;

import unnamed.ScreenUtils;
import app.web.ThemeColors;

public class Settlev2Adapter extends BaseAdapter {
    /**
     * Day-mode colours are fixed literals, while night-mode colours come from ThemeColors; both
     * are read once when the class is initialised.
     */
    private static final int COLOR_TEXT_PRIMARY_DAY = Color.parseColor("#111827");
    private static final int COLOR_TEXT_SECONDARY_DAY = Color.parseColor("#6B7280");
    private static final int COLOR_ICON_WEAK_DAY = Color.parseColor("#9CA3AF");
    private static final int COLOR_DIVIDER_DAY = Color.parseColor("#E5E7EB");
    private static final int COLOR_DISABLED_DAY = Color.parseColor("#9CA3AF");
    private static final int COLOR_DISABLED_NIGHT = ThemeColors.iconWeak;
    private static final int COLOR_SELECTED_NIGHT = ThemeColors.accent;
    /**
     * Adapter-owned copy of the rows; getView indexes it by position and inspects the entries
     * before and after to shape the cards.
     */
    ArrayList<SettleActivityBean> settleActivityBeans;
    private Context mContext;
    /**
     * Asked for the current night-mode state each time getView binds a row, so a mode change shows
     * up on the next redraw without rebuilding the adapter.
     */
    NightModeProvider settleAdapterCtrol;
    /**
     * Row pos value whose title is drawn in the highlight colour; the default of -1 only matches
     * beans whose pos is also -1.
     */
    private int mCheckOne = -1;

    public interface NightModeProvider {
        boolean isNightMode2();
    }

    /**
     * Maps an integer type code to a night-mode icon background from ThemeColors; any code other
     * than 1 to 6 falls back to the gray background.
     */
    private int resolveNightIconBg(int tp) {
        switch (tp) {
            case 2:
            case 4:
            case 5:
                return ThemeColors.accent;
            case 1:
            case 6:
                return ThemeColors.iconBgPink;
            case 3:
                return ThemeColors.iconBgCyan;
            default:
                return ThemeColors.iconBgGray;
        }
    }

    /**
     * The position argument is a shape code rather than a list index: 0 is a standalone fully
     * rounded card, 1 the top of a group, 2 the bottom, and 3 a square middle piece. Any other
     * value leaves the corners square at night and keeps the existing background by day.
     */
    private void setCardBackground(View view, boolean isNight, int position) {
        if (isNight) {
            // At night the card is drawn in code with a 1dp divider-coloured stroke and a 24dp
            // radius instead of using the day drawable resources.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(ThemeColors.cardBackground);
            drawable.setStroke(ScreenUtils.dpToPx(1.0F), ThemeColors.divider);
            float radius = ScreenUtils.dpToPx(24.0F);
            switch (position) {
                case 0:
                    drawable.setCornerRadius(radius);
                    break;
                case 1:
                    // GradientDrawable radii come in x/y pairs for top-left, top-right,
                    // bottom-right and bottom-left, so the first four entries round only the top
                    // corners.
                    drawable.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
                    break;
                case 2:
                    // Only the last four entries are non-zero, so only the bottom-right and
                    // bottom-left corners are rounded, closing off the group.
                    drawable.setCornerRadii(new float[]{0, 0, 0, 0, radius, radius, radius, radius});
                    break;
                case 3:
                    drawable.setCornerRadius(0);
                    break;
            }
            view.setBackground(drawable);
            return;
        }
        switch (position) {
            case 0:
                view.setBackgroundResource(R.drawable.bg_settings_card);
                break;
            case 1:
                view.setBackgroundResource(R.drawable.bg_settings_card_top);
                break;
            case 2:
                view.setBackgroundResource(R.drawable.bg_settings_card_bottom);
                break;
            case 3:
                view.setBackgroundResource(R.drawable.bg_settings_card_center);
                break;
        }
    }

    /**
     * Picks a background and tint colour pair from the bean's pos value and applies both to the
     * icon container and the icon. For example, pos 16 uses the blue pair, and a pos not listed,
     * such as 7, uses the gray pair.
     */
    private void setIconColorByPos(ItemViewHolder vh, int pos) {
        int iconRes;
        int bgRes;
        switch (pos) {
            // Blue
            case 2:
            case 4:
            case 5:
            case 16:
            case 18:
            case 34:
            case 306:
            case 307:
            case 322:
            case 343:
            case 365:
            case 481:
                bgRes = R.color.icon_blue_bg;
                iconRes = R.color.icon_blue;
                break;
            // Cyan
            case 3:
            case 304:
            case 475:
            case 503:
                bgRes = R.color.icon_cyan_bg;
                iconRes = R.color.icon_cyan;
                break;
            // Orange
            case 20:
            case 31:
            case 95:
            case 98:
            case 300:
                bgRes = R.color.icon_orange_bg;
                iconRes = R.color.icon_orange;
                break;
            // Pink
            case 1:
            case 6:
            case 96:
            case 413:
            case 500:
                bgRes = R.color.icon_pink_bg;
                iconRes = R.color.icon_pink;
                break;
            // Purple
            case 100:
            case 310:
            case 498:
                bgRes = R.color.icon_purple_bg;
                iconRes = R.color.icon_purple;
                break;
            // Red
            case 102:
                bgRes = R.color.icon_red_bg;
                iconRes = R.color.icon_red;
                break;
            // Green
            case 94:
            case 302:
            case 329:
            case 376:
                bgRes = R.color.icon_green_bg;
                iconRes = R.color.icon_green;
                break;
            // Accent
            case 499:
                // This case alone pairs the settings accent background with a plain white icon
                // tint instead of a matching tinted pair.
                bgRes = R.color.settings_accent;
                iconRes = android.R.color.white;
                break;
            // Indigo
            case 494:
                bgRes = R.color.icon_indigo_bg;
                iconRes = R.color.icon_indigo;
                break;
            // Gray (default)
            default:
                bgRes = R.color.icon_gray_bg;
                iconRes = R.color.icon_gray;
                break;
        }
        // Set icon background with rounded corner
        Drawable bgDrawable = vh.iconBgView.getBackground();
        // If the layout already supplies a GradientDrawable, it is recoloured; otherwise a new one
        // is created so the icon always gets a 14dp rounded background.
        if (bgDrawable instanceof GradientDrawable) {
            // mutate() gives this view its own drawable state, so recolouring does not spread to
            // other views built from the same drawable resource.
            GradientDrawable gradientDrawable = (GradientDrawable) bgDrawable.mutate();
            gradientDrawable.setColor(mContext.getResources().getColor(bgRes));
            gradientDrawable.setCornerRadius(ScreenUtils.dpToPx(14.0F));
        } else {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(mContext.getResources().getColor(bgRes));
            gradientDrawable.setCornerRadius(ScreenUtils.dpToPx(14.0F));
            vh.iconBgView.setBackground(gradientDrawable);
        }
        // The colour filter tints the icon image itself, which is separate from the coloured
        // background drawn behind it.
        vh.iconView.setColorFilter(mContext.getResources().getColor(iconRes));
    }

    public Settlev2Adapter(ArrayList<SettleActivityBean> customAdapters, Context context, NightModeProvider settleAdapterCtrol) {
        // Copying the list means later clear/addAll calls in notifyDataSetChanged never change the
        // caller's list, and caller changes are not seen until the list is passed in again.
        this.settleActivityBeans = new ArrayList<>(customAdapters);
        this.mContext = context;
        this.settleAdapterCtrol = settleAdapterCtrol;
    }

    /**
     * Same as the other constructor but also sets the pos value to highlight; the other
     * constructor leaves it at -1.
     */
    public Settlev2Adapter(ArrayList<SettleActivityBean> customAdapters, Context context, NightModeProvider settleAdapterCtrol, int checkOne) {
        this.settleActivityBeans = new ArrayList<>(customAdapters);
        this.mContext = context;
        this.settleAdapterCtrol = settleAdapterCtrol;
        this.mCheckOne = checkOne;
    }

    /**
     * Holds the looked-up child views of one inflated row and is stored as the row's tag, so
     * recycled rows skip findViewById.
     */
    public final class ItemViewHolder {
        public TextView subtitleView;
        public TextView titleView;
        public TextView statusView;
        public SwitchCompat switchView;
        public ImageView arrowView;
        public TextView intoView;
        public TextView mainTitleView;
        public LinearLayout rootLayout;
        public DividerView dividerView;
        public ImageView iconView;
        public View iconBgView;
        public LinearLayout titleRoomLayout;
    }

    @Override
    public int getCount() {
        return settleActivityBeans.size();
    }

    @Override
    public SettleActivityBean getItem(int position) {
        return settleActivityBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The ID is just the position, so IDs shift whenever rows are inserted or removed.
        return position;
    }

    /**
     * Returns the adapter's internal list, not a copy; changes made through it are only drawn
     * after a notifyDataSetChanged call.
     */
    public ArrayList<SettleActivityBean> getSettleActivityBeans() {
        return settleActivityBeans;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder itemViewHolder;
        // The tag check makes sure a recycled view was built by this adapter before its holder is
        // reused; otherwise a fresh row is inflated.
        if (convertView != null && convertView.getTag() instanceof ItemViewHolder) {
            itemViewHolder = (ItemViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_settle_beanv2, parent, false);
            itemViewHolder = new ItemViewHolder();
            itemViewHolder.titleView = convertView.findViewById(R.id.tv_title);
            itemViewHolder.statusView = convertView.findViewById(R.id.tv_status);
            itemViewHolder.switchView = convertView.findViewById(R.id.sc_status);
            itemViewHolder.arrowView = convertView.findViewById(R.id.iv_go);
            itemViewHolder.subtitleView = convertView.findViewById(R.id.tv_subtitle);
            itemViewHolder.intoView = convertView.findViewById(R.id.tv_into);
            itemViewHolder.mainTitleView = convertView.findViewById(R.id.tv_main);
            itemViewHolder.rootLayout = convertView.findViewById(R.id.ll_root);
            itemViewHolder.dividerView = convertView.findViewById(R.id.dv);
            itemViewHolder.iconView = convertView.findViewById(R.id.iv_icon);
            itemViewHolder.iconBgView = convertView.findViewById(R.id.fl_icon_bg);
            itemViewHolder.titleRoomLayout = convertView.findViewById(R.id.ll_titleroom);
            convertView.setTag(itemViewHolder);
        }
        // Any exception while binding is printed and swallowed, and the view is still returned,
        // possibly only partly bound.
        try {
            SettleActivityBean settingBean = settleActivityBeans.get(position);
            if (null != settingBean) {
                SettleAdapter.SettleItemType tp = settingBean.getTp();
                // Recycled rows keep the previous row's state, so the background, divider and
                // title gravity are reset first; non-control rows end up with no card background
                // at all.
                itemViewHolder.rootLayout.setBackgroundResource(0);
                itemViewHolder.dividerView.setVisibility(View.GONE);
                itemViewHolder.titleView.setGravity(Gravity.CENTER_VERTICAL);
                if (tp == SettleAdapter.SettleItemType.BUTTOM
                        || tp == SettleAdapter.SettleItemType.SELECT
                        || tp == SettleAdapter.SettleItemType.SWITCH) {
                    // The card shape is worked out only for control rows; section headers and
                    // titles act as boundaries that end or start a card.
                    boolean isNightMode = settleAdapterCtrol.isNightMode2();
                    // The last row has no next item, so it closes the card unless the row before
                    // it is not a control row, in which case it becomes a card of its own.
                    if (position == settleActivityBeans.size() - 1) {
                        // Being both the last row and at position 0 means the list has a single
                        // row, which therefore becomes a standalone card.
                        if (position <= 0) {
                            setCardBackground(itemViewHolder.rootLayout, isNightMode, 0);
                            itemViewHolder.dividerView.setVisibility(View.GONE);
                        } else {
                            SettleActivityBean previous = settleActivityBeans.get(position - 1);
                            if (null != previous && isNotContrlItem(previous)) {
                                setCardBackground(itemViewHolder.rootLayout, isNightMode, 0);
                            } else {
                                setCardBackground(itemViewHolder.rootLayout, isNightMode, 2);
                                itemViewHolder.dividerView.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        // A middle row's shape depends on both neighbours. For example, in
                        // [MAINTITLE, SWITCH, SELECT, BUTTOM, SBLIT], position 1 becomes a top
                        // piece, position 2 a middle piece and position 3 a bottom piece. Dividers
                        // are shown only under top and middle pieces, so no line appears below the
                        // last row of a card.
                        if (position > 0) {
                            SettleActivityBean previous = settleActivityBeans.get(position - 1);
                            SettleActivityBean next = settleActivityBeans.get(position + 1);
                            if (isNotContrlItem(previous) && isNotContrlItem(next)) {
                                setCardBackground(itemViewHolder.rootLayout, isNightMode, 0);
                                itemViewHolder.dividerView.setVisibility(View.GONE);
                            } else if (isNotContrlItem(previous)) {
                                setCardBackground(itemViewHolder.rootLayout, isNightMode, 1);
                                itemViewHolder.dividerView.setVisibility(View.VISIBLE);
                            } else if (isNotContrlItem(next)) {
                                setCardBackground(itemViewHolder.rootLayout, isNightMode, 2);
                                itemViewHolder.dividerView.setVisibility(View.GONE);
                            } else {
                                setCardBackground(itemViewHolder.rootLayout, isNightMode, 3);
                                itemViewHolder.dividerView.setVisibility(View.VISIBLE);
                            }
                        } else if (isNotContrlItem(settleActivityBeans.get(position + 1))) {
                            setCardBackground(itemViewHolder.rootLayout, isNightMode, 0);
                        } else {
                            setCardBackground(itemViewHolder.rootLayout, isNightMode, 1);
                            itemViewHolder.dividerView.setVisibility(View.VISIBLE);
                        }
                    }
                }

                // An icon value of -1 means the row has no icon, and the whole icon container is
                // hidden.
                int icon = settingBean.getIcon();
                if (icon != -1) {
                    itemViewHolder.iconBgView.setVisibility(View.VISIBLE);
                    itemViewHolder.iconView.setImageResource(icon);
                    setIconColorByPos(itemViewHolder, settingBean.getPos());
                } else {
                    itemViewHolder.iconBgView.setVisibility(View.GONE);
                }
                // The intro text is hidden by default and shown again below only when the bean
                // supplies a resource or non-empty string.
                itemViewHolder.intoView.setVisibility(View.GONE);

                if (tp == SettleAdapter.SettleItemType.BUTTOM) {
                    itemViewHolder.statusView.setVisibility(View.GONE);
                    itemViewHolder.switchView.setVisibility(View.GONE);
                    itemViewHolder.arrowView.setVisibility(View.VISIBLE);
                } else if (tp == SettleAdapter.SettleItemType.SELECT) {
                    itemViewHolder.statusView.setVisibility(View.VISIBLE);
                    itemViewHolder.switchView.setVisibility(View.GONE);
                    itemViewHolder.arrowView.setVisibility(View.VISIBLE);
                } else if (tp == SettleAdapter.SettleItemType.SBLIT) {
                    itemViewHolder.statusView.setVisibility(View.GONE);
                    itemViewHolder.switchView.setVisibility(View.GONE);
                    itemViewHolder.arrowView.setVisibility(View.GONE);
                    itemViewHolder.titleView.setGravity(Gravity.CENTER);
                } else if (tp == SettleAdapter.SettleItemType.MAINTITLE) {
                    itemViewHolder.statusView.setVisibility(View.GONE);
                    itemViewHolder.switchView.setVisibility(View.GONE);
                    itemViewHolder.arrowView.setVisibility(View.GONE);
                    itemViewHolder.titleView.setGravity(Gravity.CENTER);
                } else {
                    itemViewHolder.statusView.setVisibility(View.GONE);
                    itemViewHolder.switchView.setVisibility(View.VISIBLE);
                    itemViewHolder.arrowView.setVisibility(View.GONE);
                }

                // A string resource id takes precedence over the plain intro string; the string is
                // used only when the id is -1.
                if (settingBean.getSmallIntro() != -1) {
                    itemViewHolder.intoView.setVisibility(View.VISIBLE);
                    itemViewHolder.intoView.setText(settingBean.getSmallIntro());
                } else if (!TextUtils.isEmpty(settingBean.getSmallIntroStr())) {
                    itemViewHolder.intoView.setVisibility(View.VISIBLE);
                    itemViewHolder.intoView.setText(settingBean.getSmallIntroStr());
                }

                // Unlike the card-shape step above, this check tolerates a null provider and
                // treats it as day mode.
                boolean night = settleAdapterCtrol != null && settleAdapterCtrol.isNightMode2();
                if (night) {
                    itemViewHolder.titleView.setTextColor(ThemeColors.textPrimary);
                    itemViewHolder.mainTitleView.setTextColor(ThemeColors.textPrimary);
                    itemViewHolder.statusView.setTextColor(ThemeColors.textSecondary);
                    itemViewHolder.intoView.setTextColor(ThemeColors.textSecondary);
                    itemViewHolder.subtitleView.setTextColor(ThemeColors.textSecondary);
                    itemViewHolder.arrowView.setColorFilter(ThemeColors.iconWeak);
                    itemViewHolder.dividerView.setDividerColor(ThemeColors.divider);
                } else {
                    itemViewHolder.titleView.setTextColor(COLOR_TEXT_PRIMARY_DAY);
                    itemViewHolder.mainTitleView.setTextColor(COLOR_TEXT_PRIMARY_DAY);
                    itemViewHolder.statusView.setTextColor(COLOR_TEXT_SECONDARY_DAY);
                    itemViewHolder.intoView.setTextColor(COLOR_TEXT_SECONDARY_DAY);
                    itemViewHolder.subtitleView.setTextColor(COLOR_TEXT_SECONDARY_DAY);
                    itemViewHolder.arrowView.setColorFilter(COLOR_ICON_WEAK_DAY);
                    itemViewHolder.dividerView.setDividerColor(COLOR_DIVIDER_DAY);
                }
                // Rows with pos 481 get a fixed intro text colour in both modes, overriding the
                // colour set just above.
                if (settingBean.getPos() == 481) {
                    itemViewHolder.intoView.setTextColor(Color.parseColor("#EF4444"));
                }
                // Disabled rows get a muted title and lose the arrow. Because the highlight check
                // comes after it, a disabled row whose pos equals mCheckOne still shows the
                // highlight colour.
                if (!settingBean.isEnable()) {
                    itemViewHolder.titleView.setTextColor(night ? COLOR_DISABLED_NIGHT : COLOR_DISABLED_DAY);
                    itemViewHolder.arrowView.setVisibility(View.GONE);
                }
                if (settleActivityBeans.get(position).getPos() == mCheckOne) {
                    itemViewHolder.titleView.setTextColor(night ? COLOR_SELECTED_NIGHT : Color.RED);
                }

                // SBLIT rows act as section headers: only the subtitle stays visible and the card
                // body is hidden.
                if (tp == SettleAdapter.SettleItemType.SBLIT) {
                    itemViewHolder.subtitleView.setVisibility(View.VISIBLE);
                    itemViewHolder.rootLayout.setVisibility(View.GONE);
                } else {
                    itemViewHolder.subtitleView.setVisibility(View.GONE);
                    itemViewHolder.rootLayout.setVisibility(View.VISIBLE);
                }
                // The title container is made visible again for every row, because a recycled view
                // may have been a SBLIT header that hid it.
                itemViewHolder.titleRoomLayout.setVisibility(View.VISIBLE);
                if (tp == SettleAdapter.SettleItemType.SBLIT) {
                    itemViewHolder.subtitleView.setVisibility(View.VISIBLE);
                    itemViewHolder.subtitleView.setText(settleActivityBeans.get(position).getName());
                    itemViewHolder.titleView.setVisibility(View.GONE);
                    itemViewHolder.mainTitleView.setVisibility(View.GONE);
                    itemViewHolder.titleRoomLayout.setVisibility(View.GONE);
                } else if (tp == SettleAdapter.SettleItemType.MAINTITLE) {
                    itemViewHolder.subtitleView.setVisibility(View.GONE);
                    itemViewHolder.mainTitleView.setText(settleActivityBeans.get(position).getName());
                    itemViewHolder.titleView.setVisibility(View.GONE);
                    itemViewHolder.mainTitleView.setVisibility(View.VISIBLE);
                    itemViewHolder.rootLayout.setVisibility(View.GONE);
                } else {
                    itemViewHolder.subtitleView.setVisibility(View.GONE);
                    itemViewHolder.titleView.setVisibility(View.VISIBLE);
                    itemViewHolder.mainTitleView.setVisibility(View.GONE);
                }
                // Status text and title are always set, even on header rows where those views are
                // hidden, so a recycled row never shows stale text.
                itemViewHolder.statusView.setText(settleActivityBeans.get(position).getIntro());
                itemViewHolder.titleView.setText(settleActivityBeans.get(position).getName());
                // The switch is checked only when the intro string is exactly "0";
                // TextUtils.equals treats a null intro as not equal, so the switch is left
                // unchecked.
                itemViewHolder.switchView.setChecked(TextUtils.equals(settleActivityBeans.get(position).getIntro(), "0"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Returns true for any type other than BUTTOM, SELECT or SWITCH; getView uses it to decide
     * where a card starts and ends.
     */
    public boolean isNotContrlItem(SettleActivityBean settleActivityBean) {
        return settleActivityBean.getTp() != SettleAdapter.SettleItemType.BUTTOM && settleActivityBean.getTp() != SettleAdapter.SettleItemType.SELECT && settleActivityBean.getTp() != SettleAdapter.SettleItemType.SWITCH;
    }

    /**
     * Refills the adapter's own list in place and then triggers a redraw. The argument must be a
     * separate list from the one getSettleActivityBeans returns, because the clear runs before the
     * copy.
     */
    public void notifyDataSetChanged(ArrayList<SettleActivityBean> setdatas) {
        settleActivityBeans.clear();
        settleActivityBeans.addAll(setdatas);
        super.notifyDataSetChanged();
    }
}
